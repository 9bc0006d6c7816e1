package com.midato.flipclock.calendar;

import java.util.Calendar;

/**
 * Today's date fields for the calendar screens.
 */
public class DateUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 is January, 12 December (Calendar's own months start at 0).
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Day numbers of one month laid out in weeks, Sunday first, with only as many rows as the
     * month spans (4 to 6). Cells before the 1st hold the last days of the month before and cells
     * after the last day the first days of the month after, which DateAdapter draws dimmed.
     * month is 1 for January.
     */
    public static int[][] getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, -1);
        int lengthBefore = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        int[][] days = new int[(lead + length + 6) / 7][7];
        for (int cell = 0; cell < days.length * 7; cell++) {
            int day = cell - lead + 1;
            if (day < 1) {
                day += lengthBefore;
            } else if (day > length) {
                day -= length;
            }
            days[cell / 7][cell % 7] = day;
        }
        return days;
    }

    /**
     * The key of a day in the calendar tables: year, month and day digits as yyyyMMdd, like the
     * seeded holidays (2024, 3, 5 gives 20240305), so January 11 and November 1 differ.
     */
    public static long getDayKey(int year, int month, int day) {
        return year * 10000L + month * 100 + day;
    }
}
