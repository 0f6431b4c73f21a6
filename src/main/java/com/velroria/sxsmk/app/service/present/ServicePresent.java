/*
 * Sends the LS/LS01 request with an empty BaseReq and routes the answer to ServiceFragment. The
 * request is bound to the fragment's lifecycle through compose. Both callbacks check getV() before
 * calling the view, but the cache write in onNext happens regardless.
 */
package com.velroria.sxsmk.app.service.present;

import android.content.Context;

import com.velroria.sxsmk.app.service.ui.ServiceFragment;
import com.velroria.sxsmk.bean.service.ServiceDataResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

/**
 * Service tab presenter. The menu answer is cached under SERVICE_MENU on success, and a failed
 * request falls back to that cache.
 */
public class ServicePresent extends XPresent<ServiceFragment> {

    /**
     * Used both by Api.format and to read and write the cached menu.
     */
    private Context context;

    public ServicePresent(Context context) {
        this.context = context;
    }

    /**
     * LS/LS01: all service groups and their menu items.
     */
    public void getServiceData() {
        Api.format(context, Api.getCommonApi().getServiceData(new BaseReq())
                .compose(getV().<ServiceDataResp>bindToLifecycle()))
                .subscribe(new ApiSubcriber<ServiceDataResp>() {
                    @Override
                    public void onNext(ServiceDataResp data) {
                        //缓存
                        SharePerfUtils.setServiceMenu(context, data);
                        // The cache is written before the view check, so a reply that arrives
                        // after the view is gone still refreshes it.
                        if (getV() != null) getV().getServiceDataSuccess(data);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // With no view, the cache fallback is skipped entirely.
                        if (getV() == null) return;
                        //取缓存
                        ServiceDataResp cache = SharePerfUtils.getServiceMenu(context);
                        // A cached menu goes through the success callback, so the fragment cannot
                        // tell it from a fresh answer, and getServiceDataFail runs only when there
                        // is no cache.
                        if (cache != null) {
                            getV().getServiceDataSuccess(cache);
                        } else {
                            getV().getServiceDataFail(error.getMessage());
                        }
                    }
                });
    }
}
