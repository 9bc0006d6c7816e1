/*
 * BaseEvent describing a published item through a string id, a long publish time, a uuid string
 * and an int release status. All are plain fields set by setters, and each is null or 0 until
 * then.
 */
package com.midato.flipclock.event;

public class PublishSquareEvent extends BaseEvent {
    private String id;
    private long publish_time;
    private String uuid;
    private int releaseStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
