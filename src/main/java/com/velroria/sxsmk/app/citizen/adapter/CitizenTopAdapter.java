/*
 * BaseQuickAdapter for the top menu entries: each row shows the menu name and a Glide-loaded icon.
 * The layout id and the initial list come from the caller.
 */
package com.velroria.sxsmk.app.citizen.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.SmkMenuResp;

import java.util.List;

public class CitizenTopAdapter extends BaseQuickAdapter<SmkMenuResp.TopListBean, BaseViewHolder> {

    public CitizenTopAdapter(int layoutResId, List<SmkMenuResp.TopListBean> top_list) {
        super(layoutResId, top_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmkMenuResp.TopListBean obj) {
        helper.setText(R.id.text_citizen_content, obj.getMenu_name());
        ImageView imageView = helper.getView(R.id.image_citizen_src);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.sxlogo)
                .fallback(R.mipmap.sxlogo)
                .error(R.mipmap.sxlogo);
        // mContext is supplied by BaseQuickAdapter. The logo covers loading, a missing URL and a
        // failed load.
        Glide.with(mContext).load(obj.getImg_url()).apply(options).into(imageView);
    }

}
