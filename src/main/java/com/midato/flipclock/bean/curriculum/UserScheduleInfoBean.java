/*
 * Holds one user's term settings: start day text, a long start value, number of weeks, lessons per
 * day, middle_show, term index, and the lesson time list with a separate string form.
 * UserScheduleInfoBeanDao stores it with user_id as the table key, so the id field is an ordinary
 * column. It contains nothing beyond field access.
 */
package com.midato.flipclock.bean.curriculum;

import java.io.Serializable;
import java.util.List;

public class UserScheduleInfoBean implements Serializable {

    /**
     * Fixed serialization version id; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1990L;

    /** 学期开始日期,例:2020-03-13 */
    String start_day;
    /** 学期总周数*/
    int total_weeks;
    /** 学期开始时间*/
    long school_begin;
    /** 是否显示周末*/
    int middle_show;
    /** 每天课程数*/
    int lesson_count;
    /** 学期 id*/
    int term_index;

    /**
     * Stored in a plain ID column; it is not the table key, so two rows may share it.
     */
    long id;
    /** 主键*/
    long user_id;
    /** 学期课程时间*/
    List<String> lesson_time;
    /** 学期课程时间转换*/
    String lesson_time_str;

    /**
     * Argument order equals the DAO's column order, and the DAO's readEntity calls this
     * constructor by position; user_id comes eighth, after term_index, matching column 7.
     */
    public UserScheduleInfoBean(long id, String start_day, int total_weeks, long school_begin, int middle_show, int lesson_count, int term_index, long user_id, List<String> lesson_time, String lesson_time_str) {
        this.id = id;
        this.start_day = start_day;
        this.total_weeks = total_weeks;
        this.school_begin = school_begin;
        this.middle_show = middle_show;
        this.lesson_count = lesson_count;
        this.term_index = term_index;
        this.user_id = user_id;
        this.lesson_time = lesson_time;
        this.lesson_time_str = lesson_time_str;
    }

    public UserScheduleInfoBean() {
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStart_day() {
        return start_day;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public int getTotal_weeks() {
        return total_weeks;
    }

    public void setTotal_weeks(int total_weeks) {
        this.total_weeks = total_weeks;
    }

    public long getSchool_begin() {
        return school_begin;
    }

    public void setSchool_begin(long school_begin) {
        this.school_begin = school_begin;
    }

    public int getMiddle_show() {
        return middle_show;
    }

    public void setMiddle_show(int middle_show) {
        this.middle_show = middle_show;
    }

    public int getLesson_count() {
        return lesson_count;
    }

    public void setLesson_count(int lesson_count) {
        this.lesson_count = lesson_count;
    }

    public int getTerm_index() {
        return term_index;
    }

    public void setTerm_index(int term_index) {
        this.term_index = term_index;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * lesson_time and lesson_time_str are set independently; nothing here derives one from the
     * other, and the DAO persists both.
     */
    public List<String> getLesson_time() {
        return lesson_time;
    }

    public void setLesson_time(List<String> lesson_time) {
        this.lesson_time = lesson_time;
    }

    public String getLesson_time_str() {
        return lesson_time_str;
    }

    public void setLesson_time_str(String lesson_time_str) {
        this.lesson_time_str = lesson_time_str;
    }
}
