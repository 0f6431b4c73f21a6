// Stand-in for the ZLB sign-in SDK's request (com.alibaba.gov.android.zlb.thridauth.AuthParam).
package com.alibaba.gov.android.zlb.thridauth;

public class AuthParam {
    public String appName;
    public String appCode;
}
