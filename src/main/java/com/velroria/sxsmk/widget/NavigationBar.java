/*
 * Builds a title bar entirely in code. Field defaults are set first, the three-argument
 * constructor overrides them from the NavigationBar XML attributes, and initView then creates and
 * adds every child from those values. The children are a back arrow on the left, a centered
 * single-line title, a bottom divider, a right image, right text, and a close icon that starts
 * hidden. The public setters change these children after construction, so they rely on initView
 * having run. Both built-in click handlers cast the context to Activity, so the bar has to be
 * created with an Activity context for those taps to work.
 */
package com.velroria.sxsmk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.MainActivity;
import com.intcreator.commmon.android.util.ActivityUtils;

public class NavigationBar extends RelativeLayout {

    private String titleText = "";
    private String rightText = "";
    /**
     * These defaults are evaluated after the RelativeLayout constructor runs, so getResources is
     * already usable. They apply whenever the matching XML attribute is absent.
     */
    private int rightTextColor = getResources().getColor(R.color.text_color3);
    private int titleColor = getResources().getColor(R.color.text_color3);
    /**
     * 18 sp converted to pixels using the current density and font scale, then truncated to int.
     */
    private int titleTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    private int rightTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    private int backgroundColor = Color.WHITE;
    private boolean backArrowVisiable = true;
    private Drawable rightImage;
    private Drawable backImage = getResources().getDrawable(R.drawable.back);
    private Drawable titleImage;
    private boolean lineVisiable = true;
    private Context context;

