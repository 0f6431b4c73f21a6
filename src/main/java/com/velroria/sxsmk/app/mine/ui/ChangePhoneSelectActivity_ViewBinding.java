/*
 * Binds ChangePhoneSelectActivity's four fields to their layout views and routes taps on
 * change_but to onBindClick through a debouncing listener. unbind clears the fields and the
 * listener and throws if it is called again.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

public class ChangePhoneSelectActivity_ViewBinding implements Unbinder {
  private ChangePhoneSelectActivity target;

  private View changeButView;

  public ChangePhoneSelectActivity_ViewBinding(ChangePhoneSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneSelectActivity_ViewBinding(final ChangePhoneSelectActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // change_but is both a field and a click target. It is found once, cast to Button for the
    // field, and also kept in changeButView for unbind.
    view = Utils.findRequiredView(source, R.id.change_but, "field 'change_but' and method 'onBindClick'");
    target.change_but = Utils.castView(view, R.id.change_but, "field 'change_but'", Button.class);
    changeButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // line is the anchor view the activity uses to show the phone-change popup.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangePhoneSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.phone = null;
    target.change_but = null;
    target.line = null;

    // Detaching the listener drops its reference to the activity.
    changeButView.setOnClickListener(null);
    changeButView = null;
  }
}
