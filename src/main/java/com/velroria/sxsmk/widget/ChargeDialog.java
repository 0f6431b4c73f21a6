/*
 * Ad dialog showing the first banner of a C024Resp; a tap opens its ad link in
 * CommonWebViewActivity, and the dialog closes itself after five seconds. A CountDownTimer updates
 * the seconds label each second while a Handler posts a delayed dismiss. The dismiss listener
 * removes that post, so it cannot fire after the dialog was closed another way.
 */
package com.velroria.sxsmk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.bean.C024Resp;

public class ChargeDialog extends Dialog {

    Context mcontext;

    C024Resp bean;

    TextView time;
    Handler handler = new Handler();

    public ChargeDialog(Context context, C024Resp bean) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_charge);
        this.mcontext = context;
        this.bean = bean;
        findAllowView();
    }

    private void findAllowView() {

        ImageView banner = findViewById(R.id.banner);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img1).fallback(R.drawable.default_img1).error(R.drawable.default_img1);
        // Requires getBanner_list to hold at least one item, since get(0) on an empty list throws.
        // The default image shows while loading, for a null URL and on a load error.
        Glide.with(mcontext).load(bean.getBanner_list().get(0).getImg_url()).apply(options).into(banner);

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or null ad URL a tap does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(bean.getBanner_list().get(0).getAd_url())) {
                    mcontext.startActivity(new Intent(mcontext, CommonWebViewActivity.class).putExtra("url", bean.getBanner_list().get(0).getAd_url()));
                    dismiss();
                }
            }
        });

        ImageView delete = findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        time = findViewById(R.id.time);
        mCountDownTimer = new MyCountDownTimer(5 * 1000, 1 * 1000);
        mCountDownTimer.start();
        // 倒计时结束后自动关闭
        handler.postDelayed(runnable, 5 * 1000);


        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    handler.removeCallbacks(runnable);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Field initializers run before the constructor body, so handler and runnable already exist
     * when findAllowView posts the runnable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };


    private MyCountDownTimer mCountDownTimer;


    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 4999 ms left shows 4s; onFinish writes 0s
            // explicitly.
            time.setText(millisUntilFinished / 1000 + "s 关闭");
        }

        @Override
        public void onFinish() {
            time.setText(0 + "s 关闭");
        }
    }
}
