/*
 * Runs the login screen, which tries carrier one-key login through the UMVerify SDK first and
 * falls back to SMS-code login. initView wires the click handlers and builds the SDK token
 * listener. It then sets up the SDK auth page and asks for a token at once; a token from the SDK
 * goes to the server through the presenter's tokenLogin. The SMS path is tv_get_code, then
 * verifyCode for slider captcha images, then getVerificationCode with the slider value, then a
 * 60-second countdown, then tv_login. Each successful login stores the user in BallApplication,
 * posts two EventBus events and finishes the activity.
 */
package com.quamevo.aiwinball.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.api.ApiRetrofit;
import com.quamevo.aiwinball.base.BaseActivity;
import com.quamevo.aiwinball.entity.UserInfo;
import com.quamevo.aiwinball.entity.VerifyCodeBean;
import com.quamevo.aiwinball.entity.event.ChangeUserStateEvent;
import com.quamevo.aiwinball.entity.event.WebViewEvent;
import com.quamevo.aiwinball.ui.dialog.LoginCaptchDialog;
import com.quamevo.aiwinball.ui.me.PrivacyActivity;
import com.quamevo.aiwinball.ui.me.ServiceActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity<LoginPresenter> implements UMAuthUIControlClickListener, LoginView, View.OnClickListener {

    private TextView tvGetCode;
    private ImageView ivBack;
    private TextView tvService;
    private TextView tvPrivacy;
    private TextView tvLogin;
    private ImageView ivCheck;
    private ImageView ivClear;
    private EditText editPhone;
    private EditText editVerificationCode;
    private LoginCaptchDialog loginCaptchDialog;

    private String TAG = "LoginActivity";
    /**
     * Built in initView and started only by onGetPhoneCodeSuccess. It is cancelled on iv_back and
     * in onDestroy; the null check there covers destruction before initView ran.
     */
    private CountDownTimer mTimer;
    /**
     * Starts false, so the user must tap iv_check before either sending a code or logging in.
     * change() keeps the check icon in step with this flag.
     */
    private boolean if_check = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Built in initView with mTokenResultListener. It must exist before oneKeyLogin, getLoginToken
     * or configAuthPage run, since they call it without a null check.
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {
        tvGetCode = findViewById(R.id.tv_get_code);
        ivBack = findViewById(R.id.iv_back);
        tvService = findViewById(R.id.tv_service);
        tvPrivacy = findViewById(R.id.tv_privacy);
        tvLogin = findViewById(R.id.tv_login);
        ivCheck = findViewById(R.id.iv_check);
        ivClear = findViewById(R.id.iv_clear);
        editPhone = findViewById(R.id.edit_phone);
        editVerificationCode = findViewById(R.id.edit_verification_code);

        ivBack.setOnClickListener(this);
        tvService.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivCheck.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ivClear.setOnClickListener(this);

        // SDK callbacks for the one-key flow. A result string that fails to parse is caught and
        // printed. In onTokenSuccess that leaves the auth page as it was.
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);

                    if ("600001".equals(tokenRet.getCode())) {
                    }

                    // Only code 600000 releases the SDK listeners and hands the token to the
                    // presenter. Any other code takes no action in this callback.
                    if ("600000".equals(tokenRet.getCode())) {
                        //get token Success
                        release();
                        presenter.tokenLogin(tokenRet.getToken());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // The auth page is closed before the result is read, so the SMS form underneath is
                // shown whatever the failure code is.
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.quitLoginPage();
                }
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    // Code 700000 closes the whole activity. Any other code shows a toast telling
                    // the user to log in with a verification code instead.
                    if ("700000".equals(tokenRet.getCode())) {
                        finish();
                    } else {
                        Toast.makeText(context, "一键登录失败请验证码登录", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every failure, including when parsing the result throws.
                release();
            }
        };

        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO");
        // The one-key flow starts as soon as the view is built, before the user touches anything.
        if (mPhoneNumberAuthHelper != null) {
            oneKeyLogin();
        }

        //倒计时
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setEnabled(false);
                tvGetCode.setText("( " + millisUntilFinished / 1000 + "s" + " )");
                tvGetCode.setTextColor(getResources().getColor(R.color.color_898989));
            }

            @Override
            public void onFinish() {
                // Re-enables the button with resend text, so the user can start the captcha and
                // SMS flow again.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新发送");
                tvGetCode.setTextColor(getResources().getColor(R.color.color_D6423D));
            }
        };
    }

    /**
     * The page must be configured before the token request so the SDK shows the customized page.
     * The SDK gets 5000 ms to return a token.
     */
    private void oneKeyLogin() {
        configAuthPage(mPhoneNumberAuthHelper);

        getLoginToken(5000);
    }

    public void getLoginToken(int timeout) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
    }

    /**
     * Clears any custom views and XML layouts registered earlier, then installs a new UI config.
     * Drawables are passed as resource ids turned into strings. The privacy checkbox starts
     * unchecked.
     */
    public void configAuthPage(UMVerifyHelper mPhoneNumberAuthHelper) {
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();

        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only on API 26 exactly does the page use SCREEN_ORIENTATION_BEHIND instead of sensor
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        mPhoneNumberAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私政策》",ApiRetrofit.PRIVACY_URL)
                .setAppPrivacyTwo("《用户协议》", ApiRetrofit.SERVICE_URL)
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#4079F6"))
                .setNavHidden(false)
                .setLogoHidden(false)
                .setSloganHidden(false)
                .setSwitchAccHidden(false)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setNavColor(Color.TRANSPARENT)
                .setLightColor(true)
                .setLogoImgPath(String.valueOf(R.drawable.login_icon))
                .setNavReturnImgPath(String.valueOf(R.drawable.ic_back))
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(30)
                .setSwitchAccText("手机验证码登录")
                .setLogBtnText("本机号码一键登录")
                .setNumberColor(Color.BLACK)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setWebNavColor(Color.parseColor("#FFFFFF"))
                .setWebNavTextColor(Color.parseColor("#000000"))
                .setUncheckedImgPath(String.valueOf(R.drawable.ic_unselect))
                .setCheckedImgPath(String.valueOf(R.drawable.ic_select))
                .setCheckBoxHeight(15)
                .setCheckBoxWidth(15)
                .setLogBtnBackgroundPath(String.valueOf(R.drawable.login_btn_bg))
                .setScreenOrientation(screenOrientation)
                .create());
    }

    @Override
    public void onClick(String type, Context context, String jsonString) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Closes the captcha dialog if it is showing, then starts the countdown that locks
     * tv_get_code.
     */
    @Override
    public void onGetPhoneCodeSuccess() {
        if (loginCaptchDialog != null && loginCaptchDialog.isShowing()) {
            loginCaptchDialog.dismiss();
        }
        Toast.makeText(context, "发送验证码成功", Toast.LENGTH_LONG).show();
        mTimer.start();
    }

    /**
     * A null info still posts the events and finishes. The stored user is then left unchanged.
     */
    @Override
    public void onLoginSuccess(UserInfo info) {
        if (info != null) {
            BallApplication.setUserInfo(info);
        }
        EventBus.getDefault().post(new ChangeUserStateEvent());
        EventBus.getDefault().post(new WebViewEvent());
        finish();
    }

    /**
     * Does the same work as onLoginSuccess, but first hides the SDK loading indicator and closes
     * its auth page.
     */
    @Override
    public void onTokenLoginSuccess(UserInfo info) {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.hideLoginLoading();
            mPhoneNumberAuthHelper.quitLoginPage();
        }

        if (info != null) {
            BallApplication.setUserInfo(info);
        }

        EventBus.getDefault().post(new ChangeUserStateEvent());
        EventBus.getDefault().post(new WebViewEvent());
        finish();
    }

    /**
     * A non-empty big image means a slider captcha is needed. An open dialog gets the new image
     * pair; otherwise a new dialog is built. A null or empty big image skips the dialog.
     */
    @Override
    public void onVerifyCodeSuccess(VerifyCodeBean bean) {
        if (bean.getBig_img() != null && !bean.getBig_img().equals("")) {
            if (loginCaptchDialog != null && loginCaptchDialog.isShowing()) {
                loginCaptchDialog.getImg(bean.getBig_img(), bean.getSmall_img());
            } else {
                // A dialog that exists but is not showing is replaced by a new one, not reused.
                loginCaptchDialog = new LoginCaptchDialog(context, bean.getBig_img(), bean.getSmall_img());
                loginCaptchDialog.show();
                loginCaptchDialog.setListener(new LoginCaptchDialog.interface_Listener() {
                    @Override
                    public void pros(int pro) {
                        // The slider value pro is sent as the captcha. The phone is read from the
                        // field when the callback fires, not when the dialog opened.
                        presenter.getVerificationCode(editPhone.getText().toString(), String.valueOf(pro));
                    }

                    @Override
                    public void refresh() {
                        // Asks for a new image pair. It comes back through onVerifyCodeSuccess,
                        // which loads it into the dialog that is still open.
                        presenter.verifyCode(editPhone.getText().toString());
                    }
                });
            }

        } else {  // 直接发送验证码，带空验证码
            presenter.getVerificationCode(editPhone.getText().toString(), "");
        }
    }

    @Override
    public void onGetPhoneCodeFail(String message) {
        // Resets an open dialog so the user can slide again; with no dialog open the message is
        // shown. The countdown does not start.
        if (loginCaptchDialog != null && loginCaptchDialog.isShowing()) loginCaptchDialog.reInit();
        else Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoginFail(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVerifyCodeFail(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTokenLoginFail(String message) {
        // Closes the one-key auth page as onTokenLoginSuccess does, so the SMS form is left.
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.hideLoginLoading();
            mPhoneNumberAuthHelper.quitLoginPage();
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The countdown is cancelled before leaving so it stops updating the button of a
                // finishing activity.
                mTimer.cancel();
                finish();
                break;
            case R.id.tv_service:
                ServiceActivity.start(context);
                break;
            case R.id.tv_privacy:
                PrivacyActivity.start(context);
                break;
            case R.id.tv_login:
                // Checks run in order: agreement, then exactly 11 characters in the phone field,
                // then a non-empty code. Only the first failing check is reported.
                if (if_check) {
                    if (editPhone.getText() != null && editPhone.getText().toString().length() == 11) {
                        if (editVerificationCode.getText() == null || editVerificationCode.getText().toString().equals("")) {
                            Toast.makeText(context, "请输入验证码", Toast.LENGTH_LONG).show();
                            return;
                        }
                        presenter.login(editPhone.getText().toString(), editVerificationCode.getText().toString());
                    } else
                        Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(context, "请同意并阅读用户协议和隐私政策", Toast.LENGTH_LONG).show();

                break;
            case R.id.iv_check:
                // Each tap flips the agreement flag. change() then swaps the icon to match.
                if_check = !if_check;
                change();
                break;
            case R.id.tv_get_code:
                if (if_check) {
                    // A valid phone first requests captcha images, not the SMS itself. The SMS
                    // request follows from the slider or directly in onVerifyCodeSuccess.
                    if (editPhone.getText() != null && editPhone.getText().toString().length() == 11) {
                        presenter.verifyCode(editPhone.getText().toString());
                    } else {
                        Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "请同意并阅读用户协议和隐私政策", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_clear:
                // Clears only the phone field; a typed code stays.
                editPhone.setText("");
                break;
        }
    }

    private void change() {
        if (if_check) {
            ivCheck.setImageResource(R.drawable.ic_select);
        } else {
            ivCheck.setImageResource(R.drawable.ic_unselect);
        }
    }

    /**
     * Called from both token callbacks. It detaches the SDK listeners and custom page configs but
     * keeps the helper, so later quitLoginPage and hideLoginLoading calls still reach it.
     */
    public void release() {
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper.setAuthListener(null);
            mPhoneNumberAuthHelper.setUIClickListener(null);
            mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
            mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        }
    }

    /**
     * Back finishes at once and consumes the event, so super's handling is skipped. Unlike iv_back
     * it does not cancel the timer here; onDestroy does that.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels a countdown that may still be running, so no tick touches the button after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
