package com.midato.flipclock.bean;

/**
 * A one-off text for one day. time holds the id of the hour slot (MatterBean) it
 * replaces; 0 means none.
 */
public class MatterStatusBean {
    Long id;
    String once_content;
    long time;

    public MatterStatusBean(Long id, String once_content, long time) {
        this.id = id;
        this.once_content = once_content;
        this.time = time;
    }

    public MatterStatusBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOnce_content() {
        return once_content;
    }

    public void setOnce_content(String once_content) {
        this.once_content = once_content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
