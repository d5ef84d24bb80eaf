/*
 * Sends a logout request with the stored token, then calls the LogoutView's onSuccess with no
 * data, or onFail with the error message.
 */
package com.quamevo.aiwinball.ui.setting;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;

public class LogoutPresenter extends BasePresenter<LogoutView> {

    public LogoutPresenter(LogoutView baseView) {
        super(baseView);
    }

    public void logout(){
        // The observer has no type parameter, so the response arrives as an Object and is never
        // read.
        addDisposable(apiServer.logout(BallApplication.token), new BaseObserver(baseView) {
            @Override
            public void onSuccess(Object token) {
                baseView.onSuccess();
            }

            @Override
            public void onError(String msg) {
                baseView.onFail(msg);
            }
        });
    }

}
