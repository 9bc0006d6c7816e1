package com.imaging.core;

/**
 * What a touch on the picture does: nothing (stickers only), draw a doodle, paint mosaic, or move
 * the clip frame.
 */
public enum IMGMode {
    NONE,
    DOODLE,
    MOSAIC,
    CLIP
}
