/*
 * Shows a paged list of football matches for the type passed in the arguments; for RESULT and
 * SCHEDULE it also shows a seven-day strip, and the calendar icon opens a date picker to choose
 * the day. Every load goes through presenter.getMatchTypeInfo(type, getDate(), currentPage), and
 * the reply comes back to onSuccess or onFail, which replace the list for page 1 and append to it
 * for later pages. The year, month and day fields and currentPage are shared by the initial load,
 * the strip, the picker, pull-to-refresh and load-more. Every change of day sets currentPage to 1
 * before it sends the request, so the reply replaces the rows instead of being appended.
 */
package com.quamevo.aiwinball.ui.data;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.quamevo.aiwinball.ui.match.MatchPresenter;
import com.quamevo.aiwinball.ui.match.MatchView;
import com.quamevo.aiwinball.ui.match.detail.MatchDetailActivity;
import com.quamevo.aiwinball.utils.DateUtils;
import com.quamevo.aiwinball.utils.IntentRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RankingIntegralFragment extends BaseFragment<MatchPresenter> implements SwipeRefreshLayout.OnRefreshListener, MatchView {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FootballMatchAdapter footballMatchAdapter;
    private RecyclerView recyclerViewDate;
    private DateAdapter dateAdapter;
    private LinearLayout llDate;
    private ImageView ivDate;
    /**
     * The seven days shown in the strip, filled only for RESULT and SCHEDULE; after a tap exactly
     * one of them has if_click set.
     */
    private List<DateEntity> dateEntities = new ArrayList<>();
    /**
     * The list the match adapter was built with; setData clears and refills it when page 1
     * arrives.
     */
    private ArrayList<MatchEntity> matchEntities = new ArrayList<>();
    /**
     * The page number sent with each request: 1 after any reset, raised by load-more and lowered
     * again when a later page fails.
     */
    private int currentPage = 1;
    private int type;
    /**
     * The day being requested, read by getDate; month is zero-based like Calendar.MONTH.
     */
    private int year;
    private int month;
    private int day;

    /**
     * initView reads the type back with getArguments(), so the fragment needs to be created here
     * for its arguments to exist.
     */
    public static Fragment newInstance(int type) {
        RankingIntegralFragment rankingIntegralFragment = new RankingIntegralFragment();
        Bundle args = new Bundle();
        args.putInt(IntentRule.FOOTBALL_TYPE, type);
        rankingIntegralFragment.setArguments(args);
        return rankingIntegralFragment;
    }

    @Override
    protected MatchPresenter createPresenter() {
        return new MatchPresenter(this);
    }

    @Override
    protected void initView(View view) {
        type = getArguments().getInt(IntentRule.FOOTBALL_TYPE);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerViewDate = view.findViewById(R.id.recyclerView_date);
        llDate = view.findViewById(R.id.ll_date);
        ivDate = view.findViewById(R.id.iv_date);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_D6423D);
        swipeRefreshLayout.setDistanceToTriggerSync(300);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Starting from today means the first request and the picker's initial selection both use
        // the current day.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        footballMatchAdapter = new FootballMatchAdapter(matchEntities);
        footballMatchAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(footballMatchAdapter);
        footballMatchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Log.d("xyn", "onItemClick: "+adapter.getItemViewType(position));
                // Rows come from setData, which places MatchListEntity.MatchList objects in the
                // list, so the cast matches what was added.
                MatchListEntity.MatchList entity = (MatchListEntity.MatchList) adapter.getItem(position);
                MatchDetailActivity.start(getContext(), entity);
            }
        });
        // The load-more listener is registered before the first request is sent at the end of this
        // method.
        initLoadMore();

        // Only these two types show the strip; other types keep requesting today unless the picker
        // changes the day.
        if (type == IntentRule.RESULT || type == IntentRule.SCHEDULE) {
            llDate.setVisibility(View.VISIBLE);
            initDateAdapter();
        } else {
            llDate.setVisibility(View.GONE);
        }



        ivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results can only be picked up to today and schedules only from today on; each
                // limit is one second from now, so today stays selectable in both.
                if (type == IntentRule.RESULT) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                            AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Toast.makeText(getActivity(), year + "year " + (monthOfYear + 1) + "month " + dayOfMonth + "day", Toast.LENGTH_SHORT).show();
                            // The picked day replaces the fields getDate reads, and page 1 is
                            // requested; the strip's highlight is not moved.
                            RankingIntegralFragment.this.year = year;
                            RankingIntegralFragment.this.month = monthOfYear;
                            RankingIntegralFragment.this.day = dayOfMonth;
                            currentPage = 1;
                            presenter.getMatchTypeInfo(type, getDate(), currentPage);
                        }
                    }, year, month, day);
                    datePickerDialog.show();
                    // The limit is set on the picker of the dialog just shown, using the current
                    // time.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000L);
                } else {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                            AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Toast.makeText(getActivity(), year + "year " + (monthOfYear + 1) + "month " + dayOfMonth + "day", Toast.LENGTH_SHORT).show();
                            // The chosen day is stored in the fields that getDate reads, and its
                            // first page is requested.
                            RankingIntegralFragment.this.year = year;
                            RankingIntegralFragment.this.month = monthOfYear;
                            RankingIntegralFragment.this.day = dayOfMonth;
                            currentPage = 1;
                            presenter.getMatchTypeInfo(type, getDate(), currentPage);
                        }
                    }, year, month, day);
                    datePickerDialog.show();
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
                }

            }
        });
        // First load: today, page 1.
        presenter.getMatchTypeInfo(type, getDate(), currentPage);
    }

    private void initDateAdapter() {
        if (type == IntentRule.RESULT) {
            // Builds the days from six days ago up to today and highlights today, the last one;
            // for example, i = 2 gives now minus 4 × 86,400,000 ms.
            for (int i = 0; i < 7; i++) {
                long tamps = System.currentTimeMillis() - (6 - i) * 24 * 3600 * 1000;
                String date = DateUtils.getDate(tamps);
                String week = DateUtils.getWeek(tamps);
                String dateYear = DateUtils.getDateYear(tamps);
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
                // Builds today plus the six following days and highlights today, the first one.
                long tamps = System.currentTimeMillis() + i * 24 * 3600 * 1000;
                String date = DateUtils.getDate(tamps);
                String week = DateUtils.getWeek(tamps);
                String dateYear = DateUtils.getDateYear(tamps);
                DateEntity dateEntity;
                if (i == 0) {
                    dateEntity = new DateEntity(date, week, true, dateYear);
                } else {
                    dateEntity = new DateEntity(date, week, false, dateYear);
                }
                dateEntities.add(dateEntity);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerViewDate.setLayoutManager(linearLayoutManager);
        dateAdapter = new DateAdapter(R.layout.item_date, dateEntities);
        recyclerViewDate.setAdapter(dateAdapter);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewDate.getLayoutManager();
        if (type == IntentRule.RESULT) {
            // For results, today sits at the end of the strip, so the strip is scrolled to show
            // it.
            layoutManager.scrollToPositionWithOffset(dateEntities.size() - 1, 0);
        } else if (type == IntentRule.SCHEDULE) {
        }
        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a day moves the highlight and requests that day's first page.
                if (!dateEntities.get(position).isIf_click()) {
                    // All flags are cleared first so that only the tapped day is highlighted;
                    // tapping the day that is already highlighted sends nothing.
                    for (DateEntity entity : dateEntities) {
                        entity.setIf_click(false);
                    }
                    dateEntities.get(position).setIf_click(true);
                    dateAdapter.notifyDataSetChanged();
                    // dateYear is split on "-" into year, month and day, and the month is made
                    // zero-based, so a middle part of "03" becomes 2 and getDate turns it back
                    // into "03".
                    String[] date = dateEntities.get(position).getDateYear().split("-");
                    year = Integer.parseInt(date[0]);
                    month = Integer.parseInt(date[1]) - 1;
                    day = Integer.parseInt(date[2]);
                    currentPage = 1;
                    presenter.getMatchTypeInfo(type, getDate(), currentPage);
                }
            }
        });
    }

    private void initLoadMore() {
        footballMatchAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; onFail lowers it again if that page
                // fails.
                currentPage++;
                presenter.getMatchTypeInfo(type, getDate(), currentPage);
            }
        });
        //设置是否自动加载
        footballMatchAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // If page 1 does not fill the screen, load-more does not trigger.
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Puts the load-more footer in its idle state before any page has arrived.
        footballMatchAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayoutId() {
        // The layout supplies every view looked up in initView.
        return R.layout.fragment_football_detail;
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while page 1 reloads, so a scroll cannot bump currentPage
        // between the reset and the reply. onSuccess or onFail switches it back on.
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMore(false);
        currentPage = 1;
        presenter.getMatchTypeInfo(type, getDate(), currentPage);
    }

    @Override
    public void onSuccess(MatchListEntity entity) {
        // The refresh spinner stops on every reply, whatever page it belongs to.
        swipeRefreshLayout.setRefreshing(false);
        // Turns load-more back on after onRefresh turned it off.
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Page 1 replaces the rows; later pages go to the branch that appends them.
        if (currentPage == 1) {
            // An empty or missing first page clears the list and shows the empty view.
            if (entity.equals("") || entity.toString().length() == 0 || entity.getMatchList() == null || entity.getMatchList().size() == 0) {
                matchEntities.clear();
                footballMatchAdapter.setList(matchEntities);
                footballMatchAdapter.setEmptyView(R.layout.layout_empty);
                return;
            } else {
                setData(entity.getMatchList());
                // Fewer than 20 rows is read as the last page: 7 rows end the list, while exactly
                // 20 leave load-more waiting to request page 2.
                if (entity.getMatchList().size() < 20) {
                    footballMatchAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    footballMatchAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            // Later pages use the same 20-row rule: the rows are appended, then the list either
            // ends or waits for the next page. A page with no match list ends it.
            if (entity.getMatchList() == null) {
                footballMatchAdapter.getLoadMoreModule().loadMoreEnd();
            } else if (entity.getMatchList().size() < 20) {
                setData(entity.getMatchList());
                footballMatchAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                setData(entity.getMatchList());
                footballMatchAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * The spinner stops and load-more is on again. A later page that failed is asked for again
     * when its footer is tapped.
     */
    @Override
    public void onFail(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        footballMatchAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // A failed page 1 leaves currentPage at 1 and the shown rows as they were; for a later
        // page, failing on page 3 sets it back to 2, so the next load-more asks for page 3 again.
        if (currentPage > 1) {
            currentPage--;
            footballMatchAdapter.getLoadMoreModule().loadMoreFail();
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Sets Type on each row according to its state, then hands the rows to the adapter; the local
     * list hides the field of the same name.
     */
    private void setData(List<MatchListEntity.MatchList> list) {
        List<MatchEntity> matchEntities = new ArrayList<>();
        for (MatchListEntity.MatchList matchList : list) {
            // State "0" gets FOOTBALL_UN_START. Every other state, including "-1", gets
            // FOOTBALL_START.
            if (matchList.getState().equals("0")) {
                matchList.Type = MatchEntity.FOOTBALL_UN_START;
                matchEntities.add(matchList);
            } else if (matchList.getState().equals("-1")) {
                matchList.Type = MatchEntity.FOOTBALL_START;
                matchEntities.add(matchList);
            } else {
                matchList.Type = MatchEntity.FOOTBALL_START;
                matchEntities.add(matchList);
            }
        }
        // Page 1 replaces the adapter's data and later pages append to it. The fragment's list is
        // that same list, so it follows.
        if (currentPage == 1) {
            this.matchEntities.clear();
            this.matchEntities.addAll(matchEntities);
            footballMatchAdapter.setList(matchEntities);
        } else {
            // Later pages are appended to the adapter's list.
            footballMatchAdapter.addData(matchEntities);
        }
    }

    /**
     * month is Calendar's zero-based value; the date goes out as "yyyy-MM-dd", as
     * FootballDetailFragment sends it.
     */
    private String getDate() {
        // For example, month 0 and day 9 give "-01-09" after the year. The fixed locale keeps the
        // digits independent of the device's locale.
        return String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day);
    }

    /**
     * 日期
     */
    private class DateAdapter extends BaseQuickAdapter<DateEntity, BaseViewHolder> {
        /**
         * Renders one strip day per row, using item_date.
         */
        public DateAdapter(int layoutResId, List<DateEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DateEntity dateEntity) {
            // The highlighted day gets color_F9EDEE as its background and the other days get
            // white; both branches set a background, so recycled rows do not keep an old
            // highlight.
            if (dateEntity.isIf_click()) {
                holder.itemView.setBackgroundResource(R.color.color_F9EDEE);
            } else {
                holder.itemView.setBackgroundResource(R.color.white);
            }
            // Today is found by comparing DateUtils.getDate for now with the stored date text. It
            // shows "今天" at size 12 with the weekday hidden, while other days show the date at
            // size 9 and the weekday. Both branches set the size and the visibility because row
            // views are reused.
            if (DateUtils.getDate(System.currentTimeMillis()).equals(dateEntity.getDate())) {
                holder.setGone(R.id.tv_week, true);
                holder.setText(R.id.tv_date, "今天");
                ((TextView) holder.getView(R.id.tv_date)).setTextSize(12);
            } else {
                ((TextView) holder.getView(R.id.tv_date)).setTextSize(9);
                holder.setText(R.id.tv_date, dateEntity.getDate());
                holder.setText(R.id.tv_week, dateEntity.getWeek());
                holder.setGone(R.id.tv_week, false);
            }
        }
    }

    @Override
    public void onStartingSuccess(MatchStartingListEntity entity, int position) {

    }

    @Override
    public void onStartingFail(String msg) {

    }
}
