/*
 * Asks the match API for one match's lineup, sending the id as a string. It passes the parsed
 * result to the view's onSuccess or the error message to onFail.
 */
package com.quamevo.aiwinball.ui.lineup;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.LineupListEntity;

/**
 * 阵容Presenter
 */
public class LineupPresenter extends BasePresenter<LineupView> {

    public LineupPresenter(LineupView baseView) {
        super(baseView);
    }

    /**
     * Called from LineupFragment.initView; the subscription is registered through addDisposable.
     */
    public void getMatchLineupInfo(int matchId) {
        addDisposable(apiServerMatch.getMatchLineupInfo(String.valueOf(matchId)), new BaseObserver<LineupListEntity>(baseView) {
            @Override
            public void onSuccess(LineupListEntity lineup) {
                baseView.onSuccess(lineup);

            }

            @Override
            public void onError(String msg) {
                baseView.onFail(msg);
            }
        });
    }
}
