/*
 * Looks up the views of a MineAccountActivity layout, stores thirteen of them in the activity's
 * fields and routes taps on four of them (but1, but2, block_account and but3) to the activity's
 * single onViewClicked handler. The constructor must run after the activity's content is in place,
 * because each lookup throws IllegalStateException when an id is missing or the view has the wrong
 * type. unbind undoes both halves, clearing the activity's fields and detaching the click
 * listeners, and it may be called only once.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.youth.banner.Banner;

public class MineAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats a null here as a second call.
   */
  private MineAccountActivity target;

  /**
   * The clickable views are also kept here, apart from the activity's fields, so unbind can remove
   * their listeners; but3View has no matching field in the activity.
   */
  private View but1View;

  private View but2View;

  private View blockAccountView;

  private View but3View;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the activity's content
   * is found.
   */
  public MineAccountActivity_ViewBinding(MineAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineAccountActivity_ViewBinding(final MineAccountActivity target, View source) {
    this.target = target;

    target.amt = Utils.findRequiredViewAsType(source, R.id.amt, "field 'amt'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.cert = Utils.findRequiredViewAsType(source, R.id.cert, "field 'cert'", TextView.class);
    View view;
    // The description string is used only in the exception message when the id is absent or the
    // cast fails.
    view = Utils.findRequiredView(source, R.id.but1, "field 'but1' and method 'onViewClicked'");
    target.but1 = Utils.castView(view, R.id.but1, "field 'but1'", Button.class);
    but1View = view;
    // A DebouncingOnClickListener ignores a tap while an earlier debounced tap's re-enable, posted
    // to the main thread, has not yet run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but2, "field 'but2' and method 'onViewClicked'");
    target.but2 = Utils.castView(view, R.id.but2, "field 'but2'", Button.class);
    but2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeName = Utils.findRequiredViewAsType(source, R.id.relative_name, "field 'relativeName'", LinearLayout.class);
    target.relativeCert = Utils.findRequiredViewAsType(source, R.id.relative_cert, "field 'relativeCert'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.relativePhone = Utils.findRequiredViewAsType(source, R.id.relative_phone, "field 'relativePhone'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.block_account, "field 'blockAccount' and method 'onViewClicked'");
    target.blockAccount = Utils.castView(view, R.id.block_account, "field 'blockAccount'", TextView.class);
    blockAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.blockAmt = Utils.findRequiredViewAsType(source, R.id.block_amt, "field 'blockAmt'", TextView.class);
    target.relativeBlock = Utils.findRequiredViewAsType(source, R.id.relative_block, "field 'relativeBlock'", RelativeLayout.class);
    // but3 is bound only for its click; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.but3, "method 'onViewClicked'");
    but3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineAccountActivity target = this.target;
    // A second call finds target already null and throws rather than clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amt = null;
    target.name = null;
    target.cert = null;
    target.but1 = null;
    target.but2 = null;
    target.relativeName = null;
    target.relativeCert = null;
    target.phone = null;
    target.relativePhone = null;
    target.banner = null;
    target.blockAccount = null;
    target.blockAmt = null;
    target.relativeBlock = null;

    // Removing the listeners matters because each anonymous listener holds the activity as target;
    // otherwise the views would keep it reachable after unbinding.
    but1View.setOnClickListener(null);
    but1View = null;
    but2View.setOnClickListener(null);
    but2View = null;
    blockAccountView.setOnClickListener(null);
    blockAccountView = null;
    but3View.setOnClickListener(null);
    but3View = null;
  }
}
