/*
 * ButterKnife view binding for MainActivity: the constructor finds the mainBottomNormal view and
 * stores it in the activity's field, and unbind clears that field again.
 */
package com.velroria.sxsmk.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root view, the window's decor view is the view searched for
    // R.id.mainBottomNormal.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainBottomNormal = Utils.findRequiredViewAsType(source, R.id.mainBottomNormal, "field 'mainBottomNormal'", PageNavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBottomNormal = null;
  }
}
