package com.midato.flipclock.event;

/**
 * A change of the socket connection, posted with its type.
 */
public class SocketEvent extends BaseEvent {

    private TYPE type;

    public SocketEvent(TYPE type) {
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public enum TYPE {
        SOCKET_DISCONNECTED
    }
}
