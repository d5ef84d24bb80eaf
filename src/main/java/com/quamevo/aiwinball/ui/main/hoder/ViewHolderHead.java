/*
 * Looks up the banner view once from a RecyclerView row, so an adapter can fill it directly.
 */
package com.quamevo.aiwinball.ui.main.hoder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevo.aiwinball.R;
import com.youth.banner.Banner;

public class ViewHolderHead extends RecyclerView.ViewHolder {

  public Banner banner;// 轮播

  public ViewHolderHead(View view) {
    super(view);
    banner = view.findViewById(R.id.banner);
  }
}
