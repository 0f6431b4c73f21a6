/*
 * Builds the dialog from dialog_open_account with two buttons. Cancel only dismisses it; the open
 * button dismisses it and then starts OpenVirtulCardActivity from the dialog's context.
 */
package com.velroria.sxsmk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.mine.ui.OpenVirtulCardActivity;

/**
 * Asks a user without a verified name to open the electronic account; "去开通" opens
 * OpenVirtulCardActivity, "取消" closes.
 */
public class OpenAccountDialog extends Dialog {

    public OpenAccountDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_open_account);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the new screen starts, so it is no longer showing
                // when the user comes back.
                dismiss();
                getContext().startActivity(new Intent(getContext(), OpenVirtulCardActivity.class));
            }
        });
    }
}
