/*
 * Presenter for the info screen. Each of its three query methods sends one request through
 * apiServer and passes it to addDisposable, together with a BaseObserver bound to the view. That
 * observer forwards a success entity or an error message to the matching pair of InfoView methods.
 * The requests are independent and may be issued in any order, because each one reports only to
 * its own pair.
 */
package com.quamevo.aiwinball.ui.info;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.BannerEntity;
import com.quamevo.aiwinball.entity.CategoryEntity;
import com.quamevo.aiwinball.entity.InfoListEntity;

public class InfoPresenter extends BasePresenter<InfoView> {
    public InfoPresenter(InfoView infoView) {
        super(infoView);
    }

    public void queryCategory() {
        // The category argument is a fixed value, and a failure here reaches onFail, never the
        // list or banner error handlers.
        addDisposable(apiServer.queryCategory( "2"), new BaseObserver<CategoryEntity>(baseView) {
            @Override
            public void onSuccess(CategoryEntity categoryEntity) {
                baseView.onSuccess(categoryEntity);
            }

            @Override
            public void onError(String msg) {
                baseView.onFail(msg);
            }
        });
    }

    public void queryInfoList(int pageNum, String lanmu) {
        // pageNum is sent as text beside a fixed second value; the caller decides which page to
        // ask for, and nothing here tracks paging.
        addDisposable(apiServer.queryInfoList(String.valueOf(pageNum),"20",lanmu), new BaseObserver<InfoListEntity>(baseView) {
            @Override
            public void onSuccess(InfoListEntity infoListEntity) {
                baseView.onListSuccess(infoListEntity);
            }

            @Override
            public void onError(String msg) {
                baseView.onListFail(msg);
            }
        });
    }

    public void queryBannerList(String lanmu) {
        addDisposable(apiServer.queryBannerList(lanmu), new BaseObserver<BannerEntity>(baseView) {
            @Override
            public void onSuccess(BannerEntity bannerEntity) {
                baseView.onBannerSuccess(bannerEntity);
            }

            @Override
            public void onError(String msg) {
                baseView.onBannerFail(msg);
            }
        });
    }
}
