/*
 * Shows a share board for QQ, Qzone, WeChat and WeChat Moments and shares a web link built from a
 * JSON request passed in through a dsbridge completion handler. A board click records a channel
 * code in a shared field, checks the request and starts a UMeng share with shareListener. The
 * listener then completes the handler with an H5ShareRsp JSON that holds that channel and a result
 * flag. Each instance serves one request, since the handler and channel belong to the instance.
 */
package com.velroria.sxsmk.util.share;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import wendu.dsbridge.CompletionHandler;

public class ShareUtil {
    private Activity context;
    /**
     * Expected to be a JSON string; share() casts it and parses it as H5ShareReq.
     */
    private Object obj;
    private CompletionHandler<String> handler;
    private Gson gson;
    /**
     * Written on board click and read by shareListener, so the reported channel is the one last
     * picked.
     */
    private String channel;

    public ShareUtil(Activity context, Object obj, CompletionHandler<String> handler) {
        gson = new Gson();
        this.context = context;
        this.obj = obj;
        this.handler = handler;
    }

    public void share() {
        // Parsed once before the board opens; every platform branch reads this same request.
        H5ShareReq req = gson.fromJson((String) obj, H5ShareReq.class);
        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Channel codes returned to the page: QQ 1, Qzone 2, WeChat 3, Moments 4,
                        // Sina 5.
                        if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                            channel = "3";
                        } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            channel = "4";
                        } else if (share_media.equals(SHARE_MEDIA.QZONE)) {
                            channel = "2";
                        } else if (share_media.equals(SHARE_MEDIA.QQ)) {
                            channel = "1";
                        } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                            channel = "5";
                        }
                        // Created with no app id, this API serves only to check whether WeChat is
                        // installed.
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
                        boolean iswxapi = wxapi.isWXAppInstalled();
                        if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            if (!iswxapi) {
                                Toast.makeText(context, "未安装微信客户端，请下载安装", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // URL, title and icon must be non-empty, while the description passes
                            // unchecked; these returns show a toast and leave the handler
                            // uncompleted.
                            if (req.getShare_url().equals("") || req.getShare_title().equals("") || req.getShare_icon_url().equals("")) {
                                Toast.makeText(context, "分享失败！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            UMWeb web = new UMWeb(req.getShare_url());
                            web.setTitle(req.getShare_title());
                            web.setThumb(new UMImage(context, req.getShare_icon_url()));
                            web.setDescription(req.getShare_content());
                            // The text line travels with the web card, and the outcome reaches
                            // shareListener.
                            new ShareAction(context)
                                    .withMedia(web)
                                    .withText("来自绍兴市民卡的分享")
                                    .setCallback(shareListener)
                                    .setPlatform(share_media).share();
                        } else if (share_media.equals(SHARE_MEDIA.QZONE) || share_media.equals(SHARE_MEDIA.QQ)) {
                            // QQ and Qzone skip the install check but keep the same field check.
                            if (req.getShare_url().equals("") || req.getShare_title().equals("") || req.getShare_icon_url().equals("")) {
                                Toast.makeText(context, "分享失败！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            UMWeb web = new UMWeb(req.getShare_url());
                            web.setTitle(req.getShare_title());
                            web.setThumb(new UMImage(context, req.getShare_icon_url()));
                            web.setDescription(req.getShare_content());
                            new ShareAction(context)
                                    .withMedia(web)
                                    .withText("来自绍兴市民卡的分享")
                                    .setCallback(shareListener)
                                    .setPlatform(share_media).share();
                        } else if (share_media.equals(SHARE_MEDIA.SINA)) {
                            // The Sina branch builds the same card without any field check.
                            UMWeb web = new UMWeb(req.getShare_url());
                            web.setTitle(req.getShare_title());
                            web.setThumb(new UMImage(context, req.getShare_icon_url()));
                            web.setDescription(req.getShare_content());
                            new ShareAction(context)
                                    .withMedia(web)
                                    .withText("来自绍兴市民卡的分享")
                                    .setCallback(shareListener)
                                    .setPlatform(share_media).share();
                        }
                    }
                })
                .open();
    }

    /**
     * Each outcome completes the bridge handler with JSON; for example, a WeChat success gives
     * share_result "1" with channel "3", while error and cancel both give "0".
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            H5ShareRsp resp = new H5ShareRsp();
            resp.setChannel(channel);
            resp.setShare_result("1");
            String responses = gson.toJson(resp);
            handler.complete(responses);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            H5ShareRsp resp = new H5ShareRsp();
            resp.setChannel(channel);
            resp.setShare_result("0");
            String responses = gson.toJson(resp);
            handler.complete(responses);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            H5ShareRsp resp = new H5ShareRsp();
            resp.setChannel(channel);
            resp.setShare_result("0");
            String responses = gson.toJson(resp);
            handler.complete(responses);
        }
    };

}
