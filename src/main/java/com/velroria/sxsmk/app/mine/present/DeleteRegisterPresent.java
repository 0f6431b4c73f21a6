/*
 * Runs the account-deletion requests for DeleteRegisterActivity. sendCode posts a SendCodeReq and
 * hands the SendCodeResp to sendCodeSuccess. delect posts an ApplyDelectAccountResp to
 * applyDelectAccount and then calls delectScuess. Both calls hide the progress dialog on either
 * outcome and toast the error's message on failure.
 */
package com.velroria.sxsmk.app.mine.present;

import com.velroria.sxsmk.app.mine.ui.DeleteRegisterActivity;
import com.velroria.sxsmk.bean.ApplyDelectAccountResp;
import com.velroria.sxsmk.bean.SendCodeReq;
import com.velroria.sxsmk.bean.SendCodeResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;

public class DeleteRegisterPresent extends XPresent<DeleteRegisterActivity> {

    /**
     * The request is sent exactly as the caller built it, with nothing added or checked here.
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
     * The caller's ApplyDelectAccountResp is passed to applyDelectAccount unchanged. The BaseResp
     * reply is not forwarded, so the activity learns only that the call succeeded.
     */
    public void delect(ApplyDelectAccountResp req){

        Api.format(getV(), Api.getCommonApi()
                .applyDelectAccount(req)
                .compose(getV().<BaseResp>bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        getV().hideProgressDialog();
                        getV().delectScuess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

}
