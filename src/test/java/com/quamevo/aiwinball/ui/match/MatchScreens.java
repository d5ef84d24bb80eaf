package com.quamevo.aiwinball.ui.match;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.adapter.FootballMatchAdapter;
import com.quamevo.aiwinball.api.ApiRetrofitMatch;
import com.quamevo.aiwinball.entity.MatchEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.ui.match.detail.MatchDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Shared by the match screens' tests: a match row as the server gives it, the match detail as a
 * row opens it, its pages, and the texts a view shows.
 */
public final class MatchScreens {

    private MatchScreens() {
    }

    /** The match with this id, as footballMatchDetails/getMatchRealTimeInfo answers it. */
    public static MatchListEntity.MatchList match(int matchId) {
        TestServer.get();
        return ApiRetrofitMatch.getInstance().getApiService().getMatchRealTimeInfo(String.valueOf(matchId)).blockingFirst().getMatchInfo();
    }

    /** MatchDetailActivity as a list row opens it for this match, once its 赛况/基本 pages are set. */
    public static MatchDetailActivity detail(int matchId) {
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchDetailActivity.start(list, match(matchId));
        MatchDetailActivity detail = started(list, MatchDetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.view_pager);
        TestServer.await(() -> pager.getAdapter() != null);
        return detail;
    }

    /** Destroys and rebuilds the page's view, as its parent's fragment manager does, keeping the page. */
    public static void rebuild(Fragment page) {
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
    }

    /** Page index of the ViewPager under root (root itself if it is one), switched to and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(View root, int index) {
        ViewPager pager = root.findViewById(R.id.view_pager);
        pager.setCurrentItem(index, false);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        TestServer.await(() -> page.getView() != null);
        return (T) page;
    }

    /** The pages of the ViewPager under root, in order. */
    public static List<Fragment> pages(View root) {
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) ((ViewPager) root.findViewById(R.id.view_pager)).getAdapter();
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            pages.add(adapter.getItem(i));
        }
        return pages;
    }

    /** Taps the row at position, scrolled into view first. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Scrolls to the list's end, where its load-more row asks for the next page. */
    public static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
    }

    /** Picks the day offset days from today in the date picker that the button opens. */
    public static void pick(View button, int offset) {
        button.performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The match rows of a list's adapter, headers left out. */
    public static List<MatchListEntity.MatchList> rows(RecyclerView list) {
        List<MatchListEntity.MatchList> rows = new ArrayList<>();
        for (MatchEntity entity : ((FootballMatchAdapter) list.getAdapter()).getData()) {
            if (entity instanceof MatchListEntity.MatchList) {
                rows.add((MatchListEntity.MatchList) entity);
            }
        }
        return rows;
    }

    /** The distinct "state day" of a list's match rows. */
    public static Set<String> kinds(RecyclerView list) {
        Set<String> kinds = new LinkedHashSet<>();
        for (MatchListEntity.MatchList row : rows(list)) {
            kinds.add(row.getState() + " " + row.getStartTimeD());
        }
        return kinds;
    }

    /** The activity that the last tap in from started, built from its intent. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Moves the main looper's clock on, running the polls that fall due. */
    public static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
