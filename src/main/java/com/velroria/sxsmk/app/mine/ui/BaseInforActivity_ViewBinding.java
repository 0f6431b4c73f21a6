/*
 * Binds BaseInforActivity's annotated fields and its click handler to layout views, and undoes the
 * binding in unbind. The constructor looks up each view by id and fails if a required one is
 * missing. It wires the five clickable rows to onViewClicked through debouncing listeners. unbind
 * clears the activity's fields and these listeners and may run only once.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseInforActivity_ViewBinding implements Unbinder {
  private BaseInforActivity target;

  private View llCardNoView;

  private View llHeadImgView;

  private View llNickNameView;

  private View llRealNameView;

  private View llCertNoView;

  /**
   * Binds against the activity's decor view, so the ids are searched across the whole window.
   */
  public BaseInforActivity_ViewBinding(BaseInforActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseInforActivity_ViewBinding(final BaseInforActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvCertNo = Utils.findRequiredViewAsType(source, R.id.tv_cert_no, "field 'tvCertNo'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    // ll_card_no is both a field and a click target, so its view is looked up once and cast into
    // the field. The other rows are click targets only and get no field.
    view = Utils.findRequiredView(source, R.id.ll_card_no, "field 'llCardNo' and method 'onViewClicked'");
    target.llCardNo = Utils.castView(view, R.id.ll_card_no, "field 'llCardNo'", LinearLayout.class);
    // Kept here so unbind can detach the listener even after the activity's field is nulled.
    llCardNoView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head_img, "method 'onViewClicked'");
    llHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick_name, "method 'onViewClicked'");
    llNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_name, "method 'onViewClicked'");
    llRealNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cert_no, "method 'onViewClicked'");
    llCertNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseInforActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.tvRealName = null;
    target.tvCertNo = null;
    target.tvCardNo = null;
    target.llCardNo = null;

    // Removing the listeners drops their references to the activity, so the activity is not held
    // after unbinding.
    llCardNoView.setOnClickListener(null);
    llCardNoView = null;
    llHeadImgView.setOnClickListener(null);
    llHeadImgView = null;
    llNickNameView.setOnClickListener(null);
    llNickNameView = null;
    llRealNameView.setOnClickListener(null);
    llRealNameView = null;
    llCertNoView.setOnClickListener(null);
    llCertNoView = null;
  }
}
