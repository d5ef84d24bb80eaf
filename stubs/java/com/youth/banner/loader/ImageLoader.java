/*
 * Stand-in for the banner library's image loader (com.youth.banner, 1.4-style API), which can't
 * be had here.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one item of Banner.setImages into the banner's image view. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
