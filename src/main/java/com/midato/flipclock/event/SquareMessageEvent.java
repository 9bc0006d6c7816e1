/*
 * BaseEvent with an int cursor, a string cursor and an isEnd flag. Unlike SquareReplyEvent, its
 * numeric cursor is an int rather than a long.
 */
package com.midato.flipclock.event;

public class SquareMessageEvent extends BaseEvent {

    private int cursor;

    private String stringCursor;

    private boolean isEnd;

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public String getStringCursor() {
        return stringCursor;
    }

    public void setStringCursor(String stringCursor) {
        this.stringCursor = stringCursor;
    }
}
