/*
 * Binds CancelAccountResultActivity's toolbar field and routes taps on btn_back_home to
 * onViewClicked through a debouncing listener. unbind nulls the field, removes the listener and
 * throws if it is called a second time.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

public class CancelAccountResultActivity_ViewBinding implements Unbinder {
  private CancelAccountResultActivity target;

  private View btnBackHomeView;

  public CancelAccountResultActivity_ViewBinding(CancelAccountResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountResultActivity_ViewBinding(final CancelAccountResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    // The button is a click target only, so it has no field on the activity; its view is kept here
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_back_home, "method 'onViewClicked'");
    btnBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CancelAccountResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    btnBackHomeView.setOnClickListener(null);
    btnBackHomeView = null;
  }
}
