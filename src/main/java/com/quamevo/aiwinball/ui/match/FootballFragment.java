/*
 * Hosts the match tabs: a ViewPager with four fixed pages and a MagicIndicator title strip bound
 * to it. initView adds the four titles, and initViewPager builds FootballStartingFragment followed
 * by FootballDetailFragment for START, RESULT and SCHEDULE. initMagicIndicator then wires the
 * titles and the indicator line to the pager. Titles and pages are matched by index, so mDataList
 * and mFragments must keep the same order and size.
 */
package com.quamevo.aiwinball.ui.match;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

public class FootballFragment extends BaseFragment implements View.OnClickListener {

    private MagicIndicator mMagicIndicator;
    /**
     * Tab titles, index for index with mFragments.
     */
    private List<String> mDataList = new ArrayList<>();
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;//viewPager需要填充的内容
    private final String TAG = "MatchFragment";

    private boolean which_ball = false;


    public static FootballFragment newInstance() {
        FootballFragment fragment = new FootballFragment();
        Bundle mBundle = new Bundle();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_football;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this container requests no data of its own; it only hosts the
        // pages.
        return null;
    }

    @Override
    protected void initView(View view) {

        mMagicIndicator = view.findViewById(R.id.magicIndicator);
        mViewPager = view.findViewById(R.id.view_pager);

        mDataList.add("全部");
        mDataList.add("进行中");
        mDataList.add("赛果");
        mDataList.add("赛程");

        initViewPager();
        initMagicIndicator();


    }

    private void initViewPager() {

        mFragments = new ArrayList<>();
        mFragments.clear();
        // The order here is the tab order; it must line up with the titles added in initView.
        mFragments.add(FootballStartingFragment.newInstance());
        mFragments.add(FootballDetailFragment.newInstance(IntentRule.START));
        mFragments.add(FootballDetailFragment.newInstance(IntentRule.RESULT));
        mFragments.add(FootballDetailFragment.newInstance(IntentRule.SCHEDULE));

        PagerAdapter mPagerAdapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Serves the prebuilt fragments in mFragments instead of creating them on demand, so each page
     * keeps one instance for the life of this fragment.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


        @Override
        public int getCount() {
            return mFragments != null ? mFragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        /**
         * Leaving out the super call keeps off-screen pages attached, so the detail tabs keep
         * their rows and selected dates when swiped away.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面
        }

        @Override
        public Parcelable saveState() {
            // Puts null under "states", dropping the per-page fragment states from the saved
            // Bundle, so restoring the pager does not bring them back.
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null);
            return bundle;
        }

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // The 0.5 pivot keeps the selected title centred when the strip scrolls, and adjust mode
        // spreads the titles across the width.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#898989"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#D6423D"));
                simplePagerTitleView.setSelectedTextSize(15);
                simplePagerTitleView.setNormalTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap selects the page at the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the line a fixed 18dp width under the selected title instead
                // of the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 18d));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3d));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#D6423D"));
                return indicator;
            }
        });


        Log.d("xynmmm", "fillNewHomeData: 5555");


        mMagicIndicator.setNavigator(commonNavigator);
        // bind forwards pager scrolls and selections to the indicator; onPageSelected(0) marks the
        // first title before any swipe, since the pager starts there.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mMagicIndicator.onPageSelected(0);

    }


    @Override
    public void onClick(View v) {

    }


}
