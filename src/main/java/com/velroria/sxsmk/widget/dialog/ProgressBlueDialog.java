package com.velroria.sxsmk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velroria.sxsmk.R;

/**
 * Non-cancellable progress dialog with a line of text (card reading / writing). setText may be
 * called before or after show().
 */
public class ProgressBlueDialog extends Dialog {

    private final TextView tvText;

    public ProgressBlueDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_progress_blue);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvText = findViewById(R.id.tv_text);
    }

    public void setText(String text) {
        tvText.setText(text);
    }
}
