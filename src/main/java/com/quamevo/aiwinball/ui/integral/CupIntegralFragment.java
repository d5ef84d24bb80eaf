/*
 * Shows a cup competition's standings as one scrolling list. newInstance stores the match in the
 * arguments, and initView reads it back, builds an adapter over an empty list, asks
 * IntegralPresenter for the league's data and shows the explanation box when there is text. The
 * presenter then calls onSuccess, which flattens cups, groups and teams into typed rows through
 * setData, or onFail, which installs an empty view.
 */
package com.quamevo.aiwinball.ui.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.adapter.CupIntegralAdapter;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.InfoEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.leagueIntegralEntity;
import com.quamevo.aiwinball.utils.IntentRule;

import java.util.ArrayList;
import java.util.List;

public class CupIntegralFragment extends BaseFragment<IntegralPresenter> implements IntegralView {
    /**
     * Handed to the adapter at construction and starts empty; real rows arrive later through
     * setData.
     */
    private ArrayList<InfoEntity> infoEntities = new ArrayList<>();
    private RecyclerView recyclerView;
    private CupIntegralAdapter cupIntegralAdapter;
    private LinearLayout llExplain;
    private TextView tvExplain;
    private MatchListEntity.MatchList matchList;

    /**
     * The only place here that fills the arguments; initView reads the MATCH_LIST entry, so the
     * fragment has to be created through this method.
     */
    public  static CupIntegralFragment newInstance(MatchListEntity.MatchList matchList){
        Bundle bundle=new Bundle();
        CupIntegralFragment cupIntegralFragment=new CupIntegralFragment();
        bundle.putSerializable(IntentRule.MATCH_LIST, matchList);
        cupIntegralFragment.setArguments(bundle);

        return cupIntegralFragment;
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
        cupIntegralAdapter = new CupIntegralAdapter(infoEntities);
        cupIntegralAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(cupIntegralAdapter);
        presenter.getMatchIntegralListInfo(matchList.getLeagueId());

        // Null and empty text both hide the box, so a match without an explanation takes no space.
        if (matchList.getExplainCn() != null && !matchList.getExplainCn().equals("")){
            llExplain.setVisibility(View.VISIBLE);
            tvExplain.setText(matchList.getExplainCn());
        }else {
            llExplain.setVisibility(View.GONE);
        }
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
        // A null entity, a null cup list or an empty one all fall to the empty view, and rows
        // already shown are not cleared here.
        if (entity != null && entity.getCupMatchInfoList() != null && entity.getCupMatchInfoList().size()>0) {
            setData(entity.getCupMatchInfoList());
        }else {
            View view = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
            cupIntegralAdapter.setEmptyView(view);
        }

    }

    // Flattens cups, groups and team scores into one list; Type selects the row layout (1 cup, 2 group, 3 team)
    private void setData(List<leagueIntegralEntity.CupMatchInfoList> cupMatchInfoLists){
        // Raw type because the list mixes three entity classes. Every cup must carry a non-null
        // group list and every group a non-null team list. For example, one cup with two groups of
        // four teams yields 11 rows: the cup, group one, its four teams, group two, then its four
        // teams.
        List data = new ArrayList<>();
        for (leagueIntegralEntity.CupMatchInfoList infoList :cupMatchInfoLists){
            // Type is written onto the entity objects themselves, so the adapter reads the row
            // kind from each item.
            infoList.Type = 1;
            data.add(infoList);
            for (leagueIntegralEntity.CupMatchGroupList groupList:infoList.getCupMatchGroupList()){
                groupList.Type = 2;
                data.add(groupList);
                for (leagueIntegralEntity.CupMatchScoreIteamList iteamList : groupList.getCupMatchScoreIteamList()){
                    iteamList.Type = 3;
                    data.add(iteamList);
                }
            }
        }
        // setList replaces the contents, so a second response (a rebuilt view asks again) does
        // not duplicate rows.
        cupIntegralAdapter.setList(data);
    }



    @Override
    public void onFail(String msg) {
        // Failure shows the same empty layout as a response with no cups, and earlier rows stay in
        // the adapter.
        View view = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
        cupIntegralAdapter.setEmptyView(view);

    }
}
