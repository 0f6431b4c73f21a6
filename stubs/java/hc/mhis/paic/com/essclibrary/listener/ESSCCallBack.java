// Stand-in for the social-security-card SDK's result callback (hc.mhis.paic.com.essclibrary.listener.ESSCCallBack).
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {
    void onESSCResult(String result);
}
