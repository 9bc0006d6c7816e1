package com.midato.flipclock.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

public class DateUtilsTest {

    @Test
    public void weeksCountFromTheMondayOfTheTermStart() {
        // 2024/03/07 is a Thursday, 2024/03/10 a Sunday.
        assertEquals("2024/03/04", DateUtils.getFirstDayOfDate("2024/03/07"));
        assertEquals("2024/03/04", DateUtils.getFirstDayOfDate("2024/03/10"));
        assertEquals("2024/03/04", DateUtils.getFirstDayOfDate("2024/03/04"));

        assertEquals(1, DateUtils.getCurrentWeekCount("2024/03/04", "2024/03/10"));
        assertEquals(2, DateUtils.getCurrentWeekCount("2024/03/04", "2024/03/11"));
        // Across the end of March (a daylight-saving change in many zones).
        assertEquals(5, DateUtils.getCurrentWeekCount("2024/03/04", "2024/04/01"));
        // Before the term: 0 or less, shown as a holiday.
        assertEquals(0, DateUtils.getCurrentWeekCount("2024/03/04", "2024/03/03"));

        assertEquals(Arrays.asList("03/11", "03/12", "03/13", "03/14", "03/15", "03/16", "03/17"),
                DateUtils.getWeekDateOfMany("2024/03/04", 1));
        assertEquals(0, DateUtils.getStringToDate("not a date"));
    }

    @Test
    public void friendlyTimeGoesFromRelativeToDate() {
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", DateUtils.getFriendlyTimeDesc(now - 5, 1000000L, 1000L));
        assertEquals("刚刚", DateUtils.getFriendlyTimeDesc(now + 30, 1000000L, 1000L));
        assertEquals("5分钟前", DateUtils.getFriendlyTimeDesc(now - 5 * 60 - 10, 1000000L, 1000L));
        assertEquals("3小时前", DateUtils.getFriendlyTimeDesc(now - 3 * 3600 - 10, 1000000L, 1000L));
        assertEquals("2天前", DateUtils.getFriendlyTimeDesc(now - 2 * 86400 - 10, 1000000L, 1000L));

        // Past the limit (about 11.6 days) the date is shown, with the year when it is not this one.
        Calendar old = Calendar.getInstance();
        old.set(2020, Calendar.MARCH, 7, 12, 0, 0);
        assertEquals("2020-03-07", DateUtils.getFriendlyTimeDesc(old.getTimeInMillis() / 1000, 1000000L, 1000L));
    }
}
