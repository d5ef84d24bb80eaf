/*
 * Issues the two Betfair requests for one match and routes each outcome to the matching BiFaView
 * callback. Each method builds an anonymous BaseObserver bound to the view and passes it, together
 * with the API call, to addDisposable.
 */
package com.quamevo.aiwinball.ui.index.bifa;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.BiFaAmountEntity;
import com.quamevo.aiwinball.entity.BiFaEntity;

public class BiFaPresenter extends BasePresenter<BiFaView> {

    public BiFaPresenter(BiFaView baseView) {
        super(baseView);
    }

    /**
     * The match id is sent as its decimal string, so 512 goes out as "512". Success goes to
     * onBetFairSuccess and the error message to onBetFairFail.
     */
    public void queryBetFair(int matchId){
        BaseObserver baseObserver=new BaseObserver<BiFaEntity>(baseView) {
            @Override
            public void onSuccess(BiFaEntity biFaEntity) {
                baseView.onBetFairSuccess(biFaEntity);
            }

            @Override
            public void onError(String msg) {
                baseView.onBetFairFail(msg);
            }
        };
        addDisposable(apiServer.queryBetFair(String.valueOf(matchId)),baseObserver);
    }

    /**
     * Works the same way against the amount endpoint, with results typed as BiFaAmountEntity.
     */
    public void queryBetFairAmount(int matchId){
        BaseObserver baseObserver=new BaseObserver<BiFaAmountEntity>(baseView) {
            @Override
            public void onSuccess(BiFaAmountEntity biFaAmountEntity) {
                baseView.onBetFairAmountSuccess(biFaAmountEntity);
            }

            @Override
            public void onError(String msg) {
                baseView.onBetFairAmountFail(msg);
            }
        };
        addDisposable(apiServer.queryBetFairAmount(String.valueOf(matchId)),baseObserver);
    }
}
