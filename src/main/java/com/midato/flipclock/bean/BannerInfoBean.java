/*
 * Holds one banner entry: a numeric id, preview_url and jump_link strings, and end_time and sort
 * as longs, each with a getter and setter. BannerInfoBeanDao stores it in the BANNER_INFO_BEAN
 * table, with id as the primary key.
 */
package com.midato.flipclock.bean;

public class BannerInfoBean {
    /**
     * Primary key; after an insert the DAO overwrites it with the SQLite row id.
     */
    private long id;
    private String preview_url;
    private String jump_link;
    private long end_time;
    private long sort;

    /**
     * Parameter order is the DAO's column order: id, preview_url, jump_link, end_time, sort.
     */
    public BannerInfoBean(long id, String preview_url, String jump_link,
            long end_time, long sort) {
        this.id = id;
        this.preview_url = preview_url;
        this.jump_link = jump_link;
        this.end_time = end_time;
        this.sort = sort;
    }

    /**
     * Leaves id, end_time and sort at 0 and both strings null.
     */
    public BannerInfoBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public String getJump_link() {
        return jump_link;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }
}
