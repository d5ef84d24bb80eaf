/*
 * Callbacks OutsPresenter uses to deliver a match's event data or an error message.
 */
package com.quamevo.aiwinball.ui.outs;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.OutsTimeListEntity;

public interface OutsView extends BaseView {
    void onSuccess(OutsTimeListEntity entity);

    void onFail(String msg);
}
