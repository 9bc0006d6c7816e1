package com.midato.flipclock.event;

/**
 * Schedule sharing by qrcode. type says which request it answers; qrcode is the shared code and
 * userId the owner of the schedule read through it.
 */
public class QrcodeEvent extends BaseEvent {

    private TYPE type;

    private String qrcode;

    private long userId;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public enum TYPE {
        GET_QRCODE, QUERY_SCHEDULE_INFO_BY_QRCODE
    }
}
