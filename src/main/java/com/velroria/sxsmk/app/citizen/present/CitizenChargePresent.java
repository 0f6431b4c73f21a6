/*
 * Backs the citizen-card charge screen. Each public method sends one request through the common
 * API and binds it to the activity lifecycle. The outcome goes back to CitizenChargeActivity
 * through a matching callback. The methods share no state, so the activity decides the order of
 * calls; for example, it passes the OrderResp it already holds into getPayWays. Every failure path
 * shows the NetError message as a toast, and all but getACardInfor also hide the progress dialog.
 */
package com.velroria.sxsmk.app.citizen.present;

import com.velroria.sxsmk.app.citizen.ui.CitizenChargeActivity;
import com.velroria.sxsmk.bean.ACardInforResp;
import com.velroria.sxsmk.bean.C024Req;
import com.velroria.sxsmk.bean.C024Resp;
import com.velroria.sxsmk.bean.OrderReq;
import com.velroria.sxsmk.bean.OrderResp;
import com.velroria.sxsmk.bean.PayInforReq;
import com.velroria.sxsmk.bean.PayInforResp;
import com.velroria.sxsmk.bean.PayWayReq;
import com.velroria.sxsmk.bean.PayWayResp;
import com.velroria.sxsmk.bean.SendRealNameCodeReq;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;

public class CitizenChargePresent extends XPresent<CitizenChargeActivity> {


    /**
     *  获取A卡信息
     * @param req
     */
    public void getACardInfor(SendRealNameCodeReq req) {
        // Api.format takes the view as its first argument here, unlike in querybanner. The request
        // is composed with bindToLifecycle before subscribing, so emissions stop once the
        // activity's lifecycle ends and no result reaches getV() after that.
        Api.format(getV(), Api.getCommonApi().getCertToCards(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<ACardInforResp>() {
                    @Override
                    public void onNext(ACardInforResp s) {
                        getV().getACardInforSuccess(s);
                    }
                    @Override
                    protected void onFail(NetError e) {
                        getV().showToast(e.getMessage());
                        // After the toast the activity also gets getCertToCardsFail, so it can
                        // react to the failure beyond showing the message.
                        getV().getCertToCardsFail();
                    }
                });
    }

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
                        // The dialog is hidden before the pay ways are handed on. orderResp is not
                        // fetched by this request: it is captured from the caller and passed back
                        // unchanged next to the response.
                        getV().hideProgressDialog();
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
                        // Success does not hide the progress dialog here, while the failure path
                        // does. setOrderResult receives the original orderReq together with the
                        // response.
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
     *  获取缴费结果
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
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }

    /**
     * Banner
     */
    public void querybanner() {
        // The request is built here rather than by the caller, with its type id fixed to "27".
        C024Req req = new C024Req();
        req.setType_id("27");
        // This call to Api.format is made without the view as first argument, unlike the other
        // methods in this class.
        Api.format(Api.getCommonApi().querybanner(req)
                .compose(getV().bindToLifecycle())).subscribe(new ApiSubcriber<C024Resp>() {
            @Override
            public void onNext(C024Resp s) {
                getV().queryBannerSCuess(s);
            }

            @Override
            protected void onFail(NetError e) {
                getV().showToast(e.getMessage());
                getV().hideProgressDialog();
            }
        });


    }
}
