/*
 * Looks up the activity's toolbar, result image, result text and button under a source view and
 * stores them in the activity's fields. Debounced clicks on the button go to the activity's
 * no-argument onViewClicked. unbind undoes this once: it clears those fields and removes the click
 * listener, so the views no longer reach the activity.
 */
package com.velroria.sxsmk.app.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

public class ElectSocialJudgeActivity_ViewBinding implements Unbinder {
  private ElectSocialJudgeActivity target;

  private View btn1View;

  public ElectSocialJudgeActivity_ViewBinding(ElectSocialJudgeActivity target) {
    // With no source view given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ElectSocialJudgeActivity_ViewBinding(final ElectSocialJudgeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    // Kept so unbind can still detach the listener after the activity's btn1 field has been
    // nulled.
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ElectSocialJudgeActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgResult = null;
    target.tvResult = null;
    target.btn1 = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
  }
}
