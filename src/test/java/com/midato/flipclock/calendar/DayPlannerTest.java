/*
 * Drives DataActivity's month grid and its 24-row hour list, and saves matters through
 * SaveMatterctivity. pickDay clicks a day cell and checks that the title moved to that day.
 * saveMatter taps an hour row, fills the editor that row started, and saves. hourText reads one
 * field of a freshly built hour row. After saving, the tests pause and resume the calendar before
 * reading, and they change months through the previous and next arrows.
 */
package com.midato.flipclock.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.midato.flipclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.YearMonth;

/** The month calendar with the 24-hour planner and editing an hour's matter. */
@RunWith(RobolectricTestRunner.class)
// The served Umeng classes lack stack map frames: instrumenting them lets the JVM verify them.
@Config(instrumentedPackages = "com.umeng")
public class DayPlannerTest {

    @Test
    public void oneDayMatterSavedInThePlannerShowsInItsDayOnly() {
        ActivityController<DataActivity> calendar = Robolectric.buildActivity(DataActivity.class).setup();
        ListView hours = calendar.get().findViewById(R.id.lv_matter);
        // One row per hour, positions 0 to 23.
        assertEquals(24, hours.getAdapter().getCount());

        // Every month has a 15th, so this works whatever month the calendar opens on.
        pickDay(calendar.get(), 15);
        saveMatter(calendar.get(), 8, "跑步", false);
        calendar.pause().resume();

        assertEquals("8:00", hourText(hours, 8, R.id.tv_time));
        assertEquals("跑步", hourText(hours, 8, R.id.tv_content_time));
        // A one-day matter must leave the same hour empty on another day of the month.
        pickDay(calendar.get(), 16);
        assertEquals("", hourText(hours, 8, R.id.tv_content_time));
    }

    @Test
    public void aJanuaryDayAndANovemberDayKeepTheirOwnMatters() {
        ActivityController<DataActivity> calendar = Robolectric.buildActivity(DataActivity.class).setup();
        ListView hours = calendar.get().findViewById(R.id.lv_matter);
        TextView title = calendar.get().findViewById(R.id.tv_data_title);
        // Steps back until January shows; "年1月" cannot match 年11月 or 年12月, because 年 must come
        // directly before the 1.
        while (!title.getText().toString().contains("年1月")) {
            calendar.get().findViewById(R.id.tv_last_month).performClick();
        }
        pickDay(calendar.get(), 11);
        saveMatter(calendar.get(), 9, "开学", false);
        calendar.pause().resume();

        // Ten steps forward from January reach November of the same year.
        for (int i = 0; i < 10; i++) {
            calendar.get().findViewById(R.id.tv_next_month).performClick();
        }
        // 1 November and 11 January share the digits 1, 1, 1, and the November day must not show
        // January's matter.
        pickDay(calendar.get(), 1);
        assertEquals("", hourText(hours, 9, R.id.tv_content_time));
    }

    @Test
    public void everyDayMatterShowsOnEveryDay() {
        ActivityController<DataActivity> calendar = Robolectric.buildActivity(DataActivity.class).setup();
        ListView hours = calendar.get().findViewById(R.id.lv_matter);
        // Checking the repeat box must make the matter show on any picked day, including days in
        // the next month.
        saveMatter(calendar.get(), 7, "早饭", true);
        calendar.pause().resume();

        pickDay(calendar.get(), 3);
        assertEquals("早饭", hourText(hours, 7, R.id.tv_content_time));
        calendar.get().findViewById(R.id.tv_next_month).performClick();
        assertEquals("早饭", hourText(hours, 7, R.id.tv_content_time));
    }

    @Test
    public void everyDayOfAMonthIsLaidOutInTheGrid() {
        ActivityController<DataActivity> calendar = Robolectric.buildActivity(DataActivity.class).setup();
        GridView grid = calendar.get().findViewById(R.id.gv_data);
        // A month whose first row starts with the month before: those cells are drawn empty.
        while ((int) grid.getAdapter().getItem(0) == 1) {
            calendar.get().findViewById(R.id.tv_next_month).performClick();
        }
        // Idling lays out the grid, so child heights and bottoms are real values.
        shadowOf(Looper.getMainLooper()).idle();

        // Splitting a title of the form Y年M月D日 on 年 and 月 gives [Y, M, D], so parts 0 and 1 are
        // the year and month.
        String[] title = ((TextView) calendar.get().findViewById(R.id.tv_data_title)).getText().toString().split("[年月]");
        int cell = grid.getChildAt(0).getHeight();
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // Every cell, including the blank leading ones, must be as tall as the first cell.
            assertEquals(cell, child.getHeight());
            // Only visible cells that end inside the grid are counted, and they must read 1, 2, 3
            // and so on with no gap or repeat.
            if (child.findViewById(R.id.ll_bg).getVisibility() == View.VISIBLE && child.getBottom() <= grid.getHeight()) {
                assertEquals(String.valueOf(++shown), ((TextView) child.findViewById(R.id.date_item)).getText().toString());
            }
        }
        assertTrue(cell > 0);
        // The count of shown days must equal the month's length, for example 30 for a 30-day
        // month.
        assertEquals(YearMonth.of(Integer.parseInt(title[0]), Integer.parseInt(title[1])).lengthOfMonth(), shown);
    }

    /** Clicks the cell of the given day of the shown month. */
    private static void pickDay(DataActivity screen, int day) {
        GridView grid = screen.findViewById(R.id.gv_data);
        // Days below 8 are searched from the first cell and later days from the eighth. The first
        // row can hold late days of the previous month, such as 28 to 31, which a search from 0
        // for day 28 would hit first.
        for (int i = day < 8 ? 0 : 7; i < grid.getAdapter().getCount(); i++) {
            if ((int) grid.getAdapter().getItem(i) == day) {
                // A freshly built cell is clicked, so the cell does not need to be on screen.
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.date_item).performClick();
                String title = ((TextView) screen.findViewById(R.id.tv_data_title)).getText().toString();
                // The title must end with the picked day, for example 月15日 for day 15.
                assertTrue(title, title.endsWith("月" + day + "日"));
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** Taps the hour row and saves the text in SaveMatterctivity. */
    private static void saveMatter(DataActivity screen, int hour, String text, boolean everyDay) {
        ListView hours = screen.findViewById(R.id.lv_matter);
        // The hour's list position equals the hour, so row 8 is 8:00.
        hours.getAdapter().getView(hour, null, hours).findViewById(R.id.ll_bg).performClick();
        // The tap only records the started intent; the editor is then built from that intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        SaveMatterctivity editor = Robolectric.buildActivity(SaveMatterctivity.class, intent).setup().get();
        // The editor must show the tapped hour, confirming that the intent carried it.
        assertEquals("时间：" + hour + ":00", ((TextView) editor.findViewById(R.id.tv_content)).getText().toString());
        ((EditText) editor.findViewById(R.id.ed_content)).setText(text);
        ((CheckBox) editor.findViewById(R.id.check_repeat)).setChecked(everyDay);
        editor.findViewById(R.id.bt_save).performClick();
        // Saving must finish the editor; if it stays open, the assertion fails here.
        assertTrue(editor.isFinishing());
    }

    private static String hourText(ListView hours, int hour, int id) {
        // Reads one TextView of a newly built row for the hour, independent of what is on screen.
        return ((TextView) hours.getAdapter().getView(hour, null, hours).findViewById(id)).getText().toString();
    }
}
