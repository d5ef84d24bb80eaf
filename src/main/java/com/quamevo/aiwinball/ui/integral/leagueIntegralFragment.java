/*
 * Shows a league's standings table under a fixed header row. newInstance stores the match in the
 * arguments. initView reads it back, wires an adapter over an empty list, adds the header, asks
 * IntegralPresenter for the data and shows the explanation box when there is text. onSuccess puts
 * the standings into the adapter; an empty response and onFail both install an empty view. The
 * inner adapter fills each row and marks the first row of a coloured rank zone with a badge.
 */
package com.quamevo.aiwinball.ui.integral;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.leagueIntegralEntity;
import com.quamevo.aiwinball.utils.GlideUtils;
import com.quamevo.aiwinball.utils.IntentRule;

import java.util.ArrayList;
import java.util.List;

public class leagueIntegralFragment extends BaseFragment<IntegralPresenter> implements IntegralView {
    private ArrayList<leagueIntegralEntity.IntegralStandingsList> standings = new ArrayList<>();
    private RecyclerView recyclerView;
    private leagueAdapter  leagueAdapter;
    private LinearLayout llExplain;
    private TextView tvExplain;
    private MatchListEntity.MatchList matchList;

    /**
     * initView reads the MATCH_LIST argument, so the fragment must be created here and not through
     * a bare constructor.
     */
    public static leagueIntegralFragment newInstance(MatchListEntity.MatchList matchList) {
        Bundle bundle=new Bundle();
        leagueIntegralFragment leagueIntegralFragment=new leagueIntegralFragment();
        bundle.putSerializable(IntentRule.MATCH_LIST, matchList);
        leagueIntegralFragment.setArguments(bundle);
        return leagueIntegralFragment;
    }

    @Override
    protected IntegralPresenter createPresenter() {
        return new IntegralPresenter(this);
    }

    @Override
    protected void initView(View view) {
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        recyclerView = view.findViewById(R.id.recyclerView);
        llExplain = view.findViewById(R.id.ll_explain);
        tvExplain = view.findViewById(R.id.tv_explain);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        leagueAdapter = new leagueAdapter(R.layout.item_data_integral_league_ranking_list, standings);
        leagueAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(leagueAdapter);
        // The header is added before any data arrives, so it sits at adapter position 0 and shifts
        // every standings row down by one; convert relies on that offset.
        setFutureHeadView(leagueAdapter, recyclerView); presenter.getMatchIntegralListInfo(matchList.getLeagueId());

        if (matchList.getExplainCn() != null && !matchList.getExplainCn().equals("")){
            llExplain.setVisibility(View.VISIBLE);
            tvExplain.setText(matchList.getExplainCn());
        }else {
            llExplain.setVisibility(View.GONE);
        }

    }
    private void setFutureHeadView(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        //添加Header
        View headView = getLayoutInflater().inflate(R.layout.item_data_integral_league_ranking_head, recyclerView, false);
        adapter.setHeaderView(headView);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_rank_league;
    }

    @Override
    public void onSuccess(leagueIntegralEntity entity) {
        // A null entity, a null list or an empty list all end in the empty view without clearing
        // rows already shown.
        if (entity != null && entity.getIntegralStandingsList() != null && entity.getIntegralStandingsList().size()>0) {
            leagueAdapter.setList(entity.getIntegralStandingsList());
        }else {
            View view = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
            leagueAdapter.setEmptyView(view);
        }

    }

    @Override
    public void onFail(String msg) {
        View view = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
        leagueAdapter.setEmptyView(view);

    }

    private class leagueAdapter extends BaseQuickAdapter<leagueIntegralEntity.IntegralStandingsList, BaseViewHolder> {
        public leagueAdapter(int layoutResId, List<leagueIntegralEntity.IntegralStandingsList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, leagueIntegralEntity.IntegralStandingsList item) {
            // Numbers are joined with an empty string so setText receives text; an int would be
            // read as a string resource id.
            helper.setText(R.id.tv_rank, item.getRank()+"");
            helper.setText(R.id.tv_team_name, item.getTeamNameChs());
            helper.setText(R.id.tv_match_num, item.getTotalCount()+"");
            // Example: 10 wins, 5 draws and 3 losses show as 10/5/3, and the next cell joins
            // getGetScore and getLoseScore the same way.
            helper.setText(R.id.tv_count,item.getWinCount()+ "/"+ item.getDrawCount()+"/"+item.getLoseCount());
            helper.setText(R.id.tv_score,item.getGetScore()+"/"+item.getLoseScore());
            helper.setText(R.id.tv_integral,item.getIntegral()+"");
            GlideUtils.getInstance().loadImage(helper.getView(R.id.iv_team_head),item.getTeamLogo(),
                    R.drawable.ic_default_square);
            // Rows without a colour string take the else branch. A non-empty string goes to
            // Color.parseColor, which throws IllegalArgumentException on text it cannot parse, so
            // the value must be in a form such as #RRGGBB.
            if (item.getColorInfo() != null && item.getColorInfo().getColor()!=null && !item.getColorInfo().getColor().equals("")){
                helper.itemView.setBackgroundColor (Color.parseColor(item.getColorInfo().getColor()));
                Log.d("xyn", "convert: "+helper.getPosition());
                Log.d("xyn", "convert:11111 "+item.getColorInfo().getBeginRank());
                // The adapter position counts the header, so the first standings item is at
                // position 1 and matches beginRank when the list is in rank order. For example,
                // beginRank 5 puts the badge on the fifth team only, while the zone's other rows
                // get the tint without it.
                if (helper.getPosition() == item.getColorInfo().getBeginRank()){
                    // getColor picks the badge background: 0 uses color_D6423D and 1 or more uses
                    // color_2D2D2D; a negative value takes neither branch and leaves tv_state as
                    // it was.
                    if (item.getColor() == 0){
                        helper.setGone(R.id.tv_state,false);
                        helper.setText(R.id.tv_state,item.getColorInfo().getLeagueNameChs());
                        helper.setBackgroundResource(R.id.tv_state,R.color.color_D6423D);
                    }else if (item.getColor() >= 1){
                        helper.setGone(R.id.tv_state,false);
                        helper.setText(R.id.tv_state,item.getColorInfo().getLeagueNameChs());
                        helper.setBackgroundResource(R.id.tv_state,R.color.color_2D2D2D);
                    }
                }else {
                    // Hiding the badge here and in the else branch below keeps a recycled holder
                    // from showing the badge of an earlier row.
                    helper.setGone(R.id.tv_state,true);
                }
            }else {
                // A recycled holder may still carry another row's tint.
                helper.itemView.setBackground(null);
                helper.setGone(R.id.tv_state,true);
            }
        }
    }
}
