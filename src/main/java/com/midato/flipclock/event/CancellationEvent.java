/*
 * Immutable pair of an int type and a long code, fixed in the constructor and exposed only through
 * getters; it does not extend BaseEvent.
 */
package com.midato.flipclock.event;

public class CancellationEvent {
    private int type;
    private long code;

    public CancellationEvent(int type, long code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public long getCode() {
        return code;
    }
}
