package com.imaging.core;

import android.text.TextUtils;

/**
 * Text entered in IMGTextEditDialog, in the colour picked there; becomes a text sticker.
 */
public class IMGText {
    private final String text;
    private final int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }
}
