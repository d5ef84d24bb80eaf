/*
 * Has one success and one failure callback for each kind of request MatchPresenter makes; the page
 * passed back is the one that was asked for.
 */
package com.quamevo.aiwinball.ui.match;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.MatchStartingListEntity;

public interface MatchView extends BaseView {
    void onSuccess(MatchListEntity matchListEntity);

    void onFail(String message);

    void onStartingSuccess(MatchStartingListEntity matchListEntity, int page);

    void onStartingFail(String message);
}
