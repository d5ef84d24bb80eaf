/*
 * Shows a match's starting lineups and substitutes. initView reads the match from the arguments
 * set by newInstance, builds two lists and asks the presenter for the lineup. onSuccess then fills
 * the goalkeeper badges, builds a pitch chart of column views from each team's formation string,
 * and gives paired home/away rows to both adapters. The formation strings and the count of
 * zero-position players are kept in fields that row binding later reads through getLocation, so
 * they must be set before the rows are bound.
 */
package com.quamevo.aiwinball.ui.lineup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.LineupListEntity;
import com.quamevo.aiwinball.entity.LineupListNewEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.utils.GlideUtils;
import com.quamevo.aiwinball.utils.IntentRule;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 阵容页面
 */
public class LineupFragment extends BaseFragment<LineupPresenter> implements LineupView {


    private RecyclerView recyclerViewLineup;
    private RecyclerView recyclerViewBackup;
    /**
     * Starting data for the two adapters; onSuccess builds new lists and hands them over with
     * setList instead of adding to these.
     */
    private ArrayList<LineupListNewEntity> lineupListNewEntities = new ArrayList<>();
    private ArrayList<LineupListNewEntity> lineupListNewEntities1 = new ArrayList<>();
    private LineupAdapter lineupAdapter;
    private LineupAdapterBackup lineupAdapterBackup;
    private MatchListEntity.MatchList matchList;
    /**
     * Formation strings from the response; their length gives the number of chart columns for that
     * team and picks the label table in getLocation.
     */
    private String home;
    private String away;
    private LinearLayout llHome;
    private LinearLayout llAway;
    private ImageView ivHomeGoalkeeper;
    private ImageView ivAwayGoalkeeper;
    private TextView tvAwayGoalkeeper;
    private TextView tvHomeGoalkeeper;
    private LinearLayout llLineupChart;
    /**
     * Also read by getLocation, which blanks every position label once the count passes two.
     */
    private int num=0;//阵容位置是0的球员人数；如果人数超过2个就不显示球员阵型图

    @Override
    protected LineupPresenter createPresenter() {
        return new LineupPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lineup;
    }

    /**
     * The only way the fragment gets its match: initView reads it back from these arguments
     * without a null check.
     */
    public static LineupFragment newInstance(MatchListEntity.MatchList matchList) {
        Bundle args = new Bundle();
        LineupFragment fragment = new LineupFragment();
        args.putSerializable(IntentRule.MATCH_LIST, matchList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        recyclerViewLineup = view.findViewById(R.id.recyclerView);
        recyclerViewBackup = view.findViewById(R.id.recyclerView_backup);
        llHome = view.findViewById(R.id.ll_home);
        llAway = view.findViewById(R.id.ll_away);
        ivHomeGoalkeeper = view.findViewById(R.id.iv_home_goalkeeper);
        ivAwayGoalkeeper = view.findViewById(R.id.iv_away_goalkeeper);
        tvAwayGoalkeeper = view.findViewById(R.id.tv_away_goalkeeper);
        tvHomeGoalkeeper = view.findViewById(R.id.tv_home_goalkeeper);
        llLineupChart = view.findViewById(R.id.ll_lineup_chart);
        recyclerViewLineup.setLayoutManager(new LinearLayoutManager(mContext));
        lineupAdapter = new LineupAdapter(R.layout.item_lineup_list, lineupListNewEntities);
        lineupAdapter.setAnimationEnable(true);
        recyclerViewLineup.setAdapter(lineupAdapter);
        recyclerViewBackup.setLayoutManager(new LinearLayoutManager(mContext));
        lineupAdapterBackup = new LineupAdapterBackup(R.layout.item_lineup_list, lineupListNewEntities1);
        lineupAdapterBackup.setAnimationEnable(true);
        recyclerViewBackup.setAdapter(lineupAdapterBackup);
        // Sent only after both adapters exist, since onSuccess writes headers and data into them.
        presenter.getMatchLineupInfo(matchList.getMatchId());
    }

    @Override
    protected void addListener() {

    }

    /**
     * Adds one full-height vertical column per character of the formation string, each with weight
     * 1 so they share the width equally, and gives column i the view id i so addPlayers can find
     * it. For "433" this makes three columns with ids 0, 1 and 2; it must run before addPlayers
     * for the same team.
     */
    private void addPositions(String positions, LinearLayout llTeam) {

        for (int i = 0; i < positions.length(); i++) {
            LinearLayoutCompat linearLayout = new LinearLayoutCompat(getContext());
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                    0,
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayoutCompat.VERTICAL);
            linearLayout.setId(i);
            llTeam.addView(linearLayout);
        }
    }

