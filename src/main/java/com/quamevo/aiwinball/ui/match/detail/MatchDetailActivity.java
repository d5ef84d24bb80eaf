/*
 * Shows one match's detail screen: a header with teams, rankings, time, scores and state, two
 * tabbed fragment pages, and a live-animation panel backed by a WebView. The match comes from the
 * launching intent, and MatchDetailPresenter fetches its real-time info. While the state is one of
 * "1" to "5", a Handler timer repeats that request. Each successful response replaces the shared
 * matchList, is posted on EventBus and redraws the header; the first one also builds the pager and
 * its tab indicator. onDestroy stops the timer and releases the WebView.
 */
package com.quamevo.aiwinball.ui.match.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseActivity;
import com.quamevo.aiwinball.entity.MatchInfoEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.event.GetNewDataEvent;
import com.quamevo.aiwinball.ui.basic.BasicFragment;
import com.quamevo.aiwinball.ui.outs.OutsFragment;
import com.quamevo.aiwinball.utils.DateUtils;
import com.quamevo.aiwinball.utils.GlideUtils;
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

import org.greenrobot.eventbus.EventBus;

public class MatchDetailActivity extends BaseActivity<MatchDetailPresenter> implements View.OnClickListener, MatchDetailView {
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private TextView tvAllScore, tvGuestName, tvGuestRanking, tvHalfScore, tvHomeName, tvHomeRanking, tvLeagueMatchName, tvMatchState, tvMatchTime;
    private ImageView ivBack, ivGuestLogo, ivHomeLogo, ivClose;
    private LinearLayout llAnimationLive;
    private RelativeLayout llLive;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * The match on screen. It starts as the intent extra and is replaced by every successful
     * response, so the header, the poll check and the fragments built later all read the latest
     * copy.
     */
    private MatchListEntity.MatchList matchList;
    /**
     * Tab pages built once in initViewPager; their index order must follow mDataList so each title
     * selects its own page.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Tab titles for the indicator; its size sets the indicator's tab count, which should equal
     * the number of fragments.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Created with the activity, so the poll runnable runs on the looper of the thread that built
     * it.
     */
    private Handler handler = new Handler();
    /**
     * Stays true until a response has built the tabs, so they are built only from the first
     * response and are not rebuilt on every refresh.
     */
    private boolean if_first = true;

