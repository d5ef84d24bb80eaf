/*
 * Asks the match API for a league's standings by id and passes the result to the view, the entity
 * to onSuccess and an error message to onFail. Both integral fragments use this presenter, and
 * each reads a different part of the same entity.
 */
package com.quamevo.aiwinball.ui.integral;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.leagueIntegralEntity;

public class IntegralPresenter extends BasePresenter<IntegralView> {
    public IntegralPresenter(IntegralView integralView) {
        super(integralView);
    }

    public void getMatchIntegralListInfo(int leagueId) {
        addDisposable(apiServerMatch.getMatchIntegralListInfo(String.valueOf(leagueId)), new BaseObserver<leagueIntegralEntity>(baseView) {
            @Override
            public void onSuccess(leagueIntegralEntity entity) {
                baseView.onSuccess(entity);
            }

            @Override
            public void onError(String msg) {
                baseView.onFail(msg);
            }
        });
    }
}
