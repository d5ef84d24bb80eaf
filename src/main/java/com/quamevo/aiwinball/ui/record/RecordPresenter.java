/*
 * Turns each record-screen request into one apiServerMatch call and routes the outcome to one pair
 * of RecordView callbacks. A success passes on the parsed entity, and an error passes on the
 * message. Integer ids and counts become strings through String.valueOf before they are sent; the
 * match time string goes through unchanged. Each call is registered with addDisposable together
 * with a BaseObserver built on the same view.
 */
package com.quamevo.aiwinball.ui.record;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.HistoricalWarfareListEntity;
import com.quamevo.aiwinball.entity.HomeAndAwayFutureEntity;
import com.quamevo.aiwinball.entity.HomeAndAwayIntegralEntity;

public class RecordPresenter extends BasePresenter<RecordView> {
    public RecordPresenter(RecordView baseView) {
        super(baseView);
    }

    /**
     * leagueId picks the league whose standings are asked for. homeTeamId and awayTeamId are the
     * two teams whose rows the fragment then looks for.
     */
    public void getHomeAndAwayIntegral(int leagueId, int homeTeamId,int awayTeamId) {
        addDisposable(apiServerMatch.getHomeAndAwayIntegral(String.valueOf(leagueId),String.valueOf(homeTeamId),String.valueOf(awayTeamId)),
                new BaseObserver<HomeAndAwayIntegralEntity>(baseView) {


                    @Override
                    public void onSuccess(HomeAndAwayIntegralEntity data) {
                        baseView.onIntegralSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        baseView.onIntegralFail(msg);
                    }
                });
    }

    /**
     * historyTime is the number of past meetings wanted. The fragment sends 6 first and later 6,
     * 10 or 15 from the filter popup.
     */
    public void getHistoricalWarfareList(int homeTeamId,int awayTeamId,int historyTime) {
        addDisposable(apiServerMatch.getHistoricalWarfareList(String.valueOf(homeTeamId),String.valueOf(awayTeamId),String.valueOf(historyTime)),
                new BaseObserver<HistoricalWarfareListEntity>(baseView) {


                    @Override
                    public void onSuccess(HistoricalWarfareListEntity data) {
                        baseView.onHistoricalWarfareSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        baseView.onHistoricalWarfareFail(msg);
                    }
                });
    }
    /**
     * Same shape as the away version below, with a single team id and a match count. Only the
     * endpoint and the callbacks differ.
     */
    public void getHomeLastMatchRecordList(int TeamId,int historyTime ) {
        addDisposable(apiServerMatch.getHomeLastMatchRecordList(String.valueOf(TeamId),String.valueOf(historyTime)),
                new BaseObserver<HistoricalWarfareListEntity>(baseView) {


                    @Override
                    public void onSuccess(HistoricalWarfareListEntity data) {
                        baseView.onHomeNearSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        baseView.onHomeNearFail(msg);
                    }
                });
    }

    /**
     * The reply goes to onAwayNearSuccess or onAwayNearFail, which keeps the away team's recent
     * form apart from the home team's.
     */
    public void getAwayLastMatchRecordList(int TeamId,int historyTime ) {
        addDisposable(apiServerMatch.getAwayLastMatchRecordList(String.valueOf(TeamId),String.valueOf(historyTime)),
                new BaseObserver<HistoricalWarfareListEntity>(baseView) {


                    @Override
                    public void onSuccess(HistoricalWarfareListEntity data) {
                        baseView.onAwayNearSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        baseView.onAwayNearFail(msg);
                    }
                });
    }
    /**
     * One call returns both teams' upcoming fixtures. matchTimeD is the current match's time
     * string, passed on as given.
     */
    public void getHomeAndAwayFutureSchedule(int homeTeamId, int awayTeamId,String matchTimeD) {
        addDisposable(apiServerMatch.getHomeAndAwayfutureSchedule(String.valueOf(homeTeamId),String.valueOf(awayTeamId),matchTimeD),
                new BaseObserver<HomeAndAwayFutureEntity>(baseView) {


                    @Override
                    public void onSuccess(HomeAndAwayFutureEntity data) {
                        baseView.onHomeAndAwayFutureSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        baseView.onHomeAndAwayFutureFail(msg);
                    }
                });
    }
}
