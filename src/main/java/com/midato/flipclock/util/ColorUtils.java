package com.midato.flipclock.util;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * 给图片着色。
 */
public class ColorUtils {

    /**
     * Tints the image with a colour resource (not a colour value). The tint replaces the image's
     * own colours and keeps its alpha, so a white round shape becomes a swatch of that colour.
     */
    public static void setImageViewColor(ImageView imageView, int colorRes) {
        if (imageView == null) {
            return;
        }
        int color = ContextCompat.getColor(imageView.getContext(), colorRes);
        imageView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
    }
}
