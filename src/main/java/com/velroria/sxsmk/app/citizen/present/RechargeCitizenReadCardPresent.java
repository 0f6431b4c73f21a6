/*
 * Backs the payment side of the read-card recharge screen: listing pay ways, checking an order and
 * its result, fetching the payment result, correcting money and confirming the payment. Each
 * method sends one request through the common API, bound to the activity lifecycle, and hands the
 * outcome to a RechargeCitizenReadCardActivity callback. No state is kept between calls.
 * getPayWays, getFoundOrder and getPayInfor match those in CitizenChargePresent, except that a
 * getPayInfor failure goes to getPayInforFail with the NetError instead of a toast.
 */
package com.velroria.sxsmk.app.citizen.present;

import com.velroria.sxsmk.app.citizen.ui.RechargeCitizenReadCardActivity;
import com.velroria.sxsmk.bean.GrayRecordReq;
import com.velroria.sxsmk.bean.OrderReq;
import com.velroria.sxsmk.bean.OrderResp;
import com.velroria.sxsmk.bean.PayInforReq;
import com.velroria.sxsmk.bean.PayInforResp;
import com.velroria.sxsmk.bean.PayWayReq;
import com.velroria.sxsmk.bean.PayWayResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;

public class RechargeCitizenReadCardPresent extends XPresent<RechargeCitizenReadCardActivity> {
    /**
     * 查询支付方式
     * @param req
     */
    public void getPayWays(PayWayReq req, OrderResp orderResp) {
        Api.format(getV(), Api.getCommonApi().getPayWays(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<PayWayResp>() {
                    @Override
                    public void onNext(PayWayResp s) {
                        getV().hideProgressDialog();
                        // orderResp is not part of this request: it comes from the caller and is
                        // passed back unchanged with the pay ways.
                        getV().getPayWaysSuccess(s, orderResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }


    /**查询APP端下单和充值结果
     * @param orderReq
     */
    public void getFoundOrder(OrderReq orderReq) {
        Api.format(getV(), Api.getCommonApi().getFoundOrder(orderReq)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<OrderResp>() {
                    @Override
                    public void onNext(OrderResp s) {
                        // Success leaves the progress dialog alone and hands over both the request
                        // and the response; only the failure path hides the dialog here.
                        getV().setOrderResult(orderReq, s);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }


    /**
     * 获取缴费结果
     * @param req
     */
    public void getPayInfor(PayInforReq req) {
        Api.format(getV(), Api.getCommonApi().getPayInfor(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<PayInforResp>() {
                    @Override
                    public void onNext(PayInforResp s) {
                        getV().hideProgressDialog();
                        getV().getPayInforSuccess(s);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // Failure neither hides the dialog nor toasts here; both are left to
                        // getPayInforFail, which receives the whole NetError.
                        getV().getPayInforFail(e);
                    }
                });
    }


    /**
     * 资金矫正
     */
    public void rectificationMoney(GrayRecordReq req) {
        Api.format(getV(), Api.getCommonApi().rectificationMoney(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp s) {
                        // Unlike the same call in ReadNfcPresent, the outcome reaches the activity
                        // without the BaseResp or the NetError, only as a success or a failure.
                        getV().rectificationMoneySuccess();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().rectificationMoneyFail();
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
