/*
 * These are the callbacks VideoPresenter reports to: list pages through onSuccess and onFail, and
 * like requests through the support pair.
 */
package com.quamevo.aiwinball.ui.main.video;

import com.quamevo.aiwinball.base.BaseView;
import com.quamevo.aiwinball.entity.VideoListEntity;

public interface VideoView extends BaseView {
  void onSuccess(VideoListEntity data);
  void onFail(String msg);
  void onSupportSuccess();
  void onSupportFail(String msg);

}
