/*
 * Shows a splash ad passed in the "imgData" extra, counts down its display time on a skip label,
 * and then opens MainActivity. initData either loads the image and calls startTime, or goes
 * straight to MainActivity when there is no ad or no image URL. startTime runs two clocks side by
 * side: MyCountDownTimer only updates the label, while a Handler post does the actual jump. Taps
 * go through onViewClicked, which can set isMain so the timed jump does nothing, and onDestroy
 * cancels both clocks.
 */
package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.home.ui.LoanWebviewActivity;
import com.velroria.sxsmk.bean.AdResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.StringUtils;

public class AdActivity extends XActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tvTime)
    TextView tvTime;

    private MyCountDownTimer mCountDownTimer;
    /** Runs the delayed jumps to MainActivity; emptied when the screen goes. */
    private final Handler handler = new Handler();

    /**
     * Ad taken from the launching intent; it is null when the extra is absent, which sends
     * initData straight to MainActivity.
     */
    private AdResp dataBean;
    /**
     * Becomes true once a tap has taken over navigation, so the delayed runnable in startTime does
     * nothing when it fires.
     */
    private boolean isMain=false;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentBar().init();
        StringUtils.hideBottomUIMenu(this);
        dataBean = (AdResp) getIntent().getSerializableExtra("imgData");
        // A bean and a non-empty thumb URL are both needed; without either there is nothing to
        // show.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getThumb_url())) {
            Glide.with(this).load(dataBean.getThumb_url()).into(img);
            startTime(dataBean.getShow_time());
        } else {
            startActivity(new Intent(context, MainActivity.class));
            // finishAndRemoveTask exists only from API 21, so older devices fall back to finish;
            // the same check recurs below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    /**
     * show_time is whole seconds as text and must parse as an integer when non-empty. For "5" the
     * timer runs 5000 ms with a tick every 1000 ms, and the jump is posted 5000 ms out, so the
     * label and the jump end together.
     */
    private void startTime(String show_time) {
        tvTime.setText(show_time + "s 跳过");
        // An empty display time means no countdown at all, and the activity hands over to
        // MainActivity at once.
        if (TextUtils.isEmpty(show_time)) {
            startActivity(new Intent(this, MainActivity.class));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        } else {
            mCountDownTimer = new MyCountDownTimer(Integer.valueOf((show_time)) * 1000, 1000);
            mCountDownTimer.start();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isMain) {
                        startActivity(new Intent(AdActivity.this, MainActivity.class));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        } else {
                            finish();
                        }
                    }
                }
            }, Integer.valueOf(show_time) * 1000);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @OnClick({R.id.img, R.id.tvTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img:
                //跳转广告
                if (dataBean != null && !TextUtils.isEmpty(dataBean.getAd_url())) {
                    isMain = true;
                    UrlJumpAd(dataBean.getJump_type(), dataBean.getAd_url());
                }
                break;
            case R.id.tvTime:
                // The countdown label doubles as the skip button and blocks the pending timed
                // jump.
                isMain = true;
                startActivity(new Intent(this, MainActivity.class));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Routes the ad target by jump_type: "1" opens it in a browser, "2" hands it to another app
     * through ACTION_VIEW, and any other value, including null or empty, opens an in-app web view.
     * That web view is LoanWebviewActivity when the URL contains "TXFACE" and
     * CommonWebViewActivity otherwise. For "2" and the default case ad_url is dereferenced
     * directly, so it must be non-null.
     */
    public void UrlJumpAd(String jump_type, String ad_url) {
        if (!TextUtils.isEmpty(jump_type) && jump_type.equals("1")) {
            //跳转外部浏览器
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad_url));
                startActivity(intent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                } else {
                    finish();
                }
            } catch (Exception e) {
                showToast("无法打开外部浏览器");
                countclose();
            }
        } else if (!TextUtils.isEmpty(jump_type) && jump_type.equals("2")) {
            //跳转第三方app
            if (ad_url.startsWith("msxsx://")) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad_url));
                    startActivity(intent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    showRailWay("无法访问该内容，请下载最新版绍兴地铁app");
                    countclose();
                }
            } else {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad_url));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("无法访问第三方应用，请检查是否安装应用或是否是最新版本");
                    countclose();
                }
            }
        } else {
            // Neither web-view branch finishes AdActivity, and because isMain is already true the
            // timed jump does not fire either.
            if (ad_url.contains("TXFACE")){
                LoanWebviewActivity.startActivity(context, ad_url);
            }else{
                CommonWebViewActivity.startActivity(context, ad_url);
            }
        }
    }

    /**
     * Leaves three seconds to read the error, then closes any showing Raildialog and moves to
     * MainActivity. It uses the same handler, so onDestroy cancels it too.
     */
    private void countclose() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (Raildialog != null && Raildialog.isShowing()) {
                    Raildialog.dismiss();
                }
                startActivity(new Intent(AdActivity.this, MainActivity.class));
                finish();

            }
        }, 3000);
    }


    // 广告展示倒计时，更新跳过按钮上的剩余秒数
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总的时间
         * @param countDownInterval 间隔时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remainder, so 3999 ms left shows "3s".
            tvTime.setText(millisUntilFinished / 1000 + "s 跳过");
        }

        @Override
        public void onFinish() {
            // The last interval can end without a tick, so the label is set to zero here.
            tvTime.setText("0s 跳过");
        }
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // A jump still pending would open MainActivity after the user has left.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
