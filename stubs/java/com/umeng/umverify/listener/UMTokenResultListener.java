/*
 * Stand-in for the one-key sign-in service's result listener (com.umeng.umverify), which can't be
 * had: see UMVerifyHelper.
 */
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
