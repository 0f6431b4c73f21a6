/*
 * BaseQuickAdapter that shows one image per SmkMenuResp.ChiListBean, loaded with Glide using the
 * item_home_recmd_img layout. Tapping the image opens the item's jump URL in
 * CommonWebViewActivity.
 */
package com.velroria.sxsmk.app.citizen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.bean.SmkMenuResp;

public class CitizenRecommendImgAdapter extends BaseQuickAdapter<SmkMenuResp.ChiListBean, BaseViewHolder> {
    private Context context;
    public CitizenRecommendImgAdapter(Context context) {
        super(R.layout.item_home_recmd_img);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmkMenuResp.ChiListBean item) {
        ImageView imageView = helper.getView(R.id.img);
        // One drawable serves as placeholder, fallback for a null URL and error image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img3)
                .fallback(R.drawable.default_img3)
                .error(R.drawable.default_img3);
        Glide.with(context).load(item.getImg_url()).apply(options).into(imageView);
        // Rebinding replaces the listener, so a recycled image always opens the URL of its current
        // item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = item.getJump_url();
                // Items without a jump URL are not clickable in effect: the tap is ignored.
                if (!TextUtils.isEmpty(url)) {
                    CommonWebViewActivity.startActivity(context, url);
                }
            }
        });
    }
}
