package com.quamevo.aiwinball.ui.index.bifa;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.BiFaAmountEntity;
import com.quamevo.aiwinball.entity.BiFaEntity;

/**
 * Results of the two BiFaPresenter requests. The fail callbacks receive only the error code
 * string.
 */
public interface BiFaView extends BaseView {

    void onBetFairSuccess(BiFaEntity breedEntity);
    void onBetFairFail(String code);


    void onBetFairAmountSuccess(BiFaAmountEntity asianEntity);
    void onBetFairAmountFail(String code);
}
