/*
 * Callbacks that LoginPresenter invokes on the login screen, one success and one failure pair for
 * each of its four requests: SMS code, captcha images, SMS login and token login.
 */
package com.quamevo.aiwinball.ui.login;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.UserInfo;
import com.quamevo.aiwinball.entity.VerifyCodeBean;

public interface LoginView extends BaseView {
    void onGetPhoneCodeSuccess();

    void onLoginSuccess(UserInfo userInfo);

    void onVerifyCodeSuccess(VerifyCodeBean result);

    void onGetPhoneCodeFail(String message);

    void onLoginFail(String message);

    void onVerifyCodeFail(String message);

    void onTokenLoginSuccess(UserInfo result);

    void onTokenLoginFail(String message);

}
