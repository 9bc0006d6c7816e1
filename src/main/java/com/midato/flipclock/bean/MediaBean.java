package com.midato.flipclock.bean;

import java.io.Serializable;

/**
 * One picture of a square post. url and resource_type are the Media message fields (0 for an
 * image); filePath, width and height are kept locally for a post being published.
 */
public class MediaBean implements Serializable {
    private static final long serialVersionUID = 1L;

    String url;
    int resource_type;
    String filePath;
    int width;
    int height;

    public MediaBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
