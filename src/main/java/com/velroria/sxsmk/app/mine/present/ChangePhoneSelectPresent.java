/*
 * Drives the face-check steps of ChangePhoneSelectActivity over the common API. getFaceID asks
 * faceBefore for a dete id and hands it to the activity. upFaceID sends a check value together
 * with a dete id, and checkFace posts a U044Resp to checkFace. All three hide the progress dialog
 * on both success and failure, and on failure they show the error's message as a toast.
 */
package com.velroria.sxsmk.app.mine.present;

import com.velroria.sxsmk.app.mine.ui.ChangePhoneSelectActivity;
import com.velroria.sxsmk.bean.FaceCheckReq;
import com.velroria.sxsmk.bean.U044Resp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.widget.face.util.FaecIdResp;

public class ChangePhoneSelectPresent extends XPresent<ChangePhoneSelectActivity> {



    public void getFaceID(){
        Api.format(getV(), Api.getCommonApi()
                .faceBefore(new BaseReq())
                .compose(getV().<FaecIdResp>bindToLifecycle())).subscribe(new ApiSubcriber<FaecIdResp>() {

            @Override
            public void onNext(FaecIdResp resp) {
                getV().hideProgressDialog();
                // Only the dete id from the response reaches the activity, through getFceIDScuess,
                // and the rest of the FaecIdResp is dropped.
                getV().getFceIDScuess(resp.getDete_id());
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());

            }
        });
    }

    public void upFaceID(String check,String deteId){

        // Both fields are set exactly as given, with no check for null or empty strings, before
        // the request goes to faceheck.
        FaceCheckReq faceCheckReq=new FaceCheckReq();
        faceCheckReq.setDete_id(deteId);
        faceCheckReq.setDete_check(check);
        Api.format(getV(), Api.getCommonApi()
                .faceheck(faceCheckReq)
                .compose(getV().<BaseResp>bindToLifecycle())).subscribe(new ApiSubcriber<BaseResp>() {

            @Override
            public void onNext(BaseResp resp) {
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

    public void checkFace(U044Resp u044Resp){
        // The caller's U044Resp object is passed to checkFace unchanged as the request argument.
        // The BaseResp reply is not forwarded, so the activity learns only that the call
        // succeeded.
        Api.format(getV(), Api.getCommonApi()
                .checkFace(u044Resp)
                .compose(getV().<BaseResp>bindToLifecycle())).subscribe(new ApiSubcriber<BaseResp>() {

            @Override
            public void onNext(BaseResp resp) {
                getV().hideProgressDialog();
                getV().checkFacescuess();
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());

            }
        });
    }
}
