/*
 * Drives the real-name verification screen by sending identity, OCR and liveness-check requests to
 * the common API and forwarding each result to RealNameActivity. Each method either builds its
 * request from plain arguments or takes a ready request object. The call is composed with the
 * view's bindToLifecycle and subscribed with an ApiSubcriber whose callbacks act on getV(). Every
 * callback in this class hides the progress dialog before reporting. getFaceID fetches a dete_id
 * from the server, while upFaceID and recognizeFace each send a dete_id together with a check
 * value.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.RealNameActivity;
import com.velroria.sxsmk.bean.FaceCheckReq;
import com.velroria.sxsmk.bean.JudgeFaceDataResp;
import com.velroria.sxsmk.bean.ModifyBaseReqReq;
import com.velroria.sxsmk.bean.OcrRecognizeResp;
import com.velroria.sxsmk.bean.SendRealNameCodeReq;
import com.velroria.sxsmk.bean.U050Req;
import com.velroria.sxsmk.bean.ZW02Req;
import com.velroria.sxsmk.bean.ZW03Resp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.widget.face.util.FaecIdResp;

public class RealNamePresent extends XPresent<RealNameActivity> {

    /**
     * Sends the name, certificate number and type, the image string and the liveness pair in one
     * request. The pair crosses over: detectionCode becomes dete_check and detecionId becomes
     * dete_id, so swapping those two arguments at a call site puts each value in the other's
     * field.
     */
    public void recognizeFace(String name, String cert_no, String file, String detectionCode, String detecionId, String certcode) {
        SendRealNameCodeReq req = new SendRealNameCodeReq();
        req.setName(name);
        req.setCert_no(cert_no);
        req.setImg(file);
        req.setDete_id(detecionId);
        req.setDete_check(detectionCode);
        req.setCert_type(certcode);
        // bindToLifecycle ends the stream when the view's lifecycle reaches its end event, so
        // results are not pushed to a torn-down screen; every method below follows the same
        // pattern.
        Api.format(getV(), Api.getCommonApi().recognizeFace(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResponse) {
                        getV().hideProgressDialog();
                        getV().recognizeFaceSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        // Failure goes to recognizeFaceFail with the message instead of a toast,
                        // leaving the view to decide how to show it.
                        getV().recognizeFaceFail(error.getMessage());
                    }
                });

    }

    public void ocrRecognizeFace(String file) {
        ModifyBaseReqReq req = new ModifyBaseReqReq();
        req.setImg(file);
        // The side is fixed to "face", so this method only ever asks OCR for that side.
        req.setSide("face");
        Api.format(getV(), Api.getCommonApi().ocrRecognize(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<OcrRecognizeResp>() {
                    @Override
                    public void onNext(OcrRecognizeResp ocrRecognizeResp) {
                        getV().hideProgressDialog();
                        getV().ocrRecoginScuess(ocrRecognizeResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Failure only hides the dialog. No message is shown and no view callback
                        // runs, so the screen gets no signal that OCR failed.
                        getV().hideProgressDialog();
                    }
                });
    }

    /**
     * 人脸识别后台比对   cert_no+name+cert_type
     */
    public void judgeFaceData(String name, String cert_no,String certType) {
        // Only name, cert_no and cert_type are filled in; no image or liveness fields go with this
        // comparison.
        SendRealNameCodeReq req=new SendRealNameCodeReq();
        req.setCert_no(cert_no);
        req.setName(name);
        req.setCert_type(certType);
        Api.format(getV(), Api.getCommonApi().judgeFaceData(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<JudgeFaceDataResp>() {
                    @Override
                    public void onNext(JudgeFaceDataResp judgeFaceDataResp) {
                        getV().hideProgressDialog();
                        // The response is handed whole to judgeMessage; this presenter does not
                        // inspect it.
                        getV().judgeMessage(judgeFaceDataResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

    /**
     * 获取活体检测ID
     */
    public void getFaceID() {
        // The request is an empty BaseReq. Only dete_id is read from the response and passed on,
        // so any other fields of FaecIdResp are dropped here.
        Api.format(getV(), Api.getCommonApi().faceBefore(new BaseReq()).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<FaecIdResp>() {
                    @Override
                    public void onNext(FaecIdResp faecIdResp) {
                        getV().hideProgressDialog();
                        getV().getFceIDScuess(faecIdResp.getDete_id());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

    /**
     * 比对活体ID
     */
    public void upFaceID(String log_id, String dete_id) {
        // log_id is stored as dete_check next to dete_id. Note that the parameter order (log_id
        // first) is the reverse of the setter order.
        FaceCheckReq faceCheckReq = new FaceCheckReq();
        faceCheckReq.setDete_id(dete_id);
        faceCheckReq.setDete_check(log_id);
        Api.format(getV(), Api.getCommonApi().faceheck(faceCheckReq).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResponse) {
                        getV().hideProgressDialog();
                        getV().upFaceIDScuess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

    public void ZlbLogin(ZW02Req req) {
        // A ZW02Req is sent to the ZW03 endpoint, and the resulting ZW03Resp goes to
        // ZlbloginSuccess.
        Api.format(getV(), Api.getCommonApi().ZW03(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<ZW03Resp>() {
                    @Override
                    public void onNext(ZW03Resp baseResponse) {
                        getV().hideProgressDialog();
                        getV().ZlbloginSuccess(baseResponse);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        // Result code "999985" is singled out to show a dialog via showtDialogs;
                        // every other failure is shown as a toast.
                        if ("999985".equals(error.getResult_code())) {
                            getV().showtDialogs(error.getMessage());
                        } else {
                            getV().showToast(error.getMessage());
                        }
                    }
                });
    }

    public void U050(U050Req req) {
        Api.format(getV(), Api.getCommonApi().U050(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResponse) {
                        getV().hideProgressDialog();
                        // Success reuses recognizeFaceSuccess, so the view cannot tell a U050
                        // success from a recognizeFace success.
                        getV().recognizeFaceSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

}
