/*
 * A RelativeLayout toolbar whose setters look up a child view by id on each call, then set its
 * text, image, colour, visibility or click listener. The children (left and right images and
 * texts, title, background layout, divider line, web back button) must already be inside this
 * layout, since init adds nothing. Lookups are stored in public fields, so a field is filled only
 * after a method that looks it up has run; setRightTvGone relies on that.
 */
package com.velroria.sxsmk.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velroria.sxsmk.R;
import com.intcreator.commmon.android.util.KeyboardUtils;

public class ToolBar extends RelativeLayout {

    public ImageView leftImg;//左边图片
    public ImageView rightImg;//右边图片
    public TextView title;
    public RelativeLayout mLayout;
    public TextView rightTv;
    private TextView tool_bar_left_tv;
    private ImageView img_webgoback;

    public ToolBar(Context context) {
        // Delegates with no attributes so code and XML construction both reach init.
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sets the left text and makes it visible, so the view can start hidden in the layout.
     */
    public void ShowLeftContent(String leftTxt) {
        tool_bar_left_tv = findViewById(R.id.tool_bar_left_tv);
        tool_bar_left_tv.setText(leftTxt);
        tool_bar_left_tv.setVisibility(VISIBLE);
    }

    public void setLeftTvClick(OnClickListener leftRvClick) {
        tool_bar_left_tv = findViewById(R.id.tool_bar_left_tv);
        tool_bar_left_tv.setOnClickListener(leftRvClick);
    }

    public void setBackgroudColor(int colorId) {
        mLayout = findViewById(R.id.rl);
        // colorId is a colour resource id, not a colour value; getColor resolves it.
        mLayout.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setTitleColor(int colorId) {
        title = findViewById(R.id.tool_bar_title);
        title.setTextColor(getResources().getColor(colorId));
    }

    public void setTitle(String text) {
        title = findViewById(R.id.tool_bar_title);
        title.setText(text);
    }

    public void setBackImage() {
        setBackImage(0);
    }

    /**
     * A res of 0 falls back to the back drawable; any other value is used as a drawable id.
     */
    public void setBackImage(int res) {
        leftImg = findViewById(R.id.tool_bar_left_img);
        leftImg.setVisibility(VISIBLE);
        if (res != 0) {
            leftImg.setImageResource(res);
        } else {
            leftImg.setImageResource(R.drawable.back);
        }
    }

    /**
     * Like setBackImage, except that 0 falls back to the launcher icon.
     */
    public void setLoadImage(int res) {
        leftImg = findViewById(R.id.tool_bar_left_img);
        leftImg.setVisibility(VISIBLE);
        if (res != 0) {
            leftImg.setImageResource(res);
        } else {
            leftImg.setImageResource(R.mipmap.ic_launcher);
        }
    }

    /**
     * 设置右边Image
     */

    public void setRightImg(int res) {
        rightImg = findViewById(R.id.tool_bar_right_image);
        rightImg.setVisibility(VISIBLE);
        rightImg.setImageResource(res);
    }

    public void setRightTv(String Right) {
        rightTv = findViewById(R.id.tool_bar_right_tv);
        rightTv.setVisibility(VISIBLE);
        rightTv.setText(Right);
    }

    public void setRightTv(String right, int color, Context context) {
        // setRightTv fills the rightTv field before it is coloured; color is a resource id
        // resolved against context.
        setRightTv(right);
        rightTv.setTextColor(ContextCompat.getColor(context, color));
    }

    public void setRightTvClickListener(OnClickListener rightTvClickListener) {
        rightTv = findViewById(R.id.tool_bar_right_tv);
        rightTv.setOnClickListener(rightTvClickListener);
    }

    public void setRightIvClick(OnClickListener rightRvClick) {
        rightImg = findViewById(R.id.tool_bar_right_image);
        rightImg.setOnClickListener(rightRvClick);
    }

    public void setLeftImageClickListener(OnClickListener leftClickListener) {
        leftImg = findViewById(R.id.tool_bar_left_img);
        leftImg.setOnClickListener(leftClickListener);
    }

    public void setLeftImageGone() {
        leftImg = findViewById(R.id.tool_bar_left_img);
        leftImg.setVisibility(GONE);
    }

    public void setLinesGone() {
        View lines = findViewById(R.id.lines);
        lines.setVisibility(GONE);
    }

    public void setRightTvGone() {
        // Uses the rightTv field without looking it up, so setRightTv or setRightTvClickListener
        // must have run first.
        rightTv.setVisibility(GONE);
    }

    public void setRightRvGone() {
        rightImg = findViewById(R.id.tool_bar_right_image);
        rightImg.setVisibility(GONE);
    }


    /**
     * On a tap of the left image, hides activity's soft keyboard and then finishes it; this
     * replaces any listener set by setLeftImageClickListener.
     */
    public void back(final Activity activity) {
        leftImg = findViewById(R.id.tool_bar_left_img);
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(activity);
                activity.finish();
            }
        });
    }

    /**
     * Shows the separate web back button and finishes activity on tap, without touching the
     * keyboard.
     */
    public void webback(final Activity activity) {
        img_webgoback = findViewById(R.id.img_webgoback);
        img_webgoback.setVisibility(VISIBLE);
        img_webgoback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    private void init() {

    }
}
