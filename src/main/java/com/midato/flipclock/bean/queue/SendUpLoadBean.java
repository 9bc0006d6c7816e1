/*
 * Plain holder for one queued upload row; SendUpLoadBeanDao reads and writes it field by field.
 */
package com.midato.flipclock.bean.queue;

/**
 * A file upload waiting to be sent: the local file and the target url.
 */
public class SendUpLoadBean {
    /**
     * Boxed so it can be null before insert: the DAO then leaves the key unbound and writes the
     * new row id back here.
     */
    Long id;
    String filePath;
    String url;
    /**
     * Primitive, so it is 0 unless set, and it maps to the NOT NULL TIME column.
     */
    long time;

    public SendUpLoadBean(Long id, String filePath, String url, long time) {
        this.id = id;
        this.filePath = filePath;
        this.url = url;
        this.time = time;
    }

    public SendUpLoadBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
