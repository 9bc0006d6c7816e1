/*
 * Keeps timetable settings as static state shared by all callers: the period and week counts and a
 * term index that only this class assigns, plus a current week that setCurrentWeek overwrites.
 */
package com.midato.flipclock.util.curriculum;

public class Config {
    private static int MAX_CLASS_NUM = 12;     //课程总节数
    private static int MAX_WEEK_NUM = 25;//课程总周次
    private static int currentWeek;             //当前周次

    private static int TERM_INDEX = 20221;

    public static int getMaxWeekNum() {
        return MAX_WEEK_NUM;
    }


    /**
     * 获得课程总节数
     *
     * @return
     */
    public static int getMaxClassNum() {
        return MAX_CLASS_NUM;
    }


    /**
     * 设置当前周次
     *
     * @param _currentWeek
     */
    public static void setCurrentWeek(int _currentWeek) {
        currentWeek = _currentWeek;
    }

    public static int getTermIndex() {
        return TERM_INDEX;
    }
}
