package com.midato.flipclock.event;

/**
 * Timetable replies. type says which request it answers; id is the server id of a saved
 * lesson (ADD_COURSE) and reads 0 otherwise.
 */
public class ScheduleEvent extends BaseEvent {

    private TYPE type;

    private long id;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public enum TYPE {
        SETTING_FORMAT, QUERY_SCHEDULE_INFO, ADD_COURSE, QUERY_LESSON_INFO, DELETE_LESSON_INFO,
        SYNC_SCHEDULE_INFO, SCHEDULE_LOGIN_OFF
    }
}
