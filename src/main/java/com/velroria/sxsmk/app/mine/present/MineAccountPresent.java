/*
 * Fetches three independent pieces of data for MineAccountActivity through the common API: the
 * account query, a banner list and an agreement notice. Each call has its own success callback on
 * the activity, and none reads another's result, so they can be issued in any order. All three use
 * the Api.format overload without the view, and none hides the progress dialog on success.
 */
package com.velroria.sxsmk.app.mine.present;

import com.velroria.sxsmk.app.mine.ui.MineAccountActivity;
import com.velroria.sxsmk.bean.C024Req;
import com.velroria.sxsmk.bean.C024Resp;
import com.velroria.sxsmk.bean.OP12Req;
import com.velroria.sxsmk.bean.OP12Resp;
import com.velroria.sxsmk.bean.QueryAccountResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;

public class MineAccountPresent extends XPresent <MineAccountActivity>{

        /**
         * Sends an empty BaseReq. On failure it shows the error's message first and only then
         * hides the progress dialog.
         */
        public void query(){

            Api.format(Api.getCommonApi().queryAccount(new BaseReq())
                    .compose(getV().<QueryAccountResp>bindToLifecycle()))
                    .subscribe(new ApiSubcriber<QueryAccountResp>() {
                        @Override
                        public void onNext(QueryAccountResp resp) {
                            getV().queryScuess(resp);
                        }

                        @Override
                        protected void onFail(NetError error) {
                            getV().showToast(error.getMessage());
                            getV().hideProgressDialog();
                        }
                    });
        }

    public void querybanner(){
        C024Req c024Req=new C024Req();
        // The banner request always carries the fixed type id "19", so this method cannot ask for
        // any other type.
        c024Req.setType_id("19");
        Api.format(Api.getCommonApi().querybanner(c024Req)
                .compose(getV().<C024Resp>bindToLifecycle()))
                .subscribe(new ApiSubcriber<C024Resp>() {
                    @Override
                    public void onNext(C024Resp resp) {
                        getV().queryBannerSCuess(resp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                        getV().hideProgressDialog();
                    }
                });
    }

    public void queryagree(){
        OP12Req op12Req=new OP12Req();
        // The agreement request always asks for the fixed notice id "1007".
        op12Req.setNotice_id("1007");
        Api.format(Api.getCommonApi().OP12(op12Req)
                .compose(getV().<OP12Resp>bindToLifecycle()))
                .subscribe(new ApiSubcriber<OP12Resp>() {
                    @Override
                    public void onNext(OP12Resp resp) {
                        getV().queryAgreeScuess(resp);
                    }

                    // Unlike the other two calls, a failure here produces no toast and leaves the
                    // progress dialog untouched.
                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

}
