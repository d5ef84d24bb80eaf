package com.quamevo.aiwinball.ui.match;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.api.ApiRetrofitMatch;
import com.quamevo.aiwinball.entity.MatchListEntity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shared by the match screens' tests: a match row as the server gives it, hosts for fragments
 * as the app hosts them, and the texts a view shows.
 */
public final class MatchScreens {

    private MatchScreens() {
    }

    /** The match with this id, as footballMatchDetails/getMatchRealTimeInfo answers it. */
    public static MatchListEntity.MatchList match(int matchId) {
        TestServer.get();
        return ApiRetrofitMatch.getInstance().getApiService().getMatchRealTimeInfo(String.valueOf(matchId)).blockingFirst().getMatchInfo();
    }

    /** A FragmentActivity showing the pages in a ViewPager with the 1-arg FragmentStatePagerAdapter, as MatchDetailActivity does. */
    public static ViewPager pager(final Fragment... pages) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentManager fm = activity.getSupportFragmentManager();
        pager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        shadowOf(getMainLooper()).idle();
        return pager;
    }

    /** Moves the main looper's clock on, running the polls that fall due. */
    public static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
