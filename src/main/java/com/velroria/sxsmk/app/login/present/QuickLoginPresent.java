/*
 * Presenter for QuickLoginActivity that sends a verification code and checks a phone number
 * through judgePhone. Both calls are tied to the activity's lifecycle and wrapped by Api.format.
 * Each closes the progress dialog on either outcome and toasts the error message on failure.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.QuickLoginActivity;
import com.velroria.sxsmk.bean.JudgeFaceDataResp;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;

public class QuickLoginPresent extends XPresent<QuickLoginActivity> {
    public void sendCode(SendCodeReq req) {
        Api.format(getV(), Api.getCommonApi()
                .sendCode(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<SendCodeResp>() {

                               @Override
                               public void onNext(SendCodeResp resp) {
                                   // Only the dialog is closed; unlike the other presenters'
                                   // sendCode, the SendCodeResp is not passed to the activity.
                                   getV().hideProgressDialog();
                               }

                               @Override
                               protected void onFail(NetError error) {
                                   getV().hideProgressDialog();
                                   getV().showToast(error.getMessage());
                               }
                           }
                );
    }

    /**
     * The caller builds the RegisterUserReq, and the JudgeFaceDataResp that comes back goes to
     * judgeResult.
     */
    public void judgePhone(RegisterUserReq req) {
        Api.format(getV(), Api.getCommonApi()
                .judgePhone(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<JudgeFaceDataResp>() {

                               @Override
                               public void onNext(JudgeFaceDataResp user) {
                                   getV().hideProgressDialog();
                                   getV().judgeResult(user);
                               }

                               @Override
                               protected void onFail(NetError error) {
                                   getV().hideProgressDialog();
                                   getV().showToast(error.getMessage());
                               }
                           }
                );
    }

}