    /**
     * Polling step: each run checks the latest state, requests fresh info and re-posts itself.
     * Once a response moves the state outside "1" to "5", the next run neither requests nor
     * re-posts, so polling ends.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (matchList.getState().equals("1") || matchList.getState().equals("2") || matchList.getState().equals("3") || matchList.getState().equals("4") || matchList.getState().equals("5")) {
                presenter.getMatchRealTimeInfo(matchList.getMatchId());
                handler.postDelayed(this, IntentRule.SECOND);
            }
        }
    };

    /**
     * Puts the match under IntentRule.MATCH_LIST, the same key initView reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, MatchListEntity.MatchList matchList) {
        Intent intent = new Intent(context, MatchDetailActivity.class);
        intent.putExtra(IntentRule.MATCH_LIST, matchList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is strictly greater than LOLLIPOP, so API 21 itself takes the translucent-flag
        // branch. Newer versions lay the content out behind a transparent status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older devices get a system-tinted translucent status bar instead of a fully
            // transparent one.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected MatchDetailPresenter createPresenter() {
        return new MatchDetailPresenter(this);
    }


    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {

        // Must run before any other use of matchList here, since the poll check and the request
        // below both read it.
        matchList = (MatchListEntity.MatchList) getIntent().getSerializableExtra(IntentRule.MATCH_LIST);
        mMagicIndicator = findViewById(R.id.magicIndicator);
        mViewPager = findViewById(R.id.view_pager);
        tvAllScore = findViewById(R.id.tv_all_score);
        tvGuestName = findViewById(R.id.tv_guest_name);
        tvGuestRanking = findViewById(R.id.tv_guest_ranking);
        tvHalfScore = findViewById(R.id.tv_half_score);
        tvHomeName = findViewById(R.id.tv_home_name);
        tvHomeRanking = findViewById(R.id.tv_home_ranking);
        tvLeagueMatchName = findViewById(R.id.tv_league_match_name);
        tvMatchState = findViewById(R.id.tv_match_state);
        tvMatchTime = findViewById(R.id.tv_match_time);
        ivBack = findViewById(R.id.iv_back);
        ivGuestLogo = findViewById(R.id.iv_guest_logo);
        ivHomeLogo = findViewById(R.id.iv_home_logo);
        llAnimationLive = findViewById(R.id.ll_animation_live);
        webView = findViewById(R.id.web_view);
        ivClose = findViewById(R.id.iv_close);
        llLive = findViewById(R.id.ll_live);
        progressBar = findViewById(R.id.progress_bar);
        llAnimationLive.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Order matters: index 0 titles the OutsFragment page and index 1 the BasicFragment page
        // added in initViewPager.
        mDataList.add("赛况");
        mDataList.add("基本");

        // Prepares the WebView for the live-animation page: cache cleared, JavaScript on, file
        // URLs kept from reaching other origins.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Polling starts only for states "1" to "5"; the first poll waits IntentRule.SECOND
        // milliseconds because the request below covers the immediate load.
        if (matchList.getState().equals("1") || matchList.getState().equals("2") || matchList.getState().equals("3") || matchList.getState().equals("4") || matchList.getState().equals("5")) {
            handler.postDelayed(runnable, IntentRule.SECOND);
        }
        // The first response to arrive, this one or a poll's, finds if_first still true, so it
        // builds the view pager and indicator.
        presenter.getMatchRealTimeInfo(matchList.getMatchId());
        // Lets the page's load progress drive the progress bar and swallows JavaScript alerts.
        webView.setWebChromeClient(new MyWebChromeClient());
    }


    /**
     * Redraws the header from matchList. It only writes views, so it can run on every poll
     * response.
     */
    private void refresh() {
        if (matchList != null) {
            tvLeagueMatchName.setText(matchList.getLeagueChsShort());
            tvGuestName.setText(matchList.getAwayChs());
            tvHomeName.setText(matchList.getHomeChs());
            // Rankings are written only when present and bracketed, e.g. "5" becomes "[5]"; an
            // empty value leaves the label's earlier text in place.
            if (matchList.getAwayRankCn() != null && !matchList.getAwayRankCn().equals("")) {
                tvGuestRanking.setText("[" + matchList.getAwayRankCn() + "]");
            }
            if (matchList.getHomeRankCn() != null && !matchList.getHomeRankCn().equals("")) {
                tvHomeRanking.setText("[" + matchList.getHomeRankCn() + "]");
            }
            // The time string must match "yyyy-MM-dd HH:mm:ss" to be parsed before DateUtils
            // reformats it; a missing time hides the label.
            if (matchList.getMatchTimeD() != null && !matchList.getMatchTimeD().equals("")) {
                tvMatchTime.setText(DateUtils.getDateM(DateUtils.getStringToDate(matchList.getMatchTimeD(), "yyyy-MM-dd HH:mm:ss")));
                tvMatchTime.setVisibility(View.VISIBLE);
            } else {
                tvMatchTime.setVisibility(View.GONE);
            }
            // State "0" hides the half score but keeps its space (INVISIBLE) and shows "VS" in
            // place of a score.
            if (matchList.getState().equals("0")) {
                tvHalfScore.setVisibility(View.INVISIBLE);
                tvAllScore.setText("VS");
            } else {
                tvHalfScore.setVisibility(View.VISIBLE);
                // For states "1" and "2" the small label repeats the current score. For example,
                // home 1 and away 0 shows "1-0" in both labels; other states show the half-time
                // score there.
                if (matchList.getState().equals("1") || matchList.getState().equals("2")) {
                    tvHalfScore.setText(matchList.getHomeScore() + "-" + matchList.getAwayScore());
                } else {
                    tvHalfScore.setText(matchList.getHomeHalfScore() + "-" + matchList.getAwayHalfScore());
                }
                tvAllScore.setText(matchList.getHomeScore() + "-" + matchList.getAwayScore());
            }
            tvMatchState.setText(matchList.getRemarks());
            // The animation entry appears only when a URL exists, so the click handler never loads
            // an empty URL from a shown row.
            if (matchList.getLiveAnimationUrl() != null && !matchList.getLiveAnimationUrl().equals("")) {
                llAnimationLive.setVisibility(View.VISIBLE);
            } else {
                llAnimationLive.setVisibility(View.GONE);
            }
            GlideUtils.getInstance().loadImage(ivHomeLogo, matchList.getHomeLogo(), R.drawable.ic_player_default);
            GlideUtils.getInstance().loadImage(ivGuestLogo, matchList.getAwayLogo(), R.drawable.ic_player_default);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_deatil;
    }


    /**
     * The fragments receive the matchList from the first response; later updates reach them only
     * through the EventBus posts in onSuccess.
     */
    private void initViewPager() {
        mFragments = new ArrayList<>();
        mFragments.clear();
        mFragments.add(OutsFragment.newInstance(matchList));
        mFragments.add(BasicFragment.newInstance(matchList));
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
    }

    /**
     * Builds evenly spread tabs (adjust mode) from mDataList, with a short rounded underline, then
     * binds them to mViewPager.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs rather than an exception.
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
                // The final index is captured per title, so tapping a title jumps the pager to
                // that title's page.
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
                // MODE_EXACTLY draws the underline at the fixed 18dp width, not the title's width;
                // the two interpolators make its ends move at different speeds while switching
                // tabs.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 18));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#E83034"));
                return indicator;
            }
        });
        Log.d("xynmmm", "fillNewHomeData: 5555");
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator keeps the indicator and pager in step both ways: swipes move
        // the underline, and taps move the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Closing only hides the panel; the page stays loaded until the next open or
                // onDestroy.
                llLive.setVisibility(View.GONE);
                break;
            case R.id.ll_animation_live:
                llLive.setVisibility(View.VISIBLE);
                // Reloads the URL on every open, so the animation restarts from the current
                // matchList's URL.
                webView.loadUrl(matchList.getLiveAnimationUrl());
                break;
        }
    }

    /**
     * A failed request changes nothing on screen, and polling goes on, since the runnable looks
     * only at the last known state.
     */
    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSuccess(MatchInfoEntity matchInfoEntity) {
        if (matchInfoEntity != null) {
            // Replaces the match first, so the event, refresh() and the next poll check all see
            // the new data.
            matchList = matchInfoEntity.getMatchInfo();
            EventBus.getDefault().post(new GetNewDataEvent(matchInfoEntity.getMatchInfo()));
            refresh();
            if (if_first) {
                if_first = false;
                initViewPager();
                initMagicIndicator();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending poll so no request starts after the activity is gone, and frees the
        // live-animation page.
        handler.removeCallbacks(runnable);
        webView.destroy();
    }

    /**
     * Serves the fixed mFragments list, built before setAdapter, so its size is known from the
     * start.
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
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every page as changed, so a data-set change makes the pager
            // rebuild its pages.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the default title; the indicator takes its titles from mDataList instead.
            return super.getPageTitle(position);
        }


        @Override
        public Parcelable saveState() {
            // Nulls the fragment states saved under "states", so they are not kept in the
            // adapter's saved state.
            Bundle bundle = (Bundle) super.saveState();
            bundle.putParcelableArray("states", null);
            return bundle;
        }

        /**
         * Left empty, so pages swiped away keep their fragments instead of having them removed.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

    }

    /**
     * Ties the WebView to this screen's progress bar and overrides how dialogs and file picking
     * behave.
     */
    private class MyWebChromeClient extends WebChromeClient {
        // 设置网页加载的进度条
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar stays visible at any value below 100 and hides only at completion.
            if (newProgress != 100) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // 拦截javascript的警告窗口，不显示
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirmed at once, so the page's script goes on.
            result.confirm();
            return true;
        }

        // 拦截文件选择请求，不打开选择器
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return true;
        }
    }
}
