// Stand-in for the social-security-card SDK's address holder (essclib.pingan.ai.request.biap.Biap):
// answers the base URL given to EsscSDK.init ("" before that).
package essclib.pingan.ai.request.biap;

public class Biap {
    private static final Biap INSTANCE = new Biap();
    private volatile String mainUrl = "";

    private Biap() {
    }

    public static Biap getInstance() {
        return INSTANCE;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String url) {
        mainUrl = url == null ? "" : url;
    }
}
