/*
 * Presenter for ElectSocialActivity that sends an image to the OCR recognition endpoint and
 * returns the parsed OcrRecognizeResp to the activity. The call is tied to the activity's
 * lifecycle, wrapped by Api.format, and either outcome closes the progress dialog.
 */
package com.velroria.sxsmk.app.login.present;

import com.velroria.sxsmk.app.login.ui.ElectSocialActivity;
import com.velroria.sxsmk.bean.ModifyBaseReqReq;
import com.velroria.sxsmk.bean.OcrRecognizeResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;

public class ElectSocialPresent extends XPresent<ElectSocialActivity> {
    public void ocrRecognizeFace(String filePath) {
        ModifyBaseReqReq req = new ModifyBaseReqReq();
        req.setImg(filePath);
        // The side is always "face" here, and filePath is placed in the image field exactly as
        // given.
        req.setSide("face");
        Api.format(getV(), Api.getCommonApi()
                .ocrRecognize(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<OcrRecognizeResp>() {

                               @Override
                               public void onNext(OcrRecognizeResp resp) {
                                   getV().hideProgressDialog();
                                   getV().ocrRecoginScuess(resp);
                               }


                               @Override
                               protected void onFail(NetError error) {
                                   // A failure only closes the dialog; no message is shown and
                                   // ocrRecoginScuess is not called.
                                   getV().hideProgressDialog();
                               }
                           }
                );
    }
}