    private TextView titleTextView;
    private TextView rightTextView;
    private ImageView backImageView;
    private ImageView rightImageView;
    private View lineView;
    private ImageView closeImageView;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationBar, defStyleAttr, 0);
        // Only attributes that actually have a value are visited, so unset ones keep the field
        // defaults above.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.NavigationBar_bannerTitleText:
                    titleText = typedArray.getString(attr);
                    break;

                case R.styleable.NavigationBar_bannerTitleTextColor:
                    titleColor = typedArray.getColor(attr, getResources().getColor(R.color.text_color3));
                    break;

                case R.styleable.NavigationBar_bannerTitleTextSize:
                    titleTextSize = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
                    break;

                case R.styleable.NavigationBar_bannerBackgroundColor:
                    backgroundColor = typedArray.getColor(attr, Color.WHITE);
                    break;

                case R.styleable.NavigationBar_bannerBackgroundImage:
                    titleImage = typedArray.getDrawable(attr);
                    break;

                case R.styleable.NavigationBar_bannerLineVisiable:
                    lineVisiable = typedArray.getBoolean(attr, true);
                    break;

                case R.styleable.NavigationBar_bannerBackArrowVisiable:
                    backArrowVisiable = typedArray.getBoolean(attr, true);
                    break;

                case R.styleable.NavigationBar_bannerBackImage:
                    backImage = typedArray.getDrawable(attr);
                    break;

                case R.styleable.NavigationBar_bannerRightText:
                    rightText = typedArray.getString(attr);
                    break;

                case R.styleable.NavigationBar_bannerRightTextColor:
                    rightTextColor = typedArray.getColor(attr, getResources().getColor(R.color.text_color3));
                    break;
                case R.styleable.NavigationBar_bannerRightTextSize:
                    rightTextSize = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.NavigationBar_bannerRightImage:
                    rightImage = typedArray.getDrawable(attr);
                    break;
            }

        }
        // Recycled only after every value has been copied into fields, because initView reads the
        // fields and not the array.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        //backArrow
        if (backImage != null) {
            // The back arrow exists whenever it has a drawable, and starts GONE when the layout
            // hides it, so setBackImg, setBackClickListener and setBackVisiable still find it.
            LayoutParams backLeftParams = new LayoutParams(dpToPxInt(context, 40), LayoutParams.MATCH_PARENT);
            backLeftParams.addRule(RelativeLayout.ALIGN_LEFT);
            backLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
            backImageView = new ImageView(context);
            backImageView.setImageDrawable(backImage);
            backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The default back action finishes the hosting Activity. setBackClickListener replaces
            // it.
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) context).finish();
                }
            });
            addView(backImageView, backLeftParams);
            backImageView.setVisibility(backArrowVisiable ? VISIBLE : GONE);
        }

        //titleText
        titleTextView = new TextView(context);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Together with single line and end ellipsis, titles wider than 10 ems are cut off and end
        // in an ellipsis.
        titleTextView.setMaxEms(10);
        titleTextView.setText(titleText);
        titleTextView.setTextColor(titleColor);
        // The size is already in pixels (font scale included), so it is set as pixels.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleTextView.setGravity(Gravity.CENTER);
        LayoutParams titleTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centered in the whole bar regardless of which side views are shown.
        titleTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleTextView, titleTextLayoutParams);

        //bottomLine
        lineView = new View(context);
        lineView.setBackgroundColor(getResources().getColor(R.color.toolbar_line));
        // One dp tall, for example 3 px at density 3.0.
        LayoutParams lineViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPxInt(context, 1));
        lineViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(lineView, lineViewParams);

        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A 25 dp square. Its right margin of 45 and the right text's margin of 30 are raw pixels
        // rather than dp, so their on-screen offsets do not scale with density.
        LayoutParams rightImageLayoutParams = new LayoutParams(dpToPxInt(context, 25), dpToPxInt(context, 25));
        rightImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImageLayoutParams.setMargins(0, 0, 45, 0);
        rightImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(rightImageView, rightImageLayoutParams);
        // Without a drawable the view still exists but is empty, so setRightImageView can fill it
        // later.
        if (rightImage != null) {
            rightImageView.setImageDrawable(rightImage);
        }

        //rightText
        rightTextView = new TextView(context);
        // Empty text is skipped, leaving the view blank until setRightText is called.
        if (!rightText.isEmpty()) {
            rightTextView.setText(rightText);
        }
        // rightTextSize is already in pixels, so it is applied in px, the same way as the title.
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setTextColor(rightTextColor);
        LayoutParams rightLayoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLayoutParams1.setMargins(0, 0, 30, 0);
        rightLayoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(rightTextView, rightLayoutParams1);

        // A background drawable from XML takes precedence, and the color is used only when no
        // drawable was given.
        if (titleImage != null) {
            setBackground(titleImage);
        } else {
            setBackgroundColor(backgroundColor);
        }

        if (lineVisiable) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }

        // X 号
        closeImageView = new ImageView(context);
        closeImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams closeLayoutParams = new LayoutParams(dpToPxInt(context, 30), dpToPxInt(context, 30));
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // A 30 dp square with a 35 dp left margin, placed near the 40 dp-wide back arrow area.
        closeLayoutParams.setMargins(dpToPxInt(context, 35), 0, 0, 0);
        closeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(closeImageView, closeLayoutParams);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Acts only when MainActivity is somewhere in the activity stack; otherwise
                    // the tap does nothing. It closes the current Activity, removing its whole
                    // task on API 21 and up, then starts MainActivity.
                    if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            ((Activity) context).finishAndRemoveTask();
                                        } else {
                                            ((Activity) context).finish();
                                        }
                            ActivityUtils.startActivity(MainActivity.class);
                        }
                }
        });
        if(closeImageView!=null){
            closeImageView.setImageResource(R.drawable.icon_close);
        }
        // Hidden by default; setLeftCloseable or setLeftTextViewVisable shows it.
        closeImageView.setVisibility(View.GONE);

    }

    public void setLeftCloseable() {
        closeImageView.setVisibility(VISIBLE);
    }


    public void setLeftTextViewVisable() {
        closeImageView.setVisibility(VISIBLE);
    }



    /**
     * true selects the default back drawable and false the white one. The field is updated as
     * well, although initView has already used its value.
     */
    public void setBackImg(boolean isBack) {
        if(isBack) {
            backImage = getResources().getDrawable(R.drawable.back);
        }
        else{
            backImage = getResources().getDrawable(R.drawable.back_white);
        }
        backImageView.setImageDrawable(backImage);
    }

    public void setLineVisable(boolean visable){
        lineVisiable = visable;
        if(lineVisiable){
            lineView.setVisibility(VISIBLE);
        }else{
            lineView.setVisibility(GONE);
        }
    }

    public void setRightImageView(int resourceId) {
        rightImageView.setImageResource(resourceId);
    }

    /**
     * Takes a boolean, while setBackVisiable takes a View visibility constant such as VISIBLE or
     * GONE.
     */
    public void setRightImageViewVisable(boolean visable) {
        rightImageView.setVisibility(visable? VISIBLE: GONE);
    }

    public void setRightImgClickListener(OnClickListener clickListener) {
        rightImageView.setOnClickListener(clickListener);
    }

    public void setRightTextClickListener(OnClickListener clickListener) {
        rightTextView.setOnClickListener(clickListener);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    public void setBackClickListener(OnClickListener clickListener) {
        backImageView.setOnClickListener(clickListener);
    }

    public void setBackVisiable(int visiable) {
        backImageView.setVisibility(visiable);
    }

    public void setTitleText(String titleText) {
        titleTextView.setText(titleText);
    }


    /**
     * Each argument is applied only when non-empty, so null or "" leaves that part unchanged.
     * Colors go through Color.parseColor, which accepts forms like "#FF0000" or "#80FF0000" and
     * throws IllegalArgumentException for anything else. A background color set here replaces any
     * background drawable.
     */
    public void setTitleTextStyle(String titleText, String hexTitleColor, String hexBackgroundColor) {
        if (!TextUtils.isEmpty(titleText)) {
            titleTextView.setText(titleText);
        }
        if(!TextUtils.isEmpty(hexTitleColor)){
            titleTextView.setTextColor(Color.parseColor(hexTitleColor));
        }
        if(!TextUtils.isEmpty(hexBackgroundColor)){
            setBackgroundColor(Color.parseColor(hexBackgroundColor));
        }
    }

    public void setTitleTextSize(float titleTextSize) {
        // This overload takes sp, unlike initView, which sets the size in px. Passing 18 gives the
        // same size as the default.
        titleTextView.setTextSize(titleTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-applies the size RelativeLayout has just measured, so the bar is as large as its
        // children and the incoming specs make it.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public int dpToPxInt(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 25 dp at density 1.5 is 37.5, and adding 0.5 gives 38.
        return (int) (this.dpToPx(context, dpValue) + 0.5F);
    }
    public float dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }
    public  float pxToDp(Context context,float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The inverse of dpToPx, without rounding: 120 px at density 3.0 gives 40.0 dp.
        return pxValue / scale;
    }
}
