/*
 * Lists per-company odds for one match in a RecyclerView, in one of two forms picked by the type
 * argument: type 1 queries Asian handicap odds, and any other type queries Kelly data. initView
 * starts the presenter query and shows loading. The presenter then calls one of the four AsiaView
 * callbacks, which hide loading and either add the matching header and fill the list or show the
 * empty layout. The adapter reads the same type field to format each row, so type is set before
 * any row is bound.
 */
package com.quamevo.aiwinball.ui.index.asia;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.AsianEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.utils.IntentRule;

import java.util.ArrayList;
import java.util.List;

public class AsiaDetailFragment extends BaseFragment<AsiaPresenter> implements AsiaView {

    private RecyclerView recyclerView;
    private MatchListEntity.MatchList matchList;
    private AsianAdapter asianAdapter;
    /**
     * Backing list handed to the adapter when it is created; results replace the adapter's
     * contents through setList.
     */
    private ArrayList<AsianEntity.Asian> asians = new ArrayList<>();
    /**
     * Read from the arguments: 1 gives the Asian form, and 2 the Kelly form with the extra odds
     * column (see convert).
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycleview;
    }

    @Override
    protected void initView(View view) {
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        recyclerView = view.findViewById(R.id.recyclerView);
        type = getArguments().getInt(IntentRule.TYPE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        asianAdapter = new AsianAdapter(R.layout.item_asic_list, asians);
        asianAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(asianAdapter);
        // Type 1 fetches Asian odds; every other value fetches Kelly data, although convert
        // formats rows only for 1 and 2.
        if (type == 1) {
            presenter.queryAsian(matchList.getMatchId());
        } else {
            presenter.queryAsianKelly(matchList.getMatchId());
        }
        showLoading();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected AsiaPresenter createPresenter() {
        return new AsiaPresenter(this);
    }

    /**
     * Both the match and the type go into the arguments bundle, so they survive recreation of the
     * fragment.
     */
    public static AsiaDetailFragment newInstance(MatchListEntity.MatchList matchList, int type) {
        Bundle args = new Bundle();
        AsiaDetailFragment asiaFragment = new AsiaDetailFragment();
        args.putSerializable(IntentRule.MATCH_LIST, matchList);
        args.putInt(IntentRule.TYPE, type);
        asiaFragment.setArguments(args);
        return asiaFragment;
    }

    /**
     * Chooses the header that fits the row layout: Asian column heads for type 1, Kelly heads
     * otherwise. It is called only when rows arrive, so an empty result shows no header.
     */
    private void setFutureHeadView(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        if (type == 1) {
            //亚指
            adapter.setHeaderView(getLayoutInflater().inflate(R.layout.item_asic_head, recyclerView, false));
        } else {
            //凯利
           adapter.setHeaderView(getLayoutInflater().inflate(R.layout.item_europe_kelly_head, recyclerView, false));

        }
    }

    private class AsianAdapter extends BaseQuickAdapter<AsianEntity.Asian, BaseViewHolder> {

        public AsianAdapter(int layoutResId, List<AsianEntity.Asian> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, AsianEntity.Asian asia) {
            // The company name is always set. A type other than 1 or 2 leaves every other view as
            // the layout defines it.
            baseViewHolder.setText(R.id.tv_company, asia.getCompany());
            if (type == 1) {
                // Asian form hides the extra odds column. The opening line shows the first value,
                // the handicap and the second value separated by spaces. The live line is split
                // over three views so each side can be colored on its own.
                baseViewHolder.setGone(R.id.tv_odds,true);
                baseViewHolder.setText(R.id.tv_start_odds, asia.getStart_one() + " " + asia.getStart_give() + " " + asia.getStart_two());
                baseViewHolder.setText(R.id.tv_end_odds_one, asia.getImmediate_one() + "");
                baseViewHolder.setText(R.id.tv_end_odds_two, " " + asia.getImmediate_give() + " ");
                baseViewHolder.setText(R.id.tv_end_odds_three, asia.getImmediate_two() + "");
                setColor(R.id.tv_end_odds_one,asia.getStart_one(),asia.getImmediate_one(),baseViewHolder);
                setColor(R.id.tv_end_odds_three,asia.getStart_two(),asia.getImmediate_two(),baseViewHolder);
            }
            if (type == 2) {
                // Kelly form shows getOdds in the extra column, and both lines join their two
                // values with a slash.
                baseViewHolder.setGone(R.id.tv_odds,false);
                baseViewHolder.setText(R.id.tv_start_odds, asia.getStart_one() + "/" + asia.getStart_two());
                baseViewHolder.setText(R.id.tv_end_odds_one, asia.getImmediate_one() + "");
                baseViewHolder.setText(R.id.tv_end_odds_two, "/");
                baseViewHolder.setText(R.id.tv_end_odds_three, asia.getImmediate_two() + "");
                baseViewHolder.setText(R.id.tv_odds, asia.getOdds() + "");
                setColor(R.id.tv_end_odds_one,asia.getStart_one(),asia.getImmediate_one(),baseViewHolder);
                setColor(R.id.tv_end_odds_three,asia.getStart_two(),asia.getImmediate_two(),baseViewHolder);
            }
        }
    }

    /**
     * 设置颜色
     * @param viewId
     * @param start
     * @param immediate
     * @param holder
     */
    private void setColor(int viewId,double start,double immediate,BaseViewHolder holder){
        // Colors a live value against its opening value: higher is red, equal is dark gray, lower
        // is blue. For example, an opening of 0.85 with a live 0.92 gives red, and a live 0.80
        // gives blue. Equality is an exact double comparison.
        if (immediate>start) {
            holder.setTextColor(viewId,Color.parseColor("#D6423D"));
        } else if(immediate==start){
            holder.setTextColor(viewId,Color.parseColor("#2D2D2D"));
        } else{
            holder.setTextColor(viewId,Color.parseColor("#3C9CE5"));
        }
    }

    @Override
    public void onAsiaSuccess(AsianEntity asianEntity) {
        hideLoading();
        // Rows are shown only for a non-null, non-empty list; a null entity, a null list and an
        // empty list all fall back to the empty layout.
        if (asianEntity != null && asianEntity.getAsian() != null && asianEntity.getAsian().size() > 0) {
            setFutureHeadView(asianAdapter, recyclerView);
            asianAdapter.setList(asianEntity.getAsian());
        } else {
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
            asianAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onAsiaFail(String msg) {
        hideLoading();
        // A failed request shows the same empty layout as an empty result, with no header.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
        asianAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onAsianKellySuccess(AsianEntity asianEntity) {
        // Handled the same way as onAsiaSuccess; the type chosen in initView decides which pair of
        // callbacks the presenter uses.
        hideLoading();
        if (asianEntity != null && asianEntity.getAsian() != null && asianEntity.getAsian().size() > 0) {
            setFutureHeadView(asianAdapter, recyclerView);
            asianAdapter.setList(asianEntity.getAsian());
        } else {
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
            asianAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onAsianKellyFail(String msg) {
        hideLoading();
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false);
        asianAdapter.setEmptyView(emptyView);
    }

}
