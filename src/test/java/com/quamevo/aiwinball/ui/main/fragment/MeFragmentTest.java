/*
 * Checks the 我的 tab signed out and signed in: which header shows, the version text, and which
 * screen each entry starts. setUp clears the user so every test begins signed out.
 */
package com.quamevo.aiwinball.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.entity.event.ChangeUserStateEvent;
import com.quamevo.aiwinball.ui.login.LoginActivity;
import com.quamevo.aiwinball.ui.me.AboutUsActivity;
import com.quamevo.aiwinball.ui.me.FeedbackActivity;
import com.quamevo.aiwinball.ui.setting.EditDataActivity;
import com.quamevo.aiwinball.ui.setting.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() {
        TestServer.get();
        BallApplication.clearUserInfo();
    }

    @Test
    public void signedOutShowsTheLoginPromptAndSendsUserAndFeedbackToLogin() {
        MeFragment me = MeTab.open();
        assertEquals(View.VISIBLE, view(me, R.id.tv_login).getVisibility());
        assertEquals(View.GONE, view(me, R.id.ll_login).getVisibility());
        assertEquals("1.0.0", ((TextView) view(me, R.id.tv_version)).getText().toString());
        // Signed out, both the user and feedback entries lead to login, while setting and about
        // open their own screens.
        assertStarts(me, R.id.ll_user, LoginActivity.class);
        assertStarts(me, R.id.ll_feedback, LoginActivity.class);
        assertStarts(me, R.id.ll_setting, SettingActivity.class);
        assertStarts(me, R.id.ll_about_us, AboutUsActivity.class);
    }

    @Test
    public void aSignInShowsTheMaskedPhoneAndAvatarAndOpensProfileAndFeedback() {
        MeFragment me = MeTab.open();
        // Signs in on both the server and the app and sets an avatar URL, then posts
        // ChangeUserStateEvent so the tab redraws for the new user.
        MeTab.signIn("13812345678");
        BallApplication.avatar_url = TestServer.get().url("img/avatar.png");
        EventBus.getDefault().post(new ChangeUserStateEvent());
        // Glide keeps its request as a tag on the ImageView. Waiting until it completes means the
        // avatar load has finished before the checks.
        Request avatar = (Request) view(me, R.id.iv_head).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        TestServer.await(avatar::isComplete);
        assertEquals(View.GONE, view(me, R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, view(me, R.id.ll_login).getVisibility());
        // The middle four digits are masked, so 13812345678 shows as 138****5678.
        assertEquals("138****5678", ((TextView) view(me, R.id.tv_name)).getText().toString());
        assertStarts(me, R.id.ll_user, EditDataActivity.class);
        assertStarts(me, R.id.ll_feedback, FeedbackActivity.class);
    }

    private static View view(MeFragment me, int id) {
        return me.requireView().findViewById(id);
    }

    private static void assertStarts(MeFragment me, int entry, Class<?> screen) {
        view(me, entry).performClick();
        // Reads and consumes the next recorded start. A click that starts nothing yields null, and
        // the call on it throws.
        assertEquals(screen.getName(), shadowOf(me.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
