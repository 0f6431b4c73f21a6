/*
 * Shows a centered, screen-wide alert with a title and either one bottom action or a
 * cancel/refresh pair, chosen by a type argument. newInstance packs type, title and button text
 * into the arguments bundle, and onCreateView reads them back, so the fragment must be created
 * through newInstance or getArguments is null. The three setters only store listeners; they are
 * attached when the view is created, so they must be set before the dialog is shown.
 */
package com.velroria.sxsmk.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velroria.sxsmk.R;

public class AlertDialogs extends DialogFragment {
    /**
     * Read only in onCreateView; a listener set later is never attached, and a null one leaves
     * that view without a click handler.
     */
    private View.OnClickListener onClickListener;
    private View.OnClickListener onCancleListener;
    private View.OnClickListener onRefreshListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnCancleListener(View.OnClickListener onCancleListener) {
        this.onCancleListener = onCancleListener;
    }

    public void setOnRefreshListener(View.OnClickListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert, container, false);
        // 宽度为屏宽、居中显示
        final Window window = getDialog().getWindow();
        if (window != null) {
            final WindowManager.LayoutParams wlp = window.getAttributes();
            // Half-dims what is behind the dialog; the height is fixed to the dp_200 dimension
            // rather than wrapping the content.
            wlp.dimAmount = 0.5f;
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.dp_200));
            window.setGravity(Gravity.CENTER);
        }
        String title = getArguments().getString("title");
        String buttomStr = getArguments().getString("buttomStr");
        String type = getArguments().getString("type");
        LinearLayout ll_none = view.findViewById(R.id.ll_none);
        TextView text_title = view.findViewById(R.id.text_title);
        TextView text_bottom = view.findViewById(R.id.text_bottom);
        TextView cancle_qr = view.findViewById(R.id.text_cancle);
        TextView text_refresh = view.findViewById(R.id.text_refresh);
        // Only these two type values change visibility; any other type leaves ll_none and
        // text_bottom as the layout declares them.
        if ("灰卡处理".equals(type)) {
            ll_none.setVisibility(View.GONE);
            text_bottom.setVisibility(View.VISIBLE);
        } else if ("未响应".equals(type)) {
            ll_none.setVisibility(View.VISIBLE);
            text_bottom.setVisibility(View.GONE);
        }
        text_title.setText(title);
        // The bottom text and its listener are set even when the 未响应 branch hides that view.
        text_bottom.setText(buttomStr);
        text_bottom.setOnClickListener(onClickListener);
        cancle_qr.setOnClickListener(onCancleListener);
        text_refresh.setOnClickListener(onRefreshListener);
        return view;
    }

    /**
     * Builds the fragment with its arguments bundle, so the values survive the fragment being
     * recreated by the framework.
     */
    public static AlertDialogs newInstance(String type, String title, String buttomStr) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        args.putString("buttomStr", buttomStr);
        AlertDialogs alertDialogs = new AlertDialogs();
        alertDialogs.setArguments(args);
        return alertDialogs;
    }

}
