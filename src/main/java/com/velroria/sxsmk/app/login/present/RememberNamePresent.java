/*
 * Runs the steps of RememberNameActivity against the common API: OCR on an image, upload of an
 * image, and submission of the real-name data. ocrRecognize echoes back the image it sent, so the
 * view has it at hand for uploadImg. uploadImg carries an OCR result through untouched, so the
 * view receives the upload response and the OCR data together. Failures surface as toasts, or for
 * OCR through ocrRecognizeFail.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.RememberNameActivity;
import com.velroria.sxsmk.bean.ModifyBaseReqReq;
import com.velroria.sxsmk.bean.OcrRecognizeResp;
import com.velroria.sxsmk.bean.SendRealNameCodeReq;
import com.velroria.sxsmk.bean.UploadImgResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;

public class RememberNamePresent extends XPresent<RememberNameActivity> {
    public void ocrRecognize(ModifyBaseReqReq req) {
        // Unlike the other two methods, neither callback here hides the progress dialog, so any
        // dialog stays up unless the view hides it in ocrRecognizeSuccess or ocrRecognizeFail.
        Api.format(getV(), Api.getCommonApi().ocrRecognize(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<OcrRecognizeResp>() {
                    @Override
                    public void onNext(OcrRecognizeResp ocrRecognizeResp) {
                        // req.getImg() is read only when the response arrives, and req is the
                        // caller's object, so changing its image before then changes what is
                        // reported.
                        getV().ocrRecognizeSuccess(ocrRecognizeResp,req.getImg());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().ocrRecognizeFail(error.getMessage());
                    }
                });
    }

    public void uploadImg(String file, OcrRecognizeResp ocrResp) {
        // The image is always labelled "png" through the two-argument constructor, whatever format
        // the file string holds.
        ModifyBaseReqReq modifyBaseReqReq=new ModifyBaseReqReq(file,"png");
        Api.format(getV(), Api.getCommonApi().uploadImg(modifyBaseReqReq).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<UploadImgResp>() {
                    @Override
                    public void onNext(UploadImgResp uploadImgResp) {
                        getV().hideProgressDialog();
                        getV().uploadImgSuccess(uploadImgResp,ocrResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

    public void rememberName(SendRealNameCodeReq req) {
        // The SendRealNameCodeReq is sent as given, and success carries no data back to the view.
        Api.format(getV(), Api.getCommonApi().rememberName(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResponse) {
                        getV().hideProgressDialog();
                        getV().rememberNameSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }
}
