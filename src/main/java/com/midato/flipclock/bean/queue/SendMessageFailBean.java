/*
 * Entity for a failed send, stored by SendMessageFailBeanDao; its boxed id lets a new record be
 * inserted without a key and get one from SQLite.
 */
package com.midato.flipclock.bean.queue;

/**
 * A request that could not be sent, kept to be sent again.
 */
public class SendMessageFailBean {
    Long id;
    int commandId;
    /**
     * Raw bytes, stored as a BLOB; the constructor and setter keep the given array itself and do
     * not copy it.
     */
    byte[] payLoadByte;
    long time;

    public SendMessageFailBean(Long id, int commandId, byte[] payLoadByte, long time) {
        this.id = id;
        this.commandId = commandId;
        this.payLoadByte = payLoadByte;
        this.time = time;
    }

    public SendMessageFailBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public byte[] getPayLoadByte() {
        return payLoadByte;
    }

    public void setPayLoadByte(byte[] payLoadByte) {
        this.payLoadByte = payLoadByte;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
