/*
 * Presenter for LoginActivity with three calls: a login through the ZW02 endpoint, a regular login
 * through userLogin, and a phone status check through judgePhone. Each hides the progress dialog
 * before reporting back to the activity. Login failures are sorted by NetError result code:
 * specific codes become dedicated activity callbacks, and any other code, including a null one,
 * becomes a toast of the error message.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.bean.JudgeFaceDataResp;
import com.velroria.sxsmk.bean.RegisterUserReq;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.ZW02Req;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;

public class LoginPresent extends XPresent<LoginActivity> {
    /**
     * The user from this endpoint is delivered through ZlbloginSuccess rather than loginSuccess.
     */
    public void ZlbLogin(ZW02Req req) {
        Api.format(getV(), Api.getCommonApi()
                .ZW02(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<UserBean>() {

                               @Override
                               public void onNext(UserBean user) {
                                   getV().hideProgressDialog();
                                   getV().ZlbloginSuccess(user);
                               }


                               @Override
                               protected void onFail(NetError error) {
                                   getV().hideProgressDialog();
                                   // The null check must come first because equals is called on
                                   // the result code; a null code falls through to the toast. Code
                                   // "100028" maps to loginFail(3) here, while login() maps the
                                   // same code to loginFail(1), so the argument differs by login
                                   // path.
                                   if (error.getResult_code() != null && error.getResult_code().equals("100028"))
                                       getV().loginFail(3);
                                   else if (error.getResult_code() != null && error.getResult_code().equals("999985")) {
                                       // For "999985" the message goes to ZlbError instead of
                                       // being toasted.
                                       getV().ZlbError(error.getMessage());
                                   } else
                                       getV().showToast(error.getMessage());
                               }
                           }
                );
    }

    public void login(RegisterUserReq req) {
        Api.format(getV(), Api.getCommonApi()
                .userLogin(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<UserBean>() {

                               @Override
                               public void onNext(UserBean user) {
                                   getV().hideProgressDialog();
                                   getV().loginSuccess(user);
                               }


                               @Override
                               protected void onFail(NetError error) {
                                   getV().hideProgressDialog();
                                   // Example: code "100028" leads to loginFail(1); "100048" calls
                                   // authLogin() and shows no message; any other or null code
                                   // shows the error message as a toast.
                                   if (error.getResult_code() != null && error.getResult_code().equals("100028"))
                                       getV().loginFail(1);
                                   else if (error.getResult_code() != null && error.getResult_code().equals("100048"))
                                       getV().authLogin();
                                   else
                                       getV().showToast(error.getMessage());
                               }
                           }
                );
    }

    public void checkPhoneStatus(String phone) {
        // Only the mobile field of the new RegisterUserReq is set. QuickLoginPresent.judgePhone
        // calls the same endpoint but takes a request built by its caller.
        RegisterUserReq req = new RegisterUserReq();
        req.setMobile(phone);
        Api.format(getV(), Api.getCommonApi()
                .judgePhone(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<JudgeFaceDataResp>() {

                               @Override
                               public void onNext(JudgeFaceDataResp user) {
                                   getV().hideProgressDialog();
                                   getV().checkPhoneStatusSuccess(user);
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
