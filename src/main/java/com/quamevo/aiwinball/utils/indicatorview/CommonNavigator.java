/*
 * Builds the tab strip's content from an adapter. build makes one title view per page, each zero
 * wide with weight 1 so all share the width evenly, and puts the adapter's indicator under that
 * row in the same frame. Page events come in through onPageScrolled, onPageSelected and
 * onPageScrollStateChanged; the first and last reach only the indicator, while onPageSelected also
 * switches title states. selected keeps the current page across a change of adapter.
 */
package com.quamevo.aiwinball.utils.indicatorview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the adapter's titles in a row that share the strip's width, with the indicator behind
 * them. Every strip here asks for that adjust mode, the only layout it has.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private final List<View> titleViews = new ArrayList<>();
    private IPagerIndicator indicator;
    /**
     * -1 until a page has been chosen.
     */
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    /** The titles always share the width, so there is nothing to switch. */
    public void setAdjustMode(boolean adjustMode) {
    }

    /** Only a scrolling strip has a pivot; the titles here never scroll. */
    public void setScrollPivotX(float scrollPivotX) {
    }

    private void build() {
        // A new adapter replaces every view, title and the indicator left by the previous one.
        removeAllViews();
        titleViews.clear();
        indicator = null;
        if (adapter == null) {
            return;
        }
        LinearLayout titles = new LinearLayout(getContext());
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            // Every title starts in its deselected state; onPageSelected later switches one on.
            titleView.onDeselected(i, count);
            View view = (View) titleView;
            titles.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            titleViews.add(view);
        }
        indicator = adapter.getIndicator(getContext());
        // Added before the row, the indicator is drawn behind the titles; both fill the frame from
        // the same origin, so a title's bounds in the row are its bounds in the indicator. A null
        // indicator, or one that is not a View, is neither added nor given the titles.
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            indicator.onPositionDataProvide(titleViews);
        }
        addView(titles, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Restores the page chosen under the previous adapter; selected is reset to -1 first, so
        // only that title is switched on. An index past the new count is not restored.
        if (selected >= 0 && selected < count) {
            int index = selected;
            selected = -1;
            onPageSelected(index);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) titleViews.get(i);
            // Only the new page and the one selected before change state: going from 0 to 2
            // selects title 2, deselects title 0 and leaves title 1 as it was.
            if (i == position) {
                titleView.onSelected(i, count);
            } else if (i == selected) {
                titleView.onDeselected(i, count);
            }
        }
        selected = position;
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
