/*
 * Shows the pre-match record for one match: both teams' league standings, their head-to-head
 * history, each team's recent results and each team's upcoming fixtures. initView reads the match
 * from the arguments, binds five lists to adapters backed by the fragment's own ArrayLists, then
 * sends five presenter requests. Each RecordView success callback fills only its own section. The
 * head-to-head and recent-form headers hold a filter popup that sends the same request again with
 * 6, 10 or 15 matches, and the reply rebuilds that header and list. Build the fragment with
 * newInstance, because initView depends on the match stored in the arguments.
 */
package com.quamevo.aiwinball.ui.record;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.HistoricalWarfareListEntity;
import com.quamevo.aiwinball.entity.HomeAndAwayFutureEntity;
import com.quamevo.aiwinball.entity.HomeAndAwayIntegralEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.entity.leagueIntegralEntity;
import com.quamevo.aiwinball.ui.view.ScreenPopupWindow;
import com.quamevo.aiwinball.utils.DateUtils;
import com.quamevo.aiwinball.utils.GlideUtils;
import com.quamevo.aiwinball.utils.IntentRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RecordView so the presenter made in createPresenter can hand each reply back here.
 * Every fail callback is empty, so a failed request leaves its section as it was.
 */
public class RecordFragment extends BaseFragment<RecordPresenter>  implements RecordView {
    private ImageView ivHomeHead,ivAwayHead;
    private TextView tvHomeName,tvAwayIntegral,tvAwayJin,tvAwayMatchNum,tvAwayMatchState,
            tvAwayName,tvHomeIntegral,tvHomeMatchJin,tvHomeMatchNum,tvHomeMatchState;
    private LinearLayout llIntegral;
    private RecyclerView recyclerViewHistory,recyclerViewNearHome,
            recyclerViewNearAway,recyclerViewFutureAway,recyclerViewFutureHome;

    /**
     * Three sections share HistoryAdapter and two share FutureAdapter. Each adapter wraps one of
     * the backing lists below, and its rows change only through setList in a success callback.
     */
    private HistoryAdapter historyAdapter,nearHomeAdapter,nearAwayAdapter;
    private FutureAdapter futureHomeAdapter,futureAwayAdapter;
    private ArrayList<HistoricalWarfareListEntity.HistoricalWarfareList> historicalWarfareLists = new ArrayList<>();//历史交战
    private ArrayList<HistoricalWarfareListEntity.HistoricalWarfareList> historicalWarfareLists1 = new ArrayList<>();//主队近期战绩
    private ArrayList<HistoricalWarfareListEntity.HistoricalWarfareList> historicalWarfareLists2= new ArrayList<>();//客队近期 战绩
    private ArrayList<MatchListEntity.MatchList> matchLists = new ArrayList<>();//主队未来赛程
    private ArrayList<MatchListEntity.MatchList> matchLists1= new ArrayList<>();//客队未来赛程
    /**
     * The match this screen describes, set first thing in initView. The five requests, the filter
     * popup and the future headers all read ids and names from it.
     */
    private MatchListEntity.MatchList matchList;

