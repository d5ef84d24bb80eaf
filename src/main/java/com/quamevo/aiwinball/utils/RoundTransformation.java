/*
 * A Glide bitmap transformation: transform center-crops the decoded bitmap to the target size,
 * then paints it through a BitmapShader into a rounded rectangle on an ARGB_8888 bitmap taken from
 * the pool. equals, hashCode and updateDiskCacheKey all derive from the radius in pixels, so
 * Glide's memory and disk caches keep a separate entry for each radius.
 */
package com.quamevo.aiwinball.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to the view's size and rounds its corners by the given radius in dp.
 */
public class RoundTransformation extends BitmapTransformation {
    private static final String ID = "com.quamevo.aiwinball.utils.RoundTransformation";
    private final float radius;

    public RoundTransformation(Context context, int radiusDp) {
        // Stored in pixels, not dp: 8 dp on a density-2 screen gives a radius of 16, so the same
        // dp value yields different cache keys on screens of different density.
        this.radius = context.getResources().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // After the crop the bitmap already has the target size, so the result bitmap and the
        // rectangle drawn below match it exactly.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransformation && ((RoundTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, which compares only radii: a radius of 16 px adds 16000 to the hash
        // of ID.
        return ID.hashCode() + (int) (radius * 1000);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // ID followed by the pixel radius, such as ID + "16.0", so cached files for different
        // radii never share a key.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
