/*
 * Signs in a phone number, keeping its token, then opens FeedbackActivity from the Me tab. One
 * test checks the order of validation: feedback first, then name, then phone, each refused with
 * its own toast. It also checks that the feedback field stops at 100 characters. The other test
 * ends the session on the server before sending the form, expects a refusal that keeps the screen
 * open, then signs in again and expects the screen to finish.
 */
package com.quamevo.aiwinball.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.ui.main.fragment.MeTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private String token;
    private FeedbackActivity feedback;

    @Before
    public void setUp() {
        token = MeTab.signIn("13366667777").get("token").getAsString();
        feedback = MeTab.click(MeTab.open(), R.id.ll_feedback, FeedbackActivity.class);
    }

    @Test
    public void theFormIsCheckedAndCutAtOneHundredCharacters() {
        submit();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        // A 101-character string, made by turning 101 NUL characters into one repeated character;
        // the field keeps 100 of them and the counter reads "100/100".
        type(R.id.edit_feedback, new String(new char[101]).replace('\0', '好'));
        assertEquals(100, ((EditText) feedback.findViewById(R.id.edit_feedback)).length());
        assertEquals("100/100", ((TextView) feedback.findViewById(R.id.tv_num)).getText().toString());
        submit();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        type(R.id.edit_name, "王");
        submit();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilledFormIsSentAndRefusedOnceSignedOut() {
        type(R.id.edit_feedback, "比分刷新慢");
        type(R.id.edit_name, "王");
        type(R.id.edit_phone, "13366667777");
        // Only the server forgets the token here; the app still holds it, so the refusal has to
        // come from the server's reply.
        TestServer.get().signOut(token);
        submit();
        TestServer.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());

        // Signing in again with the same number lets the same filled form go through on the next
        // tap.
        MeTab.signIn("13366667777");
        submit();
        // Finishing the screen is the sign of a successful send, and the success toast is checked
        // after it.
        TestServer.await(feedback::isFinishing);
        assertEquals("反馈成功，请耐心等候", ShadowToast.getTextOfLatestToast());
    }

    private void submit() {
        feedback.findViewById(R.id.tv_submit).performClick();
    }

    private void type(int id, String text) {
        ((EditText) feedback.findViewById(id)).setText(text);
    }
}
