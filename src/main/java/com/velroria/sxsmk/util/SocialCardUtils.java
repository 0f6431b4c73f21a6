/*
 * Runs the social security card signing flow: startSocialCard fetches a sign string from the
 * server, startSdk opens the EsscSDK page with it, and updateSignData parses the SDK result and
 * reports it back. The activity, name and certificate number are kept in fields of one shared
 * instance, so flows must not overlap, or a later call overwrites an earlier one's state. When the
 * final request succeeds, the cached user info is marked verified with that name and number. The
 * loading dialog shown at the start is hidden on the failure and completion branches.
 */
package com.velroria.sxsmk.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velroria.sxsmk.bean.SignBean;
import com.velroria.sxsmk.bean.SmkMenuReq;
import com.velroria.sxsmk.bean.SocialCardSignResp;
import com.velroria.sxsmk.bean.UpdateSignDataReq;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class SocialCardUtils {
    /**
     * Eager singleton whose fields carry one flow's state between callbacks.
     */
    private static final SocialCardUtils singleTonInstance =
            new SocialCardUtils();
    String nametx;
    String certNo;
    private XActivity context;

    private SocialCardUtils() {

    }

    public static SocialCardUtils getInstance() {
        return singleTonInstance;
    }

    public void startSocialCard(Context context1, String name, String cert_no) {
        // The cast requires an XActivity, whose loading dialog and toast methods the callbacks
        // use.
        context = (XActivity) context1;
        context.showLoadDialog();
        nametx = name;
        certNo = cert_no;
        // Name and certificate number are sent so the server can return the sign string for the
        // SDK.
        SmkMenuReq req = new SmkMenuReq("0");
        req.setCert_no(cert_no);
        req.setName(name);
        Api.format(context, Api.getCommonApi().getSocialCardSign(req)).subscribe(new ApiSubcriber<SocialCardSignResp>() {
            @Override
            public void onNext(SocialCardSignResp resp) {
                startSdk(resp);
            }

            @Override
            protected void onFail(NetError error) {
                context.hideProgressDialog();
                context.showToast(error.getMessage());
            }
        });
    }

    private void startSdk(SocialCardSignResp resp) {
        // The SDK URL is the Biap main URL with the server's ess_sign as its query string. An
        // empty SDK result counts as failure; otherwise the dialog is hidden and the result is
        // passed to updateSignData.
        EsscSDK.getInstance().startSdk(context, Biap.getInstance().getMainUrl() + "?" + resp.getEss_sign(), new ESSCCallBack() {
            @Override
            public void onESSCResult(String s) {
                if (TextUtils.isEmpty(s)) {
                    context.hideProgressDialog();
                    context.showToast("失败");
                } else {
                    context.hideProgressDialog();
                    updateSignData(s);
                }
            }
        });
    }

    /**
     * 更新签约数据
     *
     * @param s 签约数据
     */
    private void updateSignData(String s) {
        // The SDK result is JSON mapped onto SignBean; only action types "001", "002" and "003"
        // are reported, and any other ends the flow without a message.
        SignBean signBean = new Gson().fromJson(s, SignBean.class);
        if (signBean.getActionType().equals("001") | signBean.getActionType().equals("002") | signBean.getActionType().equals("003")) {
        } else {
            context.hideProgressDialog();
            return;
        }
        UpdateSignDataReq req = new UpdateSignDataReq();
        req.setSignLevel(signBean.getSignLevel());
        req.setSignNo(signBean.getSignNo());
        req.setEsAreaCode(signBean.getAab301());
        req.setCert_no(certNo);
        req.setName(nametx);
        // "003" is reported with state "1", while "001" and "002" are reported with state "0".
        if (signBean.getActionType().equals("003")) {
            req.setState("1");
        } else {
            req.setState("0");
        }
        Api.format(context, Api.getCommonApi().updateSignData(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                // The cache is updated only when both name and number were given; the sign number
                // is copied only when present.
                if (!TextUtils.isEmpty(nametx) && !TextUtils.isEmpty(certNo)) {
                    UserInfoResp userInfoResp = SharePerfUtils.getUserInforBean(context);
                    if (userInfoResp != null) {
                        userInfoResp.setName(nametx);
                        userInfoResp.setCard_no(certNo);
                        userInfoResp.setVerify("1");
                        if (signBean != null && !TextUtils.isEmpty(signBean.getSignNo())) {
                            userInfoResp.setSign_no(signBean.getSignNo());
                        }

                        SharePerfUtils.setUserInforBean(context, userInfoResp);
                    }
                }
                context.hideProgressDialog();
            }

            @Override
            protected void onFail(NetError error) {
                context.hideProgressDialog();
                context.showToast(error.getMessage());
            }
        });
    }
}
