/*
 * Entity for one emoji category, stored by EmojiCategoryInfoBeanDao with emoji_category as the
 * table's primary key, so each category number can be stored only once.
 */
package com.midato.flipclock.bean.emoji;

import java.io.Serializable;

/**
 * An emoji category. EmojiDBHelper adds the local categories -1 and 0 to the
 * server's list.
 */
public class EmojiCategoryInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Doubles as the row key; the DAO binds it on insert and then overwrites it with the row id,
     * which here is the same number.
     */
    long emoji_category;
    String name;
    String icon;

    public EmojiCategoryInfoBean(long emoji_category, String name, String icon) {
        this.emoji_category = emoji_category;
        this.name = name;
        this.icon = icon;
    }

    public EmojiCategoryInfoBean() {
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
