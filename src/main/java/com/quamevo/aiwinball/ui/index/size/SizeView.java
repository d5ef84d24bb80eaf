/*
 * Callbacks SizePresenter uses to deliver a size query's result or error message.
 */
package com.quamevo.aiwinball.ui.index.size;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.ExponentEntity;

public interface SizeView extends BaseView {

    void onSizeSuccess(ExponentEntity bean);

    void onSizeFail(String msg);

}
