/*
 * Draws a horizontal row of filled dots centred in the view, one per indicator, the current one in
 * the theme colour and the rest grey. The count and the current index are the shared state:
 * setIndicatorCount pulls the current index back into range and requests a new layout, because the
 * wanted width depends on the count, while setCurrentIndicator only redraws. onMeasure and onDraw
 * use the same row-width formula, so a view sized to wrap its content fits the row exactly.
 */
package com.velroria.sxsmk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.velroria.sxsmk.R;

/**
 * Row of page dots centred in the view. setIndicatorCount sets how many dots there are and
 * setCurrentIndicator which one is highlighted (theme colour; the others are grey).
 */
public class IndicatorView extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;

    private int indicatorCount;
    private int currentIndicator;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The sizes are converted from dp to pixels once; at density 2 this gives a 6 px radius
        // and a 16 px gap.
        radius = dp(3);
        spacing = dp(8);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(getResources().getColor(R.color.text_color9));
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(getResources().getColor(R.color.theme_color));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A negative count counts as 0. The highlighted dot is kept inside the new range.
     */
    public void setIndicatorCount(int count) {
        indicatorCount = Math.max(0, count);
        if (currentIndicator >= indicatorCount) {
            // Example: with 5 dots and index 4 current, a new count of 3 moves the index to 2; a
            // count of 0 sets it to 0, though no dot is drawn.
            currentIndicator = Math.max(0, indicatorCount - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * An index outside 0..count-1 is ignored.
     */
    public void setCurrentIndicator(int index) {
        if (index < 0 || index >= indicatorCount) return;
        currentIndicator = index;
        invalidate();
    }

    public int getIndicatorCount() {
        return indicatorCount;
    }

    public int getCurrentIndicator() {
        return currentIndicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dot diameters plus the gaps between them: 4 dots with a 6 px radius and 16 px spacing
        // give 48 + 48 = 96 px, before padding.
        int wantedWidth = (int) (indicatorCount * radius * 2 + Math.max(0, indicatorCount - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorCount <= 0) return;
        float total = indicatorCount * radius * 2 + (indicatorCount - 1) * spacing;
        // Centre of the first dot: the left edge of the row centred in the full width, plus one
        // radius. Padding is not used here.
        float startX = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            // Each following centre moves right by one diameter plus one gap.
            float cx = startX + i * (radius * 2 + spacing);
            canvas.drawCircle(cx, cy, radius, i == currentIndicator ? selectedPaint : normalPaint);
        }
    }
}
