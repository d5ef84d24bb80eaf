/*
 * Callbacks through which EnterPresenter reports the automatic-login result to the screen.
 */
package com.quamevo.aiwinball.ui.enter;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.UserInfo;

public interface EnterView extends BaseView {
    void onAutomaticLogin(UserInfo userInfo);
    void onAutomaticLoginFail(String msg);
}
