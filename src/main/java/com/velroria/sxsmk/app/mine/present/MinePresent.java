/*
 * Loads the user profile for MineFragment from the given coordinates and caches each successful
 * result in shared preferences. When a later request fails, the last cached profile is shown
 * instead. The failure is then reported either as a login notice or as a toast, depending on the
 * server's result code.
 */
package com.velroria.sxsmk.app.mine.present;

import android.content.Context;

import com.velroria.sxsmk.app.mine.ui.MineFragment;
import com.velroria.sxsmk.bean.QueryMesageReq;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

public class MinePresent extends XPresent<MineFragment> {

    /**
     * Holds the context given at construction, which is used both for Api.format and for reading
     * and writing the cached profile.
     */
    private  Context context;

    public MinePresent(Context context){
        this.context=context;
    }
    public void userInfo(String latitude, String longitude) {
        QueryMesageReq queryMesageReq=new QueryMesageReq();
        queryMesageReq.setLatitude(latitude);
        queryMesageReq.setLongitude(longitude);

        Api.format(context,Api.getCommonApi()
                .queryUserInfo(queryMesageReq).compose(getV().<UserInfoResp>bindToLifecycle()))
                .subscribe(new ApiSubcriber<UserInfoResp>() {
                    @Override
                    public void onNext(UserInfoResp resp) {
                        SharePerfUtils.setUserInforBean(context,resp);
                        getV().showUserInfo(resp);
                    }

                    @Override
                    protected void onFail(NetError error){
                        // If an earlier success cached a profile, it is shown before the error is
                        // reported. With no cache, nothing is shown.
                        UserInfoResp  userInfoResp  = SharePerfUtils.getUserInforBean(context);

                        if(userInfoResp!=null){
                            getV().showUserInfo(userInfoResp);
                        }

                        //110007

                        if(error.getResult_code()!=null&&error.getResult_code().equals("110007")){
                            // Result code "110007" opens the login notice with the error's
                            // message. A null or any other code falls back to a toast.
                            getV().LoginNoticeDialog(error.getMessage());
                        }else{
                            getV().showToast(error.getMessage());
                        }

                    }
                });

    }

}
