/*
 * BaseEvent that adds a single long point value, which is 0 until set.
 */
package com.midato.flipclock.event;

public class ConcentrationEvent extends BaseEvent {
    private long point;

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }
}
