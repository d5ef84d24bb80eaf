/*
 * Hosts two RankingIntegralFragment pages, one built with IntentRule.RESULT and one with
 * IntentRule.SCHEDULE, under a tab strip. initView fills the titles and the page list, gives the
 * pager its adapter and then calls initMagicIndicator. initMagicIndicator makes one title view per
 * entry of mDataList and binds the strip to the pager so that swipes and taps stay in step. The
 * only state is the two lists, and they must keep matching lengths.
 */
package com.quamevo.aiwinball.ui.data;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.utils.IntentRule;
import com.quamevo.aiwinball.utils.indicatorview.CommonNavigator;
import com.quamevo.aiwinball.utils.indicatorview.CommonNavigatorAdapter;
import com.quamevo.aiwinball.utils.indicatorview.IPagerIndicator;
import com.quamevo.aiwinball.utils.indicatorview.IPagerTitleView;
import com.quamevo.aiwinball.utils.indicatorview.LinePagerIndicator;
import com.quamevo.aiwinball.utils.indicatorview.MagicIndicator;
import com.quamevo.aiwinball.utils.indicatorview.SimplePagerTitleView;
import com.quamevo.aiwinball.utils.indicatorview.UIUtil;
import com.quamevo.aiwinball.utils.indicatorview.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据 tab: the finished (赛果) and coming (赛程) matches of a chosen day, one
 * RankingIntegralFragment page each, under a title strip as FootballFragment shows its tabs.
 */
public class DataFragment extends BaseFragment {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * One title per page; its size sets the number of tabs drawn.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Page list; it must be filled before the adapter is set, because the adapter reads it for its
     * count.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data;
    }

    /**
     * This container makes no requests, so it has no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        mMagicIndicator = view.findViewById(R.id.magicIndicator);
        mViewPager = view.findViewById(R.id.view_pager);
        // Titles and pages are matched by index.
        mDataList.add("赛果");
        mDataList.add("赛程");
        mFragments = new ArrayList<>();
        // The same fragment class twice; only the IntentRule argument tells the two pages apart.
        mFragments.add(RankingIntegralFragment.newInstance(IntentRule.RESULT));
        mFragments.add(RankingIntegralFragment.newInstance(IntentRule.SCHEDULE));
        // The child fragment manager ties the pages to this fragment's lifecycle.
        mViewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        initMagicIndicator();
    }

    @Override
    protected void addListener() {

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Unlike BasicFragment there is no null check; the list is created with the field,
                // so it is never null.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Grey when unselected and red when selected; the selected text also grows from 14
                // to 15.
                simplePagerTitleView.setNormalColor(Color.parseColor("#898989"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#D6423D"));
                simplePagerTitleView.setSelectedTextSize(15);
                simplePagerTitleView.setNormalTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the page with the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A fixed-width line rather than one sized to the title; for example, on a screen
                // with density 3 the 18dp width is about 54px, with 9px rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 18d));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3d));
                // An accelerating start and a decelerating end make the line stretch and then
                // shrink as it slides between titles.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#D6423D"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Highlights the first title at start, since the pager reports no change for its first
        // page.
        mMagicIndicator.onPageSelected(0);
    }

    /**
     * Serves the pages built in initView; the 1-arg form lets setUserVisibleHint reach them.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView, so each position keeps its fragment and its
            // IntentRule argument.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Two after initView; it would throw if it were called before mFragments was built.
            return mFragments.size();
        }
    }
}
