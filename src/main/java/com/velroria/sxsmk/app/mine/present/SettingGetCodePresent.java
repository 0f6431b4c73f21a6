/*
 * Handles code verification and account cancellation for SettingGetCodeActivity. sendCode requests
 * a code and passes the SendCodeResp to sendCodeSuccess. checkCode submits a CheckCodeReq, and
 * cancelAccount sends an empty BaseReq to cancelAccount. Each call hides the progress dialog on
 * both outcomes, forwards the reply to its own success callback, and toasts the error's message on
 * failure.
 */
package com.velroria.sxsmk.app.mine.present;

import com.velroria.sxsmk.app.mine.ui.SettingGetCodeActivity;
import com.velroria.sxsmk.bean.CheckCodeReq;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;
import com.velroria.sxsmk.net.BaseResp;

public class SettingGetCodePresent extends XPresent <SettingGetCodeActivity>{
    /**
     * The SendCodeReq is passed on unchanged, and every call sends a fresh request.
     */
    public void sendCode(SendCodeReq req){

        Api.format(getV(), Api.getCommonApi()
                .sendCode(req)
                .compose(getV().<SendCodeResp>bindToLifecycle()))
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
                });
    }

    /**
     * Nothing here enforces calling sendCode, checkCode and cancelAccount in that order; each
     * method sends its request whenever it is called.
     */
    public void checkCode(CheckCodeReq req){

        Api.format(getV(), Api.getCommonApi()
                .checkCode(req)
                .compose(getV().<BaseResp>bindToLifecycle()))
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
                });
    }

    /**
     * The empty BaseReq carries no code or account fields, and the BaseResp reply is forwarded to
     * cancelAccountSuccess.
     */
    public void cancelAccount(){

        Api.format(getV(), Api.getCommonApi()
                .cancelAccount(new BaseReq())
                .compose(getV().<BaseResp>bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        getV().hideProgressDialog();
                        getV().cancelAccountSuccess(resp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }
}
