/*
 * Presenter for CommonWebViewActivity covering payment and face-check calls. Every method builds a
 * call on the common API, ties it to the activity's lifecycle, wraps it with Api.format and
 * subscribes an ApiSubcriber whose callbacks report to the activity. The face flow spans two
 * calls: getFaceID fetches a dete_id from faceBefore and gives it to getFceIDScuess, and upFaceID
 * later sends that id back with the face data to faceheck. Apart from getPayWays, these methods do
 * not touch the progress dialog.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.bean.FaceCheckReq;
import com.velroria.sxsmk.bean.PayInforReq;
import com.velroria.sxsmk.bean.PayInforResp;
import com.velroria.sxsmk.bean.PayWayReq;
import com.velroria.sxsmk.bean.PayWayResp;
import com.velroria.sxsmk.bean.WebCallBackParams;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.widget.face.util.FaecIdResp;

public class CommonWebViewPresent extends XPresent<CommonWebViewActivity> {
    /**
     * orderResp is not sent to the server; the subscriber captures it and hands it back alongside
     * the PayWayResp in getPayWaysSuccess, so the activity receives both together.
     */
    public void getPayWays(PayWayReq req, WebCallBackParams orderResp) {
        Api.format(getV(), Api.getCommonApi()
                .getPayWays(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<PayWayResp>() {

                               @Override
                               public void onNext(PayWayResp resp) {
                                   getV().hideProgressDialog();
                                   getV().getPayWaysSuccess(resp, orderResp);
                               }


                               @Override
                               protected void onFail(NetError error) {
                                   getV().hideProgressDialog();
                                   getV().showToast(error.getMessage());
                               }
                           }
                );
    }

    /**
     * Both outcomes go to dedicated callbacks, getPayInforSuccess and getPayInforFail with the
     * error message, instead of a toast.
     */
    public void getPayInfor(PayInforReq req) {
        Api.format(getV(), Api.getCommonApi()
                .getPayInfor(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<PayInforResp>() {

                               @Override
                               public void onNext(PayInforResp resp) {
                                   getV().getPayInforSuccess(resp);
                               }


                               @Override
                               protected void onFail(NetError error) {
                                   getV().getPayInforFail(error.getMessage());
                               }
                           }
                );
    }

    /**
     * Reuses PayInforReq as the request body for the judgeUser endpoint.
     */
    public void judgeUserIdentity(PayInforReq req) {
        Api.format(getV(), Api.getCommonApi()
                .judgeUser(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {

                               @Override
                               public void onNext(BaseResp resp) {
                               }


                               @Override
                               protected void onFail(NetError error) {

                               }
                           }
                );
    }

    /**
     * Also sends a PayInforReq, here to the faceOpen endpoint.
     */
    public void faceOpen(PayInforReq req) {
        Api.format(getV(), Api.getCommonApi()
                .faceOpen(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {

                               @Override
                               public void onNext(BaseResp resp) {
                               }


                               @Override
                               protected void onFail(NetError error) {

                               }
                           }
                );
    }

    /**
     * 获取刷脸前信息（刷脸前）
     */
    public void getFaceID() {
        // faceBefore takes a fresh, empty BaseReq; of the FaecIdResp, only its dete_id is
        // forwarded to the activity.
        Api.format(getV(), Api.getCommonApi()
                .faceBefore(new BaseReq())
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<FaecIdResp>() {

                               @Override
                               public void onNext(FaecIdResp resp) {
                                   getV().getFceIDScuess(resp.getDete_id());
                               }

                               @Override
                               protected void onFail(NetError error) {
                                   // A failure here is reported through upFaceIDFailure, the same
                                   // callback used when the face upload fails, so errors from both
                                   // face steps reach the activity the same way.
                                   getV().upFaceIDFailure(error.getMessage());
                               }
                           }
                );
    }

    //上传人脸信息
    public void upFaceID(String face, String faceid) {
        // Mind the parameter order: face goes into dete_check and faceid into dete_id; swapping
        // the arguments at a call site would send the id as the face data.
        FaceCheckReq req = new FaceCheckReq();
        req.setDete_id(faceid);
        req.setDete_check(face);
        Api.format(getV(), Api.getCommonApi()
                .faceheck(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {

                               @Override
                               public void onNext(BaseResp resp) {
                                   // Success carries no data; the activity is only told that the
                                   // check passed.
                                   getV().upFaceIDScuess();
                               }

                               @Override
                               protected void onFail(NetError error) {
                                   getV().upFaceIDFailure(error.getMessage());
                               }
                           }
                );
    }
}
