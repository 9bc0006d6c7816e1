package com.midato.flipclock.event;

/**
 * Answer to sharing a marked picture: the share link with the icon, title and description to
 * show with it. All four are null until set.
 */
public class MarkSharedEvent extends BaseEvent {

    private String link;

    private String icon;

    private String title;

    private String desc;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
