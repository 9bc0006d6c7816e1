package com.midato.flipclock.bean;

/**
 * A focus duration (history_time, in seconds) picked earlier, with the time it was
 * saved. The number dialog lists them newest first by save_time.
 */
public class HistoryTimeBean {
    Long id;
    int history_time;
    long save_time;

    public HistoryTimeBean(Long id, int history_time, long save_time) {
        this.id = id;
        this.history_time = history_time;
        this.save_time = save_time;
    }

    public HistoryTimeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getHistory_time() {
        return history_time;
    }

    public void setHistory_time(int history_time) {
        this.history_time = history_time;
    }

    public long getSave_time() {
        return save_time;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
