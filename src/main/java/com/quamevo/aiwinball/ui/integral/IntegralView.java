/*
 * Callback pair through which IntegralPresenter delivers standings data or an error message.
 */
package com.quamevo.aiwinball.ui.integral;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.leagueIntegralEntity;

public interface IntegralView extends BaseView {
    void onSuccess(leagueIntegralEntity entity);

    void onFail(String msg);
}
