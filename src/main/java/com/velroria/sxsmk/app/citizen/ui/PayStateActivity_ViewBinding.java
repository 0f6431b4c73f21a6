/*
 * Connects PayStateActivity to its layout: it looks up each view by id, stores it in the
 * activity's fields and routes clicks on three buttons to onViewClicked. The constructor does all
 * the wiring. unbind undoes it by clearing every field and listener, so the activity no longer
 * holds the views.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

public class PayStateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PayStateActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewMainBtn;

  private View viewBackHome;

  private View viewRepay;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be attached
   * for the required lookups to succeed.
   */
  public PayStateActivity_ViewBinding(PayStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayStateActivity_ViewBinding(final PayStateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type makes Utils throw rather
    // than leave the field null.
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
    target.tvFailMsg = Utils.findRequiredViewAsType(source, R.id.tv_fail_msg, "field 'tvFailMsg'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvDiscountAmt = Utils.findRequiredViewAsType(source, R.id.tv_discount_amt, "field 'tvDiscountAmt'", TextView.class);
    target.rlDiscountAmt = Utils.findRequiredViewAsType(source, R.id.relative_discount_amt, "field 'rlDiscountAmt'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_main_btn, "method 'onViewClicked'");
    viewMainBtn = view;
    // The debouncing listener ignores further clicks until it resets, so a rapid double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onViewClicked'");
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repay, "method 'onViewClicked'");
    viewRepay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayStateActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSuccess = null;
    target.toolbar = null;
    target.llFail = null;
    target.tvFailMsg = null;
    target.tvOrderId = null;
    target.tvOrderType = null;
    target.tvOrderMoney = null;
    target.tvPayMoney = null;
    target.tvPayWay = null;
    target.tvPayTime = null;
    target.tvDiscountAmt = null;
    target.rlDiscountAmt = null;

    // Listeners are removed so the views no longer reach the activity through them.
    viewMainBtn.setOnClickListener(null);
    viewMainBtn = null;
    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
    viewRepay.setOnClickListener(null);
    viewRepay = null;
  }
}
