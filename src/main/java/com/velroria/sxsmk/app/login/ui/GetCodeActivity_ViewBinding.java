/*
 * Wires a GetCodeActivity to its layout by finding the toolbar, phone text, code field, get-code
 * text, finish button and auth text under a source view and assigning them to the activity's
 * fields. Each of the three clickable views gets a debouncing listener that passes the clicked
 * view to onViewClicked(View), which tells them apart by id. The extra View fields keep each
 * listener's view so unbind can detach it after the activity's fields are nulled. unbind works
 * once and throws on a second call.
 */
package com.velroria.sxsmk.app.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

public class GetCodeActivity_ViewBinding implements Unbinder {
  private GetCodeActivity target;

  private View tvGetCodeView;

  private View btnFinishView;

  private View authView;

  public GetCodeActivity_ViewBinding(GetCodeActivity target) {
    // Uses the window's decor view as the root when no source view is passed.
    this(target, target.getWindow().getDecorView());
  }

  public GetCodeActivity_ViewBinding(final GetCodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.txPhone = Utils.findRequiredViewAsType(source, R.id.tx_phone, "field 'txPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so the activity's switch on its id picks the branch.
        target.onViewClicked(p0);
      }
    });
    // The same local is reused for each lookup, so each view is saved to its own field before the
    // next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth, "field 'auth' and method 'onViewClicked'");
    target.auth = Utils.castView(view, R.id.auth, "field 'auth'", TextView.class);
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.toolbar = null;
    target.txPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnFinish = null;
    target.auth = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    authView.setOnClickListener(null);
    authView = null;
  }
}
