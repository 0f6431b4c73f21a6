/*
 * Presenter for ModifyPhoneActivity, covering a phone-number change. It sends a verification code,
 * then submits a CheckCodeReq to either modifyPhone or modifyPhone2. Both endpoints report success
 * through the same checkCodeSuccess callback, so that callback alone does not say which endpoint
 * answered. Each call ties the request to the activity's lifecycle, wraps it with Api.format, and
 * hides the progress dialog before reporting the result or toasting the error.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.ModifyPhoneActivity;
import com.velroria.sxsmk.bean.CheckCodeReq;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;

public class GetCodePresent extends XPresent<ModifyPhoneActivity> {
    /**
     * Same code-sending flow as the other presenters, with the result going to
     * ModifyPhoneActivity.sendCodeSuccess.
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
     * Submits the CheckCodeReq to the modifyPhone endpoint; the returned BaseResp is passed on
     * unchanged.
     */
    public void modifyPhone(CheckCodeReq req) {
        Api.format(getV(), Api.getCommonApi()
                .modifyPhone(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {

                               @Override
                               public void onNext(BaseResp resp) {
                                   getV().hideProgressDialog();
                                   getV().checkCodeSuccess(resp);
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
     * Handled the same way as modifyPhone but sent to the modifyPhone2 endpoint; the caller
     * chooses which of the two to use.
     */
    public void modifyPhone2(CheckCodeReq req) {
        Api.format(getV(), Api.getCommonApi()
                .modifyPhone2(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {

                               @Override
                               public void onNext(BaseResp resp) {
                                   getV().hideProgressDialog();
                                   getV().checkCodeSuccess(resp);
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
