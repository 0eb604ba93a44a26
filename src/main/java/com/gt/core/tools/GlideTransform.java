/*
 * Provides two Glide bitmap transformations: rounded corners with a fixed radius, and a circular
 * crop. Each class feeds a stable key into Glide's disk cache and builds equals and hashCode from
 * the same key. Glide can therefore reuse cached output only when both the transformation and its
 * radius match.
 */
package com.gt.core.tools;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 图片变换：圆角、圆形
 */
public class GlideTransform {

    public static class GlideCornersTransform extends BitmapTransformation {
        private final int radius;

        /**
         * @param radius 圆角半径（dp）
         */
        public GlideCornersTransform(Context context, float radius) {
            // Converts dp to pixels once at construction and truncates the result; for example, 8
            // dp at density 2.75 gives 22 px. The pixel value, not the dp value, is what goes into
            // the cache key.
            this.radius = (int) (radius * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return TransformationUtils.roundedCorners(pool, toTransform, radius);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key must change whenever the output would change, so it includes the radius;
            // without it, two radii would share cached bitmaps.
            messageDigest.update(("GlideCornersTransform" + radius).getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof GlideCornersTransform && ((GlideCornersTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return ("GlideCornersTransform" + radius).hashCode();
        }
    }

    public static class GlideCircleTransform extends BitmapTransformation {

        public GlideCircleTransform(Context context) {
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Crops to the requested output size, whereas the corner transform keeps the input
            // bitmap's size.
            return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update("GlideCircleTransform".getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof GlideCircleTransform;
        }

        @Override
        public int hashCode() {
            return "GlideCircleTransform".hashCode();
        }
    }
}
