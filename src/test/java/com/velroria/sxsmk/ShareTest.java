package com.velroria.sxsmk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing from an H5 page (JOBS G12). */
public class ShareTest extends AppTestBase {

    private CommonWebViewActivity page;

    /** The page asks to share (h5Share with the request as a JSON string); returns the share board. */
    private AlertDialog askShare(String iconUrl) {
        if (page == null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                    .putExtra("url", server.host() + "/h5/news.html");
            page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        }
        JsonObject req = new JsonObject();
        req.addProperty("share_url", server.host() + "/h5/news.html");
        req.addProperty("share_title", "市民卡新闻");
        req.addProperty("share_icon_url", iconUrl);
        req.addProperty("share_content", "今日要闻");
        JsonObject args = new JsonObject();
        args.addProperty("data", req.toString());
        args.addProperty("_dscbstub", "share");
        WebPagesTest.bridge(page).call("SXSMK.h5Share", args.toString());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Object pageAnswer() {
        shadowOf(Looper.getMainLooper()).idle();
        return WebPagesTest.answered(page, "share");
    }

    @Test
    public void theBoardOffersThePlatformsAndTheShareResultReachesThePage() throws Exception {
        WeChatTest.installWeChat();
        AlertDialog board = askShare(server.host() + "/files/img/logo.png");
        assertArrayEquals(new CharSequence[]{"QQ", "QQ空间", "微信", "微信朋友圈"}, shadowOf(board).getItems());
        shadowOf(board).clickOnItem(2);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = 0;
        WeChatTest.answerFromWeChat(WXEntryActivity.class, shared);
        assertEquals("{\"share_result\":\"1\",\"channel\":\"3\"}", pageAnswer());

        shadowOf(askShare(server.host() + "/files/img/logo.png")).clickOnItem(0);
        assertEquals("{\"share_result\":\"0\",\"channel\":\"1\"}", pageAnswer());
    }

    @Test
    public void noWeChatOrAnEmptyFieldStopsTheShareWithAToast() {
        shadowOf(askShare(server.host() + "/files/img/logo.png")).clickOnItem(2);
        assertEquals("未安装微信客户端，请下载安装", ShadowToast.getTextOfLatestToast());
        shadowOf(askShare("")).clickOnItem(0);
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(WebPagesTest.answered(page, "share"));
    }
}
