/*
 * Presenter for MainActivity that sends two requests through the shared Api formatter. The
 * update-check result goes back to the view through updateAppSuccess. The C027 result is stored in
 * AppVariable.BLACK_URL. Both onFail handlers are empty, so network failures leave the view and
 * BLACK_URL unchanged.
 */
package com.velroria.sxsmk.app;

import com.velroria.sxsmk.bean.C027Resp;
import com.velroria.sxsmk.bean.UpdateAppResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;

public class MainPresent extends XPresent<MainActivity> {
    /**
     * app版本更新
     */
    public void updateApp() {
        Api.format(Api.getCommonApi().updateApp(new BaseReq()))
                .subscribe(new ApiSubcriber<UpdateAppResp>() {
                    @Override
                    public void onNext(UpdateAppResp data) {
                        // Called on the attached MainActivity, which passes the response to its
                        // update dialog.
                        getV().updateAppSuccess(data);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * 第三方黑名单地址
     */
    public void C027() {
        Api.format(Api.getCommonApi().C027(new BaseReq()))
                .subscribe(new ApiSubcriber<C027Resp>() {
                    @Override
                    public void onNext(C027Resp data) {
                        // BLACK_URL is replaced only when the response has a data part; otherwise
                        // the earlier list stays.
                        if (data.getData() != null)
                            AppVariable.BLACK_URL=data.getData().getList();
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
