package com.midato.flipclock.bean;

import java.util.List;

/**
 * A marked picture to share: the picture and its voice marks.
 */
public class MarkImageMessageBean {
    ImageMessageBean image;
    List<MarkImageBean> mark;

    public MarkImageMessageBean() {
    }

    public ImageMessageBean getImage() {
        return image;
    }

    public void setImage(ImageMessageBean image) {
        this.image = image;
    }

    public List<MarkImageBean> getMark() {
        return mark;
    }

    public void setMark(List<MarkImageBean> mark) {
        this.mark = mark;
    }
}
