/*
 * Holds one white noise track as a plain Serializable value, filled either through the
 * six-argument constructor or field by field through the no-argument constructor and setters; no
 * method checks or changes the values it stores.
 */
package com.midato.flipclock.bean;

import java.io.Serializable;

/**
 * One white noise track. filepath is the local copy once downloaded; the other
 * fields come from the server list.
 */
public class WhiteNoiseSoundBean implements Serializable {
    /**
     * Fixing the serial version keeps earlier serialized instances readable as long as later field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    long id;
    String title;
    String cover_image;
    String audio;
    String filepath;
    long size;

    /**
     * Assigns all six fields in declaration order with no checks, so null strings and a zero size
     * are kept exactly as passed.
     */
    public WhiteNoiseSoundBean(long id, String title, String cover_image, String audio, String filepath, long size) {
        this.id = id;
        this.title = title;
        this.cover_image = cover_image;
        this.audio = audio;
        this.filepath = filepath;
        this.size = size;
    }

    /**
     * Leaves the string fields null and id and size at 0 until the setters run.
     */
    public WhiteNoiseSoundBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
