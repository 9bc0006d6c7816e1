/*
 * Serializable holder of one version-check answer, filled either through the full constructor or
 * through the no-arg constructor and setters. The class comment already gives what status,
 * apk_download_source and file_size mean.
 */
package com.midato.flipclock.net.bean;

import java.io.Serializable;

/**
 * A version check answer. status 0 means the app is current and 2 that the update is forced;
 * apk_download_source 0 means the apk is downloaded from url, anything else that it comes from an
 * app market. file_size is in bytes.
 */
public class Update implements Serializable {
    /**
     * Fixed so serialized Update objects stay readable after field-compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private int status;
    private String new_version;
    private String url;
    private long file_size;
    /**
     * Carried as returned; nothing in this class checks it against the downloaded file.
     */
    private String checksum;
    private String description;
    private String title;
    private String summary;
    /**
     * Defaults to 0, which per the class comment means the apk is downloaded from url.
     */
    private int apk_download_source;

    public Update(int status, String new_version, String url, long file_size, String checksum, String description, String title, String summary, int apk_download_source) {
        this.status = status;
        this.new_version = new_version;
        this.url = url;
        this.file_size = file_size;
        this.checksum = checksum;
        this.description = description;
        this.title = title;
        this.summary = summary;
        this.apk_download_source = apk_download_source;
    }

    /**
     * Leaves every number 0 and every string null, so an Update that was never filled in reads as
     * "app is current" with a download from url.
     */
    public Update() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getApk_download_source() {
        return apk_download_source;
    }

    public void setApk_download_source(int apk_download_source) {
        this.apk_download_source = apk_download_source;
    }
}
