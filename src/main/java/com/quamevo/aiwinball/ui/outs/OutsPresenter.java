/*
 * Loads the event timeline and statistics of one match and hands the result, or the error message,
 * to an OutsView.
 */
package com.quamevo.aiwinball.ui.outs;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.OutsTimeListEntity;

public class OutsPresenter extends BasePresenter<OutsView> {
    /**
     * 连接View进行初始化
     *
     * @param baseView
     */
    public OutsPresenter(OutsView baseView) {
        super(baseView);
    }

    public void getMatchEventInfo(int matchId) {
        // The match id is sent as its decimal string. Each call starts a new request, so every
        // polling tick in the fragment makes one.
        addDisposable(apiServerMatch.getMatchEventInfo(String.valueOf(matchId)), new BaseObserver<OutsTimeListEntity>(baseView) {
            @Override
            public void onSuccess(OutsTimeListEntity data) {
                baseView.onSuccess(data);
            }

            @Override
            public void onError(String msg) {
                baseView.onFail(msg);
            }
        });
    }
}
