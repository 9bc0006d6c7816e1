/*
 * Common base for the event classes, holding a message string, an int sequece and a long code.
 * Each stays null or 0 until its setter is called.
 */
package com.midato.flipclock.event;

public class BaseEvent {
    private String msg;
    private int sequece;
    private long code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSequece() {
        return sequece;
    }

    public void setSequece(int sequece) {
        this.sequece = sequece;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }
}
