/*
 * Sends a feedback entry to the server and turns the reply into a FeedbackView callback.
 */
package com.quamevo.aiwinball.ui.me;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {
    /**
     * 连接View进行初始化
     *
     * @param baseView
     */
    public FeedbackPresenter(FeedbackView baseView) {
        super(baseView);
    }

    public void addOpinion(String opinionString, String name, String telephone) {
        // The request carries the token held in BallApplication. The success payload is ignored,
        // and an error reaches the view as its message text.
        addDisposable(apiServer.addOpinion(BallApplication.token, opinionString, name, telephone), new BaseObserver(baseView) {
            @Override
            public void onSuccess(Object o) {
                baseView.onSuccess();
            }

            @Override
            public void onError(String msg) {
                baseView.onFail(msg);
            }
        });
    }

}
