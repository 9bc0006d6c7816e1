/*
 * BaseEvent with three longs, count, publishId and lastUserId. Each is 0 until set, and no rule
 * here ties them together.
 */
package com.midato.flipclock.event;

public class UnLookEvent extends BaseEvent{
    private long count;

    private long publishId;

    private long lastUserId;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    public long getLastUserId() {
        return lastUserId;
    }

    public void setLastUserId(long lastUserId) {
        this.lastUserId = lastUserId;
    }
}
