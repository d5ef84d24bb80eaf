/*
 * Hosts the match section: a ViewPager holding one FootballFragment page, and a MagicIndicator tab
 * strip bound to it so swipes and taps stay in step. initView fills the title list before it
 * builds the pager and the indicator, because the indicator reads the titles. The pager takes its
 * page count from mFragments and the strip takes its tab count from mDataList, so the two lists
 * must stay the same length and order. The pager adapter hands back the stored fragment instances
 * and keeps no saved page states.
 */
package com.quamevo.aiwinball.ui.match;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.base.BasePresenter;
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

public class MatchFragment extends BaseFragment implements View.OnClickListener {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Tab titles. The entry at index i labels page i of mFragments.
     */
    private List<String> mDataList = new ArrayList();
    /**
     * Page fragments, built once and returned again each time the adapter asks for one.
     */
    private ArrayList<Fragment> mFragments;
    private final String TAG = MatchFragment.class.getSimpleName();

    private boolean which_ball = false;//false足球  true篮球

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match;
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

    @Override
    protected void initView(View view) {
        mMagicIndicator = view.findViewById(R.id.magicIndicator);
        mViewPager = view.findViewById(R.id.view_pager);
        // Added before initMagicIndicator, whose adapter reads this list for its count and titles.
        mDataList.add("足球");

        initViewPager();
        initMagicIndicator();
    }

    @Override
    public void onClick(View v) {

    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        mFragments.clear();

        mFragments.add(FootballFragment.newInstance());

        // The child fragment manager makes the page fragments children of this fragment.
        FragmentStatePagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
    }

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
                // Normal and selected colours are the same, so a selected tab shows only through
                // its larger size (18 against 16) and the indicator.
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
                // The indicator is a pill the height of the strip less one border width at the top
                // and bottom. If R.dimen.dp_32 is 96 px and 1 dp is 3 px, the line is 90 px high,
                // the radius is 45 px and the offset is 3 px.
                float navigatorHeight = context.getResources().getDimension(R.dimen.dp_32);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(Color.parseColor("#D6423D"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Binding forwards page events to the strip. The explicit onPageSelected(0) marks the
        // first tab before any page event has arrived.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mMagicIndicator.onPageSelected(0);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, since this fragment makes no requests.
        return null;
    }

    @Override
    protected void addListener() {

    }

    /**
     * An inner class so it can read mFragments.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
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
            // POSITION_NONE makes the pager treat every page as changed when notifyDataSetChanged
            // is called.
            return POSITION_NONE;
        }

        // 不销毁页面中的Fragment
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        // 不保存各Fragment的状态
        @Override
        public Parcelable saveState() {
            // Keeps the rest of the bundle from super but sets the saved fragment states under
            // "states" to null, so restored pages start without their earlier state.
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null);
            return bundle;
        }
    }
}
