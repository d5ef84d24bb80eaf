/*
 * Callbacks through which FeedbackPresenter reports the outcome of a submission.
 */
package com.quamevo.aiwinball.ui.me;

import com.quamevo.aiwinball.base.BaseView;

public interface FeedbackView extends BaseView {
    void onSuccess();

    void onFail(String msg);
}
