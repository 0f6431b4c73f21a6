/*
 * Runs a signing-certificate check at startup and, once the check queue completes, decides whether
 * the saved login has expired. With no session, or one still valid, it races an advertisement
 * request against a 3-second timer. One second after the race resolves it opens the main screen or
 * the ad screen, or, if consent was never recorded, shows a dialog linking the user and privacy
 * agreements. The isTimeOut flag is shared by the request callbacks and the timer so only the
 * first of them moves on. An expired login instead shows a dialog that clears stored data and
 * returns to the login screen.
 */
package com.velroria.sxsmk.app.login.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.bean.AdReq;
import com.velroria.sxsmk.bean.AdResp;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.UsualUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CommonDialog;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.intcreator.commmon.android.util.TimeUtils;
import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.SafeCheckService;
import com.lzy.safecheck.TaskEvent;
import com.lzy.safecheck.TaskQueue;
import com.lzy.safecheck.listener.OnTaskListener;
import com.lzy.safecheck.task.SignCheckTask;

public class LaunchActivity extends XActivity {
  //3秒超时
  private boolean isTimeOut = false;
  String TAG = "检测";
  /**
   * 正式签名证书指纹，用于签名校验
   */
  String RIGHT_CER = "A8:B8:DE:FA:0F:56:5D:EF:32:37:B0:C8:6B:EA:82:7C:95:D2:BC:E3";
  @Override
  public int getLayoutId() {
    return R.layout.activity_launch;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    StringUtils.hideBottomUIMenu(this);
    TaskQueue queue = new TaskQueue();
    queue.addTask(new SignCheckTask(this, RIGHT_CER));
    // judgeLogine runs only from onComplete, so nothing moves on until the task queue finishes;
    // onStart and onTaskEvent do nothing.
    SafeCheckService.startCheck(queue, new OnTaskListener() {
      @Override
      public void onStart() {

      }

      @Override
      public void onComplete() {
        judgeLogine();
      }

      @Override
      public void onTaskEvent(ISafeCheck task, TaskEvent event) {

      }

    });

  }

  private void initData() {
    //获取启动图集合
    Api.format(context, Api.getCommonApi().getAdData(new AdReq("05"))).subscribe(new ApiSubcriber<AdResp>() {
      @Override
      public void onNext(AdResp data) {
        if (isTimeOut) return;
        isTimeOut = true;
        initView(data);
      }

      @Override
      protected void onFail(NetError error) {
        if (isTimeOut) return;
        // A failed request still continues startup with no ad, after showing the error message.
        showToast(error.getMessage());
        isTimeOut = true;
        initView(null);
      }
    });
    new Handler().postDelayed(new Runnable() {
      public void run() {
        if (!isTimeOut) {
          //3秒后判断标识是否改变 改变情况 不再执行，否则 默认跳首页
          isTimeOut = true;
          initView(null);
        }
      }
    }, 3000);
  }

