/*
 * Binds each match row to one of three layouts chosen by its item type. A header row is cast to
 * MatchStartingListEntity.MatchList and shows its date with the weekday. Every other row is cast
 * to MatchListEntity.MatchList and fills the shared league, time, state, team and rank fields. It
 * then shows odds for a match not started, or score, half-time, corners and cards for the rest.
 * Items must be the matching subclasses, because convert casts them without a check.
 */
package com.quamevo.aiwinball.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.entity.MatchEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.MatchStartingListEntity;
import com.quamevo.aiwinball.utils.DateUtils;

import java.util.List;

/**
 * Match rows by type: FOOTBALL_HEAD is a day's header (a MatchStartingListEntity.MatchList),
 * FOOTBALL_START a match in play or finished, FOOTBALL_UN_START a match not started.
 */
public class FootballMatchAdapter extends BaseMultiItemQuickAdapter<MatchEntity, BaseViewHolder> implements LoadMoreModule {

    public FootballMatchAdapter(List<MatchEntity> data) {
        super(data);
        addItemType(MatchEntity.FOOTBALL_START, R.layout.item_football_start);
        addItemType(MatchEntity.FOOTBALL_HEAD, R.layout.item_football_head);
        addItemType(MatchEntity.FOOTBALL_UN_START, R.layout.item_football_un_start);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchEntity item) {
        if (item.getItemType() == MatchEntity.FOOTBALL_HEAD) {
            String date = ((MatchStartingListEntity.MatchList) item).getDate();
            // The date must follow yyyy-MM-dd for DateUtils to find its weekday, which is appended
            // after a space.
            helper.setText(R.id.tv_date, date + " " + DateUtils.getWeek(DateUtils.getStringToDate(date, "yyyy-MM-dd")));
            return;
        }
        MatchListEntity.MatchList match = (MatchListEntity.MatchList) item;
        helper.setText(R.id.tv_league_name, match.getLeagueChsShort());
        // The colour is applied only when it starts with "#", since Color.parseColor throws
        // IllegalArgumentException on text it cannot read; otherwise the text colour is left as it
        // was.
        if (match.getColor() != null && match.getColor().startsWith("#")) {
            helper.setTextColor(R.id.tv_league_name, Color.parseColor(match.getColor()));
        }
        helper.setText(R.id.tv_match_time, match.getStartTime());
        helper.setText(R.id.tv_match_state, match.getRemarks());
        // A match on neutral ground gets the suffix "(中)" after the home name.
        helper.setText(R.id.tv_home_name, match.isNeutral() ? match.getHomeChs() + "(中)" : match.getHomeChs());
        helper.setText(R.id.tv_away_name, match.getAwayChs());
        helper.setText(R.id.tv_home_ranking, rank(match.getHomeRankCn()));
        helper.setText(R.id.tv_away_ranking, rank(match.getAwayRankCn()));
        // Not-started rows show VS and the odds, then return, so their score and card fields are
        // never set.
        if (item.getItemType() == MatchEntity.FOOTBALL_UN_START) {
            helper.setText(R.id.tv_vs, "VS");
            helper.setText(R.id.tv_europe_odds, "欧 " + match.getEuropeOddsWin() + " " + match.getEuropeOddsFlat() + " " + match.getEuropeOddsLoss());
            // A null Asian line prints as empty, which leaves two spaces between the initial odds.
            helper.setText(R.id.tv_asia_odds, "亚 " + match.getAsiaOddsHomeInitial() + " " + (match.getAsianFirstGoal() == null ? "" : match.getAsianFirstGoal()) + " " + match.getAsiaOddsAwayInitial());
            return;
        }
        // Rows in play or finished show the score, e.g. home 2 and away 1 gives "2 - 1".
        helper.setText(R.id.tv_score, match.getHomeScore() + " - " + match.getAwayScore());
        helper.setText(R.id.tv_half_score, "半场 " + match.getHomeHalfScore() + "-" + match.getAwayHalfScore());
        helper.setText(R.id.tv_corner, "角球 " + match.getHomeCorner() + "-" + match.getAwayCorner());
        card(helper, R.id.tv_home_red, match.getHomeRed());
        card(helper, R.id.tv_home_yellow, match.getHomeYellow());
        card(helper, R.id.tv_away_red, match.getAwayRed());
        card(helper, R.id.tv_away_yellow, match.getAwayYellow());
    }

    /** A card count, shown only when there is one. */
    private static void card(BaseViewHolder helper, int id, int count) {
        // The text is set even for zero before the view is hidden, e.g. 0 hides the badge and 2
        // shows "2".
        helper.setText(id, String.valueOf(count));
        helper.setGone(id, count == 0);
    }

    private static String rank(String rank) {
        // A rank of "5" becomes "[5]"; null or empty gives "", so no brackets show.
        return rank == null || rank.isEmpty() ? "" : "[" + rank + "]";
    }
}
