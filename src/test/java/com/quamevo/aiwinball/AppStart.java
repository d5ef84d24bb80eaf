package com.quamevo.aiwinball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.quamevo.aiwinball.ui.enter.EnterActivity;
import com.quamevo.aiwinball.ui.main.activity.MainActivity;
import com.quamevo.aiwinball.utils.SharedPreferencesHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Opens the app as its user does: the launcher activity, then MainActivity and its tabs.
 */
public final class AppStart {

    private AppStart() {
    }

    /** MainActivity as EnterActivity opens it, a second after launch, for a user who agreed before. */
    public static MainActivity main() {
        TestServer.get();
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.put("if_agree", true);
        Activity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(enter).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Chooses a tab on MainActivity's tab bar and returns the fragment it shows. */
    public static <T extends Fragment> T tab(MainActivity main, int radio, Class<T> type) {
        main.findViewById(radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }
}
