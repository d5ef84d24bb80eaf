/*
 * Stand-in for the one-key sign-in service's click listener (com.umeng.umverify), which can't be
 * had: see UMVerifyHelper. The stand-in shows no sign-in page, so nothing calls it.
 */
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String type, Context context, String jsonString);
}
