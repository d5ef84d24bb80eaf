/*
 * Callbacks by which the presenter delivers a loaded lineup or an error message.
 */
package com.quamevo.aiwinball.ui.lineup;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.LineupListEntity;

/**
 * 阵容View
 */
public interface LineupView extends BaseView {

    void onSuccess(LineupListEntity lineup);

    void onFail(String msg);
}
