/*
 * RxJava observer base that forwards each item to onSuccess and reduces any failure to a single
 * message for onError(String). When built with isShowDialog true and a non-null view, it shows the
 * view's loading indicator in onStart and hides it in onError or onComplete. onError maps known
 * exception types to a BaseException with a fixed message and numeric code; only the message
 * reaches the subclass.
 */
package com.quamevo.aiwinball.base;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.quamevo.aiwinball.api.BaseException;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<T> {
    private boolean isShowDialog;
    protected BaseView view;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    /**
     * The one-argument constructor leaves isShowDialog false, so no loading indicator is touched.
     */
    public BaseObserver(BaseView view,boolean isShowDialog) {
        this.view = view;
        this.isShowDialog = isShowDialog;
    }

    @Override
    protected void onStart() {
        if (view!=null&&isShowDialog){
            view.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (view!=null&&isShowDialog){
            view.hideLoading();
        }
        BaseException modelException;
        if (e != null) {
            Log.d("请求", "onError: "+e);
            // A BaseException goes to view.onErrorCode and then to the final onError(String)
            // below; with no view it goes to onError(msg) here, once.
            if (e instanceof BaseException) {
                BaseException exception = (BaseException) e;
                if (view != null) {
                    view.onErrorCode(exception.getErrorCode(), exception.getErrorMsg());
                }else {
                    onError(exception.getErrorMsg());
                    return;
                }
                modelException = exception;
            } else if (e instanceof HttpException) {
                modelException = new BaseException("网络问题", e, 1002);
            } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
                modelException = new BaseException("连接错误", e, 1003);
            } else if (e instanceof InterruptedIOException) {
                // SocketTimeoutException extends InterruptedIOException, so a read timeout lands
                // here with code 1004. ConnectException is tested earlier and is not in this
                // hierarchy.
                modelException = new BaseException("连接超时", e, 1004);
            } else if (e instanceof JsonParseException
                    || e instanceof JSONException
                    || e instanceof ParseException) {
                modelException = new BaseException("解析数据失败", e, 1001);
            } else {
                modelException = new BaseException("未知错误", e, 1005);
            }
        } else {
            // A null throwable is treated like an unrecognised one, with code 1005.
            modelException = new BaseException("未知错误", e, 1005);
        }
        // The code chosen above is not passed on; subclasses see only the message.
        onError(modelException.getErrorMsg());
    }

    @Override
    public void onComplete() {
        // Rx calls either onComplete or onError, not both, so each finished request hides the
        // indicator once.
        if (view!=null&&isShowDialog){
            view.hideLoading();
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onError(String msg);

}
