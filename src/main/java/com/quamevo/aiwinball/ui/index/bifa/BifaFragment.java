/*
 * Shows Betfair data for one match, which arrives as a Serializable argument. initView binds the
 * views, attaches a list adapter over an empty list, starts both presenter requests for the match
 * id and configures a pie chart and two line charts. The per-option response fills the list under
 * a header, draws one pie slice per option sized by amount, and shows the total. The time-series
 * response drives both line charts from the same list: the top chart plots home, draw and away
 * values, and the bottom chart plots the total. Entries use the record's position as x, and the
 * oprTime strings label that axis. Failure callbacks leave the views as they were.
 */
package com.quamevo.aiwinball.ui.index.bifa;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.entity.BiFaAmountEntity;
import com.quamevo.aiwinball.entity.BiFaEntity;
import com.quamevo.aiwinball.entity.BiFaSumEntity;
import com.quamevo.aiwinball.entity.MatchListEntity;
import com.quamevo.aiwinball.ui.view.YearXAxisFormatter;
import com.quamevo.aiwinball.utils.IntentRule;

import java.util.ArrayList;
import java.util.List;

public class BifaFragment extends BaseFragment<BiFaPresenter> implements BiFaView, OnChartValueSelectedListener {

    /**
     * Read back from the arguments in initView; only its match id is used, for both requests.
     */
    private MatchListEntity.MatchList matchList;
    private PieChart chart;

    private LineChart lineChar;
    private BiFaAdapter biFaAdapter;
    /**
     * Starts empty and is the list handed to the adapter; rows appear only after setList in
     * onBetFairSuccess.
     */
    private List<BiFaEntity.Betfair> betfairs = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView tvTotal;
    private LineChart lineCharBottom;

    /**
     * initView reads the match back from these arguments under the same key, so a fragment built
     * without this factory has null arguments and fails there.
     */
    public static BifaFragment newInstance(MatchListEntity.MatchList matchList) {
        Bundle bundle = new Bundle();
        BifaFragment detailsFragment = new BifaFragment();
        bundle.putSerializable(IntentRule.MATCH_LIST, matchList);
        detailsFragment.setArguments(bundle);
        return detailsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bifa;
    }

    @Override
    protected BiFaPresenter createPresenter() {
        return new BiFaPresenter(this);
    }

    @Override
    protected void initView(View view) {
        matchList = (MatchListEntity.MatchList) getArguments().getSerializable(IntentRule.MATCH_LIST);
        chart = view.findViewById(R.id.pie_chart);
        lineChar = view.findViewById(R.id.line_chart);
        lineCharBottom = view.findViewById(R.id.line_chart_bottom);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvTotal = view.findViewById(R.id.tv_total);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        biFaAdapter = new BiFaAdapter(R.layout.item_bifa_list, betfairs);
        biFaAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(biFaAdapter);

        // The two requests are independent: the first feeds the list, pie chart and total, and the
        // second feeds both line charts.
        presenter.queryBetFair(matchList.getMatchId());
        presenter.queryBetFairAmount(matchList.getMatchId());
        initPieChar();
        initLineChar();
        initLineCharBottom();
    }

    /**
     * Sets only appearance and touch behaviour. Until seLineCharBottomData supplies data, the
     * chart shows the no-data text in the red resource colour. The left axis is the only Y axis.
     */
    private void initLineCharBottom() {
        lineCharBottom.setDragDecelerationFrictionCoef(0.9f);
        lineCharBottom.setNoDataText("暂时没有数据");
        lineCharBottom.setNoDataTextColor(getActivity().getResources().getColor(R.color.color_D6423D));
        lineCharBottom.getDescription().setEnabled(false);
        lineCharBottom.setTouchEnabled(true);
        lineCharBottom.setDragEnabled(true);
        lineCharBottom.setScaleEnabled(true);
        lineCharBottom.setPinchZoom(true);
        lineCharBottom.setDrawGridBackground(false);
        lineCharBottom.setMaxHighlightDistance(300);
        XAxis x = lineCharBottom.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setTextColor(Color.parseColor("#595959"));
        x.setLabelCount(6, false);
        x.setDrawGridLines(false);
        x.setDrawAxisLine(false);
        x.setAxisLineColor(Color.parseColor("#E1DCD9"));

        YAxis y = lineCharBottom.getAxisLeft();
        y.setLabelCount(6, false);
        y.setTextColor(Color.parseColor("#595959"));
        y.setDrawGridLines(true);
        y.setGranularityEnabled(false);
        y.setAxisLineColor(Color.parseColor("#E1DCD9"));
        lineCharBottom.getAxisRight().setEnabled(false);
        Legend l = lineCharBottom.getLegend();
        l.setEnabled(false);
        lineCharBottom.animateXY(2000, 2000);
        lineCharBottom.invalidate();
    }

