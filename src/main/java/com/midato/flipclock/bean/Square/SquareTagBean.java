/*
 * Holds one square tag: its id and name, two counters and two image addresses, set together
 * through the full constructor or one by one through setters. It is Serializable.
 */
package com.midato.flipclock.bean.Square;

import java.io.Serializable;

/**
 * A square tag with its view and post counts and its images.
 */
public class SquareTagBean implements Serializable {
    /**
     * Changing this value stops earlier serialized tags from reading back.
     */
    private static final long serialVersionUID = 1L;

    String tag_id;
    String tag_name;
    long pv;
    long square_count;
    String avatar;
    String background;

    /**
     * pv and square_count are adjacent longs, and avatar and background adjacent Strings, so
     * swapped arguments still compile and land in the wrong fields.
     */
    public SquareTagBean(String tag_id, String tag_name, long pv, long square_count, String avatar, String background) {
        this.tag_id = tag_id;
        this.tag_name = tag_name;
        this.pv = pv;
        this.square_count = square_count;
        this.avatar = avatar;
        this.background = background;
    }

    public SquareTagBean() {
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public long getPv() {
        return pv;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public long getSquare_count() {
        return square_count;
    }

    public void setSquare_count(long square_count) {
        this.square_count = square_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
