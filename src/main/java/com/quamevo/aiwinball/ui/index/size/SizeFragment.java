/*
 * Builds a three-tab screen for one match. initView reads the match from the arguments and fills
 * the tab titles, initViewPager creates one SizeDetailFragment per type, and initMagicIndicator
 * then binds a tab strip to that pager. The page list and the title list are fields that the inner
 * adapters read on demand. No presenter is created here, because each page runs its own query.
 */
package com.quamevo.aiwinball.ui.index.size;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.MatchListEntity;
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

public class SizeFragment extends BaseFragment {

    private MagicIndicator mMagicIndicator;
    private List<String> mDataList = new ArrayList<>();
    private ViewPager mViewPager;
    private MatchListEntity.MatchList matchList;
    /**
     * Prebuilt pages returned by PagerAdapter.getItem. The field stays null until initViewPager
     * runs, and getCount treats that as zero pages.
     */
    private ArrayList<Fragment> mFragments;
    public static Fragment newInstance(MatchListEntity.MatchList matchList) {
        SizeFragment fragment = new SizeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentRule.MATCH_LIST, matchList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView(View view) {
        // The match set by newInstance is passed unchanged to every page.
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        mMagicIndicator = view.findViewById(R.id.magicIndicator);
        mViewPager = view.findViewById(R.id.view_pager);

        // Titles are matched to pages by position, so this order must follow the order of the
        // pages added in initViewPager. A page made anew starts the titles again.
        mDataList.clear();
        mDataList.add("大小");
        mDataList.add("概率");
        mDataList.add("凯利");
        initViewPager();
        initMagicIndicator();
    }


    private void initViewPager() {
        // Each page gets the same match and a different IntentRule type constant, which
        // SizeDetailFragment uses to choose its query, header and row binding.
        mFragments = new ArrayList<>();
        mFragments.clear();
        mFragments.add(SizeDetailFragment.newInstance(matchList, IntentRule.ONE));
        mFragments.add(SizeDetailFragment.newInstance(matchList, IntentRule.TWO));
        mFragments.add(SizeDetailFragment.newInstance(matchList, IntentRule.THREE));

        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in initViewPager instead of creating one, so repeated
            // calls for a position give the same instance.
            return mFragments.get(position);
        }

        /**
         * The empty body skips the superclass step that removes the page's fragment, so a page
         * scrolled out of range keeps its fragment attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return mFragments != null ? mFragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }


        /**
         * POSITION_NONE makes the pager treat every page as changed whenever the adapter is
         * notified, so all pages are rebuilt through getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        /**
         * Overrides the superclass method without the annotation. It edits the bundle the
         * superclass produced, so that result has to be a non-null Bundle for the cast and the put
         * to work.
         */
        public Parcelable saveState() {
            Bundle state = (Bundle) super.saveState();
            state.putParcelableArray("states", null); // 不保存ParcelableArray状态
            return state;
        }

    }


    private void initMagicIndicator() {
        // In adjust mode the tabs stretch to fill the width. Titles are bold at size 13, #2D2D2D
        // normally and #D6423D when selected, the same colour the detail rows use for a rise.
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows the title list, not the page list, so the two lists must
                // stay the same length.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#2D2D2D"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#D6423D"));
                simplePagerTitleView.setSelectedTextSize(13);
                simplePagerTitleView.setNormalTextSize(13);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so that the listener captures the tab's position; tapping
                        // tab 2 moves the pager to the third page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A fixed-width 30dp line, offset by 6dp and coloured #E83034, marks the selected
                // tab.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(2);
                indicator.setColors(Color.parseColor("#E83034"));
                return indicator;
            }
        });
        Log.d("xynmmm", "fillNewHomeData: 5555");
        mMagicIndicator.setNavigator(commonNavigator);
        // bind links the strip to the pager's page changes, and onPageSelected(0) marks the first
        // tab before any swipe happens.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mMagicIndicator.onPageSelected(0);
    }

}
