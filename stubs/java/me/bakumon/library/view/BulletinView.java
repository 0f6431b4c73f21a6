// Stand-in for BulletinView: shows one item view from its adapter at a time and moves on to the
// next one every few seconds (wrapping round); a tap reports the item shown.
package me.bakumon.library.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import me.bakumon.library.adapter.BulletinAdapter;

public class BulletinView extends FrameLayout {

    /** Told which item was tapped. */
    public interface OnBulletinItemClickListener {
        void onBulletinItemClick(int position);
    }

    /** Time each item stays on screen. */
    private static final long INTERVAL_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BulletinAdapter<?> adapter;
    private OnBulletinItemClickListener clickListener;
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                show((position + 1) % adapter.getCount());
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public BulletinView(Context context) {
        this(context, null);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && adapter != null && position < adapter.getCount()) {
                    clickListener.onBulletinItemClick(position);
                }
            }
        });
    }

    public void setOnBulletinItemClickListener(OnBulletinItemClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows the adapter's first item and, with more than one item, starts cycling. */
    public void setAdapter(BulletinAdapter<?> adapter) {
        this.adapter = adapter;
        handler.removeCallbacks(next);
        removeAllViews();
        position = 0;
        if (adapter != null && adapter.getCount() > 0) {
            show(0);
            startCycling();
        }
    }

    private void show(int index) {
        position = index;
        removeAllViews();
        View item = adapter.getView(index);
        // Taps on the item reach this view's own click listener.
        item.setClickable(false);
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
    }

    private void startCycling() {
        handler.removeCallbacks(next);
        if (adapter != null && adapter.getCount() > 1) {
            handler.postDelayed(next, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycling();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
