/*
 * Entity for one server emoji that EmojiInfoBeanDao stores under its id; the other fields are
 * plain values, and the two strings may be null.
 */
package com.midato.flipclock.bean.emoji;

import java.io.Serializable;

/**
 * A server emoji and the category it is listed under.
 */
public class EmojiInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    long id;
    /**
     * Stored in a NOT NULL INTEGER column with no foreign key, so a number with no matching
     * EMOJI_CATEGORY_INFO_BEAN row is kept as it is.
     */
    long emoji_category;
    String name;
    String url;

    public EmojiInfoBean(long id, long emoji_category, String name, String url) {
        this.id = id;
        this.emoji_category = emoji_category;
        this.name = name;
        this.url = url;
    }

    public EmojiInfoBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEmoji_category() {
        return emoji_category;
    }

    public void setEmoji_category(long emoji_category) {
        this.emoji_category = emoji_category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
