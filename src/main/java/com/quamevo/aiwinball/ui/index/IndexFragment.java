/*
 * Hosts four odds pages for one match in a ViewPager under a tab strip. The match arrives as a
 * serialized argument from newInstance, and initView reads it and fills the title list.
 * initViewPager then builds one child fragment per title, and initMagicIndicator builds the tabs
 * from that same list and binds them to the pager. Titles and pages are matched only by position,
 * so the two lists must keep the same length and order.
 */
package com.quamevo.aiwinball.ui.index;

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
import com.quamevo.aiwinball.ui.index.asia.AsiaFragment;
import com.quamevo.aiwinball.ui.index.bifa.BifaFragment;
import com.quamevo.aiwinball.ui.index.europe.EuropeFragment;
import com.quamevo.aiwinball.ui.index.size.SizeFragment;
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
 * 指数
 */
public class IndexFragment extends BaseFragment {

    private ViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    /**
     * Tab titles; the navigator takes its count and its texts from here, so the list must be
     * filled before initMagicIndicator runs.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Page fragments in tab order, made anew on each initViewPager call; the adapter reads them by
     * position.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Match handed to every child page, taken from the arguments in initView.
     */
    private MatchListEntity.MatchList matchList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basic;
    }

    @Override
    protected void initView(View view) {
        // Relies on the MATCH_LIST argument that newInstance puts in the bundle.
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        mMagicIndicator = view.findViewById(R.id.magicIndicator);
        mViewPager = view.findViewById(R.id.view_pager);
        // Title order must match the page order in initViewPager: Europe, Asia, Size, Bifa. A
        // rebuilt view starts the titles again.
        mDataList.clear();
        mDataList.add("欧指");
        mDataList.add("亚指");
        mDataList.add("大小");
        mDataList.add("必发");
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

    /**
     * The match is kept in the arguments bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static Fragment newInstance(MatchListEntity.MatchList matchList) {
        IndexFragment indexFragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentRule.MATCH_LIST,matchList);
        indexFragment.setArguments(bundle);
        return indexFragment;
    }

    private void initViewPager() {
        // Every call makes fresh child fragments for the same match, so a rebuilt view gets new
        // pages rather than old instances.
        mFragments = new ArrayList<Fragment>();
        mFragments.clear();
        mFragments.add(EuropeFragment.newInstance(matchList));
        mFragments.add(AsiaFragment.newInstance(matchList));
        mFragments.add(SizeFragment.newInstance(matchList));
        mFragments.add(BifaFragment.newInstance(matchList));
        // The child fragment manager ties the pages to this fragment, so they go away with it.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    /**
     * Serves the prepared fragments by position; getPageTitle defers to the base class, and the
     * visible titles come from the tab strip instead.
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
            // Removes the saved per-page fragment states from the bundle, so a restored pager does
            // not bring back the earlier state of its pages.
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null);
            return bundle;
        }

        /**
         * Left empty, so a page that scrolls out of range is neither removed nor has its state
         * saved; once made, a page is kept and reused.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so a data-set change makes the pager ask
            // for all pages again.
            return POSITION_NONE;
        }
    }

    /**
     * Builds the tab strip from mDataList, so the titles must already be set; tapping a title
     * moves the pager to the same index.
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
                // Unselected titles use the indicator's color; the selected one turns white so it
                // stands out on the filled indicator bar.
                simplePagerTitleView.setNormalColor(Color.parseColor("#D6423D"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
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
                // The indicator is a rounded bar as tall as the strip minus one border at the top
                // and one at the bottom. If the dimension were 31 dp with a 1 dp border, the bar
                // is 29 dp tall with a 14.5 dp radius, so both ends are full half-circles, and it
                // is offset by 1 dp.
                float navigatorHeight = context.getResources().getDimension(R.dimen.dp_31);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(Color.parseColor("#D6423D"));
                return indicator;
            }
        });
        Log.d("xynmmm", "fillNewHomeData: 5555");
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Marks the first title as selected directly, because the pager starts on page 0 without
        // sending a page-selected event to the bound strip.
        mMagicIndicator.onPageSelected(0);
    }

}
