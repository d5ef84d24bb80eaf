package com.quamevo.aiwinball.ui.index.bifa;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.BiFaAmountEntity;
import com.quamevo.aiwinball.entity.BiFaEntity;

/**
 * Results of the two BiFaPresenter requests. The fail callbacks receive only the error
 * message.
 */
public interface BiFaView extends BaseView {

    void onBetFairSuccess(BiFaEntity biFaEntity);
    void onBetFairFail(String msg);


    void onBetFairAmountSuccess(BiFaAmountEntity biFaAmountEntity);
    void onBetFairAmountFail(String msg);
}
