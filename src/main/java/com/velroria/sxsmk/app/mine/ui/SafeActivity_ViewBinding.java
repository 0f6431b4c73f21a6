/*
 * Connects SafeActivity's seven view fields to views found by id and makes four of them clickable.
 * Each clickable view forwards the clicked view to onClick, which switches on its id. The toolbar,
 * the pay-password divider and the binding-state label receive no listener. The four clickable
 * views are kept in fields here so that unbind can remove their listeners after nulling the
 * activity's fields.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  private View tvModifyLoginPwdClickView;

  private View tvModifyPayPwdClickView;

  private View tvModifyPhoneClickView;

  private View blindWxClickView;

  public SafeActivity_ViewBinding(SafeActivity target) {
    // The lookup root is the window decor view, which holds the inflated layout once the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SafeActivity_ViewBinding(final SafeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the field name from the description if the id is missing.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    // One lookup serves both the field and the click listener. The description names both for the
    // failure message.
    view = Utils.findRequiredView(source, R.id.tv_modify_login_pwd, "field 'tvModifyLoginPwd' and method 'onClick'");
    target.tvModifyLoginPwd = Utils.castView(view, R.id.tv_modify_login_pwd, "field 'tvModifyLoginPwd'", TextView.class);
    tvModifyLoginPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onClick choose its branch by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_pay_pwd, "field 'tvModifyPayPwd' and method 'onClick'");
    target.tvModifyPayPwd = Utils.castView(view, R.id.tv_modify_pay_pwd, "field 'tvModifyPayPwd'", TextView.class);
    tvModifyPayPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No cast is needed because the field's declared type is View.
    target.linePayPwd = Utils.findRequiredView(source, R.id.line_pay_pwd, "field 'linePayPwd'");
    view = Utils.findRequiredView(source, R.id.tv_modify_phone, "field 'tvModifyPhone' and method 'onClick'");
    target.tvModifyPhone = Utils.castView(view, R.id.tv_modify_phone, "field 'tvModifyPhone'", TextView.class);
    tvModifyPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The binding-state label is only assigned, since it does not respond to clicks.
    target.blindState = Utils.findRequiredViewAsType(source, R.id.blind_state, "field 'blindState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.blind_wx, "field 'blindWx' and method 'onClick'");
    target.blindWx = Utils.castView(view, R.id.blind_wx, "field 'blindWx'", LinearLayout.class);
    blindWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeActivity target = this.target;
    // Unbinding can happen once. After target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvModifyLoginPwd = null;
    target.tvModifyPayPwd = null;
    target.linePayPwd = null;
    target.tvModifyPhone = null;
    target.blindState = null;
    target.blindWx = null;

    // Each stored view loses its listener before the reference is dropped, so clicks no longer
    // reach the activity.
    tvModifyLoginPwdClickView.setOnClickListener(null);
    tvModifyLoginPwdClickView = null;
    tvModifyPayPwdClickView.setOnClickListener(null);
    tvModifyPayPwdClickView = null;
    tvModifyPhoneClickView.setOnClickListener(null);
    tvModifyPhoneClickView = null;
    blindWxClickView.setOnClickListener(null);
    blindWxClickView = null;
  }
}
