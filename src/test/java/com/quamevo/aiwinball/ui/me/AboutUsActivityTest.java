/*
 * Goes from the Me tab into AboutUsActivity and from there into ServiceActivity and
 * PrivacyActivity, each through MeTab.click. For each of the two pages it checks the title text
 * and the URL that its WebView last loaded against the ApiRetrofit constants.
 */
package com.quamevo.aiwinball.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.api.ApiRetrofit;
import com.quamevo.aiwinball.ui.main.fragment.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void aboutUsOpensTheUserAgreementAndThePrivacyPolicy() {
        AboutUsActivity about = MeTab.click(MeTab.open(), R.id.ll_about_us, AboutUsActivity.class);
        assertPage(MeTab.click(about, R.id.ll_service, ServiceActivity.class), "用户协议", ApiRetrofit.SERVICE_URL);
        assertPage(MeTab.click(about, R.id.ll_privacy, PrivacyActivity.class), "隐私政策", ApiRetrofit.PRIVACY_URL);
    }

    /**
     * Compares the whole URL, so any added query or path makes the test fail.
     */
    private static void assertPage(Activity page, String title, String url) {
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
