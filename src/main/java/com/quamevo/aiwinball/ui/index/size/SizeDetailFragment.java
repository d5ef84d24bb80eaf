/*
 * Shows one kind of size odds list for a single match. initView reads the match and a type from
 * the arguments set by newInstance, attaches SizeAdapter and asks SizePresenter for rows of that
 * type. The presenter answers through onSizeSuccess or onSizeFail, which end the loading state and
 * install either a type-specific header with the rows or an empty view. The same type field drives
 * both the header choice and how each row is bound, and setColor shades each current value by how
 * it moved from its start value.
 */
package com.quamevo.aiwinball.ui.index.size;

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

/**
 * 大小
 */
public class SizeDetailFragment extends BaseFragment<SizePresenter> implements SizeView {

    private ArrayList<ExponentEntity.Exponent> exponents = new ArrayList<>();
    private SizeAdapter sizeAdapter;
    private RecyclerView recyclerView;
    private MatchListEntity.MatchList matchList;
    /**
     * Row kind from the arguments: 1, 2 and 3 pick distinct headers and bindings, and any other
     * value gets no header and rows with only company and odds set.
     */
    private int type;

    /**
     * Both values are read back in initView, which calls getMatchId on the match, so a null match
     * cannot be used here.
     */
    public static SizeDetailFragment newInstance(MatchListEntity.MatchList matchList, int type) {
        Bundle bundle = new Bundle();
        SizeDetailFragment fragment = new SizeDetailFragment();
        bundle.putSerializable(IntentRule.MATCH_LIST, matchList);
        bundle.putInt(IntentRule.TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SizePresenter createPresenter() {
        return new SizePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycleview;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView(View view) {
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        recyclerView = view.findViewById(R.id.recyclerView);
        type = getArguments().getInt(IntentRule.TYPE);

        // The adapter is attached before the query so that the callbacks have something to fill or
        // to give an empty view when the result arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        sizeAdapter = new SizeAdapter(R.layout.item_europe_list, exponents);
        sizeAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(sizeAdapter);
        presenter.querySize(type, matchList.getMatchId());
        // The loading state stays until onSizeSuccess or onSizeFail calls hideLoading.
        showLoading();

    }

    /**
     * Chooses the header layout for the current type, and type 3 reuses item_europe_kelly_head. It
     * is called only when rows exist, so an empty result shows no header.
     */
    private void setFutureHeadView(BaseQuickAdapter adapter, RecyclerView recyclerView) {

        if (type == 1) {
            adapter.setHeaderView(getLayoutInflater().inflate(R.layout.item_size_head, recyclerView, false));
        }
        if (type == 2) {
            adapter.setHeaderView(getLayoutInflater().inflate(R.layout.item_size_probability_head, recyclerView, false));
        }
        if (type == 3) {
            adapter.setHeaderView(getLayoutInflater().inflate(R.layout.item_europe_kelly_head, recyclerView, false));
        }
    }

    @Override
    public void onSizeSuccess(ExponentEntity bean) {
        hideLoading();
        // A null response, a null list and an empty list all fall to the empty view; only a
        // non-empty list gets a header and rows.
        if (bean != null && bean.getSize() != null && bean.getSize().size() > 0) {

            setFutureHeadView(sizeAdapter, recyclerView);
            sizeAdapter.setList(bean.getSize());
        } else {
            View view = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
            sizeAdapter.setEmptyView(view);
        }
    }

    @Override
    public void onSizeFail(String msg) {
        hideLoading();
        // Failure shows the same empty view as an empty result, and the message itself is not
        // displayed.
        View view = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
        sizeAdapter.setEmptyView(view);
    }

    private class SizeAdapter extends BaseQuickAdapter<ExponentEntity.Exponent, BaseViewHolder> {

        public SizeAdapter(int layoutResId, List<ExponentEntity.Exponent> data) {
            super(layoutResId, data);
        }

        /**
         * Binds company and odds for every type, then fills the odds cells by type. For type 1,
         * starts of 0.85, 2.5 and 0.95 give the text 0.85/2.5/0.95, and each immediate value sits
         * in its own cell.
         */
        @Override
        protected void convert(BaseViewHolder helper, ExponentEntity.Exponent item) {
            helper.setText(R.id.tv_company, item.getCompany());
            helper.setText(R.id.tv_odds, item.getOdds() + "");
            if (type == 1) {
                // setGone with false shows the side cells for type 1, while types 2 and 3 hide
                // them, so each branch sets visibility for recycled rows.
                helper.setGone(R.id.tv_left, false);
                helper.setGone(R.id.tv_right, false);
                helper.setText(R.id.tv_start_odds, item.getStart_one() + "/" + item.getStart_two() + "/" + item.getStart_three());
                helper.setText(R.id.tv_end_odds_one, item.getImmediate_one() + "");
                helper.setText(R.id.tv_end_odds_two, item.getImmediate_two() + "");
                helper.setText(R.id.tv_end_odds_three, item.getImmediate_three() + "");
                setColor(R.id.tv_end_odds_one,item.getStart_one(),item.getImmediate_one(),helper);
                setColor(R.id.tv_end_odds_two,item.getStart_two(),item.getImmediate_two(),helper);
                setColor(R.id.tv_end_odds_three,item.getStart_three(),item.getImmediate_three(),helper);
            }

            if (type == 2 || type == 3) {
                helper.setGone(R.id.tv_left, true);
                helper.setGone(R.id.tv_right, true);
                // Types 2 and 3 carry two values per row: the middle cell shows a literal slash,
                // and the third cell holds the second immediate value, coloured against the second
                // start value.
                helper.setText(R.id.tv_start_odds, item.getStart_one() + "/" + item.getStart_two());
                helper.setText(R.id.tv_end_odds_one, item.getImmediate_one() + "");
                helper.setText(R.id.tv_end_odds_two, "/");
                helper.setText(R.id.tv_end_odds_three, item.getImmediate_two() + "");
                setColor(R.id.tv_end_odds_one,item.getStart_one(),item.getImmediate_one(),helper);
                setColor(R.id.tv_end_odds_three,item.getStart_two(),item.getImmediate_two(),helper);
            }


        }
    }

    /**
     * Colours the cell by how the current value moved from the start value: higher gives #D6423D,
     * equal gives #2D2D2D and lower gives #3C9CE5. For example, start 1.90 and current 1.85 take
     * the lower branch.
     */
    private void setColor(int id,double dataOne,double dataTwo,BaseViewHolder helper){
        if (dataTwo>dataOne){
            helper.setTextColor(id, Color.parseColor("#D6423D"));
        }else if (dataTwo==dataOne){
            helper.setTextColor(id,Color.parseColor("#2D2D2D"));

        }else {
            helper.setTextColor(id,Color.parseColor("#3C9CE5"));
        }
    }

}
