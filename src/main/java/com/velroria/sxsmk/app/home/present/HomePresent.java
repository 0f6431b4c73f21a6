/*
 * Fetches the function menu, the home data and the user's info for HomeFragment. Each request is
 * an Rx call bound to the fragment's lifecycle and passed through Api.format with the stored
 * Context. A successful response is written to SharePerfUtils before it reaches the view. On
 * failure, the last stored copy is shown instead when the read returns one, so the screen can
 * still fill without the network. Every method calls getV() to build its request, so a view must
 * already be attached when any of them is called.
 */
package com.velroria.sxsmk.app.home.present;

import android.content.Context;

import com.velroria.sxsmk.app.home.ui.HomeFragment;
import com.velroria.sxsmk.bean.FunResp;
import com.velroria.sxsmk.bean.HomeDataResp;
import com.velroria.sxsmk.bean.QueryMesageReq;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

public class HomePresent extends XPresent<HomeFragment> {

    private Context context;

    public HomePresent(Context context) {
        this.context = context;
    }

    public void getHomeFunction() {

        // The lifecycle binding is composed into the request before Api.format wraps it, so the
        // subscription ends with the fragment's lifecycle.
        Api.format(context, Api.getCommonApi().getHomeFunction(new BaseReq())
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<FunResp>() {
                    @Override
                    public void onNext(FunResp data) {
                        //缓存
                        SharePerfUtils.setHomeMenu(context,data);
                        getV().getHomeFunctionSuccess(data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        //取缓存
                        FunResp funBean = SharePerfUtils.getHomeMenu(context);
                        // When the read returns null, the failure leaves the current grid
                        // untouched and nothing is reported to the user.
                        if (funBean != null)
                            getV().getHomeFunctionSuccess(funBean);
                    }
                });

    }

    public void getHomeData() {

        Api.format(context, Api.getCommonApi().getHomeData(new BaseReq())
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<HomeDataResp>() {
                    @Override
                    public void onNext(HomeDataResp data) {
                        //缓存
                        SharePerfUtils.setHomeInfor(context,data);
                        getV().getHomeDataSuccess(data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                       //取缓存
                        HomeDataResp homeDataBean = SharePerfUtils.getHomeInfor(context);
                        if (homeDataBean != null)
                            getV().getHomeDataSuccess(homeDataBean);
                    }
                });

    }

    public void userInfo(String lat, String lon) {
        // lat and lon go into the request unchanged; HomeFragment passes null for both.
        QueryMesageReq req = new QueryMesageReq();
        req.setLatitude(lat);
        req.setLongitude(lon);
        Api.format(context, Api.getCommonApi().queryUserInfo(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<UserInfoResp>() {

                    @Override
                    protected void onFail(NetError error) {
                        //取缓存
                        UserInfoResp userBean = SharePerfUtils.getUserInforBean(context);
                        // The cached user info is shown first, and the error is then reported in
                        // every case. Result code "110007" opens the login notice dialog; any
                        // other code, or a null code, becomes a toast.
                        if (userBean != null)
                            getV().showUserInfo(userBean);
                        if (error.getResult_code() != null && error.getResult_code().equals("110007")){
                            getV().LoginNoticeDialog(error.getMessage());
                        }else
                        getV().showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(UserInfoResp data) {
                        //缓存
                        SharePerfUtils.setUserInforBean(context,data);
                        getV().showUserInfo(data);
                    }
                });
    }

}
