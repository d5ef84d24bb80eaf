/*
 * Stand-in for the one-key sign-in service's result (com.umeng.umverify), which can't be had:
 * the JSON text a UMTokenResultListener receives, read back.
 */
package com.umeng.umverify.model;

import com.google.gson.Gson;

public class UMTokenRet {
    private String code;
    private String msg;
    private String token;

    public static UMTokenRet fromJson(String json) {
        return new Gson().fromJson(json, UMTokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
