package com.quamevo.aiwinball.utils;

import android.content.Context;
import android.widget.ImageView;

import com.quamevo.aiwinball.R;
import com.quamevo.aiwinball.entity.BannerEntity;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner's picture: each item the banner shows is a BannerEntity.Banner.
 */
public class BannerHomeLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        BannerEntity.Banner banner = (BannerEntity.Banner) path;
        GlideUtils.getInstance().loadImage(imageView, banner.getBanner_img(), R.drawable.ic_default_square);
    }
}
