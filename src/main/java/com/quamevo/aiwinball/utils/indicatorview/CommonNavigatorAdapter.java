package com.quamevo.aiwinball.utils.indicatorview;

import android.content.Context;

/**
 * Supplies the strip's titles and its indicator; an indicator of null draws none.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
