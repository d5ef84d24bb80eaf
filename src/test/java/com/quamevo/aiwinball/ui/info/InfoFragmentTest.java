/*
 * Checks the info tab built from the appinformation/queryCategory reply. It covers the category
 * titles and page types, the video feed pausing when its page is left, and the sub-category pages
 * of a BallFragment. It also covers a category with an empty sub-list, whose activity state can
 * still be saved, and the empty view shown on a refused reply, with a retry on tap. Tests that
 * change the route put a normal handler back in finally, so the next test gets the usual
 * categories.
 */
package com.quamevo.aiwinball.ui.info;

import static com.quamevo.aiwinball.ui.info.InfoTestHelper.firstPage;
import static com.quamevo.aiwinball.ui.info.InfoTestHelper.info;
import static com.quamevo.aiwinball.ui.info.InfoTestHelper.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.server.InfoRoutes;
import com.quamevo.aiwinball.server.StubServer;
import com.quamevo.aiwinball.ui.main.video.VideoAdapter;
import com.quamevo.aiwinball.ui.main.video.VideoFragment;
import com.quamevo.aiwinball.ui.match.MatchScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    /** Job 1: the server's categories become the title strip; type 0 opens BallFragment, others the feed. */
    @Test
    public void categoriesBecomeTitlesAndPages() {
        InfoFragment info = info();
        ViewPager pager = info.getView().findViewById(R.id.view_pager);
        // Waiting for the adapter lets the category reply be applied before titles and pages are
        // read.
        TestServer.await(() -> pager.getAdapter() != null);

        assertEquals(Arrays.asList("足球", "视频", "综合"), texts(info.getView().findViewById(R.id.magicIndicator)));
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        // Items 0 and 2 are BallFragment and item 1 is the video feed, matching the three titles
        // in order.
        assertTrue(adapter.getItem(0) instanceof BallFragment);
        assertTrue(adapter.getItem(1) instanceof VideoFragment);
        assertTrue(adapter.getItem(2) instanceof BallFragment);
        // ll_empty stays hidden when the reply succeeds.
        assertEquals(View.GONE, info.getView().findViewById(R.id.ll_empty).getVisibility());

        // The feed page plays while shown and pauses when the strip moves to another page.
        pager.setCurrentItem(1);
        VideoFragment feed = (VideoFragment) adapter.getItem(1);
        RecyclerView videos = feed.getView().findViewById(R.id.recyclerView);
        // Both conditions are needed: the holder exists only after the feed is laid out, and
        // playback starts after that.
        TestServer.await(() -> videos.findViewHolderForAdapterPosition(0) != null
                && ((VideoAdapter.VideoViewHolder) videos.findViewHolderForAdapterPosition(0)).videoView.isPlaying());
        VideoAdapter.VideoViewHolder page = (VideoAdapter.VideoViewHolder) videos.findViewHolderForAdapterPosition(0);
        pager.setCurrentItem(0);
        // Idling the main looper lets the page change reach the feed before its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.videoView.isPlaying());
        // The paused holder shows its ivPause view.
        assertEquals(View.VISIBLE, page.ivPause.getVisibility());
    }

    /** Job 2: a first-level category of type 0 has a page per second-level category. */
    @Test
    public void ballFragmentHasAPagePerSubCategory() {
        BallFragment ball = firstPage(info());

        assertEquals(Arrays.asList("英超", "西甲", "欧冠"), texts(ball.getView().findViewById(R.id.magicIndicator)));
        ViewPager subPager = ball.getView().findViewById(R.id.view_pager);
        assertEquals(3, subPager.getAdapter().getCount());
        // The sub-pages are BallDetailFragment instances, the list that BallDetailFragmentTest
        // covers.
        assertTrue(((FragmentStatePagerAdapter) subPager.getAdapter()).getItem(0) instanceof BallDetailFragment);

        // a new view for the same page shows each title once
        MatchScreens.rebuild(ball);
        // Comparing the whole list catches titles added twice when the view is rebuilt.
        assertEquals(Arrays.asList("英超", "西甲", "欧冠"), texts(ball.getView().findViewById(R.id.magicIndicator)));
    }

    /** Job 2: a category of type 0 without sub-categories has no pages, and the screen's state can still be saved. */
    @Test
    public void ballFragmentWithoutSubCategoriesSavesItsState() {
        StubServer server = TestServer.get();
        StubServer.Route categories = server.route("appinformation/queryCategory");
        server.route("appinformation/queryCategory", request -> {
            // The normal reply is built first and then edited, so only the first category's list
            // becomes an empty array.
            JsonObject data = (JsonObject) InfoRoutes.categories(server).handle(request);
            data.getAsJsonArray("category").get(0).getAsJsonObject().add("list", new JsonArray());
            return data;
        });
        try {
            BallFragment ball = firstPage(info());
            assertEquals(0, ((ViewPager) ball.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
            // The test passes as long as saving the activity's state with a zero-page sub-pager
            // throws nothing.
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(ball.requireActivity(), new Bundle());
        } finally {
            server.route("appinformation/queryCategory", categories);
        }
    }

    /** A refused reply shows ll_empty; a tap on it asks again and shows the categories. */
    @Test
    public void failedReplyShowsEmptyViewAndTapRetries() {
        StubServer server = TestServer.get();
        server.route("appinformation/queryCategory", request -> {
            throw new StubServer.Refusal(500, "服务繁忙");
        });
        try {
            InfoFragment info = info();
            View empty = info.getView().findViewById(R.id.ll_empty);
            TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
            // While the empty view shows, the pager is hidden.
            assertEquals(View.GONE, info.getView().findViewById(R.id.view_pager).getVisibility());

            // The retry must see the normal categories, so the route is restored before the tap.
            server.route("appinformation/queryCategory", InfoRoutes.categories(server));
            empty.performClick();
            TestServer.await(() -> empty.getVisibility() == View.GONE);
            // After the retry, the three categories give three pages.
            assertEquals(3, ((ViewPager) info.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
        } finally {
            // Restoring again in finally covers an assertion failing before the route was restored
            // above.
            server.route("appinformation/queryCategory", InfoRoutes.categories(server));
        }
    }
}
