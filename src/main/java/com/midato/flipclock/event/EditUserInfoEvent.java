/*
 * Pairs a long code with the TYPE of user detail it concerns, both fixed in the constructor. code
 * is also a public field, while type stays private.
 */
package com.midato.flipclock.event;

public class EditUserInfoEvent {
    public long code;
    public long getCode() {
        return code;
    }

    public enum TYPE{
        Avatar,REGIN,USER_NAME,SEX,BIRTHDAY,USER_INFO
    }
    public EditUserInfoEvent(long code, TYPE type) {
        this.code = code;
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    private TYPE type;



}
