/*
 * Wires four rows of the settings screen to their actions in initData. Only the update row goes
 * through the presenter, which calls back updateAppSuccess with the server's answer. The security
 * and cancellation rows open other screens, and the exit button opens a dialog inherited from the
 * base class.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.mine.present.SettingPresent;
import com.velroria.sxsmk.bean.UpdateAppResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.UsualUtils;

/**
 * Settings: account security, update check ("暂无更新" when none), account cancellation and
 * log-out. Reached from the mine tab when logged in.
 */
public class SettingActivity extends XActivity<SettingPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.ll_safe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SafeActivity.class));
            }
        });
        findViewById(R.id.ll_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that isFastDoubleClick flags is dropped, so it does not start a second
                // update request with its own loading dialog.
                if (UsualUtils.isFastDoubleClick()) {
                    return;
                }
                // The loading dialog opened here stays up until updateAppSuccess hides it.
                showLoadDialog();
                getP().updateApp();
            }
        });
        findViewById(R.id.ll_cancel_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, DeketeRegisterAgree.class));
            }
        });
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }

    /** From 2 = asked from here, so "暂无更新" is shown when there is no update. */
    public void updateAppSuccess(UpdateAppResp resp) {
        // Closes the loading dialog opened by the update row's tap before the result dialog
        // appears.
        hideProgressDialog();
        showUpdateDialog(2, resp);
    }

    @Override
    public SettingPresent newP() {
        return new SettingPresent();
    }
}
