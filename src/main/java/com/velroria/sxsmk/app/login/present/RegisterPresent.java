/*
 * Submits a registration request to the common API for RegisterActivity, tied to the activity's
 * lifecycle. Both callbacks hide the progress dialog. Success hands the returned UserBean to
 * userRegisterSuccess, and failure shows the error message as a toast.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.RegisterActivity;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;

public class RegisterPresent extends XPresent<RegisterActivity> {

    public void userRegister(RegisterUserReq req) {
        // The RegisterUserReq is sent as given; no field is filled or checked here.
        Api.format(getV(), Api.getCommonApi().registerUser(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        getV().hideProgressDialog();
                        getV().userRegisterSuccess(userBean);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }


}
