/*
 * Shows one of three per-company odds tables for a match, chosen by the type argument. newInstance
 * packs the match and type into the arguments. initView reads them back, attaches an adapter over
 * an empty list, asks the presenter to query exponents for that type and match id, and shows
 * loading. The presenter then calls onExponentSuccess or onExponentFail; both hide loading, and
 * either add a type-specific header and fill the rows or show an empty view. The row adapter reads
 * the fragment's type field to lay out each row and to color each current value against its start
 * value.
 */
package com.quamevo.aiwinball.ui.index.europe;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.ExponentEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.utils.IntentRule;

import java.util.ArrayList;
import java.util.List;

public class EuropeDetailFragment extends BaseFragment<EuropePresenter>  implements EuropeView{
    /**
     * Decides the header layout and row binding: 1, 2 and 3 each have their own header. Any other
     * value gets no header and rows with only the company text set.
     */
    private int type;
    private MatchListEntity.MatchList matchList;
    /**
     * Starts empty and is handed to the adapter at creation; rows appear only after setList is
     * called with the response.
     */
    private ArrayList<ExponentEntity.Exponent> exponents=new ArrayList<>();
    private EuropeAdapter europeAdapter;
    private RecyclerView recyclerView;
    /**
     * Kept public and argument-free so the framework can re-create the fragment; the data travels
     * in the arguments Bundle, not in constructor parameters.
     */
    public  EuropeDetailFragment(){

    }
    /**
     * Arguments survive re-creation, so initView always reads the match and type from here rather
     * than from fields set by the caller.
     */
    public static EuropeDetailFragment newInstance(MatchListEntity.MatchList matchList,int type){
        Bundle bundle=new Bundle();
        EuropeDetailFragment fragment=new EuropeDetailFragment();
        bundle.putSerializable(IntentRule.MATCH_LIST,matchList);
        bundle.putInt(IntentRule.TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected EuropePresenter createPresenter() {
        return new EuropePresenter(this);
    }

    @Override
    protected void initView(View view) {
        // Precondition: the fragment must come from newInstance, or getArguments() returns null
        // and this line throws.
        matchList= (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        type=getArguments().getInt(IntentRule.TYPE);
        recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        europeAdapter=new EuropeAdapter(R.layout.item_europe_list,exponents);
        europeAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(europeAdapter);
        // Loading is shown after the request is issued; each presenter callback ends with
        // hideLoading, so the spinner closes on success and on failure.
        presenter.queryExponent(type,matchList.getMatchId());
        showLoading();
    }
    /**
     * Called only for a non-empty result, so an empty table never shows a header. The three checks
     * exclude each other, so at most one header is set.
     */
    private void setFutureHeadView(BaseQuickAdapter adapter, RecyclerView recyclerView){
        if (type==1){
            View headMsg = getLayoutInflater().inflate(R.layout.item_europe_head, recyclerView, false);
            adapter.setHeaderView(headMsg);
        }
        if (type==2){
            View headMsg = getLayoutInflater().inflate(R.layout.item_europe_probability_head, recyclerView, false);
            adapter.setHeaderView(headMsg);
        }
        if (type==3){
            View headMsg = getLayoutInflater().inflate(R.layout.item_europe_kelly_head, recyclerView, false);
            adapter.setHeaderView(headMsg);
        }
    }



    @Override
    protected void addListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycleview;
    }


    @Override
    public void onExponentSuccess(ExponentEntity response) {
        hideLoading();
        // A null response, a null list and an empty list all take the else branch and show the
        // empty layout instead of rows.
        if (response!=null&&response.getExponent()!=null&&response.getExponent().size()>0){
            setFutureHeadView(europeAdapter,recyclerView);
            europeAdapter.setList(response.getExponent());
        }else {
            View emptyView=getLayoutInflater().inflate(R.layout.layout_empty,recyclerView,false);
            europeAdapter.setEmptyView(emptyView);
        }

    }

    @Override
    public void onExponentFail(String msg) {
        hideLoading();
        View emptyView=getLayoutInflater().inflate(R.layout.layout_empty,recyclerView,false);
        europeAdapter.setEmptyView(emptyView);
    }
    /**
     * Non-static so convert can read the outer type field; each row is laid out according to the
     * table this fragment shows.
     */
    private class  EuropeAdapter extends BaseQuickAdapter<ExponentEntity.Exponent,BaseViewHolder>{
        public EuropeAdapter(int layoutResId, List<ExponentEntity.Exponent> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExponentEntity.Exponent item) {
            helper.setText(R.id.tv_company,item.getCompany());
            // Types 1 and 3 share one binding: start odds are joined as "a/b/c" (e.g.
            // 1.85/3.4/4.2), each current value gets its own cell, and the odds cell is shown.
            if (type==1||type==3){
                helper.setGone(R.id.tv_odds,false);
                helper.setText(R.id.tv_start_odds,
                        item.getStart_one()+"/"+item.getStart_two()+"/"+item.getStart_three()
                        );
                helper.setText(R.id.tv_end_odds_one,""+item.getImmediate_one());
                helper.setText(R.id.tv_end_odds_two,""+item.getImmediate_two());
                helper.setText(R.id.tv_end_odds_three,""+item.getImmediate_three());
                helper.setText(R.id.tv_odds,""+item.getOdds());
                setColor(R.id.tv_end_odds_one,item.getStart_one(),item.getImmediate_one(),helper);
                setColor(R.id.tv_end_odds_two,item.getStart_two(),item.getImmediate_two(),helper);
                setColor(R.id.tv_end_odds_three,item.getStart_three(),item.getImmediate_three(),helper);

            }
            // Same as types 1 and 3, except the odds cell is hidden and its text is not set.
            if (type==2){
                helper.setGone(R.id.tv_odds,true);
                helper.setText(R.id.tv_start_odds,
                        item.getStart_one()+"/"+item.getStart_two()+"/"+item.getStart_three()
                );
                helper.setText(R.id.tv_end_odds_one,""+item.getImmediate_one());
                helper.setText(R.id.tv_end_odds_two,""+item.getImmediate_two());
                helper.setText(R.id.tv_end_odds_three,""+item.getImmediate_three());
                setColor(R.id.tv_end_odds_one,item.getStart_one(),item.getImmediate_one(),helper);
                setColor(R.id.tv_end_odds_two,item.getStart_two(),item.getImmediate_two(),helper);
                setColor(R.id.tv_end_odds_three,item.getStart_three(),item.getImmediate_three(),helper);
            }





        }
    }
    /**
     * 对比赔率改变赔率字体颜色
     */
    private void setColor(int id, double startOdds, double endOdds, BaseViewHolder
            holder) {
        // Doubles are compared exactly. With start 2.10 and current 2.25 the first color is used,
        // with 2.10 and 2.10 the second, and with 2.10 and 1.95 the third.
        if (endOdds > startOdds) {
            holder.setTextColor(id, Color.parseColor("#D6423D"));
        } else if (endOdds ==startOdds) {
            holder.setTextColor(id, Color.parseColor("#2D2D2D"));
        } else {
            holder.setTextColor(id, Color.parseColor("#3C9CE5"));
        }
    }
}
