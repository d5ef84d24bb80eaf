package com.quamevo.aiwinball.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.entity.InfoEntity;
import com.quamevo.aiwinball.entity.leagueIntegralEntity;

import java.util.List;

/**
 * A cup's standings as one list: a row per stage (Type 1), per group with its column titles
 * (Type 2) and per team of the group (Type 3), in the order CupIntegralFragment flattens them.
 */
public class CupIntegralAdapter extends BaseMultiItemQuickAdapter<InfoEntity, BaseViewHolder> {

    public CupIntegralAdapter(List<InfoEntity> data) {
        super(data);
        addItemType(1, R.layout.item_cup_integral_cup);
        addItemType(2, R.layout.item_cup_integral_group);
        addItemType(3, R.layout.item_data_integral_league_ranking_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoEntity item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_name, ((leagueIntegralEntity.CupMatchInfoList) item).getName());
                break;
            case 2:
                helper.setText(R.id.tv_name, ((leagueIntegralEntity.CupMatchGroupList) item).getGroupName());
                break;
            case 3:
                leagueIntegralEntity.CupMatchScoreIteamList team = (leagueIntegralEntity.CupMatchScoreIteamList) item;
                // The same columns as a league table row, without its logo and zone label.
                helper.setText(R.id.tv_rank, team.getRank() + "");
                helper.setText(R.id.tv_team_name, team.getTeamNameChs());
                helper.setText(R.id.tv_match_num, team.getTotalCount() + "");
                helper.setText(R.id.tv_count, team.getWinCount() + "/" + team.getDrawCount() + "/" + team.getLoseCount());
                helper.setText(R.id.tv_score, team.getGetScore() + "/" + team.getLoseScore());
                helper.setText(R.id.tv_integral, team.getIntegral() + "");
                helper.setGone(R.id.iv_team_head, true);
                helper.setGone(R.id.tv_state, true);
                break;
            default:
                break;
        }
    }
}
