package com.quamevo.aiwinball.ui.main.hoder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for an item_info_list_first row of InfoListAdapter.
 */
public class ViewHolderFirst extends RecyclerView.ViewHolder {

  public ViewHolderFirst(View view) {
    super(view);
  }
}
