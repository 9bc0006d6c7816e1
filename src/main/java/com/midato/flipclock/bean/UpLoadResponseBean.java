package com.midato.flipclock.bean;

/**
 * Answer of a file upload: where the file now is.
 */
public class UpLoadResponseBean {
    String location;

    public UpLoadResponseBean() {
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
