/*
 * Turns each login step into one request on apiServer and reports the result back to the
 * LoginView. Each request has one success callback and one failure callback. Requests are
 * registered through BasePresenter's addDisposable, paired with a BaseObserver built on the same
 * view. Both login calls send ApiRetrofit.ACCESS_KEY and the application's channel code as a
 * string along with the credentials.
 */
package com.quamevo.aiwinball.ui.login;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.api.ApiRetrofit;
import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.UserInfo;
import com.quamevo.aiwinball.entity.VerifyCodeBean;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView baseView) {
        super(baseView);
    }


    /**
     * 获取验证码
     */
    public void getVerificationCode(String phone, String code) {
        // The observer is raw, so only success or error matters and the response body is ignored.
        // code is the captcha slider value, or an empty string when no captcha was needed.
        addDisposable(apiServer.getPhoneCode(phone, code), new BaseObserver(baseView) {
            @Override
            public void onSuccess(Object result) {
                baseView.onGetPhoneCodeSuccess();
            }

            @Override
            public void onError(String message) {
                baseView.onGetPhoneCodeFail(message);
            }
        });
    }

    /**
     * android登录接口
     */
    public void login(String mobile, String code) {
        // mobile and code come from the activity's fields after its agreement, length and empty
        // checks.
        addDisposable(apiServer.phoneLogin(mobile, code, ApiRetrofit.ACCESS_KEY, String.valueOf(BallApplication.getChannelCode())), new BaseObserver<UserInfo>(baseView) {

            @Override
            public void onSuccess(UserInfo result) {
                baseView.onLoginSuccess(result);
            }

            @Override
            public void onError(String message) {
                baseView.onLoginFail(message);
            }
        });
    }


    /**
     * 本机号码一键登录
     */
    public void tokenLogin(String token) {
        // token is the one the SDK returned with result code 600000.
        addDisposable(apiServer.tokenLogin(token, ApiRetrofit.ACCESS_KEY, String.valueOf(BallApplication.getChannelCode())), new BaseObserver<UserInfo>(baseView) {

            @Override
            public void onSuccess(UserInfo result) {
                baseView.onTokenLoginSuccess(result);
            }

            @Override
            public void onError(String message) {
                baseView.onTokenLoginFail(message);
            }
        });
    }

    /**
     * 获取验证码图片
     */
    public void verifyCode(String mobile) {
        // The result carries the captcha image pair. An empty big image tells the view to request
        // the SMS without a captcha.
        addDisposable(apiServer.verifyCode(mobile), new BaseObserver<VerifyCodeBean>(baseView) {

            @Override
            public void onSuccess(VerifyCodeBean result) {
                baseView.onVerifyCodeSuccess(result);
            }

            @Override
            public void onError(String message) {
                baseView.onVerifyCodeFail(message);
            }
        });
    }

}
