/*
 * Backs the NFC card read screen with four requests: two gray record queries, a money
 * rectification and a payment confirmation. Each is bound to the activity lifecycle and answered
 * through ReadNfcActivity callbacks. The presenter keeps no state, so the activity decides which
 * call follows which. Both gray record queries report failure through the same queryGrayRecordFail
 * callback, so that handler gets no sign from the call of which query failed.
 */
package com.velroria.sxsmk.app.citizen.present;

import com.velroria.sxsmk.app.citizen.ui.ReadNfcActivity;
import com.velroria.sxsmk.bean.GrayRecordReq;
import com.velroria.sxsmk.bean.GrayRecordResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;

public class ReadNfcPresent extends XPresent<ReadNfcActivity> {


    public void queryGrayRecord(GrayRecordReq req) {
        Api.format(getV(), Api.getCommonApi().queryGrayRecord(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<GrayRecordResp>() {
                    @Override
                    public void onNext(GrayRecordResp s) {
                        getV().queryGrayRecordSuccess(s);
                    }

                    @Override
                    protected void onFail(NetError e) {
                     // The whole NetError is passed on rather than just its message, so the
                     // activity can look at the error itself.
                     getV().queryGrayRecordFail(e);
                    }
                });
    }

    /**
     * 查找异常交易记录 - mac
     * @param req
     */
    public void queryGrayRecordMac(GrayRecordReq req) {
        Api.format(getV(), Api.getCommonApi().queryGrayRecordMac(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<GrayRecordResp>() {
                    @Override
                    public void onNext(GrayRecordResp s) {
                        // Unlike queryGrayRecord, the success callback also receives the original
                        // request along with the response.
                        getV().queryGrayRecordMacSuccess(req,s);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().queryGrayRecordFail(e);
                    }
                });
    }

    /**
     * 资金矫正
     * @param req
     */
    public void rectificationMoney(GrayRecordReq req) {
        Api.format(getV(), Api.getCommonApi().rectificationMoney(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp s) {
                        // The BaseResp is passed through on success and the NetError on failure;
                        // nothing is shown here, so the activity decides what the user sees.
                        getV().rectificationMoneySuccess(s);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().rectificationMoneyFail(e);
                    }
                });
    }

    /**
     * 确认缴费信息
     * @param req
     */
    public void surePayMoney(GrayRecordReq req) {
        Api.format(getV(), Api.getCommonApi().surePayMoney(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp s) {
                        getV().surePayMoneySuccess();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().surePayMoneySuccess();
                    }
                });
    }
}
