package com.quamevo.aiwinball.ui.main.video.listvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One page's video: an ijk player drawing on this view. setVideoPath makes a new player for the
 * source, and prepareAsync starts it as soon as it is prepared. While it plays, the progress
 * listener hears where it is once a second.
 */
public class ListVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final long PROGRESS_INTERVAL = 1000;

    private IMediaPlayer mediaPlayer;
    private Surface surface;
    private OnVideoProgressListener progressListener;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            long duration = mediaPlayer.getDuration();
            long current = mediaPlayer.getCurrentPosition();
            if (progressListener != null) {
                progressListener.onProgress(duration > 0 ? (float) current / duration : 0f, current);
            }
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public ListVideoView(Context context) {
        this(context, null);
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** Drops any player this view had and makes one for the new source. */
    public void setVideoPath(String path) {
        release();
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setDataSource(path);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                start();
            }
        });
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void prepareAsync() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            removeCallbacks(progress);
            post(progress);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Stops and lets go of the player; the next setVideoPath makes a new one. */
    public void stopPlayback() {
        release();
    }

    private void release() {
        removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnVideoProgressUpdateListener(OnVideoProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** progress is the played part, 0 to 1; currentTime is in ms. */
    public interface OnVideoProgressListener {
        void onProgress(float progress, long currentTime);
    }
}
