package com.quamevo.aiwinball.utils.indicatorview;

import android.view.View;

import java.util.List;

/**
 * The mark drawn under (or behind) the current title; it follows the pager as it scrolls.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The title views, in page order, whose bounds the indicator is drawn against.
     */
    void onPositionDataProvide(List<View> titleViews);
}
