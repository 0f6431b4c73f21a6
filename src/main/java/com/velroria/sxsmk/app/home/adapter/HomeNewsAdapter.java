/*
 * Builds one view per notice for a BulletinView. Each call inflates item_home_new through the base
 * class's getRootView and fills it from the notice at that position in mData.
 */
package com.velroria.sxsmk.app.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.bean.HomeDataResp;

import java.util.List;

import me.bakumon.library.adapter.BulletinAdapter;

public class HomeNewsAdapter extends BulletinAdapter<HomeDataResp.NoticeListBean> {

    public HomeNewsAdapter(Context context, List<HomeDataResp.NoticeListBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position) {
        HomeDataResp.NoticeListBean data = mData.get(position);
        View root = getRootView(R.layout.item_home_new);
        TextView textView = root.findViewById(R.id.text);
        ImageView imageView = root.findViewById(R.id.img_new);

        // The img_new marker shows only when new_flag is exactly the string "0". Any other value,
        // null included, hides it with GONE, so it takes no space.
        if ("0".equals(data.getNew_flag())){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }

        textView.setText(data.getTitle());
        return root;
    }
}
