/*
 * Shows each hot-list entry of the home data as a single image cell from item_home_recmd_img.
 * Glide loads its img_url using the Context passed in. No text is bound, so clicks are handled by
 * whoever sets the item listener.
 */
package com.velroria.sxsmk.app.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.HomeDataResp;

public class HomeRecommendImgAdapter extends BaseQuickAdapter<HomeDataResp.HotListBean, BaseViewHolder> {

    private Context context;

    public HomeRecommendImgAdapter(Context context) {
        super(R.layout.item_home_recmd_img);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataResp.HotListBean item) {
        ImageView imageView = helper.getView(R.id.img);

        // default_img3 shows while the image loads, when the URL is null and after a failed load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img3)
                .fallback(R.drawable.default_img3)
                .error(R.drawable.default_img3);

        Glide.with(context)
                .load(item.getImg_url())
                .apply(options)
                .into(imageView);

    }

}
