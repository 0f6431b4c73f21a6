/*
 * Asks the server for the pay state of one trade number and reports it to PayDindingActivity,
 * hiding the progress dialog on both success and failure.
 */
package com.velroria.sxsmk.app.citizen.present;

import com.velroria.sxsmk.app.citizen.ui.PayDindingActivity;
import com.velroria.sxsmk.bean.PayStateReq;
import com.velroria.sxsmk.bean.PayStateResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;

public class PayDindingPresent extends XPresent<PayDindingActivity> {
    public void getPayState(String trade_no) {
        // The trade number is wrapped in a PayStateReq, the same request type PayStatePresent
        // builds for its details query.
        PayStateReq req = new PayStateReq(trade_no);
        Api.format(getV(), Api.getCommonApi().getPayState(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<PayStateResp>() {
                    @Override
                    public void onNext(PayStateResp s) {
                        getV().hideProgressDialog();
                        getV().getPayStateSuccess(s);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        // Failure passes only the message text to getPayStateFail instead of a
                        // toast, so the activity decides how to show the error.
                        getV().getPayStateFail(e.getMessage());
                    }
                });
    }
}
