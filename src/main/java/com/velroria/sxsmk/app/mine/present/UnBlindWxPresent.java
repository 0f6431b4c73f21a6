package com.velroria.sxsmk.app.mine.present;

import com.velroria.sxsmk.app.mine.ui.UnBlindWxActivity;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;
import com.velroria.sxsmk.net.BaseResp;

public class UnBlindWxPresent extends XPresent<UnBlindWxActivity> {
    /**
     * Removes the Wx blind with an empty base request. Failure hides the progress dialog and shows
     * the error's message; success calls deleteBlindScuess without hiding it.
     */
    public void deleteBlindWx(){
        Api.format(Api.getCommonApi().deleteBlindWx(new BaseReq())
                .compose(getV().<BaseResp>bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        getV().deleteBlindScuess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }
}
