/*
 * Binds a Wx account for SafeActivity by posting the caller's WxBlindReq to blindWx.
 */
package com.velroria.sxsmk.app.mine.present;

import com.velroria.sxsmk.app.mine.ui.SafeActivity;
import com.velroria.sxsmk.bean.WxBlindReq;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;

public class SafePresent extends XPresent<SafeActivity> {
    public void blindWx(WxBlindReq wxBlindReq){
        // Uses the Api.format overload without the view. Success calls blindWxScuess without
        // hiding the progress dialog or passing on the reply. Failure shows the error's message
        // and then hides the dialog.
        Api.format(Api.getCommonApi().blindWx(wxBlindReq)
                .compose(getV().<BaseResp>bindToLifecycle()))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        getV().blindWxScuess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                        getV().hideProgressDialog();
                    }
                });
    }
}
