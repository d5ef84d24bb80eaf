/*
 * Runs the size query for one match and forwards the outcome to the SizeView.
 */
package com.quamevo.aiwinball.ui.index.size;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.ExponentEntity;

public class SizePresenter extends BasePresenter<SizeView> {

    public SizePresenter(SizeView baseView) {
        super(baseView);
    }

    /**
     * Both ids are sent as strings, and the call goes to addDisposable with an observer that
     * passes the ExponentEntity to onSizeSuccess or the error message to onSizeFail.
     */
    public void querySize(final int type, int matchId) {//大小

        addDisposable(apiServer.querySize(String.valueOf(type), String.valueOf(matchId)),
                new BaseObserver<ExponentEntity>(baseView) {

                    @Override
                    public void onSuccess(ExponentEntity bean) {
                        baseView.onSizeSuccess(bean);
                    }

                    @Override
                    public void onError(String msg) {
                        baseView.onSizeFail(msg);
                    }
                });

    }



}
