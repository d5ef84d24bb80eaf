/*
 * Callbacks through which the match detail presenter delivers fetched match info or errors.
 */
package com.quamevo.aiwinball.ui.match.detail;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.MatchInfoEntity;

public interface MatchDetailView extends BaseView {
    void onFail(String msg);

    void onSuccess(MatchInfoEntity matchInfoEntity);
}
