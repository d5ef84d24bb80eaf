/*
 * Opens match detail screens through MatchScreens against the test server and checks what the
 * pages of the 基本 tab show: 概况, 战绩, league and cup standings, line-up and the odds pages, as well
 * as rebuilt views and empty states. Each test opens its match, picks pages by index with page,
 * then waits with TestServer.await until the loaded rows or texts appear, because replies arrive
 * from other threads. list, view, bound and text read the result out of a fragment's view.
 */
package com.quamevo.aiwinball.ui.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.entity.LineupListNewEntity;
import com.quamevo.aiwinball.entity.leagueIntegralEntity;
import com.quamevo.aiwinball.ui.integral.CupIntegralFragment;
import com.quamevo.aiwinball.ui.integral.leagueIntegralFragment;
import com.quamevo.aiwinball.ui.match.MatchScreens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The pages of a match's 基本 tab (page 1 of MatchDetailActivity, opened as a list row opens it)
 * against the stand-in server. Match 1030 is 毕尔巴鄂竞技 (18) at home to 马德里竞技 (13) in 西甲,
 * finished yesterday.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicFragmentTest {

    @Test
    public void overviewShowsVenueWeatherAndEachSidesForm() {
        // Page 0 of 基本 is 概况.
        Fragment overview = page(open(1030), 0);
        // tv_away_win shows -- until the standings reply is bound, so any other value means the
        // data has arrived.
        TestServer.await(() -> !"--".equals(text(overview, R.id.tv_away_win)));
        assertEquals("圣马梅斯球场", text(overview, R.id.tv_location_name));
        assertEquals("晴", text(overview, R.id.tv_weather));
        assertEquals("毕尔巴鄂竞技", text(overview, R.id.tv_home_name));
        // Their seasons in standings.json: 4 wins, 11 goals in 15; 8 wins, 45% possession.
        assertEquals("4", text(overview, R.id.tv_home_win));
        // 11 goals over 15 matches is 0.733…, shown with two decimals.
        assertEquals("0.73", text(overview, R.id.tv_home_goal));
        assertEquals("8", text(overview, R.id.tv_away_win));
        assertEquals("45%", text(overview, R.id.tv_away_control));
    }

    @Test
    public void recordShowsStandingsHeadToHeadFormByTheChosenCountAndComingMatches() {
        // Page 1 of 基本 is 战绩.
        Fragment record = page(open(1030), 1);
        // Head-to-head has 3 rows, the home side's recent matches 6 at the default count and its
        // coming matches 5; the three lists load separately, so all are awaited together.
        TestServer.await(() -> list(record, R.id.recyclerView_history).getData().size() == 3
                && list(record, R.id.recyclerView_near_home).getData().size() == 6
                && list(record, R.id.recyclerView_future_home).getData().size() == 5);
        assertEquals(View.VISIBLE, view(record, R.id.ll_integral).getVisibility());
        assertEquals("毕尔巴鄂竞技", text(record, R.id.tv_home_name));
        assertNotNull(((ImageView) view(record, R.id.iv_home_head)).getDrawable());
        // The coming-matches header names the side and the number of matches.
        assertEquals("毕尔巴鄂竞技未来5场对阵",
                ((TextView) list(record, R.id.recyclerView_future_home).getHeaderLayout().findViewById(R.id.tv_title)).getText().toString());
        // 近10场 of the home side: all 9 of its finished matches.
        BaseQuickAdapter<?, ?> nearHome = list(record, R.id.recyclerView_near_home);
        // The header's filter opens a popup of counts; choosing 近10场 reloads the list.
        nearHome.getHeaderLayout().findViewById(R.id.tv_screen).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_ten).performClick();
        TestServer.await(() -> nearHome.getData().size() == 9);
        // Choosing a count also closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void leagueStandingsShowTheTableWithItsZones() {
        // Page 2 is the standings page, the league table here because 西甲 is a league.
        leagueIntegralFragment standings = page(open(1030), 2);
        BaseQuickAdapter<?, ?> table = list(standings, R.id.recyclerView);
        // Adapter position 0 holds the header, so position 1 is the first team; bound returns null
        // until that row is laid out.
        TestServer.await(() -> table.getData().size() == 8 && bound(standings, R.id.recyclerView, 1) != null);
        View first = bound(standings, R.id.recyclerView, 1);
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_state).getVisibility());
        // The zone label shows only for a team inside a zone.
        assertEquals("欧冠", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("前4名进入欧冠，后3名降级", text(standings, R.id.tv_explain));
        // rank 1's holder, tinted for 欧冠, recycled for rank 5, which is in no zone
        assertEquals(Color.parseColor("#EAF2FB"), ((ColorDrawable) first.getBackground()).getColor());
        ((BaseQuickAdapter) table).onBindViewHolder(((RecyclerView) view(standings, R.id.recyclerView)).getChildViewHolder(first), 5);
        assertNull(first.getBackground());
    }

    @Test
    public void cupStandingsShowTheCupsGroups() {
        // Match 1095 is a group match of 欧冠 (kind 2, a cup).
        CupIntegralFragment standings = page(open(1095), 2);
        BaseQuickAdapter<?, ?> groups = list(standings, R.id.recyclerView);
        // Nine rows for the cup's groups, mixing three view types.
        TestServer.await(() -> groups.getData().size() == 9);
        int[] types = new int[9];
        for (int i = 0; i < 9; i++) {
            types[i] = groups.getItemViewType(i);
        }
        // In row order: one type-1 row, then a type-2 row followed by four type-3 rows, and
        // another type-2 row followed by two.
        assertEquals("[1, 2, 3, 3, 3, 3, 2, 3, 3]", java.util.Arrays.toString(types));
        // Index 2 is the first type-3 row.
        assertEquals("皇家马德里", ((leagueIntegralEntity.CupMatchScoreIteamList) groups.getData().get(2)).getTeamNameChs());
    }

    /** A page whose view is rebuilt (its instance kept) shows its rows and titles once. */
    @Test
    public void rebuiltPagesShowTheirRowsAndTitlesOnce() {
        Fragment basic = open(1095);
        CupIntegralFragment standings = page(basic, 2);
        TestServer.await(() -> list(standings, R.id.recyclerView).getData().size() == 9);
        // rebuild gives the same fragment instance a new view; the observer goes on the new view's
        // adapter, so it sees the reload.
        MatchScreens.rebuild(standings);
        boolean[] answered = {false};
        list(standings, R.id.recyclerView).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                answered[0] = true;
            }
        });
        // Once the reload reaches the adapter it must hold the same 9 rows, not twice as many.
        TestServer.await(() -> answered[0]);
        assertEquals(9, list(standings, R.id.recyclerView).getData().size());

        // Page 4 is 指数; its page 0 is 欧指, which has a strip of its own.
        Fragment index = page(basic, 4);
        Fragment europe = page(index, 0);
        MatchScreens.rebuild(europe);
        // Each rebuilt level, from the innermost outward, must show its strip titles once.
        assertEquals(Arrays.asList("欧指", "概率", "凯利"), MatchScreens.texts(view(europe, R.id.magicIndicator)));
        MatchScreens.rebuild(index);
        assertEquals(Arrays.asList("欧指", "亚指", "大小", "必发"), MatchScreens.texts(view(index, R.id.magicIndicator)));
        MatchScreens.rebuild(basic);
        assertEquals(Arrays.asList("概况", "战绩", "积分", "阵容", "指数"), MatchScreens.texts(view(basic, R.id.magicIndicator)));
        // its odds pages load before the next test
        TestServer.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void lineupShowsThePitchStartersAndSubstitutes() {
        Fragment lineup = page(open(1030), 3);
        BaseQuickAdapter<?, ?> substitutes = list(lineup, R.id.recyclerView_backup);
        TestServer.await(() -> substitutes.getData().size() > 0);
        // 11 rows in the starters list.
        assertEquals(11, list(lineup, R.id.recyclerView).getData().size());
        // The home side has 7 substitutes, the away side 5.
        assertEquals(7, substitutes.getData().size());
        // Index 6 is the last of 7 rows; each row pairs a home and an away substitute by position,
        // so past the away side's fifth only the home name is set.
        LineupListNewEntity last = (LineupListNewEntity) substitutes.getData().get(6);
        assertNotNull(last.getHomeName());
        assertNull(last.getAwayName());
        // 毕尔巴鄂竞技 play 4231: four lines holding its ten outfield players.
        ViewGroup home = view(lineup, R.id.ll_home);
        // One child per line of 4-2-3-1, holding 4, 2, 3 and 1 players.
        assertEquals(4, home.getChildCount());
        int players = 0;
        for (int i = 0; i < 4; i++) {
            players += ((ViewGroup) home.getChildAt(i)).getChildCount();
        }
        assertEquals(10, players);
        // Widths are 0 until the lines are laid out.
        TestServer.await(() -> home.getChildAt(0).getWidth() > 0);
        // The four lines share the container's width evenly, allowing 1 px for rounding.
        assertEquals(home.getWidth() / 4, home.getChildAt(0).getWidth(), 1);

        // A new view for the same page loads the line-up again without repeating its rows.
        MatchScreens.rebuild(lineup);
        // The substitutes header is added when the reload finishes, so the counts below are read
        // after it.
        TestServer.await(() -> list(lineup, R.id.recyclerView_backup).hasHeaderLayout());
        assertEquals(11, list(lineup, R.id.recyclerView).getData().size());
        // Unchanged counts: the reload replaces the rows instead of appending to them.
        assertEquals(7, list(lineup, R.id.recyclerView_backup).getData().size());
    }

    @Test
    public void oddsPagesShowEachCompanysOdds() {
        // 指数 is page 4; its pages 0, 1 and 2 are 欧指, 亚指 and 大小, each holding pages of its own.
        Fragment index = page(open(1030), 4);
        Fragment europe = page(page(index, 0), 0);
        Fragment asia = page(page(index, 1), 0);
        // Inside 大小 the list checked is on page 2.
        Fragment size = page(page(index, 2), 2);
        for (Fragment odds : new Fragment[]{europe, asia, size}) {
            // Six companies' rows after the header at position 0.
            TestServer.await(() -> list(odds, R.id.recyclerView).getData().size() == 6 && bound(odds, R.id.recyclerView, 1) != null);
            assertEquals(1, list(odds, R.id.recyclerView).getHeaderLayoutCount());
            assertEquals("澳门", ((TextView) bound(odds, R.id.recyclerView, 1).findViewById(R.id.tv_company)).getText().toString());
        }
        // 亚指 shows the handicap between the waters.
        assertEquals(" 平手 ", ((TextView) bound(asia, R.id.recyclerView, 1).findViewById(R.id.tv_end_odds_two)).getText().toString());
    }

    @Test
    public void betfairShowsTheMarketAndHowItGrew() {
        // Page 3 of 指数 is 必发.
        Fragment bifa = page(page(open(1030), 4), 3);
        PieChart pie = view(bifa, R.id.pie_chart);
        LineChart lines = view(bifa, R.id.line_chart);
        LineChart total = view(bifa, R.id.line_chart_bottom);
        // Each chart has no data until its reply is bound.
        TestServer.await(() -> pie.getData() != null && lines.getData() != null && total.getData() != null);
        assertEquals(3, list(bifa, R.id.recyclerView).getData().size());
        assertEquals("1440000", text(bifa, R.id.tv_total));
        // Three lines in the upper chart, one line for the total below it.
        assertEquals(3, lines.getData().getDataSetCount());
        assertEquals(1, total.getData().getDataSetCount());
    }

    @Test
    public void pagesWithoutDataShowTheirEmptyViews() {
        // Match 1095 has not started (no line-ups yet), and no odds company covers 欧冠.
        Fragment basic = open(1095);
        Fragment lineup = page(basic, 3);
        Fragment europe = page(page(page(basic, 4), 0), 0);
        // Both lists show an empty view once their replies come back without rows.
        TestServer.await(() -> list(lineup, R.id.recyclerView).hasEmptyView() && list(europe, R.id.recyclerView).hasEmptyView());
        // The pitch stays hidden when there is no line-up.
        assertEquals(View.GONE, view(lineup, R.id.ll_lineup_chart).getVisibility());
        // An empty odds list gets no header.
        assertEquals(0, list(europe, R.id.recyclerView).getHeaderLayoutCount());
    }

    /** The 基本 tab of this match of the server's records, shown. */
    private static Fragment open(int matchId) {
        // detail opens the match's detail activity; page 1 of its pager is 基本.
        return MatchScreens.page(MatchScreens.detail(matchId).findViewById(R.id.view_pager), 1);
    }

    /** Page index of the fragment's own ViewPager, switched to and shown. */
    private static <T extends Fragment> T page(Fragment parent, int index) {
        // The page is looked up from the fragment's view, so the fragment must already be shown.
        return MatchScreens.page(parent.getView(), index);
    }

    /** The adapter of a list of the fragment's view. */
    static BaseQuickAdapter<?, ?> list(Fragment fragment, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) view(fragment, id)).getAdapter();
    }

    static <V extends View> V view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** The row view bound at this adapter position of a list, once laid out. */
    static View bound(Fragment fragment, int id, int position) {
        // null until the list has laid out that position, which is why the tests wait on it before
        // reading rows.
        RecyclerView.ViewHolder holder = ((RecyclerView) view(fragment, id)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }
}
