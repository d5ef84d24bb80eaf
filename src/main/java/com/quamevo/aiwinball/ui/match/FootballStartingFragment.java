/*
 * Shows football matches as one list, with a date header row above each new date. Pages of 20 come
 * from MatchPresenter.getMatchAllInfo and their replies return through onStartingSuccess or
 * onStartingFail. Swipe refresh asks for page 1, and scrolling to the end asks for currentPage +
 * 1. A timed runnable runs while the fragment is resumed or its tab is visible, and stops on
 * pause, hide or destroy; it reloads all loaded pages in one request. The shared date field
 * decides where headers go, so every fetch that rebuilds the list from the top first resets it to
 * "".
 */
package com.quamevo.aiwinball.ui.match;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.adapter.FootballMatchAdapter;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.DateEntity;
import com.quamevo.aiwinball.entity.MatchEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.MatchStartingListEntity;
import com.quamevo.aiwinball.ui.match.detail.MatchDetailActivity;
import com.quamevo.aiwinball.utils.IntentRule;

import java.util.ArrayList;
import java.util.List;

// 即将开赛
public class FootballStartingFragment extends BaseFragment<MatchPresenter> implements SwipeRefreshLayout.OnRefreshListener, MatchView {
    private ImageView ivDate;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView, recyclerViewDate;
    private List<DateEntity> dateEntities = new ArrayList<>();
    private FootballMatchAdapter footballMatchAdapter;
    /**
     * The list given to the adapter when it is built; a page-1 result clears it.
     */
    private ArrayList<MatchEntity> matchEntities = new ArrayList<>();
    /**
     * The last page asked for by refresh or load-more. The timed reload also uses it to size its
     * single request.
     */
    private int currentPage = 1;
    private LinearLayout llDate;

