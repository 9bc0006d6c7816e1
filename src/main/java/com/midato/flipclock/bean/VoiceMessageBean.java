package com.midato.flipclock.bean;

/**
 * A voice recording: the local file, its length in seconds and bytes, and the url
 * once uploaded.
 */
public class VoiceMessageBean {
    String url;
    long duration;
    long size;
    String file_path;

    public VoiceMessageBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
