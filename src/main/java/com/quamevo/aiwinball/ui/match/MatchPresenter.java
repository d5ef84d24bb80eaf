/*
 * Sends the two match list requests through addDisposable and passes each result on to MatchView.
 * getMatchTypeInfo reports through onSuccess and onFail. getMatchAllInfo reports through
 * onStartingSuccess and onStartingFail, and hands back the page it asked for.
 */
package com.quamevo.aiwinball.ui.match;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.MatchStartingListEntity;

public class MatchPresenter extends BasePresenter<MatchView> {

    public MatchPresenter(MatchView baseView) {
        super(baseView);
    }

    /**
     * 获取足球赛事列表：
     */
    public void getMatchTypeInfo(int type, String date, int page) {
        // Numbers are sent as strings, and the page size is fixed at 20.
        addDisposable(apiServerMatch.getMatchTypeInfo(type + "", date, page + "", 20 + ""), new BaseObserver<MatchListEntity>(baseView) {
            @Override
            public void onSuccess(MatchListEntity response) {
                baseView.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                baseView.onFail(message);
            }
        });
    }

    /**
     * 获取全部足球赛事列表：
     */
    public void getMatchAllInfo(int page, int pageSize) {
        addDisposable(apiServerMatch.getMatchAllInfo(page + "", pageSize + ""), new BaseObserver<MatchStartingListEntity>(baseView) {
            @Override
            public void onSuccess(MatchStartingListEntity response) {
                // The page that was asked for is passed back so the view can tell which request
                // this reply answers.
                baseView.onStartingSuccess(response, page);
            }

            @Override
            public void onError(String message) {
                baseView.onStartingFail(message);
            }
        });
    }
}
