/*
 * Callbacks through which the presenter delivers an overview result or a failure message to the
 * screen.
 */
package com.quamevo.aiwinball.ui.overview;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.OverviewEntity;

public interface OverviewView extends BaseView {
    void onSuccess(OverviewEntity overviewEntity);
    void onFail(String msg);
}
