// Stand-in for the face-verify SDK's service (com.alipay.mobile.android.verify.sdk.interfaces.IService).
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface IService {
    void startService(Map<String, Object> options, boolean flag, ICallback callback);
}
