package com.quamevo.aiwinball.ui.data;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quamevo.aiwinball.AppStart;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.server.StubServer;
import com.quamevo.aiwinball.ui.main.activity.MainActivity;
import com.quamevo.aiwinball.ui.match.MatchScreens;
import com.quamevo.aiwinball.ui.match.detail.MatchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** The 数据 tab of MainActivity, opened from the launcher: 赛果 and 赛程 by day. */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {

    @Test
    public void resultsAndScheduleShowTheChosenDayAndOpenADetail() {
        MainActivity activity = AppStart.main();
        DataFragment data = AppStart.tab(activity, R.id.radio_data, DataFragment.class);
        List<Fragment> pages = MatchScreens.pages(data.getView());

        // 赛果: today's, yesterday's from the strip in two pages, then a day from the picker
        RecyclerView results = pages.get(0).getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> MatchScreens.rows(results).size() == 1);
        assertEquals("[-1 " + StubServer.day(0) + "]", MatchScreens.kinds(results).toString());
        MatchScreens.tap(pages.get(0).getView().findViewById(R.id.recyclerView_date), 5);
        TestServer.await(() -> MatchScreens.rows(results).size() == 20);
        MatchScreens.loadMore(results);
        TestServer.await(() -> MatchScreens.rows(results).size() == 24);
        MatchScreens.pick(pages.get(0).getView().findViewById(R.id.iv_date), -2);
        TestServer.await(() -> MatchScreens.rows(results).size() == 4);
        assertEquals("[-1 " + StubServer.day(-2) + "]", MatchScreens.kinds(results).toString());
        // a day with no matches: the empty view, none of the previous day's rows
        MatchScreens.pick(pages.get(0).getView().findViewById(R.id.iv_date), -10);
        TestServer.await(() -> MatchScreens.texts(results).equals(Collections.singletonList("暂无数据")));

        // 赛程: a day from the picker
        ((ViewPager) data.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView schedule = pages.get(1).getView().findViewById(R.id.recyclerView);
        MatchScreens.pick(pages.get(1).getView().findViewById(R.id.iv_date), 2);
        TestServer.await(() -> MatchScreens.kinds(schedule).toString().equals("[0 " + StubServer.day(2) + "]"));

        MatchScreens.tap(schedule, 0);
        MatchDetailActivity detail = MatchScreens.started(activity, MatchDetailActivity.class);
        TestServer.await(() -> MatchScreens.texts(detail.findViewById(R.id.tv_home_name)).contains(MatchScreens.rows(schedule).get(0).getHomeChs()));
    }
}
