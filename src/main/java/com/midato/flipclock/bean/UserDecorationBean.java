/*
 * Holds one worn decoration, set in full by the three-argument constructor or field by field
 * through setters; it is Serializable and is also stored through UserDecorationBeanDao.
 */
package com.midato.flipclock.bean;

import java.io.Serializable;

/**
 * A decoration a user wears: the goods id, the archive url and the decoration type
 * number (7 background, 1 button skin).
 */
public class UserDecorationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    long goods_id;
    String source_url;
    /**
     * The no-argument constructor leaves this at 0, which is neither of the listed types until
     * setDecoration_type runs.
     */
    int decoration_type;

    public UserDecorationBean(long goods_id, String source_url, int decoration_type) {
        this.goods_id = goods_id;
        this.source_url = source_url;
        this.decoration_type = decoration_type;
    }

    public UserDecorationBean() {
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public int getDecoration_type() {
        return decoration_type;
    }

    public void setDecoration_type(int decoration_type) {
        this.decoration_type = decoration_type;
    }
}
