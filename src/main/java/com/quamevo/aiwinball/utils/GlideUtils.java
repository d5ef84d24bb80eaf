/*
 * Helpers that load images into an ImageView with Glide. The static methods build chains through
 * GlideApp with RoundTransformation or RoundedCorners, while the instance methods, reached through
 * a lazily created singleton, use plain Glide with RequestOptions for center crop, rounded corners
 * or circle crop. Each entry point starts one load and returns nothing, and most of those taking a
 * url switch to loading a resource id when the url is empty.
 */
package com.quamevo.aiwinball.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.quamevo.aiwinball.R;

/**
 * <p/>
 *  简单封装 Glide 加载图片
 */
public class GlideUtils {

    private GlideUtils(){}

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static GlideUtils sInstance;

    public static GlideUtils getInstance() {
        // The first check avoids locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (GlideUtils.class) {
                if (sInstance == null) {
                    sInstance = new GlideUtils();
                }
            }
        }
        return sInstance;
    }


    /**
     * 加载系统的 Bitmap 对象
     */
    public static void loadImageAsBitmap(Context context, ImageView imageView, String imageUrl,
        @DrawableRes @RawRes int defaultId, int cornerRadius, RequestListener<Bitmap> listener) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to
        // showing defaultId itself as the image.
        if (!TextUtils.isEmpty(imageUrl)) {
            // defaultId serves as both the placeholder and the error image, the listener receives
            // the Bitmap result, and DiskCacheStrategy.ALL caches both the downloaded data and the
            // transformed result.
            GlideApp.with(context)
                .asBitmap()
                .load(imageUrl)
                .error(defaultId)
                .placeholder(defaultId)
                .listener(listener)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundTransformation(context, cornerRadius))
                .into(imageView);
        } else {
            loadImage(context, imageView, defaultId, defaultId);
        }
    }

    public static void loadRoundImage(Context context, ImageView imageView, String imageUrl, @DrawableRes @RawRes int defaultId) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Uses the view's current drawable as the placeholder, so the previous image stays
            // visible until the new one is ready; the corner radius is fixed at 4.
            GlideApp.with(context)
                .load(imageUrl)
                .error(defaultId)
                .placeholder(imageView.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundTransformation(context, 4))
                .into(imageView);
        } else {
            loadRoundImage(context, imageView, defaultId, defaultId);
        }
    }


    public static void loadImage(Context context, ImageView imageView, @DrawableRes @RawRes int resource, @DrawableRes @RawRes int defaultId) {
        GlideApp.with(context)
            .load(resource)
            .placeholder(defaultId)
            .into(imageView);
    }

    /**
     * RoundedCorners takes its radius in pixels, so the 4 here is not scaled by screen density.
     */
    public static void loadRoundImage(Context context, ImageView imageView, @DrawableRes @RawRes int resource, @DrawableRes @RawRes int defaultId) {
        GlideApp.with(context)
            .load(resource)
            .transform(new RoundedCorners(4))
            .into(imageView);

    }


    public void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, 0);
    }


    public void loadImage(ImageView imageView, String url, int defaultId) {
        loadImage(imageView, url, defaultId, 0);
    }


    public void loadImage(int cornerRadius, ImageView imageView, String url) {
        loadImage(imageView, url, 0, cornerRadius);
    }

    /**
     * The shorter overloads above reach this method with defaultId set to 0 and cornerRadius set
     * to 0 when those values are not given.
     */
    public void loadImage(ImageView imageView, String url, int defaultId, int cornerRadius) {
        RequestOptions options = new RequestOptions();
        RequestOptions mRequestOptions;
        // A positive radius crops first and rounds second, so the corners are cut on the final
        // cropped bounds; a radius of zero or less only crops.
        if (cornerRadius > 0) {
            mRequestOptions = options.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(cornerRadius)));
        } else {
            mRequestOptions = options.transform(new CenterCrop());
        }
        // The result is not reassigned, so this depends on error and placeholder modifying the
        // options object in place.
        mRequestOptions
            .error(defaultId)
            .placeholder(defaultId);
        // A null or empty url loads defaultId itself as the image instead of a remote address.
        if (url == null || url.equals("")) {
            Glide.with(imageView)
                .load(defaultId)
                .apply(mRequestOptions).dontAnimate()
                .into(imageView);
        } else {
            Glide.with(imageView)
                .load(url)
                .apply(mRequestOptions)
                .dontAnimate()
                .into(imageView);
        }
    }

    public void loadCircle(ImageView imageView, String url) {
        // Uses the bundled default head drawable as both the placeholder and the error image.
        loadCircle(imageView, url, R.drawable.ic_head_default);
    }

    public void loadCircle(ImageView imageView, String url, int defaultId) {
        // There is no empty check on url here; with a null url, Glide shows the error image, which
        // is defaultId, because no fallback is set.
        RequestOptions requestOptions = RequestOptions.centerCropTransform()
            .placeholder(defaultId)
            .error(defaultId)
            .circleCrop();
        Glide.with(imageView)
            .load(url)
            .apply(requestOptions)
            .into(imageView);
    }
}
