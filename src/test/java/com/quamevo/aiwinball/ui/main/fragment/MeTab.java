package com.quamevo.aiwinball.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.entity.UserInfo;

import org.robolectric.Robolectric;

/**
 * The 我的 tab as the app shows it, and the screens it opens, for the tests of its jobs.
 */
public final class MeTab {

    private MeTab() {
    }

    /** MeFragment added to an activity's container, the way MainActivity adds its tabs. */
    public static FragmentActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        return host;
    }

    /** Clicks the entry, checks which screen it starts and builds that screen from the intent. */
    public static <T extends Activity> T click(Activity from, int entry, Class<T> screen) {
        from.findViewById(entry).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A user signed in on the server and in the app, as a finished login leaves them. */
    public static JsonObject signIn(String phone) {
        JsonObject user = TestServer.get().signIn(phone);
        BallApplication.setUserInfo(new Gson().fromJson(user, UserInfo.class));
        return user;
    }
}
