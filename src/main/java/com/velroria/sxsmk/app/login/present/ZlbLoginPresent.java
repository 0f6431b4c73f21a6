/*
 * Fetches user information for ZlbLoginActivity by sending the given latitude and longitude to
 * queryUserInfo, then stores the response in shared preferences through SharePerfUtils. The
 * Context passed to the constructor is used for request formatting and storage, while the
 * lifecycle binding still comes from getV().
 */
package com.velroria.sxsmk.app.login.present;

import android.content.Context;

import com.velroria.sxsmk.app.login.ui.ZlbLoginActivity;
import com.velroria.sxsmk.bean.QueryMesageReq;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

public class ZlbLoginPresent extends XPresent<ZlbLoginActivity> {
    private Context context;

    public ZlbLoginPresent(Context context) {
        this.context = context;
    }

    public void userInfo(String latitude, String longitude) {
        QueryMesageReq req = new QueryMesageReq();
        req.setLatitude(latitude);
        req.setLongitude(longitude);
        // getV() must already be attached when this runs, since bindToLifecycle is called on it
        // even though Api.format receives the stored context.
        Api.format(context, Api.getCommonApi().queryUserInfo(req).compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<UserInfoResp>() {
                    @Override
                    public void onNext(UserInfoResp userInfoResp) {
                        SharePerfUtils.setUserInforBean(context,userInfoResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }
}