    /**
     * Fills each column with the players whose positionId matches it, one equal-height slot per
     * player. Home columns run upward from position 1 (column x holds x+1); away columns run in
     * reverse (column x holds length−x), so the two halves face each other. With away formation
     * "433", column 0 gets position "3" and column 2 gets position "1". Goalkeepers ("0") match no
     * column and are shown in separate badges by onSuccess. flag 1 means home; any other value
     * means away.
     */
    private void addPlayers(List<LineupListEntity.LineupList> lineupLists, String lineups, LinearLayout llTeam, int flag) {

        for (int x = 0; x < lineups.length(); x++) {
            List<LineupListEntity.LineupList> lineupLists1 = new ArrayList<>();

            for (int y = 0; y < lineupLists.size(); y++) {
                //球队1为主 2客
                if (flag == 1) {
                    // Position ids are strings, so the column number is turned into text before
                    // comparing; ids that aren't plain digits never match a column.
                    if ((lineupLists.get(y).getPositionId()).equals("" + (x + 1))) {
                        lineupLists1.add(lineupLists.get(y));
                    }
                } else {
                    if ((lineupLists.get(y).getPositionId()).equals("" + (lineups.length() - x))) {
                        lineupLists1.add(lineupLists.get(y));
                    }
                }
            }
            // Depends on addPositions having already added a column with id x to this team layout.
            LinearLayoutCompat column = llTeam.findViewById(x);
            for (int m = 0; m < lineupLists1.size(); m++) {
                // The slot goes into the column before the badge goes into the slot, so the
                // column's height is split evenly among its players.
                LinearLayoutCompat playerLayout = getPlayerContainerLayout(x);
                column.addView(playerLayout);
                playerLayout.addView(getPlayerLayout(lineupLists1.get(m)));
            }
        }
    }

