/*
 * Launch screen that starts an automatic login with the stored token. It then either opens the
 * main screen after a short delay or first asks the user to agree through a dialog. The login runs
 * alongside that choice: its result only stores the user in BallApplication and never delays or
 * changes the navigation.
 */
package com.quamevo.aiwinball.ui.enter;

import android.os.Handler;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseActivity;
import com.quamevo.aiwinball.entity.UserInfo;
import com.quamevo.aiwinball.ui.dialog.FirstDialog;
import com.quamevo.aiwinball.ui.main.activity.MainActivity;
import com.quamevo.aiwinball.utils.SharedPreferencesHelper;

public class EnterActivity extends BaseActivity<EnterPresenter> implements EnterView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter;
    }

    @Override
    protected void initView() {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
        String phone = (String) SharedPreferencesHelper.get("phone", "");
        String token = (String) SharedPreferencesHelper.get("token", "");
        boolean agreed = (boolean) SharedPreferencesHelper.get("if_agree", false);
        // A missing token is sent as an empty string, and the request goes out before the
        // agreement step, without waiting for it.
        presenter.geAutomaticLogin(token == null ? "" : token);
        if (agreed) {
            // The user agreed on an earlier launch: open the main screen after 1000 ms and finish
            // this one so Back does not return to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.start(EnterActivity.this);
                    finish();
                }
            }, 1000);
        } else {
            FirstDialog dialog = new FirstDialog(EnterActivity.this);
            dialog.show();
            dialog.setOnClickListener(new FirstDialog.ClickListener() {
                @Override
                public void Click() {
                    // Saves the agreement so later launches take the delayed path above.
                    SharedPreferencesHelper.put("if_agree",true);
                    MainActivity.start(EnterActivity.this);
                    finish();
                }

                @Override
                public void ClickCancel() {
                    // Declining closes the activity and then ends the whole process.
                    finish();
                    System.exit(0);
                }
            });
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected EnterPresenter createPresenter() {
        return new EnterPresenter(this);
    }

    @Override
    public void onAutomaticLogin(UserInfo userInfo) {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
        BallApplication.setUserInfo(userInfo);
    }

    @Override
    public void onAutomaticLoginFail(String msg) {

    }
}
