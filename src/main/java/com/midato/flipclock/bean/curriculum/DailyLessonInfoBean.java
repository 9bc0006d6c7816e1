/*
 * Plain data holder for one timetable entry: lesson name, background, classroom, teacher, weekday
 * text, week number, the list of weeks it runs, its first and last lesson slot, and the owning
 * user. DailyLessonInfoBeanDao builds instances with the all-fields constructor or refreshes them
 * through the setters, and the response beans carry lists of them. Every getter hands back the
 * stored field as is.
 */
package com.midato.flipclock.bean.curriculum;

import java.io.Serializable;
import java.util.List;

public class DailyLessonInfoBean implements Serializable {

    /**
     * Fixed version id for Java serialization; keeping it unchanged lets earlier serialized
     * instances still be read after compatible field edits.
     */
    private static final long serialVersionUID = 1990L;

    /**
     * Primary key of the lesson table (column _id); a bean made with the no-argument constructor
     * holds 0 until set.
     */
    long id;
    /** 课程名称*/
    String lesson_name;
    /** 课程背景*/
    String background;
    /** 课程教室*/
    String classroom;
    /** 课程教师*/
    String teacher;
    /** 上课星期*/
    String day_of_week;
    /** 上课周次*/
    int week;
    /** 上课日周*/
    List<Integer> detail_week;
    /** 开始时*/
    int start_lesson_index;
    /** 结束时*/
    int end_lesson_index;
    /** 用户id*/
    long userId;

    /**
     * Argument order matches the DAO's column order, and the DAO's readEntity passes cursor values
     * by position, so reordering parameters of the same type silently swaps fields. The last
     * parameter lands in userId.
     */
    public DailyLessonInfoBean(long id, String lesson_name, String background, String classroom, String teacher, String day_of_week, int week, List<Integer> detail_week, int start_lesson_index, int end_lesson_index, long user_id) {
        this.id = id;
        this.lesson_name = lesson_name;
        this.background = background;
        this.classroom = classroom;
        this.teacher = teacher;
        this.day_of_week = day_of_week;
        this.week = week;
        this.detail_week = detail_week;
        this.start_lesson_index = start_lesson_index;
        this.end_lesson_index = end_lesson_index;
        this.userId = user_id;
    }

    public DailyLessonInfoBean() {
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getDay_of_week() {
        return day_of_week;
    }

    public void setDay_of_week(String day_of_week) {
        this.day_of_week = day_of_week;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /**
     * Returns the held list itself, not a copy, so edits by the caller change this bean.
     */
    public List<Integer> getDetail_week() {
        return detail_week;
    }

    public void setDetail_week(List<Integer> detail_week) {
        this.detail_week = detail_week;
    }

    public int getStart_lesson_index() {
        return start_lesson_index;
    }

    public void setStart_lesson_index(int start_lesson_index) {
        this.start_lesson_index = start_lesson_index;
    }

    public int getEnd_lesson_index() {
        return end_lesson_index;
    }

    public void setEnd_lesson_index(int end_lesson_index) {
        this.end_lesson_index = end_lesson_index;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
