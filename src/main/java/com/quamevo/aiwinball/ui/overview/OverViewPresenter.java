/*
 * Fetches one fixture's overview for OverviewView and routes the outcome back: success passes the
 * parsed OverviewEntity to onSuccess, and errors pass the message to onFail.
 */
package com.quamevo.aiwinball.ui.overview;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.OverviewEntity;

public class OverViewPresenter extends BasePresenter<OverviewView> {
    public OverViewPresenter(OverviewView baseView) {
        super(baseView);
    }

    /**
     * @param leagueId 联赛id
     * 赛事概述
     */
    public void getLeagueMatchOverviewInfo(int leagueId,int homeId,int awayId,int kind){
        // All four ids are sent as strings, so a leagueId of 36 becomes "36"; the call and its
        // observer are handed to addDisposable together.
        addDisposable(apiServerMatch.getLeagueMatchOverviewtInfo(String.valueOf(leagueId),String.valueOf(homeId),String.valueOf(awayId),
                String.valueOf(kind)), new BaseObserver<OverviewEntity>(baseView) {
            @Override
            public void onSuccess(OverviewEntity overviewEntity) {
                baseView.onSuccess(overviewEntity);
            }

            @Override
            public void onError(String msg) {
                baseView.onFail(msg);
            }
        });
    }

}
