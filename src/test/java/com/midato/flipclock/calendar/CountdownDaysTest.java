/*
 * Drives the countdown-days screens end to end under Robolectric. DataNewActivity lists the saved
 * days, SaveDateActivity adds or edits a day, and NewMainActivity shows the pinned day. save()
 * fills SaveDateActivity, picks a date through its NumberPicker dialog and taps save. rows() reads
 * every list row into a map from content to days-left text. Expected counts are computed with
 * java.time from today's date, so the tests hold on any day they run, and the one test that
 * changes the default time zone restores it in finally.
 */
package com.midato.flipclock.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.DataBean;
import com.midato.flipclock.dbhelper.DataDBHelper;
import com.midato.flipclock.ui.NewMainActivity;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The countdown-days list and add / edit / pin (shown on the home clock), driven through the screens. */
@RunWith(RobolectricTestRunner.class)
// The served Umeng classes lack stack map frames: instrumenting them lets the JVM verify them.
@Config(instrumentedPackages = "com.umeng")
public class CountdownDaysTest {

    @Test
    public void addedDaysShowDaysLeftAndAYearlyOneCountsToItsNextDate() {
        // setup() takes the list through create, start and resume, so its rows are already filled.
        ActivityController<DataNewActivity> list = Robolectric.buildActivity(DataNewActivity.class).setup();
        assertEquals("five holidays seeded on first use", 5, rows(list.get()).size());
        LocalDate today = LocalDate.now();

        // Tapping the add icon only starts SaveDateActivity; the started intent is taken from the
        // shadow and handed to save().
        list.get().findViewById(R.id.iv_days_matter).performClick();
        save(shadowOf(list.get()).getNextStartedActivity(), "考试", today.plusDays(10), false, false);
        list.get().findViewById(R.id.iv_days_matter).performClick();
        // A yearly day from ten days ago has already passed this year, so it must count to the
        // same date next year.
        save(shadowOf(list.get()).getNextStartedActivity(), "纪念日", today.minusDays(10), true, false);
        list.get().findViewById(R.id.iv_days_matter).performClick();
        save(shadowOf(list.get()).getNextStartedActivity(), "今天", today, false, false);
        // The test relies on the pause and resume to make the list pick up the three saved days.
        list.pause().resume();

        Map<String, String> rows = rows(list.get());
        assertEquals("剩余10天", rows.get("考试"));
        assertEquals("剩余0天", rows.get("今天"));
        // Ten days back plus one year is normally 365 - 10 = 355 days ahead, or 356 when a 29
        // February falls in between; computing it with java.time covers both cases.
        long yearly = ChronoUnit.DAYS.between(today, today.minusDays(10).plusYears(1));
        assertEquals("剩余" + yearly + "天", rows.get("纪念日"));
        // The seeded 元旦 row counts to 1 January. When today is 1 January the target is today,
        // giving 0 days; otherwise it is 1 January of next year.
        LocalDate newYear = LocalDate.of(today.getYear() + (today.getDayOfYear() == 1 ? 0 : 1), 1, 1);
        assertEquals("剩余" + ChronoUnit.DAYS.between(today, newYear) + "天", rows.get("元旦"));
    }

    @Test
    public void aYearlyDayLaterThisMonthCountsToThisYearsDate() {
        ActivityController<DataNewActivity> list = Robolectric.buildActivity(DataNewActivity.class).setup();
        LocalDate today = LocalDate.now();
        // The month's last day is today or later, so a yearly day there has not passed and must
        // count within this year; on the last day itself the count is 0.
        LocalDate monthEnd = today.withDayOfMonth(today.lengthOfMonth());
        list.get().findViewById(R.id.iv_days_matter).performClick();
        save(shadowOf(list.get()).getNextStartedActivity(), "月末", monthEnd, true, false);
        list.pause().resume();

        assertEquals("剩余" + ChronoUnit.DAYS.between(today, monthEnd) + "天", rows(list.get()).get("月末"));
    }

    @Test
    public void daysWhoseDigitsRunTogetherAreKeptApart() {
        int year = LocalDate.now().getYear() + 1;
        // Written side by side, the month and day digits read 111 for both 11 January and 1
        // November, yet both rows must still be listed.
        save(new Intent(), "一月十一日", LocalDate.of(year, 1, 11), false, false);
        save(new Intent(), "十一月一日", LocalDate.of(year, 11, 1), false, false);

        Map<String, String> rows = rows(Robolectric.buildActivity(DataNewActivity.class).setup().get());
        assertTrue(rows.containsKey("一月十一日"));
        assertTrue(rows.containsKey("十一月一日"));
    }

