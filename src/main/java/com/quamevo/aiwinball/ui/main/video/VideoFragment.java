/*
 * Shows a vertically paged feed of looping videos. A ViewPagerLayoutManager snaps one row per
 * screen and reports when paging is ready, when a page is selected and when a page leaves; this
 * fragment then plays or stops the player in that row. Videos come from VideoPresenter in pages of
 * 20. The first successful page attaches the layout manager and adapter, and later pages are
 * appended. The page counter goes up when the bottom row is selected and back down if that request
 * fails. Playback pauses in onPause, when the fragment becomes invisible and on a StopVideoEvent,
 * and resumes when it becomes visible again.
 */
package com.quamevo.aiwinball.ui.main.video;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.VideoListEntity;
import com.quamevo.aiwinball.entity.event.StopVideoEvent;
import com.quamevo.aiwinball.ui.main.video.listvideo.ListVideoView;
import com.quamevo.aiwinball.ui.main.video.pagerlayoutmanager.OnViewPagerListener;
import com.quamevo.aiwinball.ui.main.video.pagerlayoutmanager.ViewPagerLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoFragment extends BaseFragment<VideoPresenter> implements OnViewPagerListener, VideoView {

  VideoAdapter videoAdapter;
  ViewPagerLayoutManager pagerLayoutManager;
  RecyclerView recyclerView;
  /**
   * Number of the last page requested, starting at 1; onSuccess uses it to tell the first load
   * from later ones.
   */
  private int page = 1;

  public static Fragment newInstance() {
    VideoFragment fragment = new VideoFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video;
  }

  @Override
  public void initImmersionBar() {
    super.initImmersionBar();
    ImmersionBar.with(this).navigationBarDarkIcon(true).init();
  }

  @Override
  protected VideoPresenter createPresenter() {
    return new VideoPresenter(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  protected void initView(View view) {
    // Keeps the screen awake while videos play; the flag is cleared in onDestroy.
    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Loads the ijk native libraries before any ListVideoView in the list can play.
    IjkMediaPlayer.loadLibrariesOnce(null);
    IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        // When the finger lifts mid-drag on the first page with its top flush at 0, and the list
        // can still move down, scrolling stops.
        // Returning false lets RecyclerView still handle the touch.
        if ((event.getActionMasked() == MotionEvent.ACTION_UP)
            && (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
            && (pagerLayoutManager.findSnapPosition() == 0)) {// 第一页
          final View child = recyclerView.getChildAt(0);
          final float y = child.getY();
          if (y == 0.0F) {
            boolean canScrollDown = recyclerView.canScrollVertically(1);
            if (canScrollDown) {
              recyclerView.stopScroll();// 阻止回弹
            }
          }
        }
        return false;
      }
    });
    pagerLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
    videoAdapter = new VideoAdapter(getActivity(), recyclerView);
    pagerLayoutManager.setOnViewPagerListener(this);
    // The layout manager and adapter are attached only when this first page arrives, in onSuccess,
    // so paging callbacks cannot fire before there is data.
    presenter.queryVideoList(page);
    // Like taps go straight to the server; the adapter has already updated the row itself.
    videoAdapter.setListener(new VideoAdapter.Like() {
      @Override
      public void pros(String vId) {
        presenter.videoSpot(vId);
      }
    });
  }


  /**
   * 初始化成功
   */
  @Override
  public void onInitComplete() {
    // Starts the first row as soon as the layout manager reports that its first page is laid out.
    playVideo(0);
  }

  /**
   * 页面选中
   *
   * @param position
   * @param isBottom
   */
  @Override
  public void onPageSelected(int position, boolean isBottom) {
    // Reaching the bottom also requests the next page.
    if (isBottom) {
      // With page 1 holding 20 rows, selecting the bottom row requests page 2 while that row
      // starts playing.
      page++;
      presenter.queryVideoList(page);
    }
    playVideo(position);
  }

  /**
   * 页面释放
   *
   * @param isNext
   * @param position
   */
  @Override
  public void onPageRelease(boolean isNext, int position) {
    releaseVideo(position);
  }

  /**
   * 播放视频
   *
   * @param position
   */
  private void playVideo(int position) {
    // The holder is null if that position is not laid out, and then nothing starts.
    final VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView
        .findViewHolderForLayoutPosition(position);
    final VideoListEntity.VideoList videoEntity = videoAdapter.getDataByPosition(position);
    // Skipping a player that is already playing keeps a repeated selection from restarting the
    // video.
    if ((viewHolder != null) && (!viewHolder.videoView.isPlaying())) {
      viewHolder.videoView.setVideoPath(videoEntity.getVideo_url());
      // The cover stays up until the first frame renders, hiding the blank player while it loads.
      viewHolder.videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
          if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            viewHolder.ivCover.setVisibility(View.INVISIBLE);
          }
          return false;
        }
      });
      viewHolder.videoView.setOnVideoProgressUpdateListener(new ListVideoView.OnVideoProgressListener() {
        @Override
        public void onProgress(float progress, long currentTime) {
          Log.d("player_debug", "progresss---->" + progress + "\tcurrentTime---->" + currentTime);
        }
      });
      // Videos loop, so a selected row keeps playing until it is released or paused.
      viewHolder.videoView.setLooping(true);
      viewHolder.videoView.prepareAsync();
      viewHolder.ivPause.setVisibility(View.GONE);
    }
  }

  /**
   * 释放视频
   *
   * @param position
   */
  private void releaseVideo(int position) {
    final VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView
        .findViewHolderForLayoutPosition(position);
    if (viewHolder != null) {
      // Stops the player and puts the cover back, so the row shows its still image when scrolled
      // back to.
      viewHolder.videoView.stopPlayback();
      viewHolder.ivCover.setVisibility(View.VISIBLE);
    }
  }


  @Override
  public void onPause() {
    super.onPause();
    // Pauses the snapped row and shows its pause icon when the fragment leaves the foreground.
    pauseVideo();
    Log.d("lifecycle_debug", "onPause: ");
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("lifecycle_debug", "onResume: ");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Log.d("lifecycle_debug", "setUserVisibleHint: ");
    if (isVisibleToUser) {
      restartVideo();
    } else {
      if (pagerLayoutManager != null && recyclerView != null) {
        pauseVideo();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    EventBus.getDefault().unregister(this);
  }

  private void pauseVideo() {
    // A negative index means no row is snapped, and then there is nothing to pause.
    int index = pagerLayoutManager.findSnapPosition();
    if (index >= 0) {
      final VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView
          .findViewHolderForLayoutPosition(index);
      if (viewHolder != null) {
        viewHolder.videoView.pause();
        viewHolder.ivPause.setVisibility(View.VISIBLE);
      }
    }
  }

  private void restartVideo() {
    if (pagerLayoutManager != null && recyclerView != null) {
      // Resumes only the snapped row; a row that never started stays as it is.
      int index = pagerLayoutManager.findSnapPosition();
      if (index >= 0) {
        final VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView
            .findViewHolderForLayoutPosition(index);
        if (viewHolder != null) {
          viewHolder.videoView.start();
          viewHolder.ivPause.setVisibility(View.GONE);
        }
      }
    }

  }

  @Override
  public void onSuccess(VideoListEntity data) {
    // Only the first page attaches the list; if page 1 fails, the list stays empty and no further
    // page is requested.
    if (page == 1) {
      recyclerView.setLayoutManager(pagerLayoutManager);
      recyclerView.setAdapter(videoAdapter);
    }
    // Later pages are appended after the current rows, so positions already shown keep their data.
    videoAdapter.addData(data.getVarList());
  }

  /**
   * A failed later page is asked for again the next time the bottom is reached.
   */
  @Override
  public void onFail(String msg) {
    if (page > 1) {
      // For example, a failed page 3 sets page back to 2, so the next page++ asks for page 3
      // again.
      page--;
    }
    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSupportSuccess() {

  }

  @Override
  public void onSupportFail(String msg) {

  }


  @Override
  protected void addListener() {

  }

  /**
   * Pauses the snapped row only once the view exists; before initView, recyclerView is null.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void stopVideo(StopVideoEvent event) {
    if (recyclerView != null) {
      pauseVideo();
    }
  }
}
