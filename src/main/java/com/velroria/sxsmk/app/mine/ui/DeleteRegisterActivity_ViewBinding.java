/*
 * ButterKnife binding for DeleteRegisterActivity. It assigns eleven view fields from the layout
 * and gives the three clickable views, tv_get_code, wx_nick and btn_next, a
 * DebouncingOnClickListener. Each listener forwards the clicked view to the single onViewClicked,
 * which picks its branch by view id. The clickable views are also kept in this object so unbind
 * can detach their listeners after nulling every field of the target. unbind can run only once; a
 * second call throws.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;

public class DeleteRegisterActivity_ViewBinding implements Unbinder {
  private DeleteRegisterActivity target;

  /**
   * The three fields below hold the clickable views so unbind can clear their listeners even after
   * the target's own fields are set to null.
   */
  private View view7f0903a2;

  private View view7f090475;

  private View view7f090097;

  public DeleteRegisterActivity_ViewBinding(DeleteRegisterActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeleteRegisterActivity_ViewBinding(final DeleteRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout or has a different view
    // type. The quoted string names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // findRequiredView and castView run as two steps here because the same view both fills a field
    // and receives a listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f0903a2 = view;
    // Debouncing drops a click that arrives while a previous one is still pending, so a double tap
    // on the code button does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because the three buttons share one handler that
        // switches on getId.
        target.onViewClicked(p0);
      }
    });
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_nick, "field 'wxNick' and method 'onViewClicked'");
    target.wxNick = Utils.castView(view, R.id.wx_nick, "field 'wxNick'", TextView.class);
    view7f090475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.amt = Utils.findRequiredViewAsType(source, R.id.amt, "field 'amt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relativeWx = Utils.findRequiredViewAsType(source, R.id.relative_wx, "field 'relativeWx'", RelativeLayout.class);
    target.relativeAmt = Utils.findRequiredViewAsType(source, R.id.relative_amt, "field 'relativeAmt'", RelativeLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  public void unbind() {
    DeleteRegisterActivity target = this.target;
    // Clearing target first makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.phone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.wx = null;
    target.wxNick = null;
    target.amt = null;
    target.btnNext = null;
    target.relativeWx = null;
    target.relativeAmt = null;
    target.notice = null;

    // Removing the listeners drops their references to the activity through the captured target.
    view7f0903a2.setOnClickListener(null);
    view7f0903a2 = null;
    view7f090475.setOnClickListener(null);
    view7f090475 = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
  }
}
