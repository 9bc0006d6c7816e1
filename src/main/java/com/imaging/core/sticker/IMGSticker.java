package com.imaging.core.sticker;

/**
 * A sticker view with a scale of its own.
 */
public interface IMGSticker extends IMGStickerPortrait {

    float getScale();

    void setScale(float scale);

    void addScale(float scale);
}
