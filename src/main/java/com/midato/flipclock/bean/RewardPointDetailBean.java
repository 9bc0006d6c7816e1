package com.midato.flipclock.bean;

import java.io.Serializable;

/**
 * One change of the reward points: where it came from, the signed amount and the
 * date in seconds.
 */
public class RewardPointDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    String source;
    long value;
    long date;

    public RewardPointDetailBean(String source, long value, long date) {
        this.source = source;
        this.value = value;
        this.date = date;
    }

    public RewardPointDetailBean() {
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
