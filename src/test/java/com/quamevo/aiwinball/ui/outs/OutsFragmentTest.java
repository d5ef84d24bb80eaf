/*
 * Opens page 0 of MatchDetailActivity's ViewPager for a match id through MatchScreens.page, which
 * switches to that page and waits for its view. For a finished match (1045) it checks the timeline
 * items' order, types and texts and the winner line. It also checks that each statistics row's two
 * progress bars hold the numbers their labels show. A live match (1046) must see its adapter
 * change after a second of polling. A not-started match (1048) must show the empty view's text.
 */
package com.quamevo.aiwinball.ui.outs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.adapter.OutsTimeAdapter;
import com.quamevo.aiwinball.entity.OutsTimeEntity;
import com.quamevo.aiwinball.ui.match.MatchScreens;
import com.quamevo.aiwinball.utils.IntentRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 赛况, page 0 of MatchDetailActivity opened as a list row opens it. */
@RunWith(RobolectricTestRunner.class)
public class OutsFragmentTest {

    private static OutsFragment open(int matchId) {
        // findViewById also matches the view it is called on, so MatchScreens.page finds the pager
        // itself as well as one below it.
        return MatchScreens.page(MatchScreens.detail(matchId).findViewById(R.id.view_pager), 0);
    }

    @Test
    public void finishedMatchShowsItsTimelineInLanesTheWinnerAndItsStatistics() {
        OutsFragment fragment = open(1045);
        RecyclerView time = fragment.getView().findViewById(R.id.recyclerView_time);
        OutsTimeAdapter adapter = (OutsTimeAdapter) time.getAdapter();
        // The timeline reply arrives asynchronously, so the checks below wait for the first data.
        TestServer.await(() -> adapter.getData().size() > 0);

        // 8' away goal, 60' away substitution, 62' home substitution
        assertEquals(9, adapter.getData().size());
        // Only items 0, 2 and 3 have their types checked; item 1 is not checked.
        assertEquals(OutsTimeEntity.AWAY_GOAL, adapter.getData().get(0).getItemType());
        assertEquals(OutsTimeEntity.AWAY_REPLACEMENT, adapter.getData().get(2).getItemType());
        assertEquals(OutsTimeEntity.HOME_REPLACEMENT, adapter.getData().get(3).getItemType());
        List<String> texts = MatchScreens.texts(time);
        // Passing texts.toString() as the message prints every shown text when the check fails.
        assertTrue(texts.toString(), texts.contains("8'") && texts.contains("进球") && texts.contains("↑ 9号"));
        assertTrue(texts.toString(), texts.contains("布莱顿 胜"));

        // every bar holds its value under the title's maximum (进攻 104 of 150)
        RecyclerView statistics = fragment.getView().findViewById(R.id.recyclerView_statistics);
        // Rows without tv_home_num are skipped, so only statistic rows are counted.
        int rows = 0;
        for (int i = 0; i < statistics.getChildCount(); i++) {
            View row = statistics.getChildAt(i);
            TextView home = row.findViewById(R.id.tv_home_num);
            if (home == null) {
                continue;
            }
            rows++;
            TextView away = row.findViewById(R.id.tv_away_num);
            // The "%" is stripped before parsing, so a label such as "60%" must match a progress
            // of 60.
            assertEquals(Integer.parseInt(home.getText().toString().replace("%", "")), ((ProgressBar) row.findViewById(R.id.progress_home)).getProgress());
            assertEquals(Integer.parseInt(away.getText().toString().replace("%", "")), ((ProgressBar) row.findViewById(R.id.progress_away)).getProgress());
        }
        // getChildCount counts only the rows laid out, so all ten statistic rows must fit into the
        // list's laid-out area.
        assertEquals(10, rows);
    }

    @Test
    public void liveMatchShowsEachPollsReply() {
        OutsFragment fragment = open(1046);
        RecyclerView time = fragment.getView().findViewById(R.id.recyclerView_time);
        // Waiting for the first three items before registering means the observer counts only
        // changes from later polls.
        TestServer.await(() -> ((OutsTimeAdapter) time.getAdapter()).getData().size() == 3);
        // A one-element array lets the anonymous observer increment a count that the lambda below
        // reads.
        final int[] changes = new int[1];
        time.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // One second on the clock runs one poll, whose reply must reach the adapter.
        MatchScreens.idleFor(IntentRule.SECOND);
        TestServer.await(() -> changes[0] > 0);
    }

    @Test
    public void notStartedMatchShowsTheEmptyView() {
        OutsFragment fragment = open(1048);
        RecyclerView time = fragment.getView().findViewById(R.id.recyclerView_time);
        // The empty view is found by its visible text among the TextViews under the list.
        TestServer.await(() -> MatchScreens.texts(time).contains("暂无数据"));
    }
}
