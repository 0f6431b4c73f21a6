// Stand-in for the social-security-card SDK (hc.mhis.paic.com.essclibrary.EsscSDK). init only keeps the
// base URL (for Biap) and the colours; startSdk opens nothing and answers on the main thread with an
// empty result (the service is not available here), unless a test has set resultForTest to a result
// JSON. The URL of the last startSdk is kept in lastUrl.
package hc.mhis.paic.com.essclibrary;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import essclib.pingan.ai.request.biap.Biap;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {
    /** Result startSdk answers with instead of "" (test only). */
    public static volatile String resultForTest;
    /** URL passed to the last startSdk (for tests). */
    public static volatile String lastUrl;

    private static final EsscSDK INSTANCE = new EsscSDK();
    private String titleColor;
    private String textColor;

    private EsscSDK() {
    }

    public static void init(Application application, String baseUrl) {
        Biap.getInstance().setMainUrl(baseUrl);
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void setTitleColor(String color) {
        titleColor = color;
    }

    public void setTextColor(String color) {
        textColor = color;
    }

    public void startSdk(Context context, String url, final ESSCCallBack callBack) {
        lastUrl = url;
        if (callBack == null) {
            return;
        }
        final String result = resultForTest != null ? resultForTest : "";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onESSCResult(result);
            }
        });
    }
}
