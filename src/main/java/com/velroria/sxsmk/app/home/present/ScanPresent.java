/*
 * Runs the bike query for ScanActivity. The response goes to queryScuess, and an error's message
 * goes to a toast.
 */
package com.velroria.sxsmk.app.home.present;

import com.velroria.sxsmk.app.home.ui.ScanActivity;
import com.velroria.sxsmk.bean.QueryBIkeResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;

/**
 * Asks whether the signed-in user has the bike application open, for a scanned bike code.
 */
public class ScanPresent extends XPresent<ScanActivity> {
    public ScanPresent() {
    }

    public void queryBike() {
        // The request uses the Api.format overload that takes no Context, sends an empty BaseReq
        // and has no lifecycle binding composed in.
        Api.format(Api.getCommonApi().queryBike(new BaseReq())).subscribe(new ApiSubcriber<QueryBIkeResp>() {
            @Override
            public void onNext(QueryBIkeResp queryBIkeResp) {
                getV().queryScuess(queryBIkeResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }
        });
    }
}
