/*
 * Connects RealNameActivity to its layout with ButterKnife. The constructor looks up each view,
 * assigns it into the activity's fields and routes clicks on four views to onViewClicked. unbind
 * reverses all of it. The layout must be inflated before binding, since a required view that is
 * missing makes the lookup fail.
 */
package com.velroria.sxsmk.app.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View view2131296442;

  private View view2131296443;

  private View view2131296404;

  private View view2131296415;

  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // Binding to an activity searches its whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCertNo = Utils.findRequiredViewAsType(source, R.id.et_cert_no, "field 'etCertNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cert_img, "field 'cert_img' and method 'onViewClicked'");
    target.cert_img = Utils.castView(view, R.id.cert_img, "field 'cert_img'", ImageView.class);
    view2131296442 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives right after another, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.cert_type, "field 'certType' and method 'onViewClicked'");
    target.certType = Utils.castView(view, R.id.cert_type, "field 'certType'", TextView.class);
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_finish and btn_zlb get a click listener but no field.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zlb, "method 'onViewClicked'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    // A second unbind fails at once instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops this object's and the views' references to the
    // activity after it is destroyed.
    target.etName = null;
    target.etCertNo = null;
    target.cert_img = null;
    target.toolbar = null;
    target.certType = null;

    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
