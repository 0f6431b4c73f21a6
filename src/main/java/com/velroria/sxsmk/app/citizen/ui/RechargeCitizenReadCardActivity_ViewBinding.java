/*
 * Connects RechargeCitizenReadCardActivity's card number, balance, amount list and amount input
 * fields to their layout views, and routes clicks on the submit view to onViewClicked. Binding
 * happens once in a constructor, and unbind reverses it and may be called only once.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;

public class RechargeCitizenReadCardActivity_ViewBinding implements Unbinder {
  private RechargeCitizenReadCardActivity target;

  private View view7f0903d1;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public RechargeCitizenReadCardActivity_ViewBinding(RechargeCitizenReadCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeCitizenReadCardActivity_ViewBinding(final RechargeCitizenReadCardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, naming the
    // field in the message.
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvEwpMoney = Utils.findRequiredViewAsType(source, R.id.tv_ewp_money, "field 'tvEwpMoney'", TextView.class);
    target.recyclerMoney = Utils.findRequiredViewAsType(source, R.id.recycler_money, "field 'recyclerMoney'", RecyclerView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_money, "method 'onViewClicked'");
    view7f0903d1 = view;
    // The debouncing listener ignores rapid repeat clicks before passing a click on to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeCitizenReadCardActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNo = null;
    target.tvEwpMoney = null;
    target.recyclerMoney = null;
    target.editMoney = null;

    // The click listener is removed so that the view no longer refers to the activity.
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
  }
}
