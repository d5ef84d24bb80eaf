/*
 * Drives MainActivity's tab bar. The 资讯 tab shows first, and each tab's fragment is built once and
 * reused. The bar turns black only for the video tab, and tab switches post StopVideoEvent. Back
 * starts the home screen instead of finishing. A second test starts the activity twice to show
 * that the video tab is hidden when the installed version name equals the version fetched into
 * BallApplication.version. setUp clears that field so each start's wait sees its own fetch.
 */
package com.quamevo.aiwinball.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quamevo.aiwinball.AppStart;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.entity.event.StopVideoEvent;
import com.quamevo.aiwinball.ui.data.DataFragment;
import com.quamevo.aiwinball.ui.info.InfoFragment;
import com.quamevo.aiwinball.ui.main.fragment.MeFragment;
import com.quamevo.aiwinball.ui.main.video.VideoFragment;
import com.quamevo.aiwinball.ui.match.MatchFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Counts StopVideoEvents on the default EventBus. It is unregistered in tearDown, so no
     * counter outlives its test.
     */
    private final StopVideoCounter stops = new StopVideoCounter();

    @Before
    public void setUp() {
        TestServer.get();
        BallApplication.version = null;
        EventBus.getDefault().register(stops);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(stops);
    }

    @Test
    public void infoComesFirstAndEachTabIsBuiltOnceAndColoursTheBar() {
        MainActivity activity = AppStart.main();
        Fragment info = shown(activity);
        assertTrue(info instanceof InfoFragment);

        Fragment data = choose(activity, R.id.radio_data, DataFragment.class, Color.WHITE);
        // The counts pin how many StopVideoEvents the switches have posted so far: one by the time
        // the data tab shows, two once the video tab shows.
        assertEquals(1, stops.count);
        choose(activity, R.id.radio_match, MatchFragment.class, Color.WHITE);
        choose(activity, R.id.radio_video, VideoFragment.class, Color.BLACK);
        assertEquals(2, stops.count);
        choose(activity, R.id.radio_me, MeFragment.class, Color.WHITE);
        // Revisiting a tab must return the same fragment instance. Five container fragments after
        // six choices means none was rebuilt.
        assertSame(data, choose(activity, R.id.radio_data, DataFragment.class, Color.WHITE));
        assertSame(info, choose(activity, R.id.radio_info, InfoFragment.class, Color.WHITE));
        assertEquals(5, tabs(activity).size());

        // Back is consumed: it starts the home intent and leaves the activity running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theVideoTabShowsUnlessTheServerHasThisVersionInReview() {
        MainActivity shown = AppStart.main();
        TestServer.await(() -> BallApplication.version != null);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.radio_video).getVisibility());

        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Makes the installed version name equal the fetched version, then clears the field so the
        // second start's wait needs a new fetch.
        info.versionName = BallApplication.version;
        BallApplication.version = null;
        MainActivity hidden = AppStart.main();
        TestServer.await(() -> BallApplication.version != null);
        assertEquals(View.GONE, hidden.findViewById(R.id.radio_video).getVisibility());
    }

    /** Checks a tab and returns its fragment, after checking it is the only one shown. */
    private static Fragment choose(MainActivity activity, int tab, Class<?> screen, int barColour) {
        activity.findViewById(tab).performClick();
        // Idling the main looper lets the click's fragment transaction and the bar colour change
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = shown(activity);
        assertEquals(screen, fragment.getClass());
        assertEquals(barColour, ((ColorDrawable) activity.findViewById(R.id.tab_bar).getBackground()).getColor());
        return fragment;
    }

    /**
     * Fails if more than one tab fragment is visible, and returns null when all are hidden.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : tabs(activity)) {
            if (!fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /** The tab fragments, without what libraries add (Glide's lifecycle fragment). */
    private static List<Fragment> tabs(MainActivity activity) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container) {
                tabs.add(fragment);
            }
        }
        return tabs;
    }

    public static class StopVideoCounter {
        int count;

        /**
         * EventBus finds this method through the annotation and needs it to be public.
         */
        @Subscribe
        public void onStop(StopVideoEvent event) {
            count++;
        }
    }
}
