package com.midato.flipclock.bean;

import java.io.Serializable;

/**
 * Where a square post was published. Field names match the LocationMessage
 * message, so fastjson fills it from JsonFormat output. The url is relative to the resource address
 * until SquareManager prefixes it.
 */
public class LocationMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    String latitude;
    String longitude;
    String title;
    String address;
    String url;

    public LocationMessageBean(String latitude, String longitude, String title, String address, String url) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.address = address;
        this.url = url;
    }

    public LocationMessageBean() {
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
