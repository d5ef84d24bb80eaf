/*
 * Opens the match detail for fixed match ids the way a list row does, through MatchScreens.detail,
 * which starts MatchDetailActivity from a bare FragmentActivity and waits until its ViewPager has
 * an adapter. The Updates subscriber on the default EventBus counts GetNewDataEvent posts. After
 * the main looper's clock moves on by IntentRule.SECOND, that count tells whether the screen is
 * still polling: a live match (1047) must reach two and a not-started one (1048) must stay at one.
 * One test holds the real-time info reply behind a latch to check that the tabs still appear when
 * the first reply lands after a poll.
 */
package com.quamevo.aiwinball.ui.match.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.event.GetNewDataEvent;
import com.quamevo.aiwinball.server.StubServer;
import com.quamevo.aiwinball.ui.match.MatchScreens;
import com.quamevo.aiwinball.utils.IntentRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The match detail, opened through MatchDetailActivity.start as a list row opens it. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test counts from zero.
     */
    private final Updates updates = new Updates();

    public static class Updates {
        int count;

        @Subscribe
        public void onUpdate(GetNewDataEvent event) {
            count++;
        }
    }

    /**
     * The default EventBus lives for the whole process, so a subscriber left registered would go
     * on counting events in later tests.
     */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(updates);
    }

    /**
     * Registering before the detail starts means the event from the first load is counted too,
     * which is why a screen that never polls ends at one.
     */
    private MatchDetailActivity open(int matchId) {
        EventBus.getDefault().register(updates);
        return MatchScreens.detail(matchId);
    }

    private static String text(MatchDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void liveMatchShowsItsHeaderTabsAndAnimationAndKeepsRefreshing() {
        MatchDetailActivity detail = open(1047);
        // Joining the header fields with spaces lets one assert report every field at once when it
        // fails.
        assertEquals("英超 纽卡斯尔 [7] 1-2 1-1 下半场 热刺 [5]", text(detail, R.id.tv_league_match_name) + " " + text(detail, R.id.tv_home_name) + " "
                + text(detail, R.id.tv_home_ranking) + " " + text(detail, R.id.tv_all_score) + " " + text(detail, R.id.tv_half_score) + " "
                + text(detail, R.id.tv_match_state) + " " + text(detail, R.id.tv_guest_name) + " " + text(detail, R.id.tv_guest_ranking));
        // Drops the first five characters of the server's day string, then adds the kick-off time.
        assertEquals(StubServer.day(0).substring(5) + " 16:00", text(detail, R.id.tv_match_time));
        for (int id : new int[]{R.id.iv_home_logo, R.id.iv_guest_logo}) {
            ImageView logo = detail.findViewById(id);
            // Waits for each logo's Glide request, stored under Glide's view-target tag, to
            // complete rather than just start.
            TestServer.await(() -> ((Request) logo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
        }
        // 赛况 first, with the match's events
        ViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        TestServer.await(() -> MatchScreens.texts(pager).contains("换人"));

        // The animation button opens ll_live and loads the page named after this match's id, and
        // iv_close hides it again as GONE.
        detail.findViewById(R.id.ll_animation_live).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_live).getVisibility());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("page/live_1047.html"));
        detail.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.ll_live).getVisibility());

        // One second on the clock lets one poll run, so the count becomes two: the first load plus
        // that poll.
        MatchScreens.idleFor(IntentRule.SECOND);
        TestServer.await(() -> updates.count == 2);
    }

    @Test
    public void liveMatchWhoseFirstReplyComesAfterAPollStillGetsItsTabs() {
        // Fetched before the route is replaced, so this request is answered at once.
        MatchListEntity.MatchList row = MatchScreens.match(1047);
        StubServer server = TestServer.get();
        String path = "footballMatchDetails/getMatchRealTimeInfo";
        CountDownLatch held = new CountDownLatch(1);
        // The original route is kept so the new handler can delegate to it and the finally block
        // can put it back.
        StubServer.Route info = server.route(path);
        // Each request now waits up to ten seconds on the latch before it is answered as usual, so
        // no reply can arrive before the clock has moved on.
        server.route(path, r -> {
            try {
                held.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return info.handle(r);
        });
        MatchDetailActivity detail;
        try {
            FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MatchDetailActivity.start(list, row);
            detail = MatchScreens.started(list, MatchDetailActivity.class);
            // Moving the clock while the first reply is held lets a poll fire before any reply has
            // come.
            MatchScreens.idleFor(IntentRule.SECOND);
        } finally {
            // Releases the held requests and restores the route even if starting the screen fails,
            // so that later requests are answered without waiting.
            held.countDown();
            server.route(path, info);
        }
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // The tabs must still be set once the held replies come through.
        TestServer.await(() -> pager.getAdapter() != null);
    }

    @Test
    public void notStartedMatchShowsVsWithoutAnimationAndIsNotRefreshed() {
        MatchDetailActivity detail = open(1048);
        assertEquals("VS", text(detail, R.id.tv_all_score));
        // INVISIBLE keeps the half-time score's space in the layout, whereas GONE would remove it.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_half_score).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_animation_live).getVisibility());
        // A second on the clock brings no new event, so the count stays at the one from the first
        // load.
        MatchScreens.idleFor(IntentRule.SECOND);
        assertEquals(1, updates.count);
    }
}
