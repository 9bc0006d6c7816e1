/*
 * Entity for one custom emoji, written to and read from the CUSTOM_EMOJI_INFO_BEAN table by
 * CustomEmojiInfoBeanDao, which uses id as the primary key.
 */
package com.midato.flipclock.bean.emoji;

import java.io.Serializable;

/**
 * A custom emoji of the user. order sets the listing order, 0 first.
 */
public class CustomEmojiInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it always has a value; the DAO binds it on every insert, so the caller chooses
     * the row key.
     */
    long id;
    String url;
    long order;

    public CustomEmojiInfoBean(long id, String url, long order) {
        this.id = id;
        this.url = url;
        this.order = order;
    }

    public CustomEmojiInfoBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }
}
