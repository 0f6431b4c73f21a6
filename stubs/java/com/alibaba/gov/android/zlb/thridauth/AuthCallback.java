// Stand-in for the ZLB sign-in SDK's callback (com.alibaba.gov.android.zlb.thridauth.AuthCallback).
package com.alibaba.gov.android.zlb.thridauth;

public interface AuthCallback {
    void onAuthResult(AuthResult result);
}
