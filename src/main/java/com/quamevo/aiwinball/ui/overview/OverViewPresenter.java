package com.quamevo.aiwinball.ui.overview;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.OverviewEntity;

public class OverViewPresenter extends BasePresenter<OverviewView> {
    public OverViewPresenter(OverviewView baseView) {
        super(baseView);
    }

    /**
     * @param types 联赛id
     * 赛事概述
     */
    public void getLeagueMatchOverviewInfo(int types,int types1,int types2,int types3){
        // Each id is sent as a string, in the order league, home, away, kind, matching the
        // fragment's call.
        addDisposable(apiServerMatch.getLeagueMatchOverviewtInfo(String.valueOf(types),String.valueOf(types1),String.valueOf(types2),
                String.valueOf(types3)), new BaseObserver<OverviewEntity>(baseView) {
            @Override
            public void onSuccess(OverviewEntity testEntity) {
                // Results and errors are passed to the view unchanged.
                baseView.onSuccess(testEntity);
            }

            @Override
            public void onError(String msg) {
                baseView.onFail(msg);
            }
        });
    }

}
