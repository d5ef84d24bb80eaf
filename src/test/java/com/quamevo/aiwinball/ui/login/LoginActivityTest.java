/*
 * Drives LoginActivity, opened from the 我的 tab's user entry while signed out, against the stub
 * server: the failing one-key login, the form's checks, the slider captcha that sends the SMS
 * code, the code check, and a captcha whose background fails to load. The captcha tests must tick
 * the agreement and enter an 11-digit phone before the get-code button asks for a challenge.
 */
package com.quamevo.aiwinball.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.server.StubServer;
import com.quamevo.aiwinball.server.UserRoutes;
import com.quamevo.aiwinball.ui.dialog.LoginCaptchDialog;
import com.quamevo.aiwinball.ui.main.fragment.MeTab;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13900001111";
    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() {
        server = TestServer.get();
        // When a user is signed in, the user entry starts a different screen and MeTab.click's
        // class check fails.
        BallApplication.clearUserInfo();
        login = MeTab.click(MeTab.open(), R.id.ll_user, LoginActivity.class);
    }

    @Test
    public void oneKeyLoginFailsAndTheSmsFormStays() {
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("一键登录失败请验证码登录", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theFormChecksAgreementPhoneAndCodeBeforeAsking() {
        // Each step trips one rule: first the agreement, then the phone (10 digits are rejected),
        // then a missing code. The second click on iv_check unticks the agreement, so login is
        // refused even with phone and code filled in.
        click(R.id.tv_get_code);
        assertEquals("请同意并阅读用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_check);
        type(R.id.edit_phone, "1390000111");
        click(R.id.tv_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.edit_phone, PHONE);
        click(R.id.tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_check);
        type(R.id.edit_verification_code, "123456");
        click(R.id.tv_login);
        assertEquals("请同意并阅读用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSliderSendsTheSmsCodeAndOnlyThatCodeSignsIn() throws Exception {
        click(R.id.iv_check);
        type(R.id.edit_phone, PHONE);
        click(R.id.tv_get_code);
        TestServer.await(() -> captcha() != null);
        Dialog captcha = captcha();
        SeekBar seekBar = captcha.findViewById(R.id.seekbar);
        // where the notch is, as the user sees it on the background
        BufferedImage big = ImageIO.read(new URL((String) ReflectionHelpers.getField(captcha, "bigimg")));
        // This scans the middle row. left ends on the first column whose colour differs from
        // column 0. width ends on the first column after it that matches column 0 again, so the
        // notch spans width - left pixels.
        int y = big.getHeight() / 2;
        int left = 0;
        while (big.getRGB(left, y) == big.getRGB(0, y)) {
            left++;
        }
        int width = left;
        while (big.getRGB(width, y) != big.getRGB(0, y)) {
            width++;
        }
        // Maps the notch's left edge onto 0..100 over the distance the piece can travel, which is
        // the image width minus the notch width. For a 300-pixel image with a notch from 120 to
        // 180: 120 * 100 / 240 = 50.
        int progress = Math.round((left * 100f) / (big.getWidth() - (width - left)));

        // A position 30 away, moved in whichever direction stays within 0..100, must be rejected:
        // the bar is re-enabled, reset to 0, and the dialog stays open.
        release(seekBar, progress > 50 ? progress - 30 : progress + 30);
        TestServer.await(() -> seekBar.isEnabled());
        assertEquals(0, seekBar.getProgress());
        assertTrue(captcha.isShowing());

        release(seekBar, progress);
        TestServer.await(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(captcha.isShowing());
        assertTrue(((TextView) login.findViewById(R.id.tv_get_code)).getText().toString().endsWith("s )"));

        // Reads the code the stub server issued for this phone, and first tries a code that is
        // certain to differ from it.
        String code = UserRoutes.smsCode(server, PHONE);
        type(R.id.edit_verification_code, code.equals("000000") ? "111111" : "000000");
        click(R.id.tv_login);
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(R.id.edit_verification_code, code);
        click(R.id.tv_login);
        TestServer.await(() -> login.isFinishing());
        assertEquals(PHONE, server.user(BallApplication.token).get("phone").getAsString());
    }

    @Test
    public void aSliderWhoseBackgroundFailsToLoadStopsItsSpinner() {
        StubServer.Route challenge = server.route("imge/verifyCode");
        // Answers the challenge with image URLs under captcha/0, which are expected not to load;
        // the loading dialog held in pDialog must still close.
        server.route("imge/verifyCode", request -> {
            JsonObject images = new JsonObject();
            images.addProperty("big_img", server.url("captcha/0/big.png"));
            images.addProperty("small_img", server.url("captcha/0/small.png"));
            return images;
        });
        try {
            click(R.id.iv_check);
            type(R.id.edit_phone, PHONE);
            click(R.id.tv_get_code);
            TestServer.await(() -> captcha() != null);
            Dialog spinner = ReflectionHelpers.getField(captcha(), "pDialog");
            TestServer.await(() -> !spinner.isShowing());
        } finally {
            server.route("imge/verifyCode", challenge);
        }
    }

    private static Dialog captcha() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoginCaptchDialog) {
                return dialog;
            }
        }
        return null;
    }

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Slides to the progress and lifts the finger. */
    private static void release(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        // setProgress alone does not end a drag. The ACTION_UP touch lets the seek bar's touch
        // handling see the finger lift, and the tests rely on that to submit the position.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
