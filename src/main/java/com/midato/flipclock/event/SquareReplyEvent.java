/*
 * BaseEvent holding a long cursor, a string cursor and an isEnd flag. It has the same shape as
 * SquareMessageEvent except that the numeric cursor is a long.
 */
package com.midato.flipclock.event;

public class SquareReplyEvent extends BaseEvent {
    private long cursor;
    private String stringCursor;

    private boolean isEnd;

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
