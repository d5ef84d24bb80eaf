package com.quamevo.aiwinball.ui.index.asia;

import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.AsianEntity;

public class AsiaPresenter extends BasePresenter<AsiaView> {

    public AsiaPresenter(AsiaView baseView) {
        super(baseView);
    }

    /**
     * Requests the Asian odds for one match. The id goes to the API as its decimal string, so 1024
     * is sent as "1024". The entity or the error message is passed straight to the view.
     */
    public void queryAsian(int matchId){
        BaseObserver baseObserver=new BaseObserver<AsianEntity>(baseView) {
            @Override
            public void onSuccess(AsianEntity asianEntity) {
                baseView.onAsiaSuccess(asianEntity);
            }

            @Override
            public void onError(String msg) {
                baseView.onAsiaFail(msg);
            }
        };
        addDisposable(apiServer.queryAsian(String.valueOf(matchId)),baseObserver);
    }

    /**
     * Same flow as queryAsian, but for the Kelly figures. Both answers are AsianEntity, so the
     * view can tell them apart only by which callback fires.
     */
    public void queryAsianKelly(int matchId){
        BaseObserver baseObserver=new BaseObserver<AsianEntity>(baseView) {
            @Override
            public void onSuccess(AsianEntity asianEntity) {
                baseView.onAsianKellySuccess(asianEntity);
            }

            @Override
            public void onError(String msg) {
                baseView.onAsianKellyFail(msg);
            }
        };
        addDisposable(apiServer.queryAsianKelly(String.valueOf(matchId)),baseObserver);
    }
}
