package com.quamevo.aiwinball.ui.match;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.gson.JsonObject;
import com.quamevo.aiwinball.AppStart;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.adapter.FootballMatchAdapter;
import com.quamevo.aiwinball.entity.MatchEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.MatchStartingListEntity;
import com.quamevo.aiwinball.server.StubServer;
import com.quamevo.aiwinball.ui.main.activity.MainActivity;
import com.quamevo.aiwinball.ui.match.detail.MatchDetailActivity;
import com.quamevo.aiwinball.utils.IntentRule;
import com.quamevo.aiwinball.utils.indicatorview.LinePagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The 比赛 tab of MainActivity, opened from the launcher: 全部, 进行中, 赛果, 赛程. */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {
    private static final String ALL = "schedule/getMatchAllInfo";
    private static final String BY_TYPE = "schedule/getMatchTypeInfo";
    private MainActivity activity;
    private MatchFragment matchFragment;
    private ViewPager pager;
    private List<Fragment> pages;

    private void open() {
        activity = AppStart.main();
        matchFragment = AppStart.tab(activity, R.id.radio_match, MatchFragment.class);
        Fragment football = MatchScreens.pages(matchFragment.getView()).get(0);
        pager = football.getView().findViewById(R.id.view_pager);
        pages = MatchScreens.pages(football.getView());
    }

    private RecyclerView list(int page) {
        return pages.get(page).getView().findViewById(R.id.recyclerView);
    }

    /**
     * The timed refresh compares System.currentTimeMillis with the last fetch: its class is
     * instrumented to read the looper's clock, which starts near 0, so the clock is first moved
     * past the 10 s the first fetch waits for.
     */
    @Test
    @Config(instrumentedPackages = "com.quamevo.aiwinball.ui.match.FootballStartingFragment")
    public void allGroupsTodayOnByDayLoadsMoreRefreshesAndOpensADetail() {
        MatchScreens.idleFor(IntentRule.SECOND);
        open();
        // the 足球 title has its pill behind it
        ViewGroup strip = (ViewGroup) ((ViewGroup) matchFragment.getView().findViewById(R.id.magicIndicator)).getChildAt(0);
        assertTrue(strip.getChildAt(0) instanceof LinePagerIndicator);
        RecyclerView list = list(0);
        FootballMatchAdapter adapter = (FootballMatchAdapter) list.getAdapter();
        TestServer.await(() -> adapter.getData().size() > 0);
        // today's 4 matches, then 16 of tomorrow's 24
        assertEquals(22, adapter.getData().size());
        assertEquals(StubServer.day(0), ((MatchStartingListEntity.MatchList) adapter.getData().get(0)).getDate());
        assertEquals(MatchEntity.FOOTBALL_HEAD, adapter.getData().get(5).getItemType());

        // page 2 goes on with tomorrow under the same header
        MatchScreens.loadMore(list);
        TestServer.await(() -> MatchScreens.rows(list).size() == 40);
        assertEquals(StubServer.day(2), ((MatchStartingListEntity.MatchList) adapter.getData().get(30)).getDate());
        assertEquals(5, adapter.getData().size() - MatchScreens.rows(list).size());

        // the timed refresh reloads both pages at once
        MatchEntity first = adapter.getData().get(1);
        MatchScreens.idleFor(IntentRule.SECOND);
        TestServer.await(() -> adapter.getData().get(1) != first);
        assertEquals(45, adapter.getData().size());
        // and goes on after the tab is left and shown again within its 10 s
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        MatchEntity second = adapter.getData().get(1);
        // (its first run comes a frame after the switch)
        MatchScreens.idleFor(IntentRule.SECOND + 1000);
        TestServer.await(() -> adapter.getData().get(1) != second);
        ((FootballStartingFragment) pages.get(0)).onRefresh();
        TestServer.await(() -> adapter.getData().size() == 22);

        MatchScreens.tap(list, 1);
        MatchDetailActivity detail = MatchScreens.started(activity, MatchDetailActivity.class);
        TestServer.await(() -> MatchScreens.texts(detail.findViewById(R.id.tv_home_name)).contains(MatchScreens.rows(list).get(0).getHomeChs()));

        // a page that comes without a list adds nothing and leaves load-more ready (scrolled down
        // from the top, so the footer is bound anew)
        StubServer server = TestServer.get();
        StubServer.Route all = server.route(ALL);
        server.route(ALL, r -> new JsonObject());
        try {
            list.scrollToPosition(11);
            shadowOf(getMainLooper()).idle();
            MatchScreens.loadMore(list);
            TestServer.await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Complete);
        } finally {
            server.route(ALL, all);
        }
        assertEquals(20, MatchScreens.rows(list).size());
    }

    @Test
    public void liveTabPollsAndResultAndScheduleTabsShowTheChosenDay() {
        open();
        pager.setCurrentItem(1);
        RecyclerView live = list(1);
        TestServer.await(() -> MatchScreens.rows(live).size() == 2);
        for (MatchListEntity.MatchList row : MatchScreens.rows(live)) {
            assertTrue(row.getState(), row.getState().matches("[1-5]"));
        }
        List<MatchEntity> shown = ((FootballMatchAdapter) live.getAdapter()).getData();
        MatchScreens.idleFor(IntentRule.SECOND);
        TestServer.await(() -> ((FootballMatchAdapter) live.getAdapter()).getData() != shown);

        // 赛果: today's, then yesterday's from the strip in two pages, then a day from the picker
        pager.setCurrentItem(2);
        RecyclerView results = list(2);
        TestServer.await(() -> MatchScreens.rows(results).size() == 1);
        MatchScreens.tap(pages.get(2).getView().findViewById(R.id.recyclerView_date), 5);
        TestServer.await(() -> MatchScreens.rows(results).size() == 20);
        // a page that failed is asked for again when its footer is tapped
        StubServer server = TestServer.get();
        BaseLoadMoreModule more = ((FootballMatchAdapter) results.getAdapter()).getLoadMoreModule();
        StubServer.Route byType = server.route(BY_TYPE);
        server.route(BY_TYPE, r -> {
            throw new StubServer.Refusal(500, "服务繁忙");
        });
        try {
            MatchScreens.loadMore(results);
            TestServer.await(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            server.route(BY_TYPE, byType);
        }
        MatchScreens.tap(results, results.getAdapter().getItemCount() - 1);
        TestServer.await(() -> MatchScreens.rows(results).size() == 24);
        MatchScreens.pick(pages.get(2).getView().findViewById(R.id.iv_date), -2);
        TestServer.await(() -> MatchScreens.rows(results).size() == 4);
        assertEquals("[-1 " + StubServer.day(-2) + "]", MatchScreens.kinds(results).toString());

        pager.setCurrentItem(3);
        RecyclerView schedule = list(3);
        TestServer.await(() -> MatchScreens.rows(schedule).size() == 1);
        assertEquals("[0 " + StubServer.day(0) + "]", MatchScreens.kinds(schedule).toString());
        // tomorrow's second page comes without a list: the list ends there
        MatchScreens.tap(pages.get(3).getView().findViewById(R.id.recyclerView_date), 1);
        TestServer.await(() -> MatchScreens.rows(schedule).size() == 20);
        BaseLoadMoreModule scheduleMore = ((FootballMatchAdapter) schedule.getAdapter()).getLoadMoreModule();
        server.route(BY_TYPE, r -> new JsonObject());
        try {
            MatchScreens.loadMore(schedule);
            TestServer.await(() -> scheduleMore.getLoadMoreStatus() == LoadMoreStatus.End);
        } finally {
            server.route(BY_TYPE, byType);
        }
    }

}
