/*
 * Receives the version lookup's result or failure message from MainPresenter.
 */
package com.quamevo.aiwinball.ui.main.activity;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.VersionEntity;

public interface MainView extends BaseView {
    void onSuccess(VersionEntity versionEntity);

    void onFail(String msg);
}
