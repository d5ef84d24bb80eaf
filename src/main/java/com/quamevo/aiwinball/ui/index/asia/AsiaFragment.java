/*
 * Holds two pages for one match, the Asian odds list and the Kelly list, in a ViewPager under a
 * tab strip. newInstance puts the match in the arguments, and initView reads it and sets the two
 * titles. initViewPager makes one AsiaDetailFragment per title with a different type argument, and
 * initMagicIndicator builds the tabs from the titles and binds them to the pager. Pages and titles
 * correspond only by index.
 */
package com.quamevo.aiwinball.ui.index.asia;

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

public class AsiaFragment extends BaseFragment {

    private ViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    /**
     * Tab titles from which the navigator adapter takes its count and texts.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Child pages in title order; the adapter serves them by position.
     */
    private ArrayList<Fragment> mFragments;
    private MatchListEntity.MatchList matchList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default;
    }

    /**
     * The match goes into the arguments, so initView can read it back after the system recreates
     * the fragment.
     */
    public static Fragment newInstance(MatchListEntity.MatchList matchList) {
        AsiaFragment asiaFragment = new AsiaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentRule.MATCH_LIST, matchList);
        asiaFragment.setArguments(bundle);
        return asiaFragment;
    }

    @Override
    protected void initView(View view) {
        // Relies on the MATCH_LIST argument that newInstance sets.
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        mMagicIndicator = view.findViewById(R.id.magicIndicator);
        mViewPager = view.findViewById(R.id.view_pager);
        // Title order must match the page order in initViewPager. A page made anew starts the
        // titles again.
        mDataList.clear();
        mDataList.add("亚指");
        mDataList.add("凯利");
        initViewPager();
        initMagicIndicator();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initViewPager() {
        mFragments = new ArrayList<Fragment>();
        mFragments.clear();
        // Only the type argument tells the two pages apart; AsiaDetailFragment uses it to choose
        // both its query and its row format.
        mFragments.add(AsiaDetailFragment.newInstance(matchList, IntentRule.ONE));
        mFragments.add(AsiaDetailFragment.newInstance(matchList, IntentRule.TWO));
        // The child fragment manager ties the pages to this fragment's lifecycle.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    /**
     * Maps positions straight into mFragments; getPageTitle defers to the base class, because the
     * titles come from the tab strip.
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
            // Gives zero until initViewPager has built the list.
            return mFragments != null ? mFragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public Parcelable saveState() {
            // Removes the saved per-page fragment states, so a restored pager does not bring back
            // the earlier state of its pages.
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null);
            return bundle;
        }

        /**
         * Left empty, so a page leaving the pager's range is neither removed nor has its state
         * saved; once made, a page is kept and reused.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so a data-set change makes the pager ask
            // for both pages again.
            return POSITION_NONE;
        }
    }

    /**
     * Builds the tabs from mDataList, so the titles must already be set; tapping a title selects
     * the page at the same index.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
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
                // Unselected titles are dark, and the selected one takes on the red of the
                // underline.
                simplePagerTitleView.setNormalColor(Color.parseColor("#2D2D2D"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#D6423D"));
                simplePagerTitleView.setSelectedTextSize(13);
                simplePagerTitleView.setNormalTextSize(13);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws an underline of the fixed 30 dp width under each title
                // instead of matching the title or tab width. It is offset by 6 dp and has a
                // corner radius of 2, a value not converted from dp.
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
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Marks the first title as selected directly, because the pager opens on page 0 without
        // sending a page-selected event to the bound strip.
        mMagicIndicator.onPageSelected(0);
    }
}
