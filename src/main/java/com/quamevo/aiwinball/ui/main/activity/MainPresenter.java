/*
 * Fetches the version record for the "android" platform from apiServer and relays it to MainView.
 * A successful response goes to onSuccess and an error message goes to onFail. The request and its
 * observer are handed together to addDisposable from BasePresenter.
 */
package com.quamevo.aiwinball.ui.main.activity;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.VersionEntity;

public class MainPresenter extends BasePresenter<MainView> {


    public MainPresenter(MainView baseView) {
        super(baseView);

    }

    public void queryVersion() {
        addDisposable(
                apiServer.queryVersion("android"),
                new BaseObserver<VersionEntity>(baseView) {
                    @Override
                    public void onSuccess(VersionEntity model) {
                        baseView.onSuccess(model);
                    }

                    @Override
                    public void onError(String msg) {
                        baseView.onFail(msg);
                    }
                });
    }
}
