/*
 * Sends profile edits for the bound BaseInforActivity through the common API: a new avatar URL or
 * a new nickname, each wrapped in a ModifyBaseReqReq. Each call reports success to the activity's
 * matching callback. On failure it hides the progress dialog and toasts the error's message.
 */
package com.velroria.sxsmk.app.mine.present;

import com.velroria.sxsmk.app.mine.ui.BaseInforActivity;
import com.velroria.sxsmk.bean.ModifyBaseReqReq;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;

public class BaseInforPresent extends XPresent<BaseInforActivity> {


    public void changeHeadView(String url) {

        // The avatar request carries the URL together with the fixed type value "png", while the
        // nickname request below uses the one-argument constructor.
        ModifyBaseReqReq modifyBaseReqReq = new ModifyBaseReqReq(url,"png");
        Api.format(getV(), Api.getCommonApi()
                .changeHeadView(modifyBaseReqReq)
                .compose(getV().<BaseResp>bindToLifecycle())).subscribe(new ApiSubcriber<BaseResp>() {

            @Override
            public void onNext(BaseResp baseResp) {
                // Unlike onFail, success does not hide the progress dialog here, and the same
                // holds for modifyNickName.
                getV().changeHeadViewSuccess(baseResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());

            }
        });
    }


    public void modifyNickName(String nickName) {

        ModifyBaseReqReq modifyBaseReqReq = new ModifyBaseReqReq(nickName);
        Api.format(getV(), Api.getCommonApi()
                .modifyNickName(modifyBaseReqReq)
                .compose(getV().<BaseResp>bindToLifecycle())).subscribe(new ApiSubcriber<BaseResp>() {

            @Override
            public void onNext(BaseResp baseResp) {
                getV().modifyNickNameSuccess(baseResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());

            }
        });
    }

}
