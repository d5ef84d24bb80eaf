/*
 * Callback contract for the info screen, with one success and one failure method per request, so
 * category, list and banner results each arrive at their own pair.
 */
package com.quamevo.aiwinball.ui.info;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.BannerEntity;
import com.quamevo.aiwinball.entity.CategoryEntity;
import com.quamevo.aiwinball.entity.InfoListEntity;

public interface InfoView extends BaseView {
    void onSuccess(CategoryEntity entity);
    void onFail(String msg);
    void onListSuccess(InfoListEntity entity);
    void onListFail(String msg);

    void onBannerSuccess(BannerEntity entity);

    void onBannerFail(String msg);
}