  private void initView(AdResp data) {
    if (!isTimeOut) {
      isTimeOut = true;
      return;
    }
    // Waits another 1000 ms before navigating, so at least one second passes after the race
    // resolves.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        // Goes to MainActivity when there is no ad or its thumb URL is empty; AdActivity receives
        // the whole AdResp as "imgData" only when a thumb URL exists.
        boolean isNull = true;
        if (data != null) {
          if (TextUtils.isEmpty(data.getThumb_url())) {
            isNull = true;
          } else {
            isNull = false;
          }
        }
        // A missing "isFirst" value means consent was never stored. This path shows the dialog and
        // does not finish, leaving navigation to the dialog buttons.
        String first = SharePerfUtils.getString(context,"isFirst");
        if (first==null) {
          showTipsDialog(data);
        }else {
          if (isNull) {
            startActivity(new Intent(context, MainActivity.class));
          }else {
            startActivity(new Intent(context, AdActivity.class).putExtra("imgData", data));
          }

          // finishAndRemoveTask needs API 21, so older devices fall back to finish.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
          } else {
            finish();
          }
        }
      }
    }, 1000);


  }


  private void showTipsDialog(AdResp resp) {
    final Dialog dialog = new Dialog(this, R.style.MyDialog);
    View inflate = LayoutInflater.from(LaunchActivity.this).inflate(R.layout.dialog_web, null);
    TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
    TextView tvAgree = inflate.findViewById(R.id.tv_agree);
    TextView tvContent = inflate.findViewById(R.id.tv_content);
    SpannableString spannableString = new SpannableString("绍兴市民卡将严格保护您的个人信息，并确保信息安全，详情见《用户协议》和《隐私协议》。");
    // Offsets count back from the end of the text. [length-14, length-8) covers the six characters
    // of the first bracketed title, and [length-7, length-1) covers the second, stopping before
    // the final full stop. Changing the wording after the titles shifts both spans.
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_338AFB)), spannableString.length() - 14, spannableString.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        CommonWebviewMainActivity.startActivity(context, AppVariable.YHXY);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);  //去掉下划线
      }
    }, spannableString.length() - 14, spannableString.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_338AFB)), spannableString.length() - 7, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        CommonWebviewMainActivity.startActivity(context, AppVariable.YSZC);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);  //去掉下划线
      }
    }, spannableString.length() - 7, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod is what makes the ClickableSpans respond to taps.
    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    tvContent.setText(spannableString);
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Declining closes the launch screen without storing "isFirst", so the dialog appears
        // again on the next launch.
        dialog.dismiss();
        finish();
      }
    });

    tvAgree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // Storing "isFirst" before navigating makes later launches skip this dialog.
        SharePerfUtils.putString(context, "isFirst", "true");
        // These SDKs start only after the user agrees; App starts them on later launches.
        App.getInstance().initSdks();

        boolean isNull = true;
        if (resp != null) {
          if (TextUtils.isEmpty(resp.getThumb_url())) {
            isNull = true;
          } else {
            isNull = false;
          }
        }
        if (isNull) {
          startActivity(new Intent(context, MainActivity.class));
        }else {
          startActivity(new Intent(context, AdActivity.class).putExtra("imgData",resp));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          finishAndRemoveTask();
        } else {
          finish();
        }
      }
    });
    // Not cancellable, so the user must choose one of the two buttons.
    dialog.setCancelable(false);//点击外部不可dismiss
    dialog.setContentView(inflate);
    if (!dialog.isShowing())
      dialog.show();
  }

  /**
   * 判断登录是否过期
   */
  private void judgeLogine() {
    // A blank or missing login_stay_time leaves the limit at 0, which disables expiry; non-numeric
    // text makes Integer.valueOf throw NumberFormatException.
    UserInfoResp user = SharePerfUtils.getUserInforBean(context);
    UserBean infoBean = SharePerfUtils.getUserBean(context);
    int stay_tome = 0;
    if (user != null && !TextUtils.isEmpty(user.getLogin_stay_time())) {
      stay_tome = Integer.valueOf(user.getLogin_stay_time()); //多长时间没登陆时停留时间

    }
    // Without a saved session id there is nothing to expire, so startup continues.
    if (infoBean == null || TextUtils.isEmpty(infoBean.getSes_id())) {
      initData();
    }else {
      long isLoginTime = SharePerfUtils.getLong(this,"last_time");
      // A zero last_time means no time is stored yet; it records now and continues, so this check
      // never expires the session.
      if (isLoginTime==0) {
        SharePerfUtils.putLong(this, "last_time", TimeUtils.getNowMills());
        initData();
      }else {
        long distanceTime = StringUtils.getDistanceTime(isLoginTime, TimeUtils.getNowMills());
        // Expired only when a limit is set and the value from StringUtils.getDistanceTime reaches
        // it. With a limit of 30, a distance of 29 continues and 30 shows the dialog.
        if (stay_tome==0||distanceTime < stay_tome) {
          initData();
        }else {
          loginDialog();
        }
      }
    }
  }

  private void loginDialog(){
    CommonDialog installDialog = new CommonDialog(context, "温馨提示", "当前用户登录过期，请重新登录");
    installDialog.setCancelable(false);
    installDialog.setNagetiveGone();
    installDialog.setSumbitClick(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Ignores a rapid repeat tap so the clear-and-restart runs once.
        if (UsualUtils.isFastDoubleClick()) {
          return;
        }
        // Clears stored preferences through SharePerfUtils.clearPref and closes every activity
        // before opening LoginActivity.
        SharePerfUtils.clearPref(LaunchActivity.this);
        ActivityUtils.finishAllActivities();
        Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
        startActivity(intent);
        installDialog.dismiss();
      }
    });
    installDialog.show();
  }

  @Override
  public Object newP() {
    return null;
  }
}
