/*
 * BaseEvent for square results. It is tagged with a QuerFriendType and carries a long cursor and a
 * string cursor, an isEnd flag, and a list of user ids in usre_ids.
 */
package com.midato.flipclock.event;

import java.util.List;

public class SquareEvent extends BaseEvent {

    private QuerFriendType type;

    public enum QuerFriendType {
        UPDATAINFO, LOCATION, SENDMESSAGE,DELETEMESSAGE,LIKEMOMENT,CANCELMOMENT,DELETESQUARE
    }

    /**
     * Two cursor forms are kept side by side, and the class does not link them, so a sender may
     * fill either one or both.
     */
    private long cursor;

    private String stringCursor;

    private boolean isEnd;

    private List<Long> usre_ids;

    public List<Long> getUsre_ids() {
        return usre_ids;
    }

    /**
     * Stores the given list reference, not a copy.
     */
    public void setUsre_ids(List<Long> usre_ids) {
        this.usre_ids = usre_ids;
    }

    public QuerFriendType getType() {
        return type;
    }

    public void setType(QuerFriendType type) {
        this.type = type;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public String getStringCursor() {
        return stringCursor;
    }

    public void setStringCursor(String stringCursor) {
        this.stringCursor = stringCursor;
    }
}
