/*
 * Gives activities one setup sequence and a shared loading dialog. The layout is set before
 * createPresenter, so initView and addListener can find views and use the presenter. onDestroy
 * detaches the presenter, so its requests stop reporting to the screen once it is gone. The error,
 * progress and file-dialog callbacks of BaseView are empty here, for subclasses to override.
 */
package com.quamevo.aiwinball.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quamevo.aiwinball.ui.dialog.PDialog;

/**
 * Base for activities driven by a presenter P, in the same order as BaseFragment: layout,
 * presenter, view setup, then listeners.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected P presenter;
    protected Context context;
    private PDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        presenter = createPresenter();
        initView();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, so detaching is skipped in that case.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void addListener();

    @Override
    public void showLoading() {
        // The dialog is created on first use and then reused.
        if (pDialog == null) {
            pDialog = new PDialog(this);
        }
        pDialog.show();
    }

    @Override
    public void hideLoading() {
        // hideLoading does nothing when showLoading was never called or the dialog is already
        // closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onProgress(long sum, long progress) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onErrorCode(int code, String msg) {

    }

    @Override
    public void showLoadingFileDialog() {

    }

    @Override
    public void hideLoadingFileDialog() {

    }
}
