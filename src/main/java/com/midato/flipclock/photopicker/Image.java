package com.midato.flipclock.photopicker;

/**
 * One picture found on the device, as the photo list shows it.
 */
public class Image {
    public String path;
    /**
     * File size in bytes.
     */
    public long size;
    public boolean selected;

    public Image(String path, long size, boolean selected) {
        this.path = path;
        this.size = size;
        this.selected = selected;
    }
}
