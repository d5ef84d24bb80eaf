package com.quamevo.aiwinball.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, behind GlideApp and GlideRequests.
 */
@GlideModule
public final class BallGlideModule extends AppGlideModule {
}
