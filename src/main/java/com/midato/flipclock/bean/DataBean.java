package com.midato.flipclock.bean;

/**
 * One countdown-day entry of the calendar. The id encodes the date as digits (for
 * example 19700101 for a seeded holiday). With repeat set, the countdown runs to the next yearly
 * occurrence of month and day; home_status marks the entry shown on the home screen.
 */
public class DataBean {
    Long id;
    String content;
    int year;
    int month;
    int day;
    int hour;
    int minute;
    boolean home_status;
    boolean repeat;

    public DataBean(Long id, String content, int year, int month, int day, int hour, int minute, boolean home_status, boolean repeat) {
        this.id = id;
        this.content = content;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.home_status = home_status;
        this.repeat = repeat;
    }

    public DataBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean getHome_status() {
        return home_status;
    }

    public void setHome_status(boolean home_status) {
        this.home_status = home_status;
    }

    public boolean getRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }
}
