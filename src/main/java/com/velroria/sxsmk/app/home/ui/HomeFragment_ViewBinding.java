/*
 * Binds a HomeFragment to its inflated view tree. The constructor looks up each required view by
 * id in source, casts it and stores it on the fragment. For eight of those views it also adds a
 * click listener that forwards to onViewClicked, and it keeps each of those views in a field of
 * its own. unbind is the one later call expected: it clears the fragment's view fields and removes
 * the eight listeners, and a second call throws. The fragment's fields are usable only between
 * these two calls.
 */
package com.velroria.sxsmk.app.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import me.bakumon.library.view.BulletinView;

/**
 * Butter Knife binding for HomeFragment. It fills the fragment's view fields and routes clicks on
 * img_message, tv_search_server, ll_more_xw, tv_status, tv_citizen_code, img_scan, ai and delete to
 * onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here marks bindings that are already
   * cleared.
   */
  private HomeFragment target;

  /**
   * Eight clickable views are held here only so unbind can remove their listeners; three of them
   * have no field on the fragment at all.
   */
  private View imgMessageView;

  private View tvStatusView;

  private View tvSearchServerView;

  private View aiView;

  private View deleteView;

  private View llMoreXwView;

  private View tvCitizenCodeView;

  private View imgScanView;

  /**
   * If an id is missing from source or has the wrong type, the lookup throws with the given
   * description, so a layout without one of these views fails here at bind time.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.smfHome = Utils.findRequiredViewAsType(source, R.id.smf_home, "field 'smfHome'", SmartRefreshLayout.class);
    target.bulletinView = Utils.findRequiredViewAsType(source, R.id.bulletin_view, "field 'bulletinView'", BulletinView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlTop'", RelativeLayout.class);
    // Clickable views are found and cast in two steps because the uncast view is also needed for
    // the listener and for the held field.
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onViewClicked'");
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    imgMessageView = view;
    // The debouncing listener ignores a repeat click that comes too quickly after one it has
    // already passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onViewClicked, so that method must tell the eight sources
        // apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onViewClicked'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_server, "field 'tvSearchServer' and method 'onViewClicked'");
    target.tvSearchServer = Utils.castView(view, R.id.tv_search_server, "field 'tvSearchServer'", TextView.class);
    tvSearchServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerFunction = Utils.findRequiredViewAsType(source, R.id.recycler_function, "field 'recyclerFunction'", RecyclerView.class);
    target.recyclerRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerRecommend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ai, "field 'ai' and method 'onViewClicked'");
    target.ai = Utils.castView(view, R.id.ai, "field 'ai'", ImageView.class);
    aiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineAi = Utils.findRequiredViewAsType(source, R.id.line_ai, "field 'lineAi'", RelativeLayout.class);
    // ll_more_xw, tv_citizen_code and img_scan get only a listener, so the fragment has no
    // reference of its own to these views.
    view = Utils.findRequiredView(source, R.id.ll_more_xw, "method 'onViewClicked'");
    llMoreXwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_citizen_code, "method 'onViewClicked'");
    tvCitizenCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'onViewClicked'");
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds null here and throws IllegalStateException instead of clearing the
    // same fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views, and any fragment code that runs after unbind and
    // touches these fields gets null.
    target.smfHome = null;
    target.bulletinView = null;
    target.rlTop = null;
    target.imgMessage = null;
    target.tvMessage = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvSearchServer = null;
    target.tvCardNo = null;
    target.banner = null;
    target.recyclerFunction = null;
    target.recyclerRecommend = null;
    target.ai = null;
    target.delete = null;
    target.lineAi = null;

    // Every listener captures target. Detaching them stops the views from keeping the fragment
    // reachable.
    imgMessageView.setOnClickListener(null);
    // No null checks are needed: the constructor set all eight fields, and the guard above stops a
    // second pass.
    imgMessageView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    tvSearchServerView.setOnClickListener(null);
    tvSearchServerView = null;
    aiView.setOnClickListener(null);
    aiView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    llMoreXwView.setOnClickListener(null);
    llMoreXwView = null;
    tvCitizenCodeView.setOnClickListener(null);
    tvCitizenCodeView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
  }
}
