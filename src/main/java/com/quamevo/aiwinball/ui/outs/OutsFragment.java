/*
 * Shows a match's live event timeline and its technical statistics in two lists, for the match
 * passed in through newInstance. initView reads the match, wires both adapters and requests the
 * data once. While the match state is "1" to "5", a Runnable repeats the request every
 * IntentRule.SECOND, and setUserVisibleHint stops or restarts that loop as the page hides or
 * shows. onSuccess fills the timeline, adding a result footer when the state is "-1", and the
 * statistics. An EventBus subscription, registered in onCreate and removed in onDestroy, swaps in
 * newer match data that the loop and footer then read.
 */
package com.quamevo.aiwinball.ui.outs;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.adapter.OutsTimeAdapter;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.OutsTimeEntity;
import com.quamevo.aiwinball.entity.OutsTimeListEntity;
import com.quamevo.aiwinball.entity.StatisticEntity;
import com.quamevo.aiwinball.entity.event.GetNewDataEvent;
import com.quamevo.aiwinball.utils.IntentRule;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实况
 */
public class OutsFragment extends BaseFragment<OutsPresenter> implements OutsView {
    private OutsTimeAdapter outsTimeAdapter;
    private RecyclerView recyclerViewStatistics;
    private RecyclerView recyclerViewTime;
    /**
     * Staging list that setTimeData rebuilds from each response before handing it to the adapter
     * with setList.
     */
    private ArrayList<OutsTimeEntity> outsTimeEntities = new ArrayList<>();
    /**
     * Empty list given to the timeline adapter's constructor.
     */
    private ArrayList<OutsTimeEntity> outsTimeEntities1 = new ArrayList<>();
    private List<StatisticEntity> statisticEntities = new ArrayList<>();
    /**
     * Empty list given to the statistics adapter's constructor; setNewData later replaces it with
     * each response's list.
     */
    private List<StatisticEntity> statisticEntities1 = new ArrayList<>();
    /**
     * The match being shown, set from the arguments in initView and replaced by refresh; its state
     * decides whether polling goes on.
     */
    private MatchListEntity.MatchList matchList;
    private StatisticsAdapter statisticsAdapter;
    /**
     * Handler bound to the looper of the thread that creates the fragment; the polling Runnable
     * runs there.
     */
    private Handler handler = new Handler();
    /**
     * Each run fetches again and reposts itself only while the state is still "1" to "5".
     * matchList is read on every run, so once refresh brings another state such as "-1", the next
     * run neither fetches nor reposts, ending the loop.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (matchList.getState().equals("1") || matchList.getState().equals("2")
                    || matchList.getState().equals("3") || matchList.getState().equals("4") || matchList.getState().equals("5")) {
                presenter.getMatchEventInfo(matchList.getMatchId());
                handler.postDelayed(this, IntentRule.SECOND);
            }
        }
    };

    public static OutsFragment newInstance(MatchListEntity.MatchList matchList) {

        // The match goes into the arguments as a Serializable, and initView reads it back from
        // there.
        Bundle args = new Bundle();
        OutsFragment fragment = new OutsFragment();
        args.putSerializable(IntentRule.MATCH_LIST, matchList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_outs;
    }

    @Override
    protected OutsPresenter createPresenter() {
        return new OutsPresenter(this);
    }

    @Override
    protected void initView(View view) {
        // matchList must be read first, since the request and the polling check below both use it.
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        recyclerViewStatistics = view.findViewById(R.id.recyclerView_statistics);

        recyclerViewTime = view.findViewById(R.id.recyclerView_time);
        recyclerViewTime.setLayoutManager(new LinearLayoutManager(mContext));
        outsTimeAdapter = new OutsTimeAdapter(outsTimeEntities1);
        outsTimeAdapter.setAnimationEnable(true);
        recyclerViewTime.setAdapter(outsTimeAdapter);

        recyclerViewStatistics.setLayoutManager(new LinearLayoutManager(mContext));
        statisticsAdapter = new StatisticsAdapter(R.layout.item_outs_statistics_list, statisticEntities1);
        statisticsAdapter.setAnimationEnable(true);
        recyclerViewStatistics.setAdapter(statisticsAdapter);
        // The footer is added once here, below the statistics rows.
        View footview = getLayoutInflater().inflate(R.layout.item_statistics_foot, recyclerViewStatistics, false);
        statisticsAdapter.addFooterView(footview);
        // One request always goes out whatever the state; only states "1" to "5" also start the
        // repeating one after IntentRule.SECOND.
        presenter.getMatchEventInfo(matchList.getMatchId());
        if (matchList.getState().equals("1") || matchList.getState().equals("2") || matchList.getState().equals("3") || matchList.getState().equals("4") || matchList.getState().equals("5")) {
            handler.postDelayed(runnable, IntentRule.SECOND);
        }
    }

    private void setTimeData(List<OutsTimeListEntity.Event> events) {
        // Every event becomes a row. The side picks home or away, and kind 11 picks the
        // replacement row type while any other kind gets the goal type; for example, an away event
        // of kind 11 becomes AWAY_REPLACEMENT.
        List<OutsTimeEntity> timeEntities = new ArrayList<>();
        for (OutsTimeListEntity.Event event : events) {
            if (event.getIsHome()) {
                if (event.getKind() == 11) {
                    //主队2线
                    event.Type = OutsTimeEntity.HOME_REPLACEMENT;
                    timeEntities.add(event);
                } else {
                    //主队1线
                    event.Type = OutsTimeEntity.HOME_GOAL;
                    timeEntities.add(event);
                }
            } else {
                if (event.getKind() == 11) {
                    //客队4线
                    event.Type = OutsTimeEntity.AWAY_REPLACEMENT;
                    timeEntities.add(event);
                } else {
                    //客队3线
                    event.Type = OutsTimeEntity.AWAY_GOAL;
                    timeEntities.add(event);
                }
            }
        }

        // Clearing first makes each response replace the timeline instead of adding to it.
        outsTimeEntities.clear();
        outsTimeEntities.addAll(timeEntities);
        outsTimeAdapter.setList(outsTimeEntities);
        // The footer check runs after every timeline update, so it follows the latest state and
        // score.
        setFootView();
    }

    private void setFootView() {
        // Only state "-1" gets a result footer, and the score comparison picks its text. For
        // example, 2-1 shows the home name with 胜, 1-1 shows 平局, and 0-2 shows the away name with
        // 胜.
        if (matchList.getState().equals("-1")) {
            View view_foot = getLayoutInflater().inflate(R.layout.item_outs_time_foot, recyclerViewTime, false);
            if (matchList.getHomeScore() > matchList.getAwayScore()) {
                ((TextView) view_foot.findViewById(R.id.tv_win_name)).
                        setText(matchList.getHomeChs() + " 胜");
            } else if (matchList.getHomeScore() == matchList.getAwayScore()) {
                ((TextView) view_foot.findViewById(R.id.tv_win_name)).
                        setText("平局");
            } else {
                ((TextView) view_foot.findViewById(R.id.tv_win_name)).
                        setText(matchList.getAwayChs() + " 胜");
            }
            outsTimeAdapter.setFooterView(view_foot);
        }
    }

    @Override
    protected void addListener() {

    }


    @Override
    public void onSuccess(OutsTimeListEntity entity) {
        // The timeline gets a header and rows only when the response has at least one event. A
        // null entity, a null list or an empty list shows the empty layout instead.
        if (entity != null && entity.getEventList() != null && entity.getEventList().size() > 0) {
            View view = getLayoutInflater().inflate(R.layout.item_outs_time_head, recyclerViewTime, false);
            outsTimeAdapter.setHeaderView(view);
            setTimeData(entity.getEventList());
        } else {
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, recyclerViewTime, false);
            outsTimeAdapter.setEmptyView(emptyView);
        }
        // Statistics are checked the same way but separately, so one response can fill one list
        // and leave the other empty.
        if (entity != null && entity.getTechnicCountList() != null && entity.getTechnicCountList().size() > 0) {
            setStatisticsData(entity.getTechnicCountList());
        } else {
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, recyclerViewTime, false);
            statisticsAdapter.setEmptyView(emptyView);
        }

    }

    /**
     * A failure changes nothing on screen: the lists keep their last data and the polling loop
     * keeps running.
     */
    @Override
    public void onFail(String msg) {

    }

