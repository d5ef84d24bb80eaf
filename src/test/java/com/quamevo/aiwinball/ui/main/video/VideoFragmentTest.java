/*
 * Drives the 视频 tab's feed against the stub server. The snapped video plays and pauses on a tap or
 * a StopVideoEvent. Reaching the last of the first 20 items loads a second page of 3, for 23 in
 * all. A refused page shows the server's message and is asked for again. A like updates at once,
 * reaches the server and survives a reload. Scrolls and snaps settle only as the main looper is
 * idled.
 */
package com.quamevo.aiwinball.ui.main.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.aiwinball.AppStart;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.entity.event.StopVideoEvent;
import com.quamevo.aiwinball.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @After
    public void signOut() {
        // likeSurvivesAReload sets a token; clearing it keeps the other tests signed out.
        BallApplication.token = null;
    }

    /** Opens the feed as the 视频 tab and waits for its first page of 20. */
    private static RecyclerView openFeed() {
        VideoFragment feed = AppStart.tab(AppStart.main(), R.id.radio_video, VideoFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        return list;
    }

    private static VideoAdapter.VideoViewHolder page(RecyclerView list, int position) {
        return (VideoAdapter.VideoViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static void snapTo(RecyclerView list, int position) {
        list.smoothScrollToPosition(position);
        // Three seconds of looper time let the smooth scroll and the snap after it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Job 5: the snapped video plays; a tap and StopVideoEvent pause it; the last item plays and loads page 2. */
    @Test
    public void snappedVideoPlaysPausesAndNextPageAppends() {
        TestServer.get();
        RecyclerView list = openFeed();
        TestServer.await(() -> page(list, 0).videoView.isPlaying());
        VideoAdapter.VideoViewHolder first = page(list, 0);
        assertEquals(View.INVISIBLE, first.ivCover.getVisibility());

        // A tap toggles playback: the first tap pauses and shows the pause icon, the second
        // resumes.
        first.itemView.performClick();
        assertFalse(first.videoView.isPlaying());
        assertEquals(View.VISIBLE, first.ivPause.getVisibility());
        first.itemView.performClick();
        assertTrue(first.videoView.isPlaying());
        EventBus.getDefault().post(new StopVideoEvent());
        // Idling runs anything the event queued on the main thread before playback is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.videoView.isPlaying());

        // Snapping to 19, the last item of page 1, both plays it and fetches page 2, so item 20
        // becomes the first appended video.
        snapTo(list, 19);
        TestServer.await(() -> list.getAdapter().getItemCount() == 23);
        TestServer.await(() -> page(list, 19).videoView.isPlaying());
        snapTo(list, 20);
        TestServer.await(() -> page(list, 20) != null && page(list, 20).videoView.isPlaying());
        assertEquals("精彩远射破门（第3集）", page(list, 20).tvTitle.getText().toString());
    }

    /** A refused second page is told, and asked for again when the last video is reached once more. */
    @Test
    public void refusedPageIsAskedForAgain() {
        StubServer server = TestServer.get();
        RecyclerView list = openFeed();
        // The usual route is saved and restored in finally, so the later snaps get normal pages.
        StubServer.Route videos = server.route("appvideo/queryVideoList");
        server.route("appvideo/queryVideoList", request -> {
            throw new StubServer.Refusal(500, "服务繁忙");
        });
        try {
            snapTo(list, 19);
            TestServer.await(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.route("appvideo/queryVideoList", videos);
        }
        // Leaving the last item and coming back must ask again. A count of 23 shows the refused
        // page was not recorded as loaded.
        snapTo(list, 18);
        snapTo(list, 19);
        TestServer.await(() -> list.getAdapter().getItemCount() == 23);
    }

    /** Job 5: a like counts at once, reaches the server, and shows again when the feed is reloaded. */
    @Test
    public void likeSurvivesAReload() throws Exception {
        StubServer server = TestServer.get();
        // Signs in so the like is sent with a token.
        BallApplication.token = server.signIn("13800000051").get("token").getAsString();
        RecyclerView list = openFeed();
        VideoAdapter.VideoViewHolder first = page(list, 0);
        int before = Integer.parseInt(first.tvLikeNum.getText().toString());

        first.ivLike.performClick();
        assertEquals(String.valueOf(before + 1), first.tvLikeNum.getText().toString());
        // The icon must switch to ic_video_like, checked through the resource the drawable was
        // built from.
        assertEquals(R.drawable.ic_video_like, shadowOf(first.ivLike.getDrawable()).getCreatedFromResId());
        // Asks the server directly for the first video (page 1, size 1) with the same token. It
        // polls until the reply holds "spot":true, because the like reaches the server
        // asynchronously.
        Request query = new Request.Builder().url(server.url("appvideo/queryVideoList"))
                .post(new FormBody.Builder().add("page", "1").add("size", "1").add("token", BallApplication.token).build()).build();
        OkHttpClient client = new OkHttpClient();
        TestServer.await(() -> client.newCall(query).execute().body().string().contains("\"spot\":true"));

        // A fresh MainActivity and feed load the first page again, so the count and icon must come
        // from the server rather than from the old views.
        VideoAdapter.VideoViewHolder reloaded = page(openFeed(), 0);
        assertEquals(String.valueOf(before + 1), reloaded.tvLikeNum.getText().toString());
        assertEquals(R.drawable.ic_video_like, shadowOf(reloaded.ivLike.getDrawable()).getCreatedFromResId());
    }
}
