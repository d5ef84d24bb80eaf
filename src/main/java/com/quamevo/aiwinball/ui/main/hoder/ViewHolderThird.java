package com.quamevo.aiwinball.ui.main.hoder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for an item_info_list_third row of InfoListAdapter.
 */
public class ViewHolderThird extends RecyclerView.ViewHolder {

  public ViewHolderThird(View view) {
    super(view);
  }
}
