/*
 * Looks up the three views by id in the constructor and assigns them straight to the fragment's
 * fields. unbind nulls them again and drops the target.
 */
package com.velroria.sxsmk.app.service.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * Binds toolbar, recyclerService and tvServiceEmpty for ServiceFragment. There are no click
 * bindings, so unbind only clears the fields.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.recyclerService = Utils.findRequiredViewAsType(source, R.id.recycler_service, "field 'recyclerService'", RecyclerView.class);
    target.tvServiceEmpty = Utils.findRequiredViewAsType(source, R.id.tv_service_empty, "field 'tvServiceEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on these views.
    target.toolbar = null;
    target.recyclerService = null;
    target.tvServiceEmpty = null;
  }
}
