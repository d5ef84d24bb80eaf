/*
 * Stand-in for the one-key sign-in service (com.umeng.umverify), which can't be had: it would ask
 * the carrier for a token proving the SIM's phone number. Here no carrier can be asked, so every
 * token request is answered, on the main thread, with onTokenFailed and a code other than 700000
 * (the user's cancel); it never issues a token, and the app goes on with SMS login. It shows no
 * page; the settings and listeners it is given are kept.
 */
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    /** The answer to every token request: no carrier network to ask. */
    static final String NO_CARRIER = "{\"code\":\"600008\",\"msg\":\"无法校验本机号码\"}";

    private final Handler main = new Handler(Looper.getMainLooper());
    private UMTokenResultListener authListener;
    private UMAuthUIControlClickListener uiClickListener;
    private UMAuthUIConfig authUIConfig;
    private String authSDKInfo;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.authListener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        authListener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        authUIConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    /** Answers onTokenFailed after the caller returns, as the service answers from its own work. */
    public void getLoginToken(Context context, int timeout) {
        main.post(() -> {
            if (authListener != null) {
                authListener.onTokenFailed(NO_CARRIER);
            }
        });
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
