/*
 * Shows the empty-state layout as a fragment that sets up no views or listeners and has no
 * presenter. newInstance attaches an empty argument bundle, so callers create it the same way as
 * the other factory-built fragments.
 */
package com.quamevo.aiwinball.ui.empty;

import android.os.Bundle;
import android.view.View;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.base.BaseFragment;
import com.quamevo.aiwinball.base.BasePresenter;

public class EmptyView extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_empty;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 空白页
     */
    public static EmptyView newInstance() {
        Bundle args = new Bundle();
        EmptyView emptyView = new EmptyView();
        emptyView.setArguments(args);
        return emptyView;
    }

}
