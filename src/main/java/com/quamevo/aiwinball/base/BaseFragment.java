/*
 * Base fragment that pairs a screen with a presenter and a loading dialog. onCreateView inflates
 * getLayoutId, builds the presenter, then calls initView and addListener in that order, so both
 * hooks can already use the presenter. showLoading and hideLoading drive one lazily created
 * PDialog. The other BaseView callbacks do nothing unless a subclass overrides them. onDestroy
 * detaches the presenter and closes the dialog.
 */
package com.quamevo.aiwinball.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.quamevo.aiwinball.ui.dialog.PDialog;

public abstract class BaseFragment<P extends BasePresenter> extends SimpleImmersionFragment implements BaseView {

    protected P presenter;
    protected Context mContext = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach, which runs before onCreateView, so subclasses have a Context while
        // building their views.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout root's XML layout params are not resolved against
        // container.
        View view = inflater.inflate(getLayoutId(), null);
        presenter = createPresenter();
        initView(view);
        addListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // Its request is disposed of above, so nothing else would close a showing loading dialog.
        closeLoadingDialog();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void addListener();

    @Override
    public void initImmersionBar(){}

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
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

    private PDialog pDialog;

    private void showLoadingDialog() {
        // Created on the first show and reused afterwards, bound to the context at that time.
        if (pDialog == null) {
            pDialog = new PDialog(getContext());
        }
        pDialog.show();
    }

    private void closeLoadingDialog() {
        // Both conditions are checked so hideLoading and onDestroy can run when no dialog was ever
        // created or it is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

}
