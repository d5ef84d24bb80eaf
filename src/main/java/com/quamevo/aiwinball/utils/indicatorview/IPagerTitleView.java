package com.quamevo.aiwinball.utils.indicatorview;

/**
 * A title in the tab strip, told when its page becomes or stops being the current one.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
