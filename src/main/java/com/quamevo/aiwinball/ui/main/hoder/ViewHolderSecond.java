package com.quamevo.aiwinball.ui.main.hoder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for an item_info_list_second row of InfoListAdapter.
 */
public class ViewHolderSecond extends RecyclerView.ViewHolder {

  public ViewHolderSecond(View view) {
    super(view);
  }
}
