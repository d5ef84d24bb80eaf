/*
 * Second-level tab page for one top-level category: a strip of sub-category titles over a
 * ViewPager with one BallDetailFragment per sub-category. The category comes in serialized in the
 * arguments. initView builds the title list and the page fragments from its sub-category list in
 * the same order, so tab i and page i belong to the same sub-category. No presenter is used.
 * ViewPagerHelper ties the indicator to the pager, so swiping and tapping a title stay in step.
 */
package com.quamevo.aiwinball.ui.info;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.base.BasePresenter;
import com.quamevo.aiwinball.entity.CategoryEntity;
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

public class BallFragment extends BaseFragment {
    /**
     * Tab titles, kept parallel to mFragments: index i of each list refers to the same
     * sub-category.
     */
    private List<String> mDataList = new ArrayList<>();

    private CategoryEntity.CategoryFirst categoryFirst;

    /**
     * Page fragments built once in initViewPager and handed out by PagerAdapter.getItem.
     */
    private ArrayList<Fragment> mFragments;

    private ViewPager mViewPager;

    private MagicIndicator mMagicIndicator;

    /**
     * The whole CategoryFirst, sub-categories included, is stored as a Serializable under
     * IntentRule.TITLE_SECOND.
     */
    public static Fragment newInstance(CategoryEntity.CategoryFirst categoryFirst) {
        BallFragment fragment = new BallFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentRule.TITLE_SECOND, categoryFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ball;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This page loads nothing itself; each BallDetailFragment page has its own presenter.
        return null;
    }

    @Override
    protected void initView(View root) {
        // Requires the arguments set by newInstance. getList() supplies both the titles and the
        // pages.
        categoryFirst = (CategoryEntity.CategoryFirst) getArguments().getSerializable(IntentRule.TITLE_SECOND);
        mMagicIndicator = root.findViewById(R.id.magicIndicator);
        mViewPager = root.findViewById(R.id.view_pager);
        // A page made anew starts the titles again.
        mDataList.clear();
        for (CategoryEntity.CategoryFirst.CategorySecond category : categoryFirst.getList()) {
            mDataList.add(category.getCategory_name());
        }
        initViewPager();
        initMagicIndicator();
    }

    @Override
    protected void addListener() {

    }
    /**
     * Builds each BallDetailFragment with its sub-category id. The child fragment manager nests
     * the pages inside this fragment.
     */
    private void initViewPager() {
        mFragments = new ArrayList<>();
        mFragments.clear();
        for (CategoryEntity.CategoryFirst.CategorySecond category : categoryFirst.getList()) {
            mFragments.add(BallDetailFragment.newInstance(category.getId()));
        }
        BallFragment.PagerAdapter adapter = new BallFragment.PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return (mDataList == null ? 0 : mDataList.size());
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is grey when not selected, red and 1 size larger when selected.
                // Tapping it jumps the pager to the same index.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#5E5E5E"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#D6423D"));
                simplePagerTitleView.setSelectedTextSize(15);
                simplePagerTitleView.setNormalTextSize(14);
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
                // A fixed-width line of 18dp with 3dp rounded corners. dip2px turns both values
                // into pixels for this context.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 18));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#D6423D"));
                return indicator;
            }
        });

        Log.d("xynmmm", "fillNewHomeData: 5555");
        // The navigator must be set before binding, so the pager's page events reach a built title
        // strip.
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Highlights the first title at start, matching the pager's starting page 0.
        mMagicIndicator.onPageSelected(0);
    }

    /**
     * Hands out the fragments already held in mFragments instead of creating them in getItem, so
     * each sub-category keeps the same fragment instance.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments != null ? mFragments.size() : 0;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the base value, since the titles come from mDataList through the indicator
            // rather than from the pager.
            return super.getPageTitle(position);
        }

        @Override
        public Parcelable saveState() {
            // A category without sub-categories has no pages, and no state to save.
            Bundle state = (Bundle) super.saveState();
            if (state != null) {
                // Clears the entry under "states", so the pages' own saved states are not kept in
                // the pager's saved state.
                state.putParcelableArray("states", null);
            }
            return state;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 不销毁页面
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as changed whenever the pager refreshes its
            // data.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)
                .init();
    }
}
