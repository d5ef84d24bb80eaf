package com.quamevo.aiwinball.ui.me;

import android.content.Context;
import android.content.Intent;

import com.quamevo.aiwinball.api.ApiRetrofit;

/**
 * The privacy policy (《隐私政策》): the page at ApiRetrofit.PRIVACY_URL, shown as ServiceActivity
 * shows the user agreement.
 */
public class PrivacyActivity extends ServiceActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String pageTitle() {
        return "隐私政策";
    }

    @Override
    protected String pageUrl() {
        return ApiRetrofit.PRIVACY_URL;
    }
}
