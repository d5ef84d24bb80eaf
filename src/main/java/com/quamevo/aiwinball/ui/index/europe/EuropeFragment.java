/*
 * Hosts three odds views for one match as swipeable pages under a tab strip. initView reads the
 * match from the arguments, fills the tab titles, builds the pager with one detail fragment per
 * type in tab order, then builds the tab navigator from the same titles. The navigator is bound to
 * the pager, and each title's click listener sets the current page, so taps and swipes change
 * pages. This fragment loads nothing itself, so it has no presenter.
 */
package com.quamevo.aiwinball.ui.index.europe;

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

public class EuropeFragment extends BaseFragment {
  private MagicIndicator mMagicIndicator;
  private ViewPager mViewPager;
  private List<String> mDataList = new ArrayList<>();
  private ArrayList<Fragment> mFragments;
  private MatchListEntity.MatchList matchList;

  /**
   * No presenter is needed, because each child page creates its own to load data.
   */
  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_default;
  }

  @Override
  protected void initView(View view) {
    // The match is passed unchanged to all three child pages; initViewPager relies on this field
    // being set first.
    matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
    mMagicIndicator = view.findViewById(R.id.magicIndicator);
    mViewPager = view.findViewById(R.id.view_pager);
    // Title order must match the types added in initViewPager: tab index i shows the page of type
    // i+1. A page made anew starts the titles again.
    mDataList.clear();
    mDataList.add("欧指");
    mDataList.add("概率");
    mDataList.add("凯利");
    initViewPager();
    initMagicIndicator();
  }

  @Override
  protected void addListener() {

  }

  /**
   * Stores only the match; the page types are fixed in initViewPager.
   */
  public static Fragment newInstance(MatchListEntity.MatchList matchList){
    EuropeFragment fragment=new EuropeFragment();
    Bundle bundle=new Bundle();
    bundle.putSerializable(IntentRule.MATCH_LIST,matchList);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Serves the prebuilt fragments in mFragments instead of creating pages on demand in getItem.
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
      // Returns 0 until initViewPager has filled the list, so the adapter is safe to query before
      // then.
      return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return super.getPageTitle(position);
    }


    @Override
    public Parcelable saveState() {
      // FragmentStatePagerAdapter keeps each page's saved state under the "states" key, and
      // nulling it leaves that state out of the saved Bundle.
      Bundle state = (Bundle) super.saveState();
      // 清除原有 fragment 缓存
      state.putParcelableArray("states", null);
      return state;
    }

    /**
     * Overridden empty, so the base class's removal of a page's fragment does not run when the
     * page scrolls out of range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getItemPosition(Object object) {
      // POSITION_NONE marks every page as changed whenever notifyDataSetChanged runs.
      return POSITION_NONE;
    }
  }

  /**
   * Each of the three pages gets the same match with a different type constant, in the order of
   * the tab titles.
   */
  private void initViewPager() {
    mFragments = new ArrayList<>();
    mFragments.clear();
    mFragments.add(EuropeDetailFragment.newInstance(matchList,IntentRule.ONE));
    mFragments.add(EuropeDetailFragment.newInstance(matchList,IntentRule.TWO));
    mFragments.add(EuropeDetailFragment.newInstance(matchList,IntentRule.THREE));

    // The child fragment manager is used because the pages are nested inside this fragment.
    PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
    mViewPager.setAdapter(adapter);

  }


  /**
   * adjustMode lays the tabs out across the available width, and the scroll pivot of 0.5 centres
   * the selected tab.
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
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setYOffset(UIUtil.dip2px(context, 6));
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 30));
        linePagerIndicator.setRoundRadius(2.0f);
        linePagerIndicator.setColors(Color.parseColor("#E83034"));
        return linePagerIndicator;
      }
    });
    Log.d("xynmmm", "fillNewHomeData: 5555");
    mMagicIndicator.setNavigator(commonNavigator);
    // After binding, page changes update the tab strip. The call on the next line marks the first
    // tab as selected at startup, matching the pager's first page.
    ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    mMagicIndicator.onPageSelected(0);
  }
}
