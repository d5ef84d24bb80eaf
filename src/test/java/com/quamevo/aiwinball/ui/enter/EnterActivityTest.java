/*
 * Starts EnterActivity under Robolectric in three situations. On a first launch, the agreement
 * dialog's two links open the service and privacy pages, and agreeing stores if_agree and starts
 * MainActivity. On a decline, System.exit is intercepted through a temporary SecurityManager. On a
 * later launch with a saved agreement and token, the user is signed in again and MainActivity
 * starts after one second of main-looper time. setUp calls BallApplication.clearUserInfo before
 * each test.
 */
package com.quamevo.aiwinball.ui.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.ui.dialog.FirstDialog;
import com.quamevo.aiwinball.ui.main.activity.MainActivity;
import com.quamevo.aiwinball.ui.me.PrivacyActivity;
import com.quamevo.aiwinball.ui.me.ServiceActivity;
import com.quamevo.aiwinball.utils.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.security.Permission;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
        BallApplication.clearUserInfo();
    }

    @Test
    public void firstLaunchShowsTheAgreementWhoseLinksOpenAndAgreeingOpensMain() throws IOException {
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FirstDialog && dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        // The agreement text carries its links as ClickableSpan spans; the asserts below require
        // index 0 to lead to the service page and index 1 to the privacy page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        links[0].onClick(content);
        assertTrue(pageText(enter, ServiceActivity.class).contains("爱赢球用户协议"));
        links[1].onClick(content);
        assertTrue(pageText(enter, PrivacyActivity.class).contains("爱赢球隐私政策"));

        dialog.findViewById(R.id.tv_ok).performClick();
        // Agreeing stores if_agree as true, the same preference the later-launch test sets by hand
        // to skip the dialog.
        assertEquals(true, SharedPreferencesHelper.get("if_agree", false));
        assertStarted(enter, MainActivity.class);
        assertTrue(enter.isFinishing());
    }

    @Test
    public void decliningTheAgreementEndsTheApp() {
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        final int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is left empty so that restoring the previous manager and other calls are
        // not blocked. Only checkExit reacts: it records the status and throws, so the cancel
        // button's exit request unwinds into the catch below instead of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            fail("the app went on");
        } catch (SecurityException expected) {
            // System.exit was asked for
        } finally {
            // The previous manager goes back in finally, so later tests can exit and run normally.
            System.setSecurityManager(previous);
        }
        // Status 0 is the value checkExit recorded; the initial -1 would show that exit was never
        // reached.
        assertEquals(0, exitStatus[0]);
        assertTrue(enter.isFinishing());
        assertNull(shadowOf(enter).getNextStartedActivity());
        // Declining must not store the agreement; the default false comes back when the key is
        // absent.
        assertEquals(false, SharedPreferencesHelper.get("if_agree", false));
    }

    @Test
    public void laterLaunchSignsTheSavedUserInAgainAndOpensMainAfterASecond() {
        // The token comes from a sign-in on the server, so the saved token is one the server
        // issued.
        String token = TestServer.get().signIn("13900001111").get("token").getAsString();
        new SharedPreferencesHelper(org.robolectric.RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.put("if_agree", true);
        SharedPreferencesHelper.put("token", token);

        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // BallApplication.token and phone are filled only after the server replies to the repeated
        // sign-in, hence the wait.
        TestServer.await(() -> BallApplication.token != null);
        assertEquals(token, BallApplication.token);
        assertEquals("13900001111", BallApplication.phone);
        assertNull(ShadowDialog.getLatestDialog());
        // No dialog and no started screen yet, because MainActivity must wait for the delay.
        assertNull(shadowOf(enter).getNextStartedActivity());

        // Advancing the main looper by exactly one second runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertStarted(enter, MainActivity.class);
        assertTrue(enter.isFinishing());
    }

    /** The page that the screen started from from loads, as the stand-in server serves it. */
    private static String pageText(Activity from, Class<? extends Activity> screen) throws IOException {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // the screens started since the previous call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        // The WebView is not rendered, so the last URL it was asked to load is read from its
        // shadow and fetched over HTTP to get the served text.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        // Like pageText, this consumes the next started intent, so it must follow the action that
        // starts the screen.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
