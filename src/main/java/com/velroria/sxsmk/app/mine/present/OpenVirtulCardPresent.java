/*
 * Asks the common API to open a virtual card for OpenVirtulCardActivity, using an empty BaseReq.
 * The progress dialog is hidden on both outcomes. Success passes the BaseResp to openSCueess, and
 * failure toasts the error's message.
 */
package com.velroria.sxsmk.app.mine.present;

import com.velroria.sxsmk.app.mine.ui.OpenVirtulCardActivity;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;
import com.velroria.sxsmk.net.BaseResp;

public class OpenVirtulCardPresent extends XPresent<OpenVirtulCardActivity> {


    public  void openCard(){
        // The request carries no fields of its own, so the caller passes nothing in.
        Api.format(getV(), Api.getCommonApi()
                .openVirtulCard(new BaseReq())
                .compose(getV().<BaseResp>bindToLifecycle())).subscribe(new ApiSubcriber<BaseResp>() {

            @Override
            public void onNext(BaseResp baseResp) {
                getV().hideProgressDialog();
                getV().openSCueess(baseResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());

            }
        });

    }
}
