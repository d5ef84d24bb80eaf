package com.quamevo.aiwinball.ui.info;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quamevo.aiwinball.AppStart;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.ui.web.WebActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Opens the 资讯 tab as the app does, and reads what its pages show. */
public final class InfoTestHelper {

    private InfoTestHelper() {
    }

    /** The 资讯 tab, shown first by MainActivity as the launcher opens it. */
    public static InfoFragment info() {
        return AppStart.tab(AppStart.main(), R.id.radio_info, InfoFragment.class);
    }

    /** The tab's first page (足球, a BallFragment) once the categories have arrived. */
    public static BallFragment firstPage(InfoFragment info) {
        ViewPager pager = info.getView().findViewById(R.id.view_pager);
        TestServer.await(() -> pager.getAdapter() != null);
        BallFragment ball = (BallFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        TestServer.await(() -> ball.getView() != null);
        return ball;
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
