/*
 * Loads the account query for DeketeRegisterAgree by sending an empty BaseReq to queryAccount and
 * passing the QueryAccountResp to queryScuess. A failure shows the error's message and then hides
 * the progress dialog.
 */
package com.velroria.sxsmk.app.mine.present;

import com.velroria.sxsmk.app.mine.ui.DeketeRegisterAgree;
import com.velroria.sxsmk.bean.QueryAccountResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;

public class DeleteRegisterAgreePresent extends XPresent<DeketeRegisterAgree> {

    public void query(){

        // This uses the Api.format overload that takes no view, and success does not hide the
        // progress dialog.
        Api.format(Api.getCommonApi().queryAccount(new BaseReq())
                .compose(getV().<QueryAccountResp>bindToLifecycle()))
                .subscribe(new ApiSubcriber<QueryAccountResp>() {
                    @Override
                    public void onNext(QueryAccountResp resp) {
                        getV().queryScuess(resp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                        getV().hideProgressDialog();
                    }
                });
    }
}
