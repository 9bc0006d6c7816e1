// Stand-in for Umeng one-click login (com.umeng.umverify), a sign-in service. It cannot reach a
// carrier here: every token request fails the way the SDK reports a device without a SIM card
// (code 600007), delivered to the token listener on the main thread.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    /** The SDK's "no SIM card" result. */
    static final String NO_SIM_RESULT = "{\"code\":\"600007\",\"msg\":\"未检测到sim卡\"}";

    private static UMVerifyHelper instance;
    private UMTokenResultListener tokenListener;
    private UMAuthUIControlClickListener uiClickListener;
    private UMAuthUIConfig uiConfig;
    private String sdkInfo;

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) instance = new UMVerifyHelper();
        instance.tokenListener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenListener = listener;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    /** Requests a login token; here it always fails with "no SIM card". */
    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener listener = tokenListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed(NO_SIM_RESULT));
    }

    /** The id of this verification; none exists without a token. */
    public String getVerifyId(Context context) {
        return "";
    }

    /** Closes the authorisation page; the stand-in never opens one. */
    public void quitLoginPage() {
    }
}
