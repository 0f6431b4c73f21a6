/*
 * Binds the eight annotated view fields of CitizenFragment from the fragment's root view. There
 * are no click bindings, so unbind only nulls those fields and rejects a second call.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.IndicatorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * 首页fragment
 */

public class CitizenFragment_ViewBinding implements Unbinder {
    private CitizenFragment target;


    /**
     * source is the view searched for each id. Every lookup throws if its id is missing or the
     * view has another type, so the layout must contain all eight ids.
     */
    public CitizenFragment_ViewBinding(CitizenFragment target, View source) {
        this.target = target;

        target.recycleHomeTop = Utils.findRequiredViewAsType(source, R.id.recycle_home_top, "field 'recycleHomeTop'", RecyclerView.class);
        target.viewpagerMenu = Utils.findRequiredViewAsType(source, R.id.viewpager_menu, "field 'viewpagerMenu'", ViewPager.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.recycleHor = Utils.findRequiredViewAsType(source, R.id.recycle_hor, "field 'recycleHor'", RecyclerView.class);
        target.recycleBottom = Utils.findRequiredViewAsType(source, R.id.recycle_bottom, "field 'recycleBottom'", RecyclerView.class);
        target.linear_menu = Utils.findRequiredViewAsType(source, R.id.linear_menu, "field 'linear_menu'", LinearLayout.class);
        target.indicator_container = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicator_container'", IndicatorView.class);
        target.swipe_citizen = Utils.findRequiredViewAsType(source, R.id.swipe_citizen, "field 'swipe_citizen'", SmartRefreshLayout.class);


    }


    @Override
    public void unbind() {
        CitizenFragment target = this.target;
        // target is copied to a local and the field is cleared first, so a repeated unbind finds
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be freed while the fragment object itself lives on.
        target.recycleHomeTop = null;
        target.viewpagerMenu = null;
        target.banner = null;
        target.recycleHor = null;
        target.recycleBottom = null;
        target.linear_menu = null;
        target.indicator_container = null;
        target.swipe_citizen = null;
    }
}
