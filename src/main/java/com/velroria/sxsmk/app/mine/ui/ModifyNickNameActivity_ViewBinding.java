/*
 * Connects ModifyNickNameActivity's annotated fields and click handler to views found by id under
 * a root view, and undoes that wiring in unbind. The constructor looks up each view, assigns it to
 * the activity's field, and sets debouncing click listeners that forward the clicked view to
 * onViewClicked. The views that carry listeners are also kept here so that unbind can detach them.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;

public class ModifyNickNameActivity_ViewBinding implements Unbinder {
  private ModifyNickNameActivity target;

  private View llCloseClickView;

  private View btnSaveClickView;

  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    // This form searches the activity's window decor view, so the content view must already be set
    // when it is called.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyNickNameActivity_ViewBinding(final ModifyNickNameActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent. The description string names the field in that
    // failure.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
    target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    // The view is kept only so that unbind can remove its listener.
    llCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can tell the two controls apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    // The save button has no field in the activity. It is looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyNickNameActivity target = this.target;
    // Unbinding works once. Because target is nulled right after, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickName = null;
    target.llClose = null;

    llCloseClickView.setOnClickListener(null);
    llCloseClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
  }
}
