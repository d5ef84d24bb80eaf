/*
 * Stand-in for the banner library's click listener (com.youth.banner, 1.4-style API), which can't
 * be had here.
 */
package com.youth.banner.listener;

/** Told the index of the image tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
