/*
 * Shows one tab of football matches as a paged list, and the type passed to newInstance decides
 * which tab it is. initView reads that type and builds the match list and its load-more footer.
 * For RESULT and SCHEDULE it also adds a seven-day date strip, and it then asks the presenter for
 * page 1 of the date held in year, month and day. The presenter answers through onSuccess or
 * onFail, which replace or extend the rows through setData. Date taps, calendar picks,
 * pull-to-refresh and load-more all change the shared currentPage and date fields before calling
 * getMatchTypeInfo, while the START type reloads page 1 on a repeating timer as long as its tab is
 * visible.
 */
package com.quamevo.aiwinball.ui.match;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.adapter.FootballMatchAdapter;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.DateEntity;
import com.quamevo.aiwinball.entity.MatchEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.MatchStartingListEntity;
import com.quamevo.aiwinball.ui.match.detail.MatchDetailActivity;
import com.quamevo.aiwinball.utils.DateUtils;
import com.quamevo.aiwinball.utils.IntentRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the MatchView of its own MatchPresenter and as the refresh listener of its
 * SwipeRefreshLayout, so both network results and pull gestures land in this class.
 */
public class FootballDetailFragment extends BaseFragment<MatchPresenter> implements SwipeRefreshLayout.OnRefreshListener, MatchView {


    private RecyclerView recyclerView, recyclerViewDate;
    private LinearLayout llDate;
    private ImageView ivDate;
    private FootballMatchAdapter footballMatchAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Page to request next: 1 means the rows are replaced and higher pages append. Every reload
     * path resets it to 1, load more increments it, and a failed later page takes it back down.
     */
    private int currentPage = 1;


    /**
     * Selected date with month kept 1-based, unlike Calendar and DatePicker, which count months
     * from 0; getDate formats these three for every request.
     */
    private int year, month, day;


    /**
     * Backing list of the date strip, also read by the strip's click handler; it stays empty for
     * types other than RESULT and SCHEDULE.
     */
    private List<DateEntity> dateEntities = new ArrayList<>();

    private DateAdapter dateAdapter;

    /**
     * One of the IntentRule type values from the arguments; it picks the date strip, the picker
     * limits and whether the timer is used.
     */
    private int type;

