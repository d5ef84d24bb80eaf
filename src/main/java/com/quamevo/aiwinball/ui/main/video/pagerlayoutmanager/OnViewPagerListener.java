package com.quamevo.aiwinball.ui.main.video.pagerlayoutmanager;

/**
 * What ViewPagerLayoutManager reports about its pages.
 */
public interface OnViewPagerListener {
    /** The first page is laid out. */
    void onInitComplete();

    /** A page other than the last one reported has snapped into place; isBottom if it is the last item. */
    void onPageSelected(int position, boolean isBottom);

    /** The page at position left the screen; isNext when the list was moving towards later pages. */
    void onPageRelease(boolean isNext, int position);
}
