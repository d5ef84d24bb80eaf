package com.quamevo.aiwinball.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quamevo.aiwinball.AppStart;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.entity.UserInfo;

import org.robolectric.Robolectric;

/**
 * The 我的 tab as the app shows it, and the screens it opens, for the tests of its jobs.
 */
public final class MeTab {

    private MeTab() {
    }

    /** The 我的 tab chosen on MainActivity's tab bar, as the launcher opens it. */
    public static MeFragment open() {
        return AppStart.tab(AppStart.main(), R.id.radio_me, MeFragment.class);
    }

    /** Clicks the tab's entry, checks which screen it starts and builds that screen from the intent. */
    public static <T extends Activity> T click(MeFragment me, int entry, Class<T> screen) {
        return start(me.requireActivity(), me.requireView().findViewById(entry), screen);
    }

    /** The same for an entry of a screen. */
    public static <T extends Activity> T click(Activity from, int entry, Class<T> screen) {
        return start(from, from.findViewById(entry), screen);
    }

    private static <T extends Activity> T start(Activity from, View entry, Class<T> screen) {
        entry.performClick();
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
