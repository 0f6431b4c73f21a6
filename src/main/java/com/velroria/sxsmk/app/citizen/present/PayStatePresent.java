/*
 * Fetches the payment details of one trade number for PayStateActivity. It hides the progress
 * dialog whether the call succeeds or fails, and shows the error as a toast on failure.
 */
package com.velroria.sxsmk.app.citizen.present;

import com.velroria.sxsmk.app.citizen.ui.PayStateActivity;
import com.velroria.sxsmk.bean.PayDetailsResp;
import com.velroria.sxsmk.bean.PayStateReq;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;

public class PayStatePresent extends XPresent<PayStateActivity> {
    public void getPayDetails(String tradeno) {
        // The trade number goes out in a PayStateReq, the same type the pay-state query uses, but
        // it is sent to getPayDetails instead.
        PayStateReq req = new PayStateReq(tradeno);
        Api.format(getV(), Api.getCommonApi().getPayDetails(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<PayDetailsResp>() {
                    @Override
                    public void onNext(PayDetailsResp s) {
                        getV().hideProgressDialog();
                        getV().getPayDetailSuccess(s);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }

}
