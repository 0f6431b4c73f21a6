/*
 * Binds the child payment methods nested under one PayDetailTypeAdapter row. convert fills each
 * row from a DataBean2, while the parent adapter handles clicks and sets the checked flags that
 * are read here.
 */
package com.velroria.sxsmk.app.citizen.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.PayWayResp;

public class PayListChldAdapter extends BaseQuickAdapter<PayWayResp.DataBean.DataBean2, BaseViewHolder> {

    private Context mcontext;

    public PayListChldAdapter(Context context) {
        super(R.layout.item_pay_child);
        this.mcontext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWayResp.DataBean.DataBean2 data) {

        // Here the rate is numeric, so only an exact zero hides the service-rate label.
        if (data.getService_rate() != 0) {
            helper.setText(R.id.text_pay_type_money, "（服务费率" + data.getService_rate() + "%）");
            helper.setVisible(R.id.text_pay_type_money, true);
        } else {
            helper.setVisible(R.id.text_pay_type_money, false);
        }


        helper.setText(R.id.text_pay_type_name, data.getOrg_name());
        ImageView imageView = helper.getView(R.id.image_left);
        Glide.with(mcontext).load(data.getIcon_src()).into(imageView);

        // The tick follows the checked flag that the parent adapter's child click handler sets.
        if (data.isChecked()) {
            helper.setVisible(R.id.image_select, true);
        } else {
            helper.setVisible(R.id.image_select, false);
        }
    }
}
