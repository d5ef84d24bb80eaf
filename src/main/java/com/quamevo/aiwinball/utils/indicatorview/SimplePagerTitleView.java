/*
 * A tab title that switches between two colours and, when given, two text sizes as CommonNavigator
 * calls onSelected and onDeselected. The normal setters apply their value at once because a title
 * starts deselected; the selected ones only store it.
 */
package com.quamevo.aiwinball.utils.indicatorview;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text title with its own colour and text size (sp) for the normal and the selected state.
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 10 dp of padding on each side, converted to pixels.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        // A size of 0, the value when never set, keeps the current size; sizes go through
        // TextView.setTextSize, which reads them as sp.
        if (selectedTextSize > 0) {
            setTextSize(selectedTextSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        if (normalTextSize > 0) {
            setTextSize(normalTextSize);
        }
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Only stored, so it shows from the next onSelected; until set it is 0, a fully
        // transparent colour.
        this.selectedColor = selectedColor;
    }

    public void setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
        setTextSize(normalTextSize);
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }
}
