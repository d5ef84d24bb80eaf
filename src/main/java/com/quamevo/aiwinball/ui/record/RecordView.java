/*
 * Callback contract for a record screen covering five loads; each reports success with its entity
 * or failure with an error string. The historical, home-near and away-near loads all deliver the
 * same HistoricalWarfareListEntity type.
 */
package com.quamevo.aiwinball.ui.record;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.HistoricalWarfareListEntity;
import com.quamevo.aiwinball.entity.HomeAndAwayFutureEntity;
import com.quamevo.aiwinball.entity.HomeAndAwayIntegralEntity;

public interface RecordView extends BaseView {

    void onHomeAndAwayFutureSuccess(HomeAndAwayFutureEntity response);

    void onHomeAndAwayFutureFail(String err);


    void onIntegralSuccess(HomeAndAwayIntegralEntity response);

    void onIntegralFail(String err);


    void onHistoricalWarfareSuccess(HistoricalWarfareListEntity response);

    void onHistoricalWarfareFail(String err);


    void onHomeNearSuccess(HistoricalWarfareListEntity response);

    void onHomeNearFail(String err);


    void onAwayNearSuccess(HistoricalWarfareListEntity response);

    void onAwayNearFail(String err);

}
