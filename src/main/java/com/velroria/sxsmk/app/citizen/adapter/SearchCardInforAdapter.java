/*
 * Lists card numbers, one card_no from each CertToCardsResp.DataBean per row. The caller supplies
 * the layout, which must contain a text view with id tv.
 */
package com.velroria.sxsmk.app.citizen.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.CertToCardsResp;

import java.util.List;

public class SearchCardInforAdapter extends BaseQuickAdapter<CertToCardsResp.DataBean, BaseViewHolder> {


    public SearchCardInforAdapter(int layoutResId, @Nullable List<CertToCardsResp.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CertToCardsResp.DataBean data) {
        helper.setText(R.id.tv, data.getCard_no());
    }
}
