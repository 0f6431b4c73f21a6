/*
 * Connects OpenVirtulCardActivity's four view fields to views found by id and makes the button
 * clickable. unbind nulls those fields and removes the button's listener. The button view is kept
 * so that the listener can be removed without another lookup.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

import wendu.dsbridge.DWebView;

public class OpenVirtulCardActivity_ViewBinding implements Unbinder {
  private OpenVirtulCardActivity target;

  private View butClickView;

  public OpenVirtulCardActivity_ViewBinding(OpenVirtulCardActivity target) {
    // The lookup root is the window decor view, so the activity's content must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public OpenVirtulCardActivity_ViewBinding(final OpenVirtulCardActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", DWebView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    // A single lookup serves both the field and the click listener. The description names both for
    // the failure message.
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onViewClicked'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);
    butClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OpenVirtulCardActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webview = null;
    target.check = null;
    target.but = null;

    butClickView.setOnClickListener(null);
    butClickView = null;
  }
}
