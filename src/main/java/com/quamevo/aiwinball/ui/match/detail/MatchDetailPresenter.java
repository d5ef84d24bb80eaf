/*
 * Fetches a match's real-time info and hands the result or the error message back to the match
 * detail view.
 */
package com.quamevo.aiwinball.ui.match.detail;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.MatchInfoEntity;

public class MatchDetailPresenter extends BasePresenter<MatchDetailView> {

    public MatchDetailPresenter(MatchDetailView baseView) {
        super(baseView);
    }

    /**
     * Sends the id as a string; the observer given to addDisposable forwards success to onSuccess
     * and errors to onFail.
     */
    public void getMatchRealTimeInfo(int matchId) {
        addDisposable(apiServerMatch.getMatchRealTimeInfo(String.valueOf(matchId)), new BaseObserver<MatchInfoEntity>(baseView) {
            @Override
            public void onSuccess(MatchInfoEntity matchInfoEntity) {
                baseView.onSuccess(matchInfoEntity);
            }

            @Override
            public void onError(String msg) {
                baseView.onFail(msg);
            }
        });
    }

}
