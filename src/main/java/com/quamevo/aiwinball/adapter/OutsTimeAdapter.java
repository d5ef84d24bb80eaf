package com.quamevo.aiwinball.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.entity.OutsTimeEntity;
import com.quamevo.aiwinball.entity.OutsTimeListEntity;

import java.util.List;

/**
 * The match timeline in four lanes by Type: home event, home substitution (left side), away
 * event, away substitution (right side), each row with its minute in the middle.
 */
public class OutsTimeAdapter extends BaseMultiItemQuickAdapter<OutsTimeEntity, BaseViewHolder> {

    public OutsTimeAdapter(List<OutsTimeEntity> data) {
        super(data);
        addItemType(OutsTimeEntity.HOME_GOAL, R.layout.item_outs_time_home);
        addItemType(OutsTimeEntity.HOME_REPLACEMENT, R.layout.item_outs_time_home);
        addItemType(OutsTimeEntity.AWAY_GOAL, R.layout.item_outs_time_away);
        addItemType(OutsTimeEntity.AWAY_REPLACEMENT, R.layout.item_outs_time_away);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutsTimeEntity item) {
        OutsTimeListEntity.Event event = (OutsTimeListEntity.Event) item;
        boolean replacement = item.getItemType() == OutsTimeEntity.HOME_REPLACEMENT
                || item.getItemType() == OutsTimeEntity.AWAY_REPLACEMENT;
        helper.setText(R.id.tv_time, event.getTime());
        helper.setText(R.id.tv_kind, kind(event.getKind()));
        // A substitution names the player coming on and the one going off.
        helper.setText(R.id.tv_name, replacement ? "↑ " + event.getNameChs() : event.getNameChs());
        helper.setText(R.id.tv_out_name, replacement ? "↓ " + event.getOutNameChs() : "");
        helper.setGone(R.id.tv_out_name, !replacement);
    }

    private static String kind(int kind) {
        switch (kind) {
            case 1:
                return "进球";
            case 2:
                return "红牌";
            case 3:
                return "黄牌";
            case 11:
                return "换人";
            default:
                return "";
        }
    }
}
