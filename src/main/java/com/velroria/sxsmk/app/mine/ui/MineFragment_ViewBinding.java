/*
 * Wires MineFragment to its inflated layout: ten views are found and stored in the fragment's
 * fields, and seventeen views get a click listener that forwards to onViewClicked, which then
 * branches on the view id. Five views are both a field and clickable, five are fields only and
 * twelve menu rows are clickable only. The constructor needs the layout root as source, so it must
 * run after inflation, and any missing id or wrong view type makes it throw IllegalStateException.
 * unbind, allowed once, nulls the fields and detaches every listener.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.widget.NavigationBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to reject a second call.
   */
  private MineFragment target;

  /**
   * Each of these View fields keeps a clickable view only so unbind can clear its listener,
   * including the twelve rows the fragment holds no field for.
   */
  private View imgHeadView;

  private View tvNickNameView;

  private View tvPhoneView;

  private View imgRealNameStateView;

  private View tvLoginView;

  private View llPhoneView;

  private View llSettingView;

  private View llMyTransactionView;

  private View llMyAccountView;

  private View llSpecialAccountView;

  private View llMyCardView;

  private View rlRealNameView;

  private View llAdviceView;

  private View llHelpView;

  private View llBikeView;

  private View llSincerityView;

  private View llCouponView;

  /**
   * Unlike the activity binding there is no one-argument form; the caller passes the fragment's
   * root view and every lookup searches beneath it.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where the view also needs a listener, so the
    // untyped reference can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    imgHeadView = view;
    // After one debounced tap, further debounced taps on any view are ignored until a re-enable
    // posted to the main thread runs, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName' and method 'onViewClicked'");
    target.tvNickName = Utils.castView(view, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    tvNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_real_name_state, "field 'imgRealNameState' and method 'onViewClicked'");
    target.imgRealNameState = Utils.castView(view, R.id.img_real_name_state, "field 'imgRealNameState'", ImageView.class);
    imgRealNameStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views are fields only; taps on them are not routed anywhere by this class.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NavigationBar.class);
    // blockView is declared as a plain View in the fragment, so no cast is needed.
    target.blockView = Utils.findRequiredView(source, R.id.block_view, "field 'blockView'");
    target.tvRealStatus = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tvRealStatus'", TextView.class);
    target.smfMine = Utils.findRequiredViewAsType(source, R.id.smf_mine, "field 'smfMine'", SmartRefreshLayout.class);
    // From here on the menu rows are bound only for their clicks; their ids must still exist in
    // the layout or the constructor throws.
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_transaction, "method 'onViewClicked'");
    llMyTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_account, "method 'onViewClicked'");
    llMyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_special_account, "method 'onViewClicked'");
    llSpecialAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_card, "method 'onViewClicked'");
    llMyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real_name, "method 'onViewClicked'");
    rlRealNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_advice, "method 'onViewClicked'");
    llAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onViewClicked'");
    llHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bike, "method 'onViewClicked'");
    llBikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sincerity, "method 'onViewClicked'");
    llSincerityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The @OnClick list on onViewClicked and the bindings here name the same seventeen ids; an id
    // present in one and not the other does not respond to taps.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree; fragment code that
    // touches these views afterwards gets a NullPointerException.
    target.imgHead = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.imgRealNameState = null;
    target.tvLogin = null;
    target.scrollView = null;
    target.toolbar = null;
    target.blockView = null;
    target.tvRealStatus = null;
    target.smfMine = null;

    // Listeners are detached because each one captures target, which would otherwise keep the
    // fragment reachable from the views.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvNickNameView.setOnClickListener(null);
    tvNickNameView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    imgRealNameStateView.setOnClickListener(null);
    imgRealNameStateView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    llMyTransactionView.setOnClickListener(null);
    llMyTransactionView = null;
    llMyAccountView.setOnClickListener(null);
    llMyAccountView = null;
    llSpecialAccountView.setOnClickListener(null);
    llSpecialAccountView = null;
    llMyCardView.setOnClickListener(null);
    llMyCardView = null;
    rlRealNameView.setOnClickListener(null);
    rlRealNameView = null;
    llAdviceView.setOnClickListener(null);
    llAdviceView = null;
    llHelpView.setOnClickListener(null);
    llHelpView = null;
    llBikeView.setOnClickListener(null);
    llBikeView = null;
    llSincerityView.setOnClickListener(null);
    llSincerityView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
  }
}
