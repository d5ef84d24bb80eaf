/*
 * Loads exponent data for one type and match, and reports the result to the view through one
 * success callback or one failure callback.
 */
package com.quamevo.aiwinball.ui.index.europe;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.ExponentEntity;

public class EuropePresenter  extends BasePresenter<EuropeView> {
    public EuropePresenter(EuropeView view) {
        super(view);
    }
    public void queryExponent(int type,int matchId){
        // Both arguments are sent as strings, e.g. type 2 and match 1045 become "2" and "1045";
        // the request is registered through addDisposable.
        addDisposable(apiServer.queryExponent(String.valueOf(type),String.valueOf(matchId)), new BaseObserver<ExponentEntity>(baseView) {
            @Override
            public void onSuccess(ExponentEntity response) {
                baseView.onExponentSuccess(response);
            }

            @Override
            public void onError(String msg) {
                baseView.onExponentFail(msg);
            }
        });
    }
}