    //带参数创建实例，传值调用
    public static Fragment newInstance(int type) {
        // The type travels in the arguments Bundle, so the framework can rebuild the fragment with
        // it; initView reads it back.
        FootballDetailFragment fragment = new FootballDetailFragment();
        Bundle args = new Bundle();
        args.putInt(IntentRule.FOOTBALL_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_football_detail;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected MatchPresenter createPresenter() {
        return new MatchPresenter(this);
    }

    @Override
    protected void initView(View view) {


        // Expects the fragment to come from newInstance, which is what puts FOOTBALL_TYPE into the
        // arguments.
        type = getArguments().getInt(IntentRule.FOOTBALL_TYPE);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerViewDate = view.findViewById(R.id.recyclerView_date);
        llDate = view.findViewById(R.id.ll_date);
        ivDate = view.findViewById(R.id.iv_date);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_D6423D);
        swipeRefreshLayout.setDistanceToTriggerSync(300);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Starts on the current day; month gets +1 to match the 1-based form used by getDate and
        // by the date strip parser.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // initRecyclerView must run first, because it creates the adapter whose load-more module
        // initLoadMore configures.
        initRecyclerView();
        initLoadMore();

        if (type == IntentRule.RESULT || type == IntentRule.SCHEDULE) {
            llDate.setVisibility(View.VISIBLE);
            initDateAdapter();
        } else {
            llDate.setVisibility(View.GONE);
        }
        ivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the stored date, given month - 1 because DatePicker counts
                // months from 0, and a pick stores the date back 1-based and reloads page 1. The
                // two branches differ only in the limit: results cannot go past now and schedules
                // cannot go before it.
                if (type == IntentRule.RESULT) {
                    DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    FootballDetailFragment.this.year = year;
                                    month = monthOfYear + 1;
                                    FootballDetailFragment.this.day = dayOfMonth;
                                    currentPage = 1;
                                    presenter.getMatchTypeInfo(type, getDate(), currentPage);
                                }
                            }, year, month - 1,
                            day);
                    dateDialog.show();
                    dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);//设置最大日期才是当前日期
                } else {
                    DatePickerDialog dateDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    FootballDetailFragment.this.year = year;
                                    month = monthOfYear + 1;
                                    FootballDetailFragment.this.day = dayOfMonth;
                                    currentPage = 1;
                                    presenter.getMatchTypeInfo(type, getDate(), currentPage);
                                }
                            }, year, month - 1,
                            day);
                    dateDialog.show();
                    dateDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);//设置最小日期才是当前日期
                }
            }
        });


        // The spinner starts for every type, but START requests nothing here; its first load comes
        // from the timer posted in setUserVisibleHint, and onSuccess or onFail stop the spinner.
        swipeRefreshLayout.setRefreshing(true);
        if (type != IntentRule.START) {
            presenter.getMatchTypeInfo(type, getDate(), currentPage);
            showLoading();
        }

    }



    /**
     * The hosting pager calls this as the tab is shown or hidden. For START, showing posts the
     * runnable with no delay, and because it reposts itself the list reloads page 1 every
     * IntentRule.SECOND while visible; hiding removes it so the hidden tab stops requesting.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//如果Fragment可见进行逻辑操作
            if (handler != null) {
                if (runnable != null) {
                    if (type == IntentRule.START) {
                        handler.postDelayed(runnable, 0);
                    }
                }
            }
        } else {
            if (type == IntentRule.START) {
                //移除刷新任务
                handler.removeCallbacks(runnable);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("111", "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("111", "onPause: ");
    }

    private void initDateAdapter() {

        // Seven days spaced 24 * 60 * 60 * 1000 ms apart. For RESULT, index i lies 6 - i days
        // before now, so index 0 is six days ago and index 6, today, starts selected; for
        // SCHEDULE, index i lies i days after now, so index 0 is today and selected and index 6 is
        // six days ahead.
        if (type == IntentRule.RESULT) {
            for (int i = 0; i < 7; i++) {
                long dLong = System.currentTimeMillis() - (24 * 60 * 60 * 1000) * (6 - i);

                String date = DateUtils.getDate(dLong);
                String week = DateUtils.getWeek(dLong);
                String dateYear = DateUtils.getDateYear(dLong);

                DateEntity dateEntity;

                if (i == 6) {
                    dateEntity = new DateEntity(date, week, true, dateYear);
                } else {
                    dateEntity = new DateEntity(date, week, false, dateYear);
                }
                dateEntities.add(dateEntity);
            }
        } else if (type == IntentRule.SCHEDULE) {
            for (int i = 0; i < 7; i++) {
                long dLong = System.currentTimeMillis() + (24 * 60 * 60 * 1000) * i;

                String date = DateUtils.getDate(dLong);
                String week = DateUtils.getWeek(dLong);
                String dateYear = DateUtils.getDateYear(dLong);

                DateEntity dateEntity;

                if (i == 0) {
                    dateEntity = new DateEntity(date, week, true, dateYear);
                } else {
                    dateEntity = new DateEntity(date, week, false, dateYear);
                }
                dateEntities.add(dateEntity);
            }

        }




        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewDate.setLayoutManager(manager);

        dateAdapter = new DateAdapter(R.layout.item_date, dateEntities);

        recyclerViewDate.setAdapter(dateAdapter);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewDate.getLayoutManager();

        // Result days run oldest to newest, so the strip jumps to its last cell to show the
        // selected day; schedule already starts at its first cell.
        if (type == IntentRule.RESULT) {
            layoutManager.scrollToPositionWithOffset(dateEntities.size() - 1, 0);//滑动至最后一个

        }


        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                DateEntity dateEntity = dateEntities.get(position);

                // Tapping the already selected day does nothing. Any other day clears every flag,
                // selects only the tapped one, redraws the strip, and reloads page 1. Year, month
                // and day change only when getDateYear holds '-', taken as its first three
                // dash-separated parts; otherwise the old date is requested again.
                if (!dateEntity.isIf_click()) {
                    for (DateEntity entity : dateEntities) {
                        entity.setIf_click(false);
                    }
                    dateEntities.get(position).setIf_click(true);
                    dateAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    //解析日期
                    if (dateEntity.getDateYear().contains("-")) {
                        year = Integer.parseInt(dateEntity.getDateYear().split("-")[0]);
                        month = Integer.parseInt(dateEntity.getDateYear().split("-")[1]);
                        day = Integer.parseInt(dateEntity.getDateYear().split("-")[2]);
                    }

                    Log.d("xyn00", "onItemClick: " + year + "   " + month + "    " + day);
                    presenter.getMatchTypeInfo(type, getDate(), currentPage);
                }
            }
        });


    }

    private void initLoadMore() {

        // Each load-more event asks for the next page of the same type and date; onSuccess then
        // appends it through setData.
        footballMatchAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() { //加载更多
            @Override
            public void onLoadMore() {
                currentPage++;
                //加载更多
                presenter.getMatchTypeInfo(type, getDate(), currentPage);
            }
        });
        footballMatchAdapter.getLoadMoreModule().setAutoLoadMore(true);  //只设置为true 当数据过少不能滚动时，会一直触发加载更多,所以需要调用setEnableLoadMoreIfNotFullPage
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false); // 如果首页无数据，设置为false 不然没数据界面会一直无限加载数据回调
        footballMatchAdapter.getLoadMoreModule().loadMoreComplete();

    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Built over matchEntities, the list that onSuccess and setData clear before page-1 data
        // replaces it.
        footballMatchAdapter = new FootballMatchAdapter(matchEntities);
        //设置为true 才有动画
        footballMatchAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(footballMatchAdapter);


        footballMatchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Rows are the MatchList objects that setData added, so the cast matches what this
                // list holds.
                MatchListEntity.MatchList matchList = (MatchListEntity.MatchList) baseQuickAdapter.getItem(position);
                MatchDetailActivity.start(getContext(), matchList);
            }
        });


    }

    @Override
    public void onRefresh() {
        // Load more is off while the refresh runs, so the footer cannot ask for a next page of
        // data about to be replaced; onSuccess and onFail switch it back on.
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;


        presenter.getMatchTypeInfo(type, getDate(), currentPage);
    }

    @Override
    public void onStartingSuccess(MatchStartingListEntity entity, int page) {

    }

    @Override
    public void onStartingFail(String message) {

    }

    private void setEmpty() {
        // Passing recyclerView with false gives the empty view layout params without attaching it,
        // since the adapter adds it itself.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
        footballMatchAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onSuccess(MatchListEntity matchListEntity) {

        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMore(true);


        if (currentPage == 1) {
            // An empty or missing first page clears the rows and shows the empty view instead of a
            // list.
            if (matchListEntity.equals("") || matchListEntity.toString().length() == 0 || matchListEntity.getMatchList() == null || matchListEntity.getMatchList().size() == 0) {
                matchEntities.clear();
                footballMatchAdapter.setList(matchEntities);
                setEmpty();
                return;
            } else {
                setData(matchListEntity.getMatchList());
                // Pages hold up to 20 rows, so a shorter page marks the end. For example, page 1
                // with 20 rows leaves page 2 open, and page 2 with 7 rows is appended and ends the
                // list.
                if (matchListEntity.getMatchList().size() < 20) {
                    //数据不足一页，不允许加载更多，显示已经加载全部了
                    footballMatchAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    footballMatchAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else if (matchListEntity.getMatchList() == null) {
            // A later page without a list ends the list, as an empty one does.
            footballMatchAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            // A later page with an empty list is below 20 too, so it appends nothing and ends the
            // list.
            if (matchListEntity.getMatchList().size() < 20) {
                setData(matchListEntity.getMatchList());//如果item数量小于20,走这里
                //数据不足一页，不允许加载更多
                footballMatchAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                setData(matchListEntity.getMatchList());
                footballMatchAdapter.getLoadMoreModule().loadMoreComplete();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除刷新任务
        handler.removeCallbacks(runnable);
    }

    private void setData(List<MatchListEntity.MatchList> matchLists) {

        List<MatchEntity> matchEntitiesMore = new ArrayList<>();

        // Tags each row for the adapter by state: "0" gets FOOTBALL_UN_START, and every other
        // state, "-1" included, gets FOOTBALL_START.
        for (MatchListEntity.MatchList matchList : matchLists) {
            if (matchList.getState().equals("0")) {
                matchList.Type = MatchEntity.FOOTBALL_UN_START;
                matchEntitiesMore.add(matchList);
            } else if (matchList.getState().equals("-1")) {
                matchList.Type = MatchEntity.FOOTBALL_START;
                matchEntitiesMore.add(matchList);
            } else {
                matchList.Type = MatchEntity.FOOTBALL_START;
                matchEntitiesMore.add(matchList);
            }
        }

        // Page 1 replaces the rows; later pages append to them.
        if (currentPage == 1) {
            matchEntities.clear();
            footballMatchAdapter.setNewData(matchEntitiesMore);
        } else {
            footballMatchAdapter.addData(matchEntitiesMore);
        }

    }

    @Override
    public void onFail(String message) {

        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        // A failed first page shows the empty view. A failed later page marks the load-more footer
        // as failed instead and gives its page back, so a retry asks for it again.
        if (currentPage == 1) {
            setEmpty();
        } else {
            currentPage--;
            footballMatchAdapter.getLoadMoreModule().loadMoreFail();
        }
        // Load more is on again after a failed pull-to-refresh too.
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMore(true);


    }


    /**
     * Draws one cell per DateEntity; the selected cell gets the highlight background and text
     * colour, the others the plain ones.
     */
    private class DateAdapter extends BaseQuickAdapter<DateEntity, BaseViewHolder> {

        public DateAdapter(int layoutResId, List<DateEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DateEntity item) {

            if (item.isIf_click()) {
                helper.itemView.setBackgroundResource(R.color.color_F9EDEE);

                helper.setTextColor(R.id.tv_date, Color.parseColor("#D6423D"));
                helper.setTextColor(R.id.tv_week, Color.parseColor("#D6423D"));

                helper.setText(R.id.tv_week, item.getWeek());
            } else {
                helper.itemView.setBackgroundResource(R.color.white);

                helper.setTextColor(R.id.tv_date, Color.parseColor("#898989"));
                helper.setTextColor(R.id.tv_week, Color.parseColor("#898989"));
            }

            // Today's cell is found by comparing its date text with DateUtils.getDate of now at
            // each bind; that cell hides the week line and shows a fixed label at size 12, while
            // other cells show date and week at size 9.
            String today = DateUtils.getDate(System.currentTimeMillis());

            if (today.equals(item.getDate())) {
                helper.setGone(R.id.tv_week, true);
                helper.setText(R.id.tv_date, "今天");
                ((TextView) helper.getView(R.id.tv_date)).setTextSize(12);
            } else {
                ((TextView) helper.getView(R.id.tv_date)).setTextSize(9);
                helper.setText(R.id.tv_date, item.getDate());
                helper.setText(R.id.tv_week, item.getWeek());
                helper.setGone(R.id.tv_week, false);
            }


        }
    }


    /**
     * Rows of the match list; as a field initialiser it exists before initView reads it.
     */
    private ArrayList<MatchEntity> matchEntities = new ArrayList<>();

    /**
     * Created with the fragment, so it runs on the creating thread's looper; it only carries the
     * refresh runnable.
     */
    private Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Reloads page 1 of the current date, then posts itself again after IntentRule.SECOND,
            // so one post keeps it running until removeCallbacks.
            currentPage = 1;

            presenter.getMatchTypeInfo(type, getDate(), currentPage);

            handler.postDelayed(this, IntentRule.SECOND);

        }
    };


    private String getDate() {
        // Pads month and day to two digits; each later if overwrites the string, and the last
        // covers both being under 10. For example, month 11 with day 5 gives the parts 11 and 05,
        // and month 4 with day 20 gives 04 and 20.
        String date = year + "-" + month + "-" + day;
        if (day < 10) {
            date = year + "-" + month + "-" + "0" + day;
        }

        if (month < 10) {
            date = year + "-" + "0" + month + "-" + day;
        }

        if (month < 10 && day < 10) {
            date = year + "-" + "0" + month + "-" + "0" + day;
        }

        return date;
    }
}
