/*
 * Binds SetPwdActivity's four view fields to their layout ids and sends btn_finish clicks to
 * onViewClicked; unbind undoes both. The quoted field descriptions appear in the exception raised
 * when an id is missing from the layout.
 */
package com.velroria.sxsmk.app.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View view7f090094;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // Without an explicit root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'titleBar'", NavigationBar.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_again_pwd, "field 'etAgainPwd'", EditText.class);
    // The button is looked up once as a plain View, so the same reference fills btnFinish and
    // keeps the click listener for unbind.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    view7f090094 = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not call modifyPwd
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // target is nulled on the first call, so a second unbind reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etPwd = null;
    target.etAgainPwd = null;
    target.btnFinish = null;

    // Detaching the listener stops the button from holding a reference to the activity.
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
  }
}
