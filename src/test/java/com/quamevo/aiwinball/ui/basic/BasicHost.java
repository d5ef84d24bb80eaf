package com.quamevo.aiwinball.ui.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.TestServer;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.server.MatchRows;
import com.quamevo.aiwinball.utils.IntentRule;

import org.robolectric.Robolectric;

/**
 * Opens a match's 基本 tab as MatchDetailActivity hosts it (a ViewPager page of the 1-arg
 * FragmentStatePagerAdapter), and walks its nested pages.
 */
public class BasicHost extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.view_pager);
        setContentView(pager);
        MatchListEntity.MatchList matchList = (MatchListEntity.MatchList) getIntent().getSerializableExtra(IntentRule.MATCH_LIST);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return BasicFragment.newInstance(matchList);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }

    /** The 基本 tab of this match of the server's records, shown. */
    static Fragment open(int matchId) {
        TestServer.get();
        Intent intent = new Intent().putExtra(IntentRule.MATCH_LIST, MatchRows.get(matchId));
        BasicHost host = Robolectric.buildActivity(BasicHost.class, intent).setup().get();
        TestServer.await(() -> !host.getSupportFragmentManager().getFragments().isEmpty()
                && host.getSupportFragmentManager().getFragments().get(0).getView() != null);
        return host.getSupportFragmentManager().getFragments().get(0);
    }

    /** Page index of the fragment's own ViewPager, switched to and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(Fragment parent, int index) {
        ViewPager pager = parent.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(index, false);
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        TestServer.await(() -> page.getView() != null);
        return (T) page;
    }

    /** The adapter of a list of the fragment's view. */
    static BaseQuickAdapter<?, ?> list(Fragment fragment, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) fragment.getView().findViewById(id)).getAdapter();
    }

    static <V extends View> V view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }
}
