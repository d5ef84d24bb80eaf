/*
 * Sends the video feed's two requests, a page of the list and a like toggle, each with the saved
 * token from BallApplication. Each request goes to addDisposable with a BaseObserver that routes
 * success or error to the matching VideoView callback.
 */
package com.quamevo.aiwinball.ui.main.video;

import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.base.BaseObserver;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.VideoListEntity;

public class VideoPresenter extends BasePresenter<VideoView> {
  public VideoPresenter(VideoView baseView) {
    super(baseView);
  }

  public void videoSpot(String videoId) {
    addDisposable(apiServer.videoSpot(videoId,BallApplication.token), new BaseObserver<Object>(baseView) {

      @Override
      public void onSuccess(Object data) {
        baseView.onSupportSuccess();
      }

      @Override
      public void onError(String msg) {
        baseView.onSupportFail(msg);
      }
    });
  }

  public void queryVideoList(int page) {
    // The page number is sent as a string, and the page size is fixed at 20.
    addDisposable(apiServer.queryVideoList(String.valueOf(page), "20",BallApplication.token), new BaseObserver<VideoListEntity>(baseView) {

      @Override
      public void onSuccess(VideoListEntity data) {
        baseView.onSuccess(data);
      }

      @Override
      public void onError(String msg) {
        baseView.onFail(msg);
      }
    });
  }
}
