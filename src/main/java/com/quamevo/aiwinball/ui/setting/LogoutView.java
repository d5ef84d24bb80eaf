/*
 * Callbacks for the logout request: a plain success, or a failure with a message.
 */
package com.quamevo.aiwinball.ui.setting;

import com.quamevo.aiwinball.base.BaseView;

public interface LogoutView extends BaseView {

    void onSuccess();

    void onFail(String msg);
}
