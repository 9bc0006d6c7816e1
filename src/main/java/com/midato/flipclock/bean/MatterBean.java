package com.midato.flipclock.bean;

/**
 * The every-day text of one hour slot. Ids start at 1 for the 0:00 slot.
 * every_day_status tells whether the slot has an every-day text.
 */
public class MatterBean {
    Long id;
    String every_day;
    boolean every_day_status;

    public MatterBean(Long id, String every_day, boolean every_day_status) {
        this.id = id;
        this.every_day = every_day;
        this.every_day_status = every_day_status;
    }

    public MatterBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEvery_day() {
        return every_day;
    }

    public void setEvery_day(String every_day) {
        this.every_day = every_day;
    }

    public boolean getEvery_day_status() {
        return every_day_status;
    }

    public void setEvery_day_status(boolean every_day_status) {
        this.every_day_status = every_day_status;
    }
}
