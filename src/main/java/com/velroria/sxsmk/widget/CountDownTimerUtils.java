/*
 * Turns a TextView into a countdown button. Once the caller starts the timer, each tick makes the
 * view unclickable and shows the whole seconds left in gray, and the finish callback restores a
 * clickable retry label in another color. Starting and cancelling the timer are left to the
 * caller.
 */
package com.velroria.sxsmk.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.velroria.sxsmk.R;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private Context context;

    /**
     * @param mTextView           传入的控件
     * @param millisInFuture      总的时间
     * @param countDownInterval   间隔时间
     */
    public CountDownTimerUtils(TextView mTextView, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
        this.context = context;
    }

    /**
     * 计时过程显示
     */
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        // Integer division truncates, so 59,500 ms left shows 59 and anything under 1,000 ms shows
        // 0.
        mTextView.setText("重新发送（" + millisUntilFinished / 1000 + "S）"); //设置倒计时时间
        mTextView.setTextColor(context.getResources().getColor(R.color.text_color9));

    }

    /**
     * 计时完毕时触发
     */
    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setTextColor(context.getResources().getColor(R.color.color_187ed1));
        mTextView.setClickable(true);//重新获得点击
    }


}
