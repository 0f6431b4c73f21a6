/*
 * Builds a notice dialog from the notice_dialog layout with a title, a body and one confirm button
 * wired to the caller's listener; the dialog is returned without being shown.
 */
package com.velroria.sxsmk.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velroria.sxsmk.R;

public final class DialogUtils {

    /**
     * noticeDialog builds its own local Dialog and does not store it in this field.
     */
    public static Dialog dialog;

    public static Dialog noticeDialog(Context context, String title, String content, String confirmText,
                                             View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.noticeDialog);
        dialog.setContentView(R.layout.notice_dialog);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_context)).setText(content);
        Button btn = dialog.findViewById(R.id.confirmBtn);
        btn.setText(confirmText);
        // Nothing here dismisses the dialog on click, so closing it is left to the listener.
        btn.setOnClickListener(listener);
        return dialog;
    }
}
