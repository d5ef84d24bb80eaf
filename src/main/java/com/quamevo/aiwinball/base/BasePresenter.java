/*
 * Each request goes through addDisposable, which subscribes on the io scheduler and delivers
 * results on the main thread. All subscriptions share one CompositeDisposable, created lazily.
 * detachView clears the view and disposes every subscription together.
 */
package com.quamevo.aiwinball.base;

import com.quamevo.aiwinball.api.ApiRetrofit;
import com.quamevo.aiwinball.api.ApiRetrofitMatch;
import com.quamevo.aiwinball.api.ApiServer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs requests for a view V: off the main thread, with results back on it, and disposed of when
 * the view goes.
 */
public class BasePresenter<V extends BaseView> {

    private CompositeDisposable compositeDisposable;
    protected V baseView;
    protected ApiServer apiServer = ApiRetrofit.getInstance().getApiService();
    protected ApiServer apiServerMatch = ApiRetrofitMatch.getInstance().getApiService();

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    public void detachView() {
        baseView = null;
        if (compositeDisposable != null) {
            // Once disposed, a CompositeDisposable disposes anything added later, so a request
            // added after detachView is disposed at once.
            compositeDisposable.dispose();
        }
    }

    public <T> void addDisposable(Observable<T> observable, BaseObserver<T> observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // subscribeWith returns the observer itself, which must be Disposable so it can be added
        // to the composite.
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
