/*
 * Sends the automatic-login request through addDisposable and passes its outcome to the view: a
 * UserInfo on success, or a message on error. The activity therefore only receives results and
 * never touches the request itself.
 */
package com.quamevo.aiwinball.ui.enter;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.UserInfo;

public class EnterPresenter extends BasePresenter<EnterView> {

    public EnterPresenter(EnterView baseView) {
        super(baseView);
    }

    /**
     * 自动登录
     *
     * @param token
     */
    public void geAutomaticLogin(String token) {
        addDisposable(apiServer.automaticLogin(token), new BaseObserver<UserInfo>(baseView) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                baseView.onAutomaticLogin(userInfo);
            }

            @Override
            public void onError(String msg) {
                baseView.onAutomaticLoginFail(msg);
            }
        });
    }
}
