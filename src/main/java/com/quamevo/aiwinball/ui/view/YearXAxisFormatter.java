/*
 * Turns chart x-axis values into labels from a supplied list, using the value truncated to an
 * index, so x values must be whole positions from 0 to size minus one.
 */
package com.quamevo.aiwinball.ui.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class YearXAxisFormatter implements IAxisValueFormatter {

    private List<String> mMonths;

    public YearXAxisFormatter(List<String> list){
        this.mMonths = list;
    }
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // For example, 2.7 truncates to 2 and picks the third label.
        int index = (int) value;
        return mMonths.get(index);
    }

    @Override
    public int getDecimalDigits() {
        return 0;
    }
}
