/*
 * Top-level news screen: it asks the presenter for the category tree, then builds one tab and one
 * page per top-level category. Categories of type 0 get a BallFragment with their sub-categories,
 * and any other type gets a VideoFragment. If the request fails or returns no categories, the tabs
 * and pager are hidden and an empty view is shown, and tapping that view shows loading and asks
 * again. Of the InfoView callbacks, only onSuccess and onFail act here.
 */
package com.quamevo.aiwinball.ui.info;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.BannerEntity;
import com.quamevo.aiwinball.entity.CategoryEntity;
import com.quamevo.aiwinball.entity.InfoListEntity;
import com.quamevo.aiwinball.ui.main.video.VideoFragment;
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

public class InfoFragment extends BaseFragment<InfoPresenter> implements  InfoView {

    /**
     * Kept as a field so the title strip built in initMagicIndicator stays reachable after setup.
     */
    private CommonNavigator commonNavigator;
    private static String TAG = "InfoFragment";

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private LinearLayout llEmpty;
    /**
     * Titles appended in onSuccess, in the same category order that initViewPager uses for
     * mFragments.
     */
    private List<String> mDataList = new ArrayList<>();

    private ArrayList<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.transparent)
                .init();
    }

    @Override
    protected InfoPresenter createPresenter() {
        return new InfoPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void initView(View root) {
        mMagicIndicator = root.findViewById(R.id.magicIndicator);
        mViewPager = root.findViewById(R.id.view_pager);
        llEmpty = root.findViewById(R.id.ll_empty);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first request starts without showLoading, but the retry path below calls it. Both
        // onSuccess and onFail call hideLoading.
        presenter.queryCategory();
        // llEmpty is visible only after a failure or an empty result, so this retry is reachable
        // only then.
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                presenter.queryCategory();
            }
        });
    }
    /**
     * Creates one page per top-level category, in the order the server sent them.
     */
    private void initViewPager(List<CategoryEntity.CategoryFirst> categories) {
        mFragments = new ArrayList<>();
        mFragments.clear();
        for (CategoryEntity.CategoryFirst categoryFirst : categories) {
            // A category_type of 0 gets a BallFragment holding the full CategoryFirst. Any other
            // value gets a new VideoFragment with no arguments.
            if (categoryFirst.getCategory_type()==0){
                mFragments.add(BallFragment.newInstance(categoryFirst));
            } else mFragments.add(VideoFragment.newInstance());
        }
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return (mDataList == null ? 0 : mDataList.size());
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles are bold and use the same colour in both states, so the selected one
                // differs only by size, 18 against 16.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#2D2D2D"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2D2D2D"));
                simplePagerTitleView.setSelectedTextSize(18);
                simplePagerTitleView.setNormalTextSize(16);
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
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 18));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#E83034"));
                return null;
            }
        });

        Log.d("xynmmm", "fillNewHomeData: 5555");
        // Same binding order as in BallFragment: set the navigator, bind it to the pager, then
        // mark index 0 as selected.
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mMagicIndicator.onPageSelected(0);
    }

    /**
     * Works like BallFragment.PagerAdapter: it returns the pre-built fragments and never destroys
     * a page.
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
            return super.getPageTitle(position);
        }

        @Override
        public Parcelable saveState() {
            Bundle state = (Bundle) super.saveState();
            // Clears the saved page states kept under "states", as BallFragment's adapter does.
            state.putParcelableArray("states", null);
            return state;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 不销毁页面
        }

        @Override
        public int getItemPosition(Object object) {
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void onFail(String msg) {
        // Hides the tabs and pager and shows llEmpty, which is also the retry button set up in
        // initView.
        hideLoading();
        mMagicIndicator.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(CategoryEntity entity) {
        hideLoading();
        // Requires a non-null entity and a non-null, non-empty category list. Anything else falls
        // through to the empty view.
        if (entity!=null&&entity.getCategory() != null &&  entity.getCategory().size()>0 ) {
            mMagicIndicator.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            for (CategoryEntity.CategoryFirst category : entity.getCategory()) {
                mDataList.add(category.getCategory_name());
            }
            // initViewPager runs first, so the pager already has its adapter when
            // initMagicIndicator binds the indicator to it.
            initViewPager(entity.getCategory());
            initMagicIndicator();
        } else {
            mMagicIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onListFail(String msg) {

    }

    @Override
    public void onListSuccess(InfoListEntity entity) {

    }

    @Override
    public void onBannerFail(String msg) {

    }

    @Override
    public void onBannerSuccess(BannerEntity entity) {

    }
}
