/*
 * Checks for an app update for SettingActivity by sending an empty BaseReq to updateApp and
 * passing the UpdateAppResp to updateAppSuccess.
 */
package com.velroria.sxsmk.app.mine.present;

import com.velroria.sxsmk.app.mine.ui.SettingActivity;
import com.velroria.sxsmk.bean.UpdateAppResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;

public class SettingPresent extends XPresent <SettingActivity>{
    public void updateApp() {

        // Uses the Api.format overload without the view. Success does not hide the progress
        // dialog, while failure shows the error's message and then hides it.
        Api.format(Api.getCommonApi().updateApp(new BaseReq())
                .compose(getV().<UpdateAppResp>bindToLifecycle()))
                .subscribe(new ApiSubcriber<UpdateAppResp>() {
                    @Override
                    public void onNext(UpdateAppResp resp) {
                        getV().updateAppSuccess( resp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                        getV().hideProgressDialog();
                    }
                });
    }
}
