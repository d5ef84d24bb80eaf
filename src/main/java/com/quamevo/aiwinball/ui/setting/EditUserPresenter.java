/*
 * Sends profile changes and avatar uploads for an EditUserView, attaching the stored token to each
 * request. Results come back through BaseObserver: modifyUser reports to onSuccess or onFail, and
 * upload reports to onUploadSuccess or onUploadSFail. Each subscription is passed to
 * addDisposable.
 */
package com.quamevo.aiwinball.ui.setting;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.UploadBean;
import com.quamevo.aiwinball.entity.UserInfo;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserPresenter extends BasePresenter<EditUserView> {

    public EditUserPresenter(EditUserView baseView) {
        super(baseView);

    }

    /**
     * Any of the three fields may be null; callers fill only the one they change, such as just the
     * nickname from ChangeNameActivity or just the URL after an upload.
     */
    public void modifyUser( String avatar_url, String gender, String nickname ){
        addDisposable(apiServer.modifyUser(BallApplication.token,avatar_url,gender,nickname), new BaseObserver<UserInfo>(baseView) {
            @Override
            public void onSuccess(UserInfo info) {
                baseView.onSuccess(info);
            }

            @Override
            public void onError(String msg) {
                baseView.onFail(msg);
            }
        });
    }


    /**
     * Builds a multipart request with the token as its own part and the file as the form field
     * "file", named after the file. The file is read when the request body is written, so it must
     * still exist then.
     */
    public void upload(File file) {
        // 为 file 建立 RequestBody 实例
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody tokenBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), BallApplication.token);

        // MultipartBody.Part 借助文件名完成最终的上传
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);



        addDisposable(apiServer.upload(tokenBody,body), new BaseObserver<UploadBean>(baseView) {
            @Override
            public void onSuccess(UploadBean bean) {
                baseView.onUploadSuccess(bean);
            }

            @Override
            public void onError(String msg) {
                baseView.onUploadSFail(msg);
            }
        });
    }
}
