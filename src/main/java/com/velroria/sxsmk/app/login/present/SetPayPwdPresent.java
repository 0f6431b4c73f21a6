/*
 * Sends a pay-password change to the common API's modifyPayPwd endpoint for SetPayPwdActivity,
 * bound to the activity's lifecycle. Both callbacks hide the progress dialog. Success passes the
 * full BaseResp to reSetScuess, and failure toasts the error message.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.SetPayPwdActivity;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;

public class SetPayPwdPresent extends XPresent<SetPayPwdActivity> {

    public void modifyPayPwd(RegisterUserReq req) {
        // The RegisterUserReq is forwarded unchanged; which of its fields are filled is up to the
        // caller.
        Api.format(getV(), Api.getCommonApi().modifyPayPwd(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResponse) {
                        getV().hideProgressDialog();
                        getV().reSetScuess(baseResponse);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

}
