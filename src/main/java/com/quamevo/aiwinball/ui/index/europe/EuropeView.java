/*
 * Callbacks the presenter uses to deliver the loaded exponent data or a failure message.
 */
package com.quamevo.aiwinball.ui.index.europe;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.ExponentEntity;

public interface EuropeView extends BaseView {
    void onExponentSuccess(ExponentEntity response);
    void onExponentFail(String msg);
}