    /**
     * Builds one player slot: full width, zero height and weight 1, so every slot in a column gets
     * an equal share of its height. It takes the column's index as its id.
     */
    private LinearLayoutCompat getPlayerContainerLayout(int x) {
        LinearLayoutCompat playerContainer = new LinearLayoutCompat(getActivity());
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                0);
        params.weight = 1;
        playerContainer.setLayoutParams(params);
        playerContainer.setGravity(Gravity.CENTER);
        playerContainer.setId(x);
        return playerContainer;
    }

    /**
     * Inflates the badge without a parent and fills it before addPlayers attaches it.
     */
    private RelativeLayout getPlayerLayout(LineupListEntity.LineupList player) {

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_lineup, null, false);

        setPlayer(layout, player);

        return layout;
    }

    /**
     * Shows the shirt number and loads the photo as a circle, passing ic_video_head to GlideUtils
     * as the default image.
     */
    private void setPlayer(RelativeLayout layout, LineupListEntity.LineupList player) {

        TextView tv_home_first_one = layout.findViewById(R.id.tv_home_first_one);

        tv_home_first_one.setText(player.getNumber());

        ImageView iv_home_first_one = layout.findViewById(R.id.iv_home_first_one);

        GlideUtils.getInstance().loadCircle(iv_home_first_one, player.getPhoto(), R.drawable.ic_video_head);


    }

    @Override
    public void onSuccess(LineupListEntity lineup) {//获取球队阵容返回

        // A missing response, missing lineup, or missing or empty home substitute list all count
        // as no data. The chart is hidden and the starting list shows the empty layout, while the
        // substitute list is left as it was.
        if (lineup == null || lineup.getLineup() == null || lineup.getLineup().getHomeBackup() == null || lineup.getLineup().getHomeBackup().size() < 1) {
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, recyclerViewLineup, false);
            llLineupChart.setVisibility(View.GONE);
            lineupAdapter.setEmptyView(emptyView);
        } else {
            // Reset so a repeated load does not add to the previous count.
            num=0;
            ArrayList<LineupListNewEntity> lineupListNewEntityList = new ArrayList<>();
            View headView = getLayoutInflater().inflate(R.layout.item_lineup_head_top, recyclerViewLineup, false);
            lineupAdapter.setHeaderView(headView);

            // Set before setList below, because row binding reads home and away through
            // getLocation.
            home = lineup.getLineup().getHomeArray();
            away = lineup.getLineup().getAwayArray();

            // Row i holds the i-th home starter; the away loop below fills the same rows by index,
            // so rows pair players by list order, not by position.
            for (int i = 0; i < lineup.getLineup().getHomeLineup().size(); i++) {
                LineupListNewEntity lineupListNewEntity = new LineupListNewEntity();

                lineupListNewEntity.setHomeName(lineup.getLineup().getHomeLineup().get(i).getNameChs());

                lineupListNewEntity.setHomeNumber(lineup.getLineup().getHomeLineup().get(i).getNumber());

                lineupListNewEntity.setHomePositionId(lineup.getLineup().getHomeLineup().get(i).getPositionId());

                lineupListNewEntityList.add(lineupListNewEntity);
                // A zero position marks a goalkeeper: it adds to the count and feeds the badge
                // beside the chart. If a team lists several, the last one's photo and number
                // remain.
                if(lineup.getLineup().getHomeLineup().get(i).getPositionId().equals("0")){
                    num++;
                    GlideUtils.getInstance().loadCircle(ivHomeGoalkeeper, lineup.getLineup().getHomeLineup().get(i).getPhoto(), R.drawable.ic_video_head);
                    tvHomeGoalkeeper.setText(lineup.getLineup().getHomeLineup().get(i).getNumber());
                }
            }

            for (int j = 0; j < lineup.getLineup().getAwayLineup().size(); j++) {

                // Reuses row j when the home list reached it, otherwise appends an away-only row.
                // With 11 home and 12 away starters, row 11 has no home fields and shows "--" on
                // that side.
                if (lineupListNewEntityList.size() > j) {
                    lineupListNewEntityList.get(j).setAwayPositionId(lineup.getLineup().getAwayLineup().get(j).getPositionId());

                    lineupListNewEntityList.get(j).setAwayName(lineup.getLineup().getAwayLineup().get(j).getNameChs());

                    lineupListNewEntityList.get(j).setAwayNumber(lineup.getLineup().getAwayLineup().get(j).getNumber());

                } else {
                    LineupListNewEntity lineupListNewEntity1 = new LineupListNewEntity();

                    lineupListNewEntity1.setAwayName(lineup.getLineup().getAwayLineup().get(j).getNameChs());

                    lineupListNewEntity1.setAwayNumber(lineup.getLineup().getAwayLineup().get(j).getNumber());

                    lineupListNewEntity1.setAwayPositionId(lineup.getLineup().getAwayLineup().get(j).getPositionId());

                    lineupListNewEntityList.add(lineupListNewEntity1);
                }
                if(lineup.getLineup().getAwayLineup().get(j).getPositionId().equals("0")){
                    GlideUtils.getInstance().loadCircle(ivAwayGoalkeeper, lineup.getLineup().getAwayLineup().get(j).getPhoto(), R.drawable.ic_video_head);
                    tvAwayGoalkeeper.setText(lineup.getLineup().getAwayLineup().get(j).getNumber());
                    num++;
                }
            }
            // With more than two zero-position players the chart is not built at all; otherwise
            // both teams' columns are created and filled.
            if(num>2){
                llLineupChart.setVisibility(View.GONE);
            }else {
                llLineupChart.setVisibility(View.VISIBLE);
                addPositions(home, llHome);
                addPlayers(lineup.getLineup().getHomeLineup(), home, llHome, 1);

                addPositions(away, llAway);
                addPlayers(lineup.getLineup().getAwayLineup(), away, llAway, 2);

            }


            // Bound only now, after num, home and away are final, because each row's position
            // labels come from getLocation.
            lineupAdapter.setList(lineupListNewEntityList);


            ArrayList<LineupListNewEntity> lineupListNewEntityBackup = new ArrayList<>();

            // The longer substitute list sets the number of rows: flag 1 for away, 2 for home.
            // Ties go to the away list.
            if (lineup.getLineup().getAwayBackup().size() >= lineup.getLineup().getHomeBackup().size()) {

                setList(lineup.getLineup().getAwayBackup(), lineup.getLineup().getHomeBackup(), lineupListNewEntityBackup, 1);
            } else {

                setList(lineup.getLineup().getAwayBackup(), lineup.getLineup().getHomeBackup(), lineupListNewEntityBackup, 2);

            }

            // The substitute list gets its own header and a footer; recyclerViewLineup serves only
            // as the parent that supplies layout params when inflating.
            View headView1 = getLayoutInflater().inflate(R.layout.item_lineup_head_mid, recyclerViewLineup, false);
            lineupAdapterBackup.setHeaderView(headView1);

            View footerView = getLayoutInflater().inflate(R.layout.item_statistics_foot, recyclerViewLineup, false);
            lineupAdapterBackup.setFooterView(footerView);

            lineupAdapterBackup.setList(lineupListNewEntityBackup);
        }
    }

    /**
     * Merges the two substitute lists into paired rows in the given list. The list picked by flag
     * (1 away, anything else home) must be the longer or equal one. It creates one row per player,
     * and the other list then fills rows from index 0 on. Away 7 and home 5 give 7 rows; the last
     * two lack home fields and show blank in the substitute adapter.
     */
    private void setList(List<LineupListEntity.LineupList> awayBackup, List<LineupListEntity.LineupList> homeBackup, ArrayList<LineupListNewEntity> lineupListNewEntityArrayList, int flag) {
        if (flag == 1) {
            for (int i = 0; i < awayBackup.size(); i++) {
                LineupListNewEntity lineupListNewEntity = new LineupListNewEntity();

                lineupListNewEntity.setAwayName(awayBackup.get(i).getNameChs());

                lineupListNewEntity.setAwayNumber(awayBackup.get(i).getNumber());

                lineupListNewEntity.setAwayPositionId(awayBackup.get(i).getPositionId());

                lineupListNewEntityArrayList.add(lineupListNewEntity);
            }
            for (int j = 0; j < homeBackup.size(); j++) {

                if (lineupListNewEntityArrayList.get(j) != null) {
                    lineupListNewEntityArrayList.get(j).setHomePositionId(homeBackup.get(j).getPositionId());

                    lineupListNewEntityArrayList.get(j).setHomeName(homeBackup.get(j).getNameChs());

                    lineupListNewEntityArrayList.get(j).setHomeNumber(homeBackup.get(j).getNumber());

                }
            }
        } else {

            for (int i = 0; i < homeBackup.size(); i++) {
                LineupListNewEntity lineupListNewEntity = new LineupListNewEntity();

                lineupListNewEntity.setHomeName(homeBackup.get(i).getNameChs());

                lineupListNewEntity.setHomeNumber(homeBackup.get(i).getNumber());

                lineupListNewEntity.setHomePositionId(homeBackup.get(i).getPositionId());

                lineupListNewEntityArrayList.add(lineupListNewEntity);
            }
            for (int j = 0; j < awayBackup.size(); j++) {

                if (lineupListNewEntityArrayList.get(j) != null) {
                    lineupListNewEntityArrayList.get(j).setAwayPositionId(awayBackup.get(j).getPositionId());

                    lineupListNewEntityArrayList.get(j).setAwayName(awayBackup.get(j).getNameChs());

                    lineupListNewEntityArrayList.get(j).setAwayNumber(awayBackup.get(j).getNumber());

                }
            }

        }
    }

    /**
     * Errors are dropped: both lists keep whatever they showed before, and no empty view is set.
     */
    @Override
    public void onFail(String msg) {

    }

    /**
     * Binds a starting row. A missing or empty number or name shows "--", and each side's position
     * label comes from getLocation with that team's formation string, so home, away and num must
     * be set before the data arrives.
     */
    private class LineupAdapter extends BaseQuickAdapter<LineupListNewEntity, BaseViewHolder> {

        public LineupAdapter(int layoutResId, @Nullable List<LineupListNewEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, LineupListNewEntity item) {

            if (item.getHomeNumber() != null && !item.getHomeNumber().equals("")) {
                helper.setText(R.id.tv_home_number, item.getHomeNumber());
            } else {
                helper.setText(R.id.tv_home_number, "--");
            }
            if (item.getHomeName() != null && !item.getHomeName().equals("")) {
                helper.setText(R.id.tv_home_name, item.getHomeName());
            } else {
                helper.setText(R.id.tv_home_name, "--");
            }
            if (item.getAwayNumber() != null && !item.getAwayNumber().equals("")) {
                helper.setText(R.id.tv_away_number, item.getAwayNumber());
            } else {
                helper.setText(R.id.tv_away_number, "--");
            }
            if (item.getAwayName() != null && !item.getAwayName().equals("")) {
                helper.setText(R.id.tv_away_name, item.getAwayName());
            } else {
                helper.setText(R.id.tv_away_name, "--");
            }
            helper.setText(R.id.tv_home_location, getLocation(item.getHomePositionId(), home));
            helper.setText(R.id.tv_away_location, getLocation(item.getAwayPositionId(), away));
        }
    }

    /**
     * Binds a substitute row with the same fields as LineupAdapter, but missing values are left
     * blank and no position labels are shown.
     */
    private class LineupAdapterBackup extends BaseQuickAdapter<LineupListNewEntity, BaseViewHolder> {

        public LineupAdapterBackup(int layoutResId, @Nullable List<LineupListNewEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, LineupListNewEntity item) {
            if (item.getHomeNumber() != null && !item.getHomeNumber().equals("")) {
                helper.setText(R.id.tv_home_number, item.getHomeNumber());
            } else {
                helper.setText(R.id.tv_home_number, "");
            }
            if (item.getHomeName() != null && !item.getHomeName().equals("")) {
                helper.setText(R.id.tv_home_name, item.getHomeName());
            } else {
                helper.setText(R.id.tv_home_name, "");
            }
            if (item.getAwayNumber() != null && !item.getAwayNumber().equals("")) {
                helper.setText(R.id.tv_away_number, item.getAwayNumber());
            } else {
                helper.setText(R.id.tv_away_number, "");
            }
            if (item.getAwayName() != null && !item.getAwayName().equals("")) {
                helper.setText(R.id.tv_away_name, item.getAwayName());
            } else {
                helper.setText(R.id.tv_away_name, "");
            }
        }
    }

    /**
     * Turns a positionId into a label from a table chosen by the formation's length (3, 4 or 5
     * lines). A null id, more than two zero-position players, an id outside the table or any other
     * length gives "— —". In a four-line formation "3" gives the attacking-midfield label, while
     * in a three-line one it gives the forward label. lineup must be non-null whenever positionId
     * is.
     */
    private String getLocation(String positionId, String lineup) {
        if(positionId==null||num>2) return "— —";
        String position = "— —";
        if (lineup.length() == 3) {
            if (positionId.equals("0")) {
                position = "守门员";
            } else if (positionId.equals("1")) {
                position = "后卫";
            } else if (positionId.equals("2")) {
                position = "中场";
            } else if (positionId.equals("3")) {
                position = "前锋";
            }
        }
        if (lineup.length() == 4) {
            if (positionId.equals("0")) {
                position = "守门员";
            } else if (positionId.equals("1")) {
                position = "后卫";
            } else if (positionId.equals("2")) {
                position = "中场";
            } else if (positionId.equals("3")) {
                position = "前腰";
            } else if (positionId.equals("4")) {
                position = "前锋";
            }
        }
        if (lineup.length() == 5) {
            if (positionId.equals("0")) {
                position = "守门员";
            } else if (positionId.equals("1")) {
                position = "后卫";
            } else if (positionId.equals("2")) {
                position = "后腰";
            } else if (positionId.equals("3")) {
                position = "中场";
            } else if (positionId.equals("4")) {
                position = "前腰";
            } else if (positionId.equals("5")) {
                position = "前锋";
            }
        }
        return position;
    }
}
