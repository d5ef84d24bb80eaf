/*
 * Tests the article list of the first sub-category page under the info tab against StubServer.
 * openFirstList opens the info tab's first page, takes item 0 of its sub-pager, and waits for 20
 * rows plus one header; this fills the fields the tests share, and every test but the last calls
 * it first. The paging tests swap the appinformation/queryInfoList route for a refusal or an empty
 * object and restore it in finally. The banner and row tests check the URL that the opened
 * WebActivity loads. The last test holds a list request open while the activity is recreated.
 */
package com.quamevo.aiwinball.ui.info;

import static com.quamevo.aiwinball.ui.info.InfoTestHelper.firstPage;
import static com.quamevo.aiwinball.ui.info.InfoTestHelper.info;
import static com.quamevo.aiwinball.ui.info.InfoTestHelper.loadedUrl;
import static com.quamevo.aiwinball.ui.info.InfoTestHelper.openedPage;
import static com.quamevo.aiwinball.ui.info.InfoTestHelper.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonObject;
import com.quamevo.aiwinball.BallApplication;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.adapter.InfoAdapter;
import com.quamevo.aiwinball.entity.InfoListEntity;
import com.quamevo.aiwinball.server.StubServer;
import com.quamevo.aiwinball.ui.dialog.PDialog;
import com.quamevo.aiwinball.ui.web.WebActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CompletableFuture;

/** The article list of the first sub-category (英超), opened from the info tab. */
@RunWith(RobolectricTestRunner.class)
public class BallDetailFragmentTest {
    /**
     * These fields are set only by openFirstList (server also by the last test) and hold the
     * objects of the current test's screen.
     */
    private StubServer server;
    private FragmentActivity activity;
    private BallDetailFragment detail;
    private RecyclerView list;
    private InfoAdapter adapter;

    @After
    public void signOut() {
        // The banner test signs in, so the token is cleared after every test to keep later tests'
        // URLs free of it.
        BallApplication.token = null;
    }

    private void openFirstList() {
        server = TestServer.get();
        BallFragment ball = firstPage(info());
        activity = ball.requireActivity();
        ViewPager subPager = ball.getView().findViewById(R.id.view_pager);
        // getItem(0) yields the first sub-category's fragment; the wait below covers the time
        // until its view exists.
        detail = (BallDetailFragment) ((FragmentStatePagerAdapter) subPager.getAdapter()).getItem(0);
        TestServer.await(() -> detail.getView() != null);
        list = detail.getView().findViewById(R.id.recyclerView);
        adapter = (InfoAdapter) list.getAdapter();
        // Ready means the first page's 20 rows and the banner header are both in the adapter.
        TestServer.await(() -> adapter.getData().size() == 20 && adapter.getHeaderLayoutCount() == 1);
    }

    private String title(int index) {
        // Indexes here are data indexes, so index 0 is the row shown at adapter position 1, after
        // the header.
        return ((InfoListEntity.InfoList) adapter.getItem(index)).getTitle();
    }

    /** Job 3: 20 rows newest first, the next page at the bottom, page 1 again on pull. */
    @Test
    public void rowsPageOnAndRefresh() {
        openFirstList();
        assertEquals("阿森纳主场力克曼城", title(0));
        // Position 1 is the first article because the header occupies position 0.
        assertEquals("阿森纳主场力克曼城", texts(list.findViewHolderForAdapterPosition(1).itemView).get(0));

        list.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the last item triggers the next page, which adds 3 rows: 20 + 3 = 23.
        TestServer.await(() -> adapter.getData().size() == 23);
        assertEquals("纽卡斯尔惜败于切尔西", title(22));

        detail.onRefresh();
        TestServer.await(() -> adapter.getData().size() == 20);
        // A pull replaces both pages with page 1 again rather than keeping all 23 rows.
        assertEquals("阿森纳主场力克曼城", title(0));
    }

