package com.quamevo.aiwinball.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The entry point to Glide's generated API: its request managers are GlideRequests, made by
 * com.bumptech.glide.GeneratedRequestManagerFactory.
 *
 * @see GlideRequests
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
