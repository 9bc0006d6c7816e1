package com.midato.flipclock.bean.queue;

/**
 * A request sent over the socket, kept until the server answers. type is 1 while
 * waiting, 0 once confirmed and 2 when it timed out (6 s after time, in ms). payLoadByte is the
 * serialized request, read back by the managers when the response comes in.
 */
public class SendPayLoadBean {
    Long id;
    int sequence;
    int commandId;
    int type;
    long time;
    byte[] payLoadByte;

    public SendPayLoadBean(Long id, int sequence, int commandId, int type, long time, byte[] payLoadByte) {
        this.id = id;
        this.sequence = sequence;
        this.commandId = commandId;
        this.type = type;
        this.time = time;
        this.payLoadByte = payLoadByte;
    }

    public SendPayLoadBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public byte[] getPayLoadByte() {
        return payLoadByte;
    }

    public void setPayLoadByte(byte[] payLoadByte) {
        this.payLoadByte = payLoadByte;
    }
}