    private void setStatisticsData(List<StatisticEntity> list) {
        statisticEntities.clear();
        // setNewData makes the response's list the adapter's data.
        statisticsAdapter.setNewData(list);
    }

    /**
     * Binds one statistic row: both raw values as text, then a label and bar maximum chosen by
     * title, then both bars' progress.
     */
    private class StatisticsAdapter extends BaseQuickAdapter<StatisticEntity, BaseViewHolder> {

        public StatisticsAdapter(int layoutResId, List<StatisticEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StatisticEntity item) {
            helper.setText(R.id.tv_home_num, item.getHome());
            helper.setText(R.id.tv_away_num, item.getAway());
            // Each known title sets the bar maximum, e.g. 35 for shots, before the progress is
            // set, which keeps larger values at that limit, so 40 shots fills the bar. A title not
            // listed leaves tv_state and the maximums as the recycled row had them.
            if (item.getTitle().equals("控球率")) {
                helper.setText(R.id.tv_state, item.getTitle());
                ((ProgressBar) helper.getView(R.id.progress_home)).setMax(100);
                ((ProgressBar) helper.getView(R.id.progress_away)).setMax(100);
            } else if (item.getTitle().equals("射门")) {
                helper.setText(R.id.tv_state, "射门");
                ((ProgressBar) helper.getView(R.id.progress_home)).setMax(35);
                ((ProgressBar) helper.getView(R.id.progress_away)).setMax(35);
            } else if (item.getTitle().equals("射正")) {
                helper.setText(R.id.tv_state, "射正");
                ((ProgressBar) helper.getView(R.id.progress_home)).setMax(20);
                ((ProgressBar) helper.getView(R.id.progress_away)).setMax(20);
            } else if (item.getTitle().equals("进攻")) {
                helper.setText(R.id.tv_state, "进攻");
                ((ProgressBar) helper.getView(R.id.progress_home)).setMax(150);
                ((ProgressBar) helper.getView(R.id.progress_away)).setMax(150);
            } else if (item.getTitle().equals("危险进攻")) {
                helper.setText(R.id.tv_state, "危险进攻");
                ((ProgressBar) helper.getView(R.id.progress_home)).setMax(100);
                ((ProgressBar) helper.getView(R.id.progress_away)).setMax(100);
            } else if (item.getTitle().equals("角球")) {
                helper.setText(R.id.tv_state, "角球");
                ((ProgressBar) helper.getView(R.id.progress_home)).setMax(30);
                ((ProgressBar) helper.getView(R.id.progress_away)).setMax(30);
            } else if (item.getTitle().equals("黄牌")) {
                helper.setText(R.id.tv_state, "黄牌");
                ((ProgressBar) helper.getView(R.id.progress_home)).setMax(10);
                ((ProgressBar) helper.getView(R.id.progress_away)).setMax(10);
            } else if (item.getTitle().equals("红牌")) {
                helper.setText(R.id.tv_state, "红牌");
                ((ProgressBar) helper.getView(R.id.progress_home)).setMax(4);
                ((ProgressBar) helper.getView(R.id.progress_away)).setMax(4);
            } else if (item.getTitle().equals("任意球")) {
                helper.setText(R.id.tv_state, "任意球");
                ((ProgressBar) helper.getView(R.id.progress_home)).setMax(30);
                ((ProgressBar) helper.getView(R.id.progress_away)).setMax(30);
            } else if (item.getTitle().equals("越位")) {
                helper.setText(R.id.tv_state, "越位");
                ((ProgressBar) helper.getView(R.id.progress_home)).setMax(10);
                ((ProgressBar) helper.getView(R.id.progress_away)).setMax(10);
            }
            // When the home value contains %, both values are stripped of it; for example, "56%"
            // and "44%" give 56 and 44 against a maximum of 100. Otherwise each non-null value is
            // parsed as it is. A value that is not a whole number after this makes
            // Integer.parseInt throw.
            if (item.getHome() != null && item.getHome().contains("%")) {
                ((ProgressBar) helper.getView(R.id.progress_home)).setProgress(Integer.parseInt(item.getHome().replace("%", "")));
                ((ProgressBar) helper.getView(R.id.progress_away)).setProgress(Integer.parseInt(item.getAway().replace("%", "")));
            } else {
                if (item.getHome() != null) {
                    ((ProgressBar) helper.getView(R.id.progress_home)).setProgress(Integer.parseInt(item.getHome()));
                }
                if (item.getAway() != null) {
                    ((ProgressBar) helper.getView(R.id.progress_away)).setProgress(Integer.parseInt(item.getAway()));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending Runnable keeps polling from firing after the fragment is gone; the
        // unregister pairs with the register in onCreate.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view is built, lets refresh receive events for the whole
        // life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // These lifecycle hooks only log; polling is driven by setUserVisibleHint, not by pause
        // and resume.
        Log.d("xyn222", "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("xyn222", "onResume: ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Polling pauses while the fragment is hidden and restarts when it is shown, gated here by
        // state "1" to "5".
        if (isVisibleToUser) {
            // matchList is null until initView reads the arguments, so the null check covers calls
            // that arrive before that.
            if (matchList != null && (matchList.getState().equals("1") || matchList.getState().equals("2") || matchList.getState().equals("3") || matchList.getState().equals("4") || matchList.getState().equals("5"))) {
                handler.postDelayed(runnable, IntentRule.SECOND);
            }
        } else {
            // Hiding removes any pending run, so the loop stays stopped until the fragment is
            // shown again.
            handler.removeCallbacks(runnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(GetNewDataEvent event) {
        // A null match in the event leaves the current one in place. Nothing is fetched here; the
        // new state takes effect at the next polling run or response.
        if (event.matchList != null) {
            matchList = event.matchList;
        }

    }
}
