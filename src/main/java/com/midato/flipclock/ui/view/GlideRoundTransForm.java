/*
 * Converts the dp radius to pixels once and rounds the corners of each bitmap Glide hands it,
 * drawing into the bitmap pool. equals, hashCode and the disk cache key all use the class id and
 * the pixel radius, so Glide's caches treat two instances with the same pixel radius as the same
 * transformation.
 */
package com.midato.flipclock.ui.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners by a radius given in dp. Put it after
 * CenterCrop so the corners are cut from the cropped image.
 */
public class GlideRoundTransForm extends BitmapTransformation {
    private static final String ID = "com.midato.flipclock.ui.view.GlideRoundTransForm";
    private final int radiusPx;

    public GlideRoundTransForm(Context context, int radiusDp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5 dp at density 2.75 is 13.75,
        // plus 0.5 gives 14.
        radiusPx = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the corners are cut from the bitmap as it arrives.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransForm && ((GlideRoundTransForm) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The id bytes, then the radius as four bytes, make the key, so results cached for another
        // radius are never reused.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
