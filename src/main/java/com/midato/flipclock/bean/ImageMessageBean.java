/*
 * Plain holder for one picture: two addresses, a size, a width and height, and an origin flag.
 * Each value is read and written only through its getter and setter pair.
 */
package com.midato.flipclock.bean;

/**
 * The uploaded picture of a marked image share, as the ImageMessage message carries it.
 */
public class ImageMessageBean {
    String thumb_url;
    String url;
    long size;
    int width;
    int height;
    boolean has_origin;

    /**
     * Leaves the addresses null, the numbers 0 and has_origin false until they are set.
     */
    public ImageMessageBean() {
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Uses the get prefix for a boolean, so bean tools see a property named has_origin.
     */
    public boolean getHas_origin() {
        return has_origin;
    }

    public void setHas_origin(boolean has_origin) {
        this.has_origin = has_origin;
    }
}
