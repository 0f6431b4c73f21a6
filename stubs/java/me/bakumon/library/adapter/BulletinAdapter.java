// Stand-in for BulletinView's adapter: supplies one view per bulletin item. Uses no resources of
// its own (the committed me.bakumon.library.R is not used).
package me.bakumon.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BulletinAdapter<T> {

    protected Context mContext;
    protected List<T> mData;

    /** data may be null, which counts as no items. */
    public BulletinAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return mData.size();
    }

    /** A new view showing the item at position. */
    public abstract View getView(int position);

    /** Inflates layoutId without a parent, as the root of an item view. */
    protected View getRootView(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }
}
