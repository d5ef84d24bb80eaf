/*
 * Feeds full-screen video rows to a RecyclerView. Each row shows a cover, the author's avatar and
 * name, the title and a like count, and holds a ListVideoView that the fragment plays or stops.
 * Data only grows, through addData, which appends a page and notifies just the inserted range. A
 * tap on the like icon first reports the video id through the Like listener, then flips the local
 * liked flag and count at once, without waiting for any reply.
 */
package com.quamevo.aiwinball.ui.main.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.entity.VideoListEntity;
import com.quamevo.aiwinball.ui.main.video.listvideo.ListVideoView;
import com.quamevo.aiwinball.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

  private List<VideoListEntity.VideoList> dataList = new ArrayList<>();
  private Context mContext;
  private RecyclerView recyclerView;
  /**
   * Must be set through setListener before any like tap, since the click handler calls it without
   * a null check.
   */
  Like listener;

  public VideoAdapter(Context context, RecyclerView recyclerView) {
    this.mContext = context;
    this.recyclerView = recyclerView;
  }

  @Override
  public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_video, parent, false);
    return new VideoViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(VideoViewHolder viewHolder, int position) {
    VideoListEntity.VideoList videoEntity = dataList.get(position);
    viewHolder.tvLikeNum.setText(videoEntity.getPraise_num() + "");
    viewHolder.tvName.setText("@" + videoEntity.getAuthor_name());
    viewHolder.tvTitle.setText(videoEntity.getTitle());
    GlideUtils.getInstance().loadImage(viewHolder.ivCover, videoEntity.getCover_image(), R.drawable.ic_default_square);
    GlideUtils.getInstance().loadCircle(viewHolder.ivHead, videoEntity.getAvatar_url(), R.drawable.ic_head_default);
    // The icon follows the stored isSpot flag, so a recycled row shows the state last toggled
    // locally.
    if (videoEntity.isSpot()) {
      viewHolder.ivLike.setImageResource(R.drawable.ic_video_like);
    } else {
      viewHolder.ivLike.setImageResource(R.drawable.ic_video_unlike);
    }
    viewHolder.ivLike.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener gets the same call for liking and unliking; the direction is decided only
        // by the local flag below.
        listener.pros(videoEntity.getId());
        // videoEntity and dataList.get(position) are the same object; with 10 likes and not liked,
        // a tap makes it 11 and liked, and a second tap makes it 10 again.
        if (videoEntity.isSpot()) {
          dataList.get(position).setPraise_num(videoEntity.getPraise_num() - 1);
        } else {
          dataList.get(position).setPraise_num(videoEntity.getPraise_num() + 1);
        }
        dataList.get(position).setSpot(!videoEntity.isSpot());
        if (dataList.get(position).isSpot()) {
          viewHolder.ivLike.setImageResource(R.drawable.ic_video_like);
        } else {
          viewHolder.ivLike.setImageResource(R.drawable.ic_video_unlike);
        }
        viewHolder.tvLikeNum.setText(dataList.get(position).getPraise_num() + "");
      }
    });
    // A tap anywhere else on the row toggles playback and shows the pause icon only while paused.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (viewHolder.videoView.isPlaying()) {
          viewHolder.videoView.pause();
          viewHolder.ivPause.setVisibility(View.VISIBLE);
        } else {
          viewHolder.videoView.start();
          viewHolder.ivPause.setVisibility(View.GONE);
        }
      }
    });
  }

  public void setListener(Like listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  /**
   * Appends a page of videos after the ones shown.
   */
  public void addData(List<VideoListEntity.VideoList> data) {
    dataList.addAll(data);
    // The inserted range starts at the old size: with 20 rows and 20 added, the notification
    // covers positions 20 to 39.
    notifyItemRangeInserted(dataList.size() - data.size(), data.size());
  }

  public VideoListEntity.VideoList getDataByPosition(int position) {
    return dataList.get(position);
  }

  public class VideoViewHolder extends RecyclerView.ViewHolder {

    public ListVideoView videoView;
    public ImageView ivCover;
    public ImageView ivHead;
    public ImageView ivLike;
    public TextView tvLikeNum;
    public TextView tvName;
    public TextView tvTitle;
    public ImageView ivPause;

    public VideoViewHolder(View itemView) {
      super(itemView);
      videoView = itemView.findViewById(R.id.videoView);
      ivCover = itemView.findViewById(R.id.iv_cover);
      ivHead = itemView.findViewById(R.id.iv_head);
      ivLike = itemView.findViewById(R.id.iv_like);
      tvLikeNum = itemView.findViewById(R.id.tv_like_num);
      tvName = itemView.findViewById(R.id.tv_name);
      tvTitle = itemView.findViewById(R.id.tv_title);
      ivPause = itemView.findViewById(R.id.iv_pause);
    }
  }

  /**
   * Callback for like taps, handed the id of the tapped video.
   */
  public interface Like {
    void pros(String vId);
  }

  private void setLike() {

  }

}
