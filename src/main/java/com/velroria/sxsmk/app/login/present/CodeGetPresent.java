/*
 * Presenter for GetCodeActivity that asks the common API to send a verification code and reports
 * the outcome back to that activity. The call is composed with the activity's bindToLifecycle
 * transformer and wrapped by Api.format before subscribing. Either outcome first hides the
 * progress dialog, then passes the SendCodeResp to sendCodeSuccess or shows the error message as a
 * toast.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;

public class CodeGetPresent extends XPresent<GetCodeActivity> {
    public void sendCode(SendCodeReq req) {
        Api.format(getV(), Api.getCommonApi()
                .sendCode(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<SendCodeResp>() {

                               @Override
                               public void onNext(SendCodeResp resp) {
                                   getV().hideProgressDialog();
                                   getV().sendCodeSuccess(resp);
                               }


                               @Override
                               protected void onFail(NetError error) {
                                   getV().hideProgressDialog();
                                   // The NetError message is shown as it is; no result code is
                                   // examined here, unlike in LoginPresent.
                                   getV().showToast(error.getMessage());
                               }
                           }
                );
    }
}
