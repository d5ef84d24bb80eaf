/*
 * Callbacks a screen offers for request feedback: loading indicators, file-loading indicators,
 * progress, error text and error codes.
 */
package com.quamevo.aiwinball.base;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void onProgress(long sum, long progress);

    void showError(String msg);

    void onErrorCode(int code, String msg);

    void showLoadingFileDialog();

    void hideLoadingFileDialog();
}
