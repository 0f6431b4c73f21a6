/*
 * Binds each function-menu entry to an item_home_fuc grid cell. The entry's func_name goes into
 * the name text, and Glide loads its img_url into the head image using the Context given at
 * construction.
 */
package com.velroria.sxsmk.app.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.FunResp;

public class FucGridAdapter extends BaseQuickAdapter<FunResp.DataBean, BaseViewHolder> {

    private Context context;

    public FucGridAdapter(Context context) {
        super(R.layout.item_home_fuc);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FunResp.DataBean item) {
        helper.setText(R.id.tv_name, item.getFunc_name());
        ImageView imageView = helper.getView(R.id.img_head);

        // A single drawable, default_img1, covers all three cases: it shows while the image loads,
        // when the URL is null (fallback) and when the load fails (error).
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img1)
                .fallback(R.drawable.default_img1)
                .error(R.drawable.default_img1);
        Glide.with(context)
                .load(item.getImg_url())
                .apply(options)
                .into(imageView);

    }
}