    /**
     * Stores the match as a Serializable under IntentRule.MATCH_LIST, the key initView reads back.
     * A fragment made with the plain constructor has no arguments to read.
     */
    public static RecordFragment newInstance(MatchListEntity.MatchList matchList) {
        Bundle bundle = new Bundle();
        RecordFragment fragment = new RecordFragment();
        bundle.putSerializable(IntentRule.MATCH_LIST, matchList);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    @Override
    protected void addListener() {
        
    }

    @Override
    protected void initView(View view) {
        // Must run before anything else here, since every request and header below depends on this
        // match.
        matchList=(MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        tvHomeName=view.findViewById(R.id.tv_home_name);
        tvAwayIntegral=view.findViewById(R.id.tv_away_integral);
        tvAwayJin=view.findViewById(R.id.tv_away_jin);
        tvAwayMatchNum=view.findViewById(R.id.tv_away_match_num);
        tvAwayMatchState=view.findViewById(R.id.tv_away_match_state);
        tvAwayName=view.findViewById(R.id.tv_away_name);
        tvHomeIntegral=view.findViewById(R.id.tv_home_integral);
        tvHomeMatchJin=view.findViewById(R.id.tv_home_match_jin);
        tvHomeMatchNum=view.findViewById(R.id.tv_home_match_num);
        tvHomeMatchState=view.findViewById(R.id.tv_home_match_state);

        ivAwayHead=view.findViewById(R.id.iv_away_head);
        ivHomeHead=view.findViewById(R.id.iv_home_head);
        llIntegral=view.findViewById(R.id.ll_integral);

        recyclerViewHistory=view.findViewById(R.id.recyclerView_history);
        recyclerViewFutureAway=view.findViewById(R.id.recyclerView_future_away);
        recyclerViewFutureHome=view.findViewById(R.id.recyclerView_future_home);
        recyclerViewNearAway=view.findViewById(R.id.recyclerView_near_away);
        recyclerViewNearHome=view.findViewById(R.id.recyclerView_near_home);
        // Each list gets a vertical LinearLayoutManager and an adapter over an empty backing list.
        // Nothing shows until the matching success callback calls setList.
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(mContext));
        // Head-to-head rows and both recent-form lists share the row layout item_record_near_list
        // and the same binding code.
        historyAdapter=new HistoryAdapter(R.layout.item_record_near_list,historicalWarfareLists);
        historyAdapter.setAnimationEnable(true);
        recyclerViewHistory.setAdapter(historyAdapter);

        recyclerViewNearHome.setLayoutManager(new LinearLayoutManager(mContext));
        nearHomeAdapter=new HistoryAdapter(R.layout.item_record_near_list,historicalWarfareLists1);
        nearHomeAdapter.setAnimationEnable(true);
        recyclerViewNearHome.setAdapter(nearHomeAdapter);

        recyclerViewNearAway.setLayoutManager(new LinearLayoutManager(mContext));
        nearAwayAdapter=new HistoryAdapter(R.layout.item_record_near_list,historicalWarfareLists2);
        nearAwayAdapter.setAnimationEnable(true);
        recyclerViewNearAway.setAdapter(nearAwayAdapter);

        recyclerViewFutureHome.setLayoutManager(new LinearLayoutManager(mContext));
        futureHomeAdapter=new FutureAdapter(R.layout.item_record_future_item,matchLists);
        futureHomeAdapter.setAnimationEnable(true);
        recyclerViewFutureHome.setAdapter(futureHomeAdapter);

        recyclerViewFutureAway.setLayoutManager(new LinearLayoutManager(mContext));
        futureAwayAdapter=new FutureAdapter(R.layout.item_record_future_item,matchLists1);
        futureAwayAdapter.setAnimationEnable(true);
        recyclerViewFutureAway.setAdapter(futureAwayAdapter);

        //主客队联赛积分排名
        presenter.getHomeAndAwayIntegral(matchList.getLeagueId(),matchList.getHomeId(),matchList.getAwayId());
        //两队历史交战数据
        presenter.getHistoricalWarfareList(matchList.getHomeId(),matchList.getAwayId(),6);
        //主队近期战绩
        presenter.getHomeLastMatchRecordList(matchList.getHomeId(),6);
        //客队近期战绩
        presenter.getAwayLastMatchRecordList(matchList.getAwayId(),6);
        //获取双方未来赛程
        presenter.getHomeAndAwayFutureSchedule(matchList.getHomeId(),matchList.getAwayId(),matchList.getMatchTimeD());
    }

    /**
     * @param type 1 历史交战，2 主队近期战绩，3 客队近期战绩
     * */
    private void  setHeadView(BaseQuickAdapter adapter, RecyclerView recyclerView,
                              HistoricalWarfareListEntity.HomeInfo homeInfo, int type){
        // Inflates a new header on every call, and so on every successful reply, including replies
        // the header's own popup asked for. recyclerView only supplies layout params, because
        // attachToRoot is false; the view gets attached only through setHeaderView.
        View view=getLayoutInflater().inflate(R.layout.item_record_near_head,recyclerView,false);
        // A new popup is made on each tap and anchored to the tapped view. Its three choices
        // differ only in the match count, and the captured type picks which single request is
        // sent. For example, type 3 with ClickTen calls getAwayLastMatchRecordList(awayId, 10).
        // That reply lands in onAwayNearSuccess and calls this method again.
        view.findViewById(R.id.tv_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenPopupWindow screenPopupWindow=new ScreenPopupWindow(getActivity());
                screenPopupWindow.show(view.findViewById(R.id.tv_screen));
                screenPopupWindow.setOnClickListener(new ScreenPopupWindow.ClickListener() {
                    @Override
                    public void ClickSix() {
                        //6场数据
                        if (type==1){
                            presenter.getHistoricalWarfareList(matchList.getHomeId(),matchList.getAwayId(),6);
                        }
                        if (type==2){
                            presenter.getHomeLastMatchRecordList(matchList.getHomeId(),6);
                        }
                        if (type==3){
                            presenter.getAwayLastMatchRecordList(matchList.getAwayId(),6);
                        }

                    }

                    @Override
                    public void ClickTen() {
                        //10场数据
                        if (type==1){
                            presenter.getHistoricalWarfareList(matchList.getHomeId(),matchList.getAwayId(),10);
                        }
                        if (type==2){
                            presenter.getHomeLastMatchRecordList(matchList.getHomeId(),10);
                        }
                        if (type==3){
                            presenter.getAwayLastMatchRecordList(matchList.getAwayId(),10);
                        }

                    }

                    @Override
                    public void ClickFifteen() {
                        //15场数据
                        if (type==1){
                            presenter.getHistoricalWarfareList(matchList.getHomeId(),matchList.getAwayId(),15);
                        }
                        if (type==2){
                            presenter.getHomeLastMatchRecordList(matchList.getHomeId(),15);
                        }
                        if (type==3){
                            presenter.getAwayLastMatchRecordList(matchList.getAwayId(),15);
                        }
                    }
                });
            }
        });
        ((TextView)view.findViewById(R.id.tv_name)).setText(homeInfo.getTeamName()+": ");
        ((TextView)view.findViewById(R.id.tv_all_score)).setText("共"+homeInfo.getCount()+"场，");
        ((TextView)view.findViewById(R.id.tv_win_num)).setText(homeInfo.getWin()+"胜");
        ((TextView)view.findViewById(R.id.tv_flat_num)).setText(homeInfo.getDraw()+"平");
        ((TextView)view.findViewById(R.id.tv_lose_num)).setText(homeInfo.getDefeat()+"负 ");
        ((TextView)view.findViewById(R.id.tv_win_probability)).setText("胜率"+homeInfo.getChanceOfWinning());
        ((TextView)view.findViewById(R.id.tv_jin)).setText("进"+homeInfo.getGoalSum()+"球 失"+
                homeInfo.getFumbleSum()+"球  场均进"+homeInfo.getGoalAverage()+"  场均失"+homeInfo.getFumbleAverage());
        // Only type 1 gets the head-to-head title; types 2 and 3 share the recent-form title.
        if (type==1){
            ((TextView)view.findViewById(R.id.tv_title)).setText("历史交战");
        }else {
            ((TextView)view.findViewById(R.id.tv_title)).setText("近期战绩");
        }
        // The header belongs to the adapter, not the RecyclerView, so it sits above the rows that
        // setList supplies.
        adapter.setHeaderView(view);
    }

    private void  setFutureHeadView(BaseQuickAdapter adapter, RecyclerView recyclerView,int type){
        // type 1 titles the header with the away team's name, and any other type with the home
        // team's. onHomeAndAwayFutureSuccess passes 1 for the away schedule and 2 for the home
        // one.
        View  view=getLayoutInflater().inflate(R.layout.item_record_future_head,recyclerView,false);
        if (type==1){
            ((TextView)view.findViewById(R.id.tv_title)).setText(matchList.getAwayChs()+"未来5场对阵");
        }else {
            ((TextView)view.findViewById(R.id.tv_title)).setText(matchList.getHomeChs()+"未来5场对阵");
        }
        adapter.setHeaderView(view);
    }

    @Override
    public void onIntegralSuccess(HomeAndAwayIntegralEntity data) {
        // The standings panel shows only when the reply holds at least one row, and is hidden
        // otherwise. Rows are matched to the two teams by id, so a row matching neither team is
        // skipped. A team with no matching row keeps its earlier texts.
        if (data !=null&&data.getHomeAndAway()!=null && data.getHomeAndAway().size()>0){
            llIntegral.setVisibility(View.VISIBLE);
            for (leagueIntegralEntity.IntegralStandingsList integralStandingsList:data.getHomeAndAway()) {
                if (integralStandingsList.getTeamId()==matchList.getHomeId()){
                    GlideUtils.getInstance().loadImage(ivHomeHead,integralStandingsList.getTeamLogo(),R.drawable.ic_video_head);
                    tvHomeName.setText(integralStandingsList.getTeamNameChs());
                    // The record reads wins/draws/losses, for example 10/5/3. The goals line below
                    // uses the same slash form, scored/conceded.
                    tvHomeMatchState.setText(integralStandingsList.getWinCount()+"/"+
                            integralStandingsList.getDrawCount()+"/"+integralStandingsList.getLoseCount());
                    // Joining with an empty string turns the value into text before it reaches
                    // setText.
                    tvHomeMatchNum.setText(""+integralStandingsList.getTotalCount());
                    tvHomeMatchJin.setText(integralStandingsList.getGetScore()+"/"+integralStandingsList.getLoseScore());
                    tvHomeIntegral.setText(""+integralStandingsList.getIntegral());
                }
                if (integralStandingsList.getTeamId()==matchList.getAwayId()){
                    GlideUtils.getInstance().loadImage(ivAwayHead,integralStandingsList.getTeamLogo(),R.drawable.ic_video_head);
                    tvAwayName.setText(integralStandingsList.getTeamNameChs());
                    tvAwayMatchState.setText(integralStandingsList.getWinCount()+"/"+
                            integralStandingsList.getDrawCount()+"/"+integralStandingsList.getLoseCount());
                    tvAwayMatchNum.setText(""+integralStandingsList.getTotalCount());
                    tvAwayJin.setText(integralStandingsList.getGetScore()+"/"+integralStandingsList.getLoseScore());
                    tvAwayIntegral.setText(""+integralStandingsList.getIntegral());
                }
            }
        }else {
            llIntegral.setVisibility(View.GONE);
        }

    }

    @Override
    public void onIntegralFail(String message) {

    }

    @Override
    public void onHistoricalWarfareSuccess(HistoricalWarfareListEntity data) {
        // A null reply or an empty list changes nothing, so if a filter change returns no rows the
        // earlier header and rows stay on screen.
        if (data!=null && data.getHistoricalWarfareList()!=null&&data.getHistoricalWarfareList().size()>0){
            // The header is built from the reply's summary before the rows are replaced, so the
            // counts it shows and the rows below come from the same reply.
            setHeadView(historyAdapter,recyclerViewHistory,data.getHomeInfo(),1);
            historyAdapter.setList(data.getHistoricalWarfareList());
        }
    }

    @Override
    public void onHistoricalWarfareFail(String message) {

    }

    @Override
    public void onHomeNearSuccess(HistoricalWarfareListEntity data) {
        // Works like the head-to-head callback. Type 2 sets the popup to re-request only the home
        // team's recent matches.
        if (data!=null && data.getHistoricalWarfareList()!=null&&data.getHistoricalWarfareList().size()>0){
            setHeadView(nearHomeAdapter,recyclerViewNearHome,data.getHomeInfo(),2);
            nearHomeAdapter.setList(data.getHistoricalWarfareList());
        }
    }

    @Override
    public void onHomeNearFail(String message) {

    }

    @Override
    public void onAwayNearSuccess(HistoricalWarfareListEntity data) {
        // Type 3 sets this header's popup to re-request only the away team's recent matches.
        if (data!=null && data.getHistoricalWarfareList()!=null&&data.getHistoricalWarfareList().size()>0){
            setHeadView(nearAwayAdapter,recyclerViewFutureAway,data.getHomeInfo(),3);
            nearAwayAdapter.setList(data.getHistoricalWarfareList());
        }
    }

    @Override
    public void onAwayNearFail(String message) {

    }

    @Override
    public void onHomeAndAwayFutureSuccess(HomeAndAwayFutureEntity data) {

        // The two schedules are checked one at a time, so one team's fixtures can appear while the
        // other team's section stays empty.
        if (data!=null && data.getAwaySchedule()!=null&&data.getAwaySchedule().size()>0){
            setFutureHeadView(futureAwayAdapter,recyclerViewFutureAway,1);
            futureAwayAdapter.setList(data.getAwaySchedule());
        }
        if (data!=null && data.getHomeSchedule()!=null&&data.getHomeSchedule().size()>0){
            setFutureHeadView(futureHomeAdapter,recyclerViewFutureHome,2);
            futureHomeAdapter.setList(data.getHomeSchedule());
        }
    }

    @Override
    public void onHomeAndAwayFutureFail(String message) {

    }

    /**
     * 历史交战
     * */
    private class HistoryAdapter extends BaseQuickAdapter<HistoricalWarfareListEntity.HistoricalWarfareList, BaseViewHolder> {

        /**
         * The given list becomes the adapter's data; the fragment's empty ArrayLists are the
         * initial rows.
         */
        public HistoryAdapter(int layoutResId,@Nullable List<HistoricalWarfareListEntity.HistoricalWarfareList> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one past match. Every text field is written on every bind, so a recycled row never
         * keeps the previous match's text.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder holder, HistoricalWarfareListEntity.HistoricalWarfareList item) {
            holder.setText(R.id.tv_league_name,item.getLeagueChs());//联赛名称
            //比赛时间
            holder.setText(R.id.tv_match_time, DateUtils.geYMatchDate(DateUtils.getStringToDate(item.getMatchTimeD(),"yyyy-MM-dd HH:mm:ss")));
            // A null or empty round shows a dash instead of blank text.
            if (item.getRound()!=null && !item.getRound().equals("")){
                holder.setText(R.id.tv_rounds,item.getRound());//轮次
            }else {
                holder.setText(R.id.tv_rounds,"—");//轮次
            }
            holder.setText(R.id.tv_home_name,item.getHomeChs());//主队
            holder.setText(R.id.tv_score,item.getHomeScore()+"-"+item.getAwayScore());//比分
            // Of the initial European odds, only the draw value and the home value are shown, in
            // the flat and lose slots.
            holder.setText(R.id.tv_ou_pei_flat,""+item.getEuropeOddsInitialStandoff());//欧赔
            holder.setText(R.id.tv_away_name,item.getAwayChs());//客队
            holder.setText(R.id.tv_ou_pei_lose,""+item.getEuropeOddsInitialHome());//欧赔
            holder.setText(R.id.tv_win_loss,item.getDetourResult());//胜负
            holder.setText(R.id.tv_first_goal_change,item.getFirstGoalChange());
            holder.setText(R.id.tv_size,item.getBigOrSmall());//大小
            // The side that scored more gets #D6423D and the other gets #2D2D2D. On a draw such as
            // 1-1, both names get #2D2D2D.
            if (item.getHomeScore()>item.getAwayScore()){
                holder.setTextColor(R.id.tv_home_name,Color.parseColor("#D6423D"));
                holder.setTextColor(R.id.tv_away_name,Color.parseColor("#2D2D2D"));
            }else if (item.getHomeScore() <item.getAwayScore()){
                holder.setTextColor(R.id.tv_home_name,Color.parseColor("#2D2D2D"));
                holder.setTextColor(R.id.tv_away_name,Color.parseColor("#D6423D"));
            }else {
                holder.setTextColor(R.id.tv_home_name,Color.parseColor("#2D2D2D"));
                holder.setTextColor(R.id.tv_away_name,Color.parseColor("#2D2D2D"));
            }
            // 输 shows in #3C9CE5, 赢 in #D6423D and any other value in #2D2D2D. A null result sets
            // no colour at all.
            if (item.getDetourResult()!=null){
                if (item.getDetourResult().equals("输")){
                    holder.setTextColor(R.id.tv_win_loss,Color.parseColor("#3C9CE5"));
                }else if (item.getDetourResult().equals("赢")){
                    holder.setTextColor(R.id.tv_win_loss,Color.parseColor("#D6423D"));
                }else {
                    holder.setTextColor(R.id.tv_win_loss,Color.parseColor("#2D2D2D"));
                }
            }
            // Only 小 gets #3C9CE5. Every other non-null value gets #D6423D.
            if (item.getBigOrSmall()!=null){
                if (item.getBigOrSmall().equals("小")){
                    holder.setTextColor(R.id.tv_size,Color.parseColor("#3C9CE5"));
                }else {
                    holder.setTextColor(R.id.tv_size,Color.parseColor("#D6423D"));
                }
            }
            // The total goals of the match is shown as text, through the same empty-string join.
            holder.setText(R.id.tv_all_score,""+item.getScoreSum());
        }
    }

    /**
     * 未来赛程
     * */
    private class FutureAdapter extends BaseQuickAdapter<MatchListEntity.MatchList, BaseViewHolder> {

        public FutureAdapter(int layoutResId,@Nullable List<MatchListEntity.MatchList> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MatchListEntity.MatchList item) {
            // Uses the short league name, unlike the history rows, which show the full name.
            holder.setText(R.id.tv_league_name,item.getLeagueChsShort());//联赛名称
            // Same date handling as the history rows: the time string is parsed with the pattern
            // yyyy-MM-dd HH:mm:ss and then reformatted by DateUtils.
            holder.setText(R.id.tv_time,DateUtils.geYMatchDate(DateUtils.getStringToDate(item.getMatchTimeD(),"yyyy-MM-dd HH:mm:ss")));//比赛时间
            // A null or empty round shows a dash, the same rule as the history rows.
            if (item.getRound()!=null && !item.getRound().equals("")){
                holder.setText(R.id.tv_round,item.getRound());//轮次
            }else {
                holder.setText(R.id.tv_round,"—");//轮次
            }
            holder.setText(R.id.tv_home_name,item.getHomeChs());//主队
            holder.setText(R.id.tv_away_name,item.getAwayChs());//客队
        }
    }
}
