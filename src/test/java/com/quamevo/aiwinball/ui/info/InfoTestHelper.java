package com.quamevo.aiwinball.ui.info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.ui.web.WebActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Hosts the info tab's fragments the way MainActivity does, and reads what they show. */
public final class InfoTestHelper {

    private InfoTestHelper() {
    }

    /** Adds the fragment to a shown activity's container, as MainActivity adds its tabs. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the TextViews under root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The page the activity last started, opened as a WebActivity; null if it started none. */
    public static WebActivity openedPage(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        if (!WebActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The URL the page's WebView was told to load. */
    public static String loadedUrl(WebActivity page) {
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
