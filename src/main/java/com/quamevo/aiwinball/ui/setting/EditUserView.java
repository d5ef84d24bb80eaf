/*
 * Callbacks for user edits: onSuccess and onFail answer a profile change, while onUploadSuccess
 * and onUploadSFail answer an image upload.
 */
package com.quamevo.aiwinball.ui.setting;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.UploadBean;
import com.quamevo.aiwinball.entity.UserInfo;

public interface EditUserView extends BaseView {


    void onSuccess(UserInfo info);

    void onFail(String msg);

    void onUploadSuccess(UploadBean bean);

    void onUploadSFail(String msg);
}
