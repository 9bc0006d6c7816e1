package com.midato.flipclock.util.curriculum;

import java.util.Calendar;

/**
 * 课程表用的小工具。
 */
public class Utils {

    /**
     * Today's day of the week as Calendar numbers it: 1 is Sunday, 2 Monday, ... 7 Saturday.
     */
    public static int getWeekOfDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Pads a clock number to two digits: 5 gives "05", 12 gives "12".
     */
    public static String formatTime(int time) {
        if (time < 10 && time >= 0) {
            return "0" + time;
        }
        return String.valueOf(time);
    }
}