    public static Fragment newInstance() {
        FootballStartingFragment fragment = new FootballStartingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handler() binds to the looper of the thread that builds the fragment; runnable is posted to
     * it.
     */
    private Handler handler = new Handler();

    /**
     * Date of the last header row built. "" makes the next row get a header. The value carries
     * over between pages: if page 1 ends with date D and page 2 starts with D, page 2 adds no
     * header for D.
     */
    private String date = "";

    @Override
    protected MatchPresenter createPresenter() {
        return new MatchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_football_detail;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerViewDate = view.findViewById(R.id.recyclerView_date);
        llDate = view.findViewById(R.id.ll_date);
        ivDate = view.findViewById(R.id.iv_date);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_D6423D);
        swipeRefreshLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        // The date picker row is hidden on this screen.
        llDate.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        footballMatchAdapter = new FootballMatchAdapter(matchEntities);
        footballMatchAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(footballMatchAdapter);
        footballMatchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Log.d("xyn", "onItemClick: " + adapter.getItemViewType(position));
                // Header rows are skipped. Every other row was added by setData or setRefreshData
                // as a MatchListEntity.MatchList, so the cast holds.
                if (adapter.getItemViewType(position) != MatchEntity.FOOTBALL_HEAD) {
                    MatchListEntity.MatchList matchList = (MatchListEntity.MatchList) adapter.getItem(position);
                    MatchDetailActivity.start(getContext(), matchList);
                }
            }
        });
        initLoadMore();
        // Only the spinner starts here. The first fetch comes from runnable: refreshTime is still
        // 0, so its first run passes the 10-second check.
        swipeRefreshLayout.setRefreshing(true);
        showLoading();
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the polling loop when the tab is shown and stops it when the tab is hidden.
        if (isVisibleToUser) {
            if (handler != null && runnable != null)
                handler.postDelayed(runnable, 0);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    private void initLoadMore() {
        footballMatchAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request. onStartingFail lowers it again if the
                // load fails.
                currentPage++;
                presenter.getMatchAllInfo(currentPage, 20);
            }
        });
        footballMatchAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load more does not fire while the rows do not fill the screen.
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        footballMatchAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * Time in milliseconds of the last timed reload. Swipe refresh does not update it.
     */
    private long refreshTime = 0;

    @Override
    public void onRefresh() {
        // Load more is turned off so a scroll to the end cannot ask for page 2 while page 1 is
        // loading. Both reply callbacks turn it back on.
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        date = "";
        presenter.getMatchAllInfo(currentPage, 20);
    }

    /**
     * Each group of matches becomes an optional header plus one row per match. A match with state
     * "0", "-10", "-11" or "-14" is typed FOOTBALL_UN_START; any other state is typed
     * FOOTBALL_START. Page 1 replaces the rows and later pages append them.
     */
    private void setData(List<MatchStartingListEntity.MatchList> data) {
        List<MatchEntity> list = new ArrayList<>();
        for (MatchStartingListEntity.MatchList matchList : data) {
            if (!date.equals(matchList.getDate())) {
                matchList.Type = MatchEntity.FOOTBALL_HEAD;
                list.add(matchList);
                date = matchList.getDate();
            }
            for (MatchListEntity.MatchList datum : matchList.getList()) {
                if (datum.getState().equals("0") || datum.getState().equals("-10") || datum.getState().equals("-11") || datum.getState().equals("-14")) {
                    datum.Type = MatchEntity.FOOTBALL_UN_START;
                    list.add(datum);
                } else {
                    datum.Type = MatchEntity.FOOTBALL_START;
                    list.add(datum);
                }
            }
        }
        if (currentPage == 1) {
            matchEntities.clear();
            footballMatchAdapter.setNewData(list);
        } else {
            footballMatchAdapter.addData(list);
        }
    }

    /**
     * Builds rows the same way as setData but always replaces the whole list. The timed reload
     * uses it because one reply holds pages 1 to currentPage together, and runnable has already
     * reset date so the first row gets a header.
     */
    private void setRefreshData(List<MatchStartingListEntity.MatchList> data) {
        List<MatchEntity> loadData = new ArrayList<>();
        for (MatchStartingListEntity.MatchList matchList : data) {
            if (!date.equals(matchList.getDate())) {
                matchList.Type = MatchEntity.FOOTBALL_HEAD;
                loadData.add(matchList);
                date = matchList.getDate();
            }
            for (MatchListEntity.MatchList datum : matchList.getList()) {
                if (datum.getState().equals("0") || datum.getState().equals("-10") || datum.getState().equals("-11") || datum.getState().equals("-14")) {
                    datum.Type = MatchEntity.FOOTBALL_UN_START;
                    loadData.add(datum);
                } else {
                    datum.Type = MatchEntity.FOOTBALL_START;
                    loadData.add(datum);
                }
            }
        }

        footballMatchAdapter.setList(loadData);
    }

    Runnable runnable = new Runnable() {
        public void run() {
            // 距上次刷新超过10秒时重新拉取已加载的全部数据
            if (System.currentTimeMillis() - refreshTime > 10 * 1000) {
                // The time is stored before the request is sent, so a request that fails still
                // waits 10 seconds before it is tried again.
                refreshTime = System.currentTimeMillis();
                date = "";
                // With load more off, onStartingFail can tell this reload apart from a real
                // load-more. Example: with currentPage 3, this asks for page 1 with size 60.
                footballMatchAdapter.getLoadMoreModule().setEnableLoadMore(false);
                presenter.getMatchAllInfo(1, 20 * currentPage);
            }
            // Posted again even when the last fetch is too recent, so a resume soon after a
            // fetch keeps the loop; a second copy posted by onResume or the tab is dropped.
            handler.removeCallbacks(this);
            handler.postDelayed(this, IntentRule.SECOND);  //绑定Handler
        }
    };

    @Override
    public void onSuccess(MatchListEntity matchListEntity) {

    }

    @Override
    public void onFail(String message) {

    }

    @Override
    public void onStartingSuccess(MatchStartingListEntity matchListEntity, int page) {
        // Called for refresh, load-more and timed-reload replies. page is the page that was asked
        // for.
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // True only for a timed reload while more than one page is loaded, for example currentPage
        // 3 and page 1. A reload with currentPage 1 takes the page-1 branch below instead.
        if (currentPage > page) {
            // A reply without a list keeps the rows shown.
            if (matchListEntity.getMatchList() != null) {
                setRefreshData(matchListEntity.getMatchList());
            }
            footballMatchAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            if (currentPage == 1) {
                // A page-1 reply with a non-empty list replaces the rows. Any other page-1 reply
                // empties the list and shows the empty view.
                if (!matchListEntity.equals("") && matchListEntity.toString().length() != 0 && matchListEntity.getMatchList() != null && matchListEntity.getMatchList().size() != 0) {
                    setData(matchListEntity.getMatchList());
                    footballMatchAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    matchEntities.clear();
                    footballMatchAdapter.setList(null);
                    setEmpty();
                }
            } else {
                if (matchListEntity.getMatchList() != null) {
                    // A later page with no list keeps the rows already shown.
                    setData(matchListEntity.getMatchList());
                }
                footballMatchAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    private void setEmpty() {
        // recyclerView is passed only for layout parameters; the false flag leaves the view
        // unattached until the adapter sets it.
        View empty = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
        footballMatchAdapter.setEmptyView(empty);
    }

    @Override
    public void onStartingFail(String message) {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        // On page 1 there are no rows to keep, so the empty view shows. Later pages keep their
        // rows and mark the load as failed; a failed load-more (load more on, unlike during the
        // timed reload) gives its page back, so a retry asks for it again.
        if (currentPage == 1) {
            setEmpty();
        } else {
            if (footballMatchAdapter.getLoadMoreModule().isEnableLoadMore()) {
                currentPage--;
            }
            footballMatchAdapter.getLoadMoreModule().loadMoreFail();
        }
        // Load more is on again after a failed refresh or timed reload, as after a reply.
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMore(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending run so the loop does not outlive the fragment.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts runnable with no delay. Whether it fetches depends on the 10-second check.
        if (handler != null && runnable != null)
            handler.postDelayed(runnable, 0);
    }
}
