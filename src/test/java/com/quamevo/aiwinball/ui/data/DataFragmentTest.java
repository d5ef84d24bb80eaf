/*
 * Drives the data tab of MainActivity against StubServer through MatchScreens helpers. The first
 * test walks the results page through today's list, a strip date with a second page, and two
 * picked days, then switches to the schedule page and opens a match detail from its first row. The
 * second test swaps the schedule/getMatchTypeInfo route for a refusal or an empty reply, and
 * checks the toast, the refresh indicator and the load-more footer states. Each of its two try
 * blocks puts the saved route back in finally. Every check waits through TestServer.await because
 * the rows change only after the server replies.
 */
package com.quamevo.aiwinball.ui.data;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.gson.JsonObject;
import com.quamevo.aiwinball.AppStart;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.adapter.FootballMatchAdapter;
import com.quamevo.aiwinball.server.StubServer;
import com.quamevo.aiwinball.ui.main.activity.MainActivity;
import com.quamevo.aiwinball.ui.match.MatchScreens;
import com.quamevo.aiwinball.ui.match.detail.MatchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The 数据 tab of MainActivity, opened from the launcher: 赛果 and 赛程 by day. */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {

    @Test
    public void resultsAndScheduleShowTheChosenDayAndOpenADetail() {
        MainActivity activity = AppStart.main();
        DataFragment data = AppStart.tab(activity, R.id.radio_data, DataFragment.class);
        // Page 0 of the tab's pager holds results and page 1 the schedule; both are looked up once
        // here and reused after the pager moves.
        List<Fragment> pages = MatchScreens.pages(data.getView());

        // 赛果: today's, yesterday's from the strip in two pages, then a day from the picker
        RecyclerView results = pages.get(0).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> MatchScreens.rows(results).size() == 1);
        // Today's list has a single row whose kind string pairs -1 with StubServer.day(0); the
        // schedule rows checked below carry 0 instead.
        assertEquals("[-1 " + StubServer.day(0) + "]", MatchScreens.kinds(results).toString());
        MatchScreens.tap(pages.get(0).getView().findViewById(R.id.recyclerView_date), 5);
        // Position 5 of the strip fills a first page of 20 rows, and one more page adds 4, so this
        // day totals 24.
        TestServer.await(() -> MatchScreens.rows(results).size() == 20);
        MatchScreens.loadMore(results);
        TestServer.await(() -> MatchScreens.rows(results).size() == 24);
        MatchScreens.pick(pages.get(0).getView().findViewById(R.id.iv_date), -2);
        // Picking offset -2 must replace the 24 rows rather than append to them: the count drops
        // to 4 and the kind names day(-2).
        TestServer.await(() -> MatchScreens.rows(results).size() == 4);
        assertEquals("[-1 " + StubServer.day(-2) + "]", MatchScreens.kinds(results).toString());
        // a day with no matches: the empty view, none of the previous day's rows
        MatchScreens.pick(pages.get(0).getView().findViewById(R.id.iv_date), -10);
        // Only the empty text may remain, so the check compares the whole text list rather than a
        // row count.
        TestServer.await(() -> MatchScreens.texts(results).equals(Collections.singletonList("暂无数据")));

        // 赛程: a day from the picker
        ((ViewPager) data.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // The schedule list is read from page 1 of the same pages list, and that page is made
        // current before its picker is used.
        RecyclerView schedule = pages.get(1).getView().findViewById(R.id.recyclerView);
        MatchScreens.pick(pages.get(1).getView().findViewById(R.id.iv_date), 2);
        TestServer.await(() -> MatchScreens.kinds(schedule).toString().equals("[0 " + StubServer.day(2) + "]"));

        MatchScreens.tap(schedule, 0);
        MatchDetailActivity detail = MatchScreens.started(activity, MatchDetailActivity.class);
        // The detail screen fills its home name only after its own request, so the wait compares
        // it with the home team of row 0 in the schedule list.
        TestServer.await(() -> MatchScreens.texts(detail.findViewById(R.id.tv_home_name)).contains(MatchScreens.rows(schedule).get(0).getHomeChs()));
    }

    /** 赛果 of yesterday (24 matches): refused pulls and pages are told and asked for again; a page without its list ends it. */
    @Test
    public void refusedPagesAreToldAndAskedForAgain() {
        StubServer server = TestServer.get();
        // Page 0 is the results list; it is cast to RankingIntegralFragment below so that
        // onRefresh can be called directly.
        Fragment results = MatchScreens.pages(AppStart.tab(AppStart.main(), R.id.radio_data, DataFragment.class).getView()).get(0);
        RecyclerView list = results.getView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = results.getView().findViewById(R.id.swipeRefreshLayout);
        BaseLoadMoreModule loadMore = ((FootballMatchAdapter) list.getAdapter()).getLoadMoreModule();
        TestServer.await(() -> MatchScreens.rows(list).size() == 1);
        MatchScreens.tap(results.getView().findViewById(R.id.recyclerView_date), 5);
        // This day has two pages, 20 rows and then 4, so the steps below can fail either the first
        // page or the second.
        TestServer.await(() -> MatchScreens.rows(list).size() == 20);

        // The normal handler is kept so that both finally blocks can restore it, even when an
        // assertion fails.
        StubServer.Route days = server.route("schedule/getMatchTypeInfo");
        server.route("schedule/getMatchTypeInfo", request -> {
            throw new StubServer.Refusal(500, "服务繁忙");
        });
        try {
            // Because onRefresh is called directly, the indicator is switched on by hand; the wait
            // then proves that a refused pull turns it off.
            swipe.setRefreshing(true);
            ((RankingIntegralFragment) results).onRefresh();
            TestServer.await(() -> !swipe.isRefreshing());
            assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
            MatchScreens.loadMore(list);
            // With the same refusal still in place, asking for page 2 leaves the footer in Fail
            // instead of adding rows.
            TestServer.await(() -> loadMore.getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            server.route("schedule/getMatchTypeInfo", days);
        }
        // a tap on the footer asks for page 2 again
        list.findViewHolderForAdapterPosition(loadMore.getLoadMoreViewPosition()).itemView.performClick();
        // The failed pull kept the 20 rows, and the restored route returns page 2's 4 rows, which
        // gives 24.
        TestServer.await(() -> MatchScreens.rows(list).size() == 24);

        ((RankingIntegralFragment) results).onRefresh();
        TestServer.await(() -> MatchScreens.rows(list).size() == 20);
        // A reply that is an empty JSON object carries no list, so the footer must report End and
        // no rows are added.
        server.route("schedule/getMatchTypeInfo", request -> new JsonObject());
        try {
            list.findViewHolderForAdapterPosition(loadMore.getLoadMoreViewPosition()).itemView.performClick();
            TestServer.await(() -> loadMore.getLoadMoreStatus() == LoadMoreStatus.End);
        } finally {
            server.route("schedule/getMatchTypeInfo", days);
        }
        assertEquals(20, MatchScreens.rows(list).size());
    }
}