    /** Job 3: after a refused pull the next page still loads; a refused page is asked for again from the footer; a page without its list ends it. */
    @Test
    public void refusedPagesAreAskedForAgain() {
        openFirstList();
        StubServer.Route infos = server.route("appinformation/queryInfoList");
        server.route("appinformation/queryInfoList", request -> {
            throw new StubServer.Refusal(500, "服务繁忙");
        });
        try {
            detail.onRefresh();
            // The refused pull still ends with load-more enabled, which is what lets the scroll
            // below ask for page 2.
            TestServer.await(() -> adapter.getLoadMoreModule().isEnableLoadMore());
            list.scrollToPosition(adapter.getItemCount() - 1);
            // Page 2 is refused too, so the footer turns to Fail.
            TestServer.await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            server.route("appinformation/queryInfoList", infos);
        }
        // With the route restored, a click on the footer at its own adapter position requests page
        // 2 again.
        list.findViewHolderForAdapterPosition(adapter.getLoadMoreModule().getLoadMoreViewPosition()).itemView.performClick();
        // The 20 rows left from before, plus page 2's 3, give 23.
        TestServer.await(() -> adapter.getData().size() == 23);
        assertEquals("纽卡斯尔惜败于切尔西", title(22));

        // a later page without its list ends the list
        detail.onRefresh();
        TestServer.await(() -> adapter.getData().size() == 20);
        // An empty JSON object has no list field, so the footer then reports End.
        server.route("appinformation/queryInfoList", request -> new JsonObject());
        try {
            list.findViewHolderForAdapterPosition(adapter.getLoadMoreModule().getLoadMoreViewPosition()).itemView.performClick();
            TestServer.await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        } finally {
            server.route("appinformation/queryInfoList", infos);
        }
    }

    /** Job 3: the banner shows its first title; a tap on one of jump_type 1 opens its page. */
    @Test
    public void bannerShowsAndOpensPagesOfJumpTypeOne() {
        openFirstList();
        // Signing in gives a token that the banner's URL must carry.
        BallApplication.token = server.signIn("13800000031").get("token").getAsString();
        Banner banner = adapter.getHeaderLayout().findViewById(R.id.banner);
        assertEquals("英超焦点战前瞻", texts(banner).get(0));
        banner.performClick();
        // The banner opens WebActivity with the page URL, followed by ?token= and the current
        // token.
        assertEquals(server.url("page/info_101.html") + "?token=" + BallApplication.token, loadedUrl(openedPage(activity)));
    }

    /** Job 4: a row opens its article page with the token; the title bar's back closes it. */
    @Test
    public void rowOpensItsPageWithTheToken() {
        openFirstList();
        // Adapter position 2 is data index 1, the second article, whose page is info_102.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        WebActivity page = openedPage(activity);
        // The expected URL keeps the ?token= part even though the value after it is empty here.
        assertEquals(server.url("page/info_102.html") + "?token=", loadedUrl(page));

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** The phone turned while the list loads: the old page's loading dialog goes with it. */
    @Test
    public void turningThePhoneWhileTheListLoadsClosesItsLoadingDialog() {
        server = TestServer.get();
        StubServer.Route infoList = server.route("appinformation/queryInfoList");
        // The route blocks on this future inside the server, so the list request stays open and
        // the loading dialog keeps showing.
        CompletableFuture<Void> answer = new CompletableFuture<>();
        server.route("appinformation/queryInfoList", request -> {
            answer.join();
            return infoList.handle(request);
        });
        try {
            BallFragment ball = firstPage(info());
            TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PDialog);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Recreating the activity destroys the old page while its request is still pending.
            ball.requireActivity().recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog shown by the old page must be dismissed along with it.
            assertFalse(loading.isShowing());
        } finally {
            // The future is completed first so the blocked handler can return, and only then is
            // the normal route put back.
            answer.complete(null);
            server.route("appinformation/queryInfoList", infoList);
        }
    }
}
