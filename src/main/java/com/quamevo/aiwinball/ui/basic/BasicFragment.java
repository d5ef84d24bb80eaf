/*
 * Shows five pages for one match under a tab strip. newInstance stores the MatchList in the
 * arguments, and initView reads it back and fills the titles. initViewPager then builds one page
 * per title, and initMagicIndicator draws the strip and binds it to the pager. Titles and pages
 * are paired only by index, so both lists must keep the same order and length. The third page
 * depends on the match's kind: a cup gets CupIntegralFragment, any other kind gets
 * leagueIntegralFragment.
 */
package com.quamevo.aiwinball.ui.basic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.quamevo.aiwinball.ui.index.IndexFragment;
import com.quamevo.aiwinball.ui.integral.CupIntegralFragment;
import com.quamevo.aiwinball.ui.integral.leagueIntegralFragment;
import com.quamevo.aiwinball.ui.lineup.LineupFragment;
import com.quamevo.aiwinball.ui.overview.OverViewFragment;
import com.quamevo.aiwinball.ui.record.RecordFragment;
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
 * 基本: the match's overview, record, standings, line-up and odds, one page each.
 */
public class BasicFragment extends BaseFragment {
    /**
     * MatchList.kind of a cup (kind 1 is a league): its standings are the cup's groups.
     */
    private static final int KIND_CUP = 2;

    private ViewPager mViewPager;
    private MagicIndicator mMagicIndicator;
    /**
     * Tab titles, cleared and refilled on each initView so a rebuilt view does not list them
     * twice.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Prebuilt pages; each initViewPager call replaces the whole list with fresh fragments.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * The match read from the arguments and handed to every page's newInstance.
     */
    private MatchListEntity.MatchList matchList;

    /**
     * The match goes into the arguments, not a field, so it comes back when the system recreates
     * the fragment; initView reads it under the same IntentRule.MATCH_LIST key.
     */
    public static Fragment newInstance(MatchListEntity.MatchList matchList) {
        BasicFragment basicFragment = new BasicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentRule.MATCH_LIST, matchList);
        basicFragment.setArguments(bundle);
        return basicFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basic;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        // Expects the fragment to come from newInstance: without arguments, getArguments() is null
        // and this line throws.
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        mMagicIndicator = view.findViewById(R.id.magicIndicator);
        mViewPager = view.findViewById(R.id.view_pager);
        // Title order matches the page order in initViewPager. A rebuilt view starts the titles
        // again.
        mDataList.clear();
        mDataList.add("概况");
        mDataList.add("战绩");
        mDataList.add("积分");
        mDataList.add("阵容");
        mDataList.add("指数");
        initViewPager();
        initMagicIndicator();
    }

    @Override
    protected void addListener() {

    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        mFragments.add(OverViewFragment.newInstance(matchList));
        mFragments.add(RecordFragment.newInstance(matchList));
        // Example: kind 2 gives CupIntegralFragment; kind 1, or any other value, gives
        // leagueIntegralFragment.
        mFragments.add(matchList.getKind() == KIND_CUP ? CupIntegralFragment.newInstance(matchList)
                : leagueIntegralFragment.newInstance(matchList));
        mFragments.add(LineupFragment.newInstance(matchList));
        mFragments.add(IndexFragment.newInstance(matchList));
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        mViewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
    }

    /**
     * Serves the prebuilt pages of mFragments; like IndexFragment's, it keeps every page once made.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one, so within one initView a position
            // always gets the same fragment.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Guards against a call before initViewPager has built the list.
            return mFragments != null ? mFragments.size() : 0;
        }

        /**
         * The empty body skips the super call that would remove the page's fragment, so a page
         * swiped out of range stays attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the same list as the titles, so the strip shows as many tabs as there are
                // titles.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Unselected titles use the indicator's red and the selected one white, so the
                // selected text stands out on the red pill behind it.
                simplePagerTitleView.setNormalColor(Color.parseColor("#D6423D"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedTextSize(13);
                simplePagerTitleView.setNormalTextSize(13);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so this listener can use it; tapping a title moves the
                        // pager to the page at that index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A pill filling the bar inside its 1dp border, as in IndexFragment.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float borderWidth = UIUtil.dip2px(context, 1);
                // Example: if dp_31 resolves to 93px and borderWidth to 3px, lineHeight is 93 - 6
                // = 87px, the radius 43.5px makes fully round ends, and the pill is offset by the
                // same 3px border.
                float lineHeight = context.getResources().getDimension(R.dimen.dp_31) - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(Color.parseColor("#D6423D"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Marks the first title as selected at the start, since the pager reports no page change
        // for the page it opens on.
        mMagicIndicator.onPageSelected(0);
    }
}
