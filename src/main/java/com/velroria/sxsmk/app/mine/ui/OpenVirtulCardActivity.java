/*
 * Shows an agreement page in a web view. When the checkbox is ticked and the button is pressed, it
 * asks the presenter to open the card while a loading dialog is shown. openSCueess takes the
 * response, shows its message, records the new state in the stored user info and closes the
 * screen.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.mine.present.OpenVirtulCardPresent;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.NavigationBar;

import wendu.dsbridge.DWebView;

public class OpenVirtulCardActivity extends XActivity<OpenVirtulCardPresent> {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.webview)
    DWebView webview;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.but)
    Button but;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_vurtil_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The page comes from the AppVariable.OPENACCOUNT address.
        webview.loadUrl(AppVariable.OPENACCOUNT);
    }

    @Override
    public OpenVirtulCardPresent newP() {
        return new OpenVirtulCardPresent();
    }


    @OnClick(R.id.but)
    public void onViewClicked() {
        // Without the tick, no request is sent and only a prompt is shown.
        if (check.isChecked()) {
            showLoadDialog();
            getP().openCard();
        } else {
            showToast("请阅读并勾选协议");
        }
    }


    public void openSCueess(BaseResp resp) {
        showToast(resp.getErrorMsg());
        // This reads, changes and writes back the stored user info. Later reads of that stored
        // info then see the updated is_open_fict value.
        UserInfoResp userBean = SharePerfUtils.getUserInforBean(this);
        userBean.setIs_open_fict("0");
        SharePerfUtils.setUserInforBean(this, userBean);
        finish();
    }
}