    /**
     * The x value of each entry is its index, and the formatter receives the oprTime strings in
     * the same order, so index i is labelled with the time of record i. For example, three records
     * give points at x = 0, 1 and 2 with y equal to each total.
     */
    private void seLineCharBottomData(List<BiFaSumEntity.Betfair> betfairList) {

        List<String> time=new ArrayList<>();
        for (BiFaSumEntity.Betfair betfair:betfairList){

            time.add(betfair.getOprTime());
        }

        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i =0;i<betfairList.size();i++){

            values1.add(new Entry(i,betfairList.get(i).getTotal()));
        }

        lineCharBottom.getXAxis().setValueFormatter(new YearXAxisFormatter(time));
        // On a later call the existing first dataset is refilled and the chart notified, so the
        // styling set in the else branch is kept. The first call creates and styles that dataset.
        if (lineCharBottom.getData() != null &&
                lineCharBottom.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet)lineCharBottom.getData().getDataSetByIndex(0);
            set1.setValues(values1);

            lineCharBottom.getData().notifyDataChanged();
            lineCharBottom.notifyDataSetChanged();
        } else {
            LineDataSet set1;

            // create a dataset and give it a type
            set1 = new LineDataSet(values1, "DataSet 1");
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.8f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setHighLightColor(Color.parseColor("#59A0A0A0"));
            set1.setColor(Color.parseColor("#59A0A0A0"));
            set1.setFillColor(Color.parseColor("#59A0A0A0"));
            set1.setFillAlpha(100);
            set1.setDrawHorizontalHighlightIndicator(false);
            // The fill goes down to the left axis minimum instead of zero, so the shaded area
            // reaches the bottom of the plot even when the axis does not start at zero.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return lineCharBottom.getAxisLeft().getAxisMinimum();
                }
            });

            // create a data object with the data sets
            LineData data = new LineData(set1);
            data.setValueTextSize(9f);
            // Point values are not drawn, and circles are off on the dataset, so only the filled
            // curve shows.
            data.setDrawValues(false);

            // set data
            lineCharBottom.setData(data);
        }

        lineCharBottom.invalidate();

    }

    /**
     * Configures the three-series chart with a legend at the top right. Data comes later from
     * setLineData.
     */
    private void initLineChar() {
        lineChar.setNoDataText("暂时没有数据");
        lineChar.setNoDataTextColor(getActivity().getResources().getColor(R.color.color_D6423D));
        lineChar.getDescription().setEnabled(false);

            lineChar.setExtraOffsets(5, 10, 5, 5);

            lineChar.setTouchEnabled(true);
            lineChar.setDragDecelerationFrictionCoef(0.9f);
            lineChar.setDragEnabled(true);
            lineChar.setScaleEnabled(true);
            lineChar.setDrawGridBackground(false);
            lineChar.setHighlightPerDragEnabled(true);

            lineChar.setPinchZoom(true);

            lineChar.animateX(1500);

            Legend l = lineChar.getLegend();
            l.setForm(Legend.LegendForm.LINE);
            l.setTextSize(11f);
            l.setTextColor(Color.BLACK);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);


            XAxis xAxis = lineChar.getXAxis();
            xAxis.setTextSize(11f);
            xAxis.setLabelCount(6);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
           xAxis.setGranularityEnabled(false);


        YAxis y = lineChar.getAxisLeft();
        y.setLabelCount(6, false);
        y.setTextColor(Color.parseColor("#595959"));
        y.setDrawGridLines(true);
        y.setGranularityEnabled(false);
        y.setAxisLineColor(Color.parseColor("#E1DCD9"));




        lineChar.getAxisRight().setEnabled(false);
        lineChar.invalidate();
    }

    /**
     * Builds three parallel series from one list: home, draw and away values at the same index,
     * with one shared time-label formatter on the X axis.
     */
    private void setLineData(List<BiFaSumEntity.Betfair> betfairList) {

        List<String> time=new ArrayList<>();
        for (BiFaSumEntity.Betfair betfair:betfairList){
            time.add(betfair.getOprTime());
        }
        // Debug logging of the time labels on every update.
        Log.d("xyn22222", "setLineData: "+time);
        lineChar.getXAxis().setValueFormatter(new YearXAxisFormatter(time));

        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i =0;i<betfairList.size();i++){

            values1.add(new Entry(i,betfairList.get(i).getHome()));
        }
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i =0;i<betfairList.size();i++){

            values2.add(new Entry(i,betfairList.get(i).getDraw()));
        }
        ArrayList<Entry> values3 = new ArrayList<>();
        for (int i =0;i<betfairList.size();i++){

            values3.add(new Entry(i,betfairList.get(i).getAway()));
        }

        // The reuse path reads datasets 0, 1 and 2 by index. That depends on the else branch
        // having created exactly these three in home, draw and away order.
        if (lineChar.getData() != null &&
                lineChar.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet)lineChar.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet)lineChar.getData().getDataSetByIndex(1);
            LineDataSet set3 = (LineDataSet)lineChar.getData().getDataSetByIndex(2);
            set1.setValues(values1);
            set2.setValues(values2);
            set3.setValues(values3);

            lineChar.getData().notifyDataChanged();
            lineChar.notifyDataSetChanged();
        } else {
            LineDataSet set1, set2,set3;

            // create a dataset and give it a type
            set1 = new LineDataSet(values1, "主胜");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(getActivity().getResources().getColor(R.color.color_D6423D));
            set1.setCircleColor(Color.WHITE);
            set1.setDrawCircles(false);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
                set1.setDrawValues(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setFillColor(getActivity().getResources().getColor(R.color.color_D6423D));
            set1.setHighLightColor(getActivity().getResources().getColor(R.color.color_D6423D));
            set1.setDrawCircleHole(false);


            set2 = new LineDataSet(values2, "平");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(getActivity().getResources().getColor(R.color.color_3C9CE5));
            set2.setCircleColor(Color.WHITE);
            set2.setDrawCircles(false);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setDrawValues(false);
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set2.setFillColor(getActivity().getResources().getColor(R.color.color_3C9CE5));
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(getActivity().getResources().getColor(R.color.color_3C9CE5));

            set3 = new LineDataSet(values3, "主负");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(getActivity().getResources().getColor(R.color.color_6BE9DD));
            set3.setCircleColor(Color.WHITE);
            set3.setDrawCircles(false);
            set3.setLineWidth(2f);
            set3.setCircleRadius(3f);
            set3.setFillAlpha(65);
            set3.setDrawValues(false);
            set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set3.setFillColor(getActivity().getResources().getColor(R.color.color_6BE9DD));
            set3.setDrawCircleHole(false);
            set3.setHighLightColor(getActivity().getResources().getColor(R.color.color_6BE9DD));

            // create a data object with the data sets
            LineData data = new LineData(set1, set2,set3);
            data.setDrawValues(false);
            // Tapping does not highlight points on this chart, although highlight-per-drag is
            // enabled in initLineChar.
            data.setHighlightEnabled(false);
            // set data
            lineChar.setData(data);
        }

        lineChar.invalidate();

    }

    /**
     * setUsePercentValues makes each slice show its share of the sum instead of the raw amount.
     * For example, amounts 300, 100 and 100 are shown as 60 %, 20 % and 20 % once PercentFormatter
     * is applied in setData.
     */
    private void initPieChar() {
        chart.setNoDataText("暂时没有数据");
        chart.setNoDataTextColor(getActivity().getResources().getColor(R.color.color_D6423D));
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);

            chart.setExtraOffsets(5, 10, 5, 5);


        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setDrawSliceText(false);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(60f);
        chart.setTransparentCircleRadius(70f);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // The listener methods below are empty, so a tapped slice is only highlighted.
        chart.setOnChartValueSelectedListener(this);

        chart.animateY(1400);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        l.setEnabled(true);
    }

    /**
     * Each Betfair record becomes one slice, sized by its amount and labelled with its options
     * text. The chart is rebuilt with a new PieData on every call instead of reusing the old one.
     */
    private void setData(List<BiFaEntity.Betfair> betfairList) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i =0;i<betfairList.size();i++){

            entries.add(new PieEntry(betfairList.get(i).getAmount(), betfairList.get(i).getOptions()));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // Three colours in list order. With more than three slices the library repeats them, so
        // the fourth slice takes the first colour.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(214, 66, 61));
        colors.add(Color.rgb(60, 159, 229));
        colors.add(Color.rgb(107, 233, 221));
        dataSet.setColors(colors);

        // Labels and values are placed outside the slices on leader lines, since
        // setDrawSliceText(false) keeps text off the slices themselves.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.3f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onBetFairSuccess(BiFaEntity biFaEntity) {

        // A null response, a null list or an empty list leaves the list, pie chart and total
        // unchanged, so the no-data text stays visible.
        if (biFaEntity!=null&&biFaEntity.getBetfair()!=null&&biFaEntity.getBetfair().size()>0){

            // The header is inflated against the RecyclerView for its layout params but is not
            // attached to it, because the adapter adds it as a header.
            View header = getLayoutInflater().inflate(R.layout.item_bifa_head, recyclerView, false);

            biFaAdapter.setHeaderView(header);
            biFaAdapter.setList(biFaEntity.getBetfair());
            setData(biFaEntity.getBetfair());
            // Appending "" turns the total into a String, so a numeric value is shown as text and
            // not taken as a resource id.
            tvTotal.setText(biFaEntity.getTotal()+"");
        }

    }

    /**
     * Errors are ignored, so the views keep whatever they showed before.
     */
    @Override
    public void onBetFairFail(String msg) {

    }

    @Override
    public void onBetFairAmountSuccess(BiFaAmountEntity biFaAmountEntity) {
        // Uses the same guard as onBetFairSuccess, then feeds one list to both line charts, so
        // their X axes share the same indices and time labels.
        if (biFaAmountEntity!=null&&biFaAmountEntity.getBetfair()!=null&&biFaAmountEntity.getBetfair().size()>0){
            setLineData(biFaAmountEntity.getBetfair());
            seLineCharBottomData(biFaAmountEntity.getBetfair());
        }


    }

    /**
     * Errors are ignored here too, and both line charts keep their previous content.
     */
    @Override
    public void onBetFairAmountFail(String msg) {

    }


    /**
     * Binds one Betfair record per row under the header, showing option, price, amount, win/loss
     * and the cold value.
     */
    private class BiFaAdapter extends BaseQuickAdapter<BiFaEntity.Betfair,BaseViewHolder>{

        public BiFaAdapter(int layoutResId, List<BiFaEntity.Betfair> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, BiFaEntity.Betfair betfair) {

            baseViewHolder.setText(R.id.tv_option,betfair.getOptions());
            // The numbers are appended to "" so the String overload of setText is used, and no
            // value is read as a string resource id.
            baseViewHolder.setText(R.id.tv_price,betfair.getPrice()+"");
            baseViewHolder.setText(R.id.tv_num,betfair.getAmount()+"");
            baseViewHolder.setText(R.id.tv_win_loss,betfair.getLoss()+"");
            baseViewHolder.setText(R.id.tv_hot,betfair.getCold()+"");


            // Only a strictly positive loss is shown in red. Zero and negative values fall to the
            // green branch, so a loss of 0 is green.
            if (betfair.getLoss()>0){
                baseViewHolder.setTextColor(R.id.tv_win_loss,Color.parseColor("#D6423D"));
            }else {
                baseViewHolder.setTextColor(R.id.tv_win_loss,Color.parseColor("#0EA108"));
            }
        }
    }
}