    @Test
    public void daysLeftCountWholeDaysAcrossASpringForward() {
        TimeZone zone = TimeZone.getDefault();
        // The date is taken in UTC because the zone set below has a raw offset of 0, so both agree
        // on which day it is.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate forward = today.plusDays(2);
        // SimpleTimeZone counts months from 0, hence getMonthValue() - 1; a start time of 3600000
        // ms is 1:00, and the saving is one hour.
        LocalDate back = today.minusDays(30);
        // Clocks go forward an hour at 1:00 in two days, and back a month before this date next year.
        TimeZone.setDefault(new SimpleTimeZone(0, "DST", forward.getMonthValue() - 1, forward.getDayOfMonth(), 0, 3600000,
                back.getMonthValue() - 1, back.getDayOfMonth(), 0, 3600000));
        try {
            LocalDate day = today.plusDays(10);
            // One of the ten days is 23 hours long. Ten days of milliseconds less an hour divided
            // by one day gives 9.96, so the count must not come from truncating that division; the
            // expected text still reads 10.
            assertEquals("剩余10天", DateMatterAdapter.daysOfTwo(day.getYear(), day.getMonthValue(), day.getDayOfMonth()));
        } finally {
            // Restores the real zone even when the assertion fails, so later tests are not run
            // under the made-up zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void pinnedDayReachesTheClockPreferenceAndUnpinningClearsIt() {
        LocalDate today = LocalDate.now();
        // With no date picked, the day is saved under today's key, and that key is what the clock
        // preference must then hold.
        long key = DateUtils.getDayKey(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        save(new Intent(), "生日", null, false, true);
        BaseApplication app = BaseApplication.getInstance();
        assertEquals(key, SharedPreferenceUtil.gethome_data(app));
        assertTrue(app.getDaoSession().getDataBeanDao().load(key).getHome_status());

        // The key passed as the id extra reopens that day for editing; saving it unpinned must
        // reset the preference to 0.
        save(new Intent().putExtra("id", key), null, null, false, false);
        assertEquals(0, SharedPreferenceUtil.gethome_data(app));
    }

    @Test
    public void pinnedYearlyDayShowsOnTheHomeClockCountedAsTheListCountsIt() {
        LocalDate today = LocalDate.now();
        save(new Intent(), "纪念日", today.minusDays(10), true, true);

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Idling runs work posted to the main looper, so the home title and days are filled in
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("纪念日", ((TextView) main.findViewById(R.id.tv_home_title)).getText().toString());
        long yearly = ChronoUnit.DAYS.between(today, today.minusDays(10).plusYears(1));
        assertEquals("剩余" + yearly + "天", ((TextView) main.findViewById(R.id.tv_home_days)).getText().toString());
    }

    @Test
    public void longPressAndConfirmDeletesADay() {
        ActivityController<DataNewActivity> list = Robolectric.buildActivity(DataNewActivity.class).setup();
        GridView grid = list.get().findViewById(R.id.list_view);
        ListAdapter adapter = grid.getAdapter();
        // The first row's content is kept so it can be searched for afterwards in both the list
        // and the database.
        String first = ((DataBean) adapter.getItem(0)).getContent();

        // Idling lays out the grid, so getChildAt(0) returns a real row view to long-press.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.ll_bg).performLongClick();
        // btn_pos is the confirm button of the dialog opened by the long press.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();

        // Five seeded days minus the deleted one.
        assertEquals(4, adapter.getCount());
        assertFalse(rows(list.get()).containsKey(first));
        // The deletion must reach the database, not just the adapter.
        for (DataBean bean : DataDBHelper.getAllDataBean()) {
            assertFalse(first.equals(bean.getContent()));
        }
    }

    /** Fills SaveDateActivity (date picked through its picker unless null) and saves. */
    private static void save(Intent intent, String content, LocalDate date, boolean repeat, boolean pin) {
        // setClass keeps any extras already on the intent, so an id extra makes the screen edit
        // that day.
        intent.setClass(BaseApplication.getInstance(), SaveDateActivity.class);
        SaveDateActivity screen = Robolectric.buildActivity(SaveDateActivity.class, intent).setup().get();
        if (content != null) {
            ((EditText) screen.findViewById(R.id.ed_content)).setText(content);
        }
        if (date != null) {
            // Tapping the date text opens the picker dialog, whose NumberPickers are then found by
            // walking its view tree.
            screen.findViewById(R.id.tv_content).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            List<View> views = new ArrayList<>();
            collect(picker.getWindow().getDecorView(), views);
            List<NumberPicker> wheels = new ArrayList<>();
            for (View v : views) if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
            // The wheels are taken in tree order, which the test expects to be year, month, day.
            wheels.get(0).setValue(date.getYear());
            wheels.get(1).setValue(date.getMonthValue());
            wheels.get(2).setValue(date.getDayOfMonth());
            for (View v : views) {
                // The confirm button is found by its 确定 label because the dialog's buttons are not
                // looked up by id.
                if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) v.performClick();
            }
        }
        ((CheckBox) screen.findViewById(R.id.check_repeat)).setChecked(repeat);
        ((CheckBox) screen.findViewById(R.id.checkbox_weather)).setChecked(pin);
        screen.findViewById(R.id.bt_save).performClick();
        // The save must finish the screen; if it stays open, the assertion fails here.
        assertTrue(screen.isFinishing());
    }

    /** content -> days-left text of every row the list draws. */
    private static Map<String, String> rows(DataNewActivity screen) {
        GridView grid = screen.findViewById(R.id.list_view);
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a new row for each position, so rows outside
            // the visible area are read too.
            View row = grid.getAdapter().getView(i, null, grid);
            rows.put(((TextView) row.findViewById(R.id.tv_content)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tv_custon_time)).getText().toString());
        }
        return rows;
    }

    /**
     * Walks the tree depth-first, adding a parent before its children, so out lists views in tree
     * order.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
