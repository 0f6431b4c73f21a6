/*
 * PagerAdapter over a fixed list of views that the caller builds ahead of time. Pages are added to
 * and removed from the container as the pager asks, and each view serves as its own page key.
 */
package com.velroria.sxsmk.app.citizen.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CitizenViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public CitizenViewPagerAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returning the view itself as the key is what lets isViewFromObject compare by identity.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
