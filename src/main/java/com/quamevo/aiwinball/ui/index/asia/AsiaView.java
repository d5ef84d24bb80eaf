package com.quamevo.aiwinball.ui.index.asia;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.AsianEntity;

/**
 * Callbacks through which AsiaPresenter delivers Asian odds or Kelly results, or their error
 * messages.
 */
public interface AsiaView extends BaseView {

    void onAsiaSuccess(AsianEntity asianEntity);
    void onAsiaFail(String msg);

    void onAsianKellySuccess(AsianEntity asianEntity);
    void onAsianKellyFail(String msg);
}
