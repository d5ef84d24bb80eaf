/*
 * Stand-in for the ijkplayer video decoder (tv.danmaku.ijk.media.player.IjkMediaPlayer), which
 * can't be had here. It decodes nothing: it keeps the player's state (source, prepared, playing,
 * looping, position by the clock while playing) and, on the main looper, reports prepared after
 * prepareAsync and the first rendered frame after the first start.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {
    /** Length reported for every source, as nothing is read from it. */
    private static final long DURATION = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean rendered;
    private boolean looping;
    private boolean released;
    private long position;
    private long playingSince;
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;

    /** No native libraries to load. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        if (path == null || released) {
            throw new IllegalStateException("no data source");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || released || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released && onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    @Override
    public void release() {
        pause();
        prepared = false;
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Where playback is, from the time played; it wraps when looping and stops at the end if not. */
    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long at = position + SystemClock.uptimeMillis() - playingSince;
        return looping ? at % DURATION : Math.min(at, DURATION);
    }

    @Override
    public long getDuration() {
        return prepared ? DURATION : 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }
}
