/*
 * Backs the password-reset screen with two calls to the common API: sendCode and resetPwd. Both
 * are tied to ResetPwdActivity's lifecycle, and both callbacks hide the progress dialog. Successes
 * hand the response object to the view, and failures show the error message as a toast.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.ResetPwdActivity;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;

public class ResetPwdPresent extends XPresent<ResetPwdActivity> {

    public void sendCode(SendCodeReq req) {
        // The whole SendCodeResp goes to sendCodeSuccess; this presenter reads none of its fields.
        Api.format(getV(), Api.getCommonApi().sendCode(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<SendCodeResp>() {
                    @Override
                    public void onNext(SendCodeResp sendCodeResp) {
                        getV().hideProgressDialog();
                        getV().sendCodeSuccess(sendCodeResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

    public void userResetPwd(RegisterUserReq req){
        // Uses the resetPwd endpoint, the same one SetPwdPresent.modifyPwd calls. The full
        // BaseResp is passed on so the view can read its fields.
        Api.format(getV(), Api.getCommonApi().resetPwd(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResponse) {
                        getV().hideProgressDialog();
                        getV().userResetPwdSuccess(baseResponse);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

}
