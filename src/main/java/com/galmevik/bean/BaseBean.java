package com.galmevik.bean;

/**
 * The JSON envelope of the HTTP answers: {@code data} carries a JSON text of its own (the
 * addresses of {@code config/getcip}), {@code location} the address of an uploaded file.
 */
public class BaseBean {

    private String data;
    private String location;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
