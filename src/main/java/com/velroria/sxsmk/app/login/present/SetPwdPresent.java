/*
 * Sets a new password for SetPwdActivity through the common API's resetPwd endpoint, tied to the
 * activity's lifecycle. The progress dialog is hidden on either outcome, and a failure toasts the
 * error message.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.SetPwdActivity;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;

public class SetPwdPresent extends XPresent<SetPwdActivity> {
    public void modifyPwd(RegisterUserReq req){
        // The same resetPwd endpoint serves ResetPwdPresent.userResetPwd, so a change to that API
        // affects both screens.
        Api.format(getV(), Api.getCommonApi().resetPwd(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResponse) {
                        getV().hideProgressDialog();
                        getV().reSetScuess();
                        // After reSetScuess, the server's msg field is shown as a toast, so the
                        // success text comes from the response rather than the app.
                        getV().showToast(baseResponse.msg);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

}
