/*
 * Presenter for CodeActivity with two independent network calls: one sends a verification code and
 * the other performs quickLogin with a RegisterUserReq. Each builds its call on the common API,
 * ties it to the activity's lifecycle with bindToLifecycle, wraps it with Api.format and
 * subscribes an ApiSubcriber. Both handle results the same way: they hide the progress dialog,
 * then hand the typed result to the activity or toast the error message.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.CodeActivity;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;

public class CodePresent extends XPresent<CodeActivity> {
    /**
     * Same flow as CodeGetPresent.sendCode, except that the result goes to
     * CodeActivity.sendCodeSuccess.
     */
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
                                   getV().showToast(error.getMessage());
                               }
                           }
                );
    }

    /**
     * On success the server returns a UserBean, which is passed straight to loginSuccess; this
     * presenter keeps no copy of it, so any storing of the user happens in the activity.
     */
    public void quickLogin(RegisterUserReq req) {
        Api.format(getV(), Api.getCommonApi()
                .quickLogin(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<UserBean>() {

                               @Override
                               public void onNext(UserBean resp) {
                                   getV().hideProgressDialog();
                                   getV().loginSuccess(resp);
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
