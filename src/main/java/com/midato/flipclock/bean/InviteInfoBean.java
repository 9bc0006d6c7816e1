/*
 * Plain holder of an avatar address, a user name and a long time stamp, each behind a getter and
 * setter pair. The no-argument constructor leaves these as null, null and 0.
 */
package com.midato.flipclock.bean;

/**
 * A user who joined through an invitation, and when.
 */
public class InviteInfoBean {
    String avatar;
    String username;
    long timestamp;

    public InviteInfoBean() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
