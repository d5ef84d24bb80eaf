/*
 * Walks the app from launch to each main tab under Robolectric and prints every visible text. The
 * server is started first, EnterActivity is built from the launcher intent, its dialog is
 * accepted, the activity it asks for is built from that intent, and each visible tab is clicked in
 * turn. settle runs the main looper for two seconds after each step, so server replies are bound
 * before print walks the view tree.
 */
package com.quamevo.aiwinball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamevo.aiwinball.ui.enter.EnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the stand-in server, then the app's launcher activity
 * under Robolectric, agrees to the first-run dialog and goes through MainActivity's tabs,
 * printing what each screen shows. Surefire runs it only when named (-Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Tab buttons in bar order; a tab that is not visible is reported as hidden and skipped.
     */
    private static final int[] TABS = {R.id.radio_info, R.id.radio_data, R.id.radio_match, R.id.radio_video, R.id.radio_me};

    @Test
    public void launch() throws ClassNotFoundException {
        // get starts the server and sets the aiwinball.server and aiwinball.docs properties, so it
        // runs before any activity is built.
        System.out.println("stand-in server: " + TestServer.get().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity enter = Robolectric.buildActivity(EnterActivity.class, launcher).setup().get();
        print(enter.getClass().getSimpleName(), enter.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        print(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        // Robolectric records rather than starts the activity this click launches, so its intent
        // is read back below and the activity is built by its class name.
        dialog.findViewById(R.id.tv_ok).performClick();

        Intent next = shadowOf(enter).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        for (int tab : TABS) {
            TextView button = main.findViewById(tab);
            if (button.getVisibility() != View.VISIBLE) {
                System.out.println("\n== tab " + button.getText() + ": hidden");
                continue;
            }
            button.performClick();
            settle();
            print(main.getClass().getSimpleName() + ", tab " + button.getText(), main.findViewById(R.id.fragment_container));
        }
    }

    /** Lets replies from the stand-in server reach the screen. */
    private static void settle() {
        // The condition turns true only after two seconds, well within await's ten, so settle
        // waits a fixed time while idling the looper.
        long end = System.currentTimeMillis() + 2000;
        TestServer.await(() -> System.currentTimeMillis() > end);
    }

    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("\n== " + screen);
        System.out.println(String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree adds
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each screen's texts print on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
