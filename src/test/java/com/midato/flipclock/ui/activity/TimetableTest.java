package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.await;
import static com.midato.flipclock.StandInSupport.click;
import static com.midato.flipclock.StandInSupport.closeAll;
import static com.midato.flipclock.StandInSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevik.proto.DailyLessonInfo;
import com.galmevik.proto.Week;
import com.galmevik.server.ScheduleCommands;
import com.galmevik.server.StandInServer;
import com.google.zxing.Result;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBean;
import com.midato.flipclock.manager.ScheduleManager;
import com.midato.flipclock.ui.dialog.ClassSharedDialog;
import com.midato.flipclock.ui.dialog.CourseDetailsDialog;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.curriculum.Config;
import com.midato.flipclock.util.curriculum.CourseColorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The course timetable from its screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    /** Stops this class's stand-in, so the next class connects to its own. */
    @org.junit.AfterClass
    public static void releaseStandIn() throws InterruptedException {
        com.midato.flipclock.StandInSupport.release();
    }

    private StandInServer server;

    @Before
    public void connect() throws Exception {
        // The server handle is refreshed before every test, but its state lives until the
        // class-level release, so users and timetables from earlier tests remain; each test logs
        // in its own new user to keep its timetable separate.
        server = StandInSupport.connect();
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void firstOpenCreatesAndPushesTheDefaultTimetable() {
        long me = logIn();
        ScheduleActivity schedule = openSchedule();

        ScheduleCommands.Timetable t = timetable(me);
        // These three values match what seedTimetable writes: 12 lessons a day, 12 weeks, and a
        // Monday start, so seeded tests begin from the same format as a first open.
        assertEquals(12, t.info.getLessonCount());
        assertEquals(12, t.info.getTotalWeeks());
        assertEquals(Week.Monday, t.info.getStartDay());
        LinearLayout lessons = schedule.findViewById(R.id.ll_header_class_num);
        assertEquals(12, lessons.getChildCount());
        // Each header cell holds the lesson number, then its start time and end time, on three
        // lines.
        assertEquals("1\n06:00\n06:40", ((TextView) lessons.getChildAt(0)).getText().toString());
        assertEquals("第1周", ((TextView) schedule.findViewById(R.id.tv_week_of_term)).getText().toString());
    }

    @Test
    public void courseAddedInAnEmptyCellShowsThereAndOnTheServer() {
        long me = logIn();
        ScheduleActivity schedule = openSchedule();

        // Column 6 and row 3 are zero-based grid positions. With the default Monday start, column
        // 6 becomes Sunday, and row 3 becomes lesson index 4, as the next assertions check.
        addCourse(schedule, "高等数学", 6, 3);

        DailyLessonInfo lesson = timetable(me).lessons.values().iterator().next();
        assertEquals("高等数学", lesson.getLessonName());
        assertEquals(Week.Sunday, lesson.getDayOfWeek());
        assertEquals(4, lesson.getStartLessonIndex());
        FrameLayout.LayoutParams cell = (FrameLayout.LayoutParams) cell(schedule, "高等数学").getLayoutParams();
        // Dividing the cell's margins by the cell size recovers the grid position. For example, a
        // left margin of 6 × 62 = 372 with a 62-pixel cell gives column 6.
        assertEquals(6, cell.leftMargin / cellWidth(schedule));
        assertEquals(3, cell.topMargin / cellHeight(schedule));
    }

    @Test
    public void courseClashingWithOneOfMineIsRefusedBeforeSending() {
        long me = logIn();
        seedTimetable(me);
        AddCourseActivity first = openAddCourse(3, 4);
        // The first save must finish before the second screen opens, so that the clash check can
        // see the saved lesson in the same slot.
        fillAndSave(first, "高等数学");
        await(first::isFinishing, 5);

        AddCourseActivity second = openAddCourse(3, 4);
        fillAndSave(second, "大学英语");

        // The clash is caught on the device: the toast appears, the screen stays open, and the
        // server still holds exactly one lesson.
        assertEquals("数据有冲突", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        assertEquals(1, timetable(me).lessons.size());
    }

    @Test
    public void serverRefusesAClashWithALessonThisDeviceHasNotSeen() {
        long me = logIn();
        seedTimetable(me);
        // The lesson is written only into the server's state and never sent to this device, so
        // only the server can detect the clash. It sits on Wednesday, lesson 4, the same slot
        // openAddCourse(3, 4) targets.
        timetable(me).lessons.put(99L, DailyLessonInfo.newBuilder().setId(99).setLessonName("体育")
                .setDayOfWeek(Week.Wednesday).setStartLessonIndex(4).setEndLessonIndex(4).build());

        AddCourseActivity add = openAddCourse(3, 4);
        fillAndSave(add, "大学英语");
        await(() -> "与「体育」时间冲突".equals(ShadowToast.getTextOfLatestToast()), 5);

        assertFalse(add.isFinishing());
        assertEquals(1, timetable(me).lessons.size());
    }

    @Test
    public void courseIsEditedThenDeletedFromItsDetails() {
        long me = logIn();
        ScheduleActivity schedule = openSchedule();
        addCourse(schedule, "高等数学", 0, 0);

        details(schedule, "高等数学").findViewById(R.id.btn_editor).performClick();
        // The edit button starts an activity rather than opening it, so the Intent is taken from
        // the shadow. The mode extra of 1 is what sets the add screen to edit.
        Intent editIntent = shadowOf(schedule).getNextStartedActivity();
        assertEquals(1, editIntent.getIntExtra("mode", 0));
        AddCourseActivity edit = open(AddCourseActivity.class, editIntent);
        EditText name = edit.findViewById(R.id.et_course_name);
        assertEquals("高等数学", name.getText().toString());
        name.setText("线性代数");
        click(edit.findViewById(R.id.rl_confirm));
        // Without returning the result, the timetable would never learn about the edit and the
        // renamed cell would not appear.
        returnResult(schedule, edit);
        await(() -> findCell(schedule, "线性代数") != null, 5);
        assertEquals("线性代数", timetable(me).lessons.values().iterator().next().getLessonName());

        details(schedule, "线性代数").findViewById(R.id.btn_delete).performClick();
        await(() -> findCell(schedule, "线性代数") == null, 5);
        assertTrue(timetable(me).lessons.isEmpty());
    }

    @Test
    public void formatSettingsChangeLessonCountWeeksAndTimes() {
        long me = logIn();
        seedTimetable(me);
        FormatSettingActivity format = open(FormatSettingActivity.class);
        // The format screen loads asynchronously. The lesson count showing 12 signals that the
        // seeded format has arrived before any wheel is touched.
        await(() -> "12".contentEquals(((TextView) format.findViewById(R.id.tv_class_count)).getText()), 5);

        click(format.findViewById(R.id.rl_class_count));
        // By the assertions below, picker position 7 gives 8 lessons, position 15 gives 16 weeks,
        // and position 1 on the start-day wheel gives Sunday, so these wheels are offset from the
        // values they set.
        pick(7);
        click(format.findViewById(R.id.rl_total_weeks));
        pick(15);
        click(format.findViewById(R.id.rl_start_day));
        pick(1);
        RecyclerView times = format.findViewById(R.id.rv_time_list);
        // The time list is refreshed after the new lesson count, so the main looper must run
        // before it shows 8 rows.
        idle();
        assertEquals(8, times.getAdapter().getItemCount());
        times.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The two positions set the start and end wheels for the first lesson. The row's text then
        // checks the pair they produced.
        pick(24, 33);
        assertEquals("08:00-08:45", ((TextView) times.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_lesson_time)).getText().toString());
        click(format.findViewById(R.id.rl_confirm));

        await(format::isFinishing, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(format).getResultCode());
        assertEquals(8, timetable(me).info.getLessonCount());
        assertEquals(16, timetable(me).info.getTotalWeeks());
        // Each lesson stores a start time and an end time in sequence, so 8 lessons give 16
        // entries, with index 0 and index 1 holding the first lesson's pair.
        assertEquals(16, timetable(me).info.getLessonTimeCount());
        assertEquals("08:00", timetable(me).info.getLessonTime(0));
        assertEquals("08:45", timetable(me).info.getLessonTime(1));
        assertEquals(Week.Sunday, timetable(me).info.getStartDay());

        // Reopening the screen checks that the saved format reads back from the server rather than
        // from the earlier screen's fields.
        FormatSettingActivity again = open(FormatSettingActivity.class);
        await(() -> "8".contentEquals(((TextView) again.findViewById(R.id.tv_class_count)).getText()), 5);
        assertEquals("周日", ((TextView) again.findViewById(R.id.tv_start_day)).getText().toString());
    }

    @Test
    public void lessonTimePickerListsEachTimeOnce() {
        seedTimetable(logIn());
        FormatSettingActivity format = open(FormatSettingActivity.class);
        await(() -> "12".contentEquals(((TextView) format.findViewById(R.id.tv_class_count)).getText()), 5);
        RecyclerView times = format.findViewById(R.id.rv_time_list);
        idle();
        times.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) {
                // Each visible wheel of the time picker must offer exactly 216 entries; a list
                // that repeated any time would be longer.
                assertEquals(216, ((NumberPicker) v).getDisplayedValues().length);
            }
        }
    }

    @Test
    public void courseOfChosenWeeksShowsBeforeTheTermStarts() {
        long owner = logIn();
        // A term start two weeks ahead means the current date falls before week 1, which is why
        // the header shows the holiday text instead of a week number.
        seedTimetable(owner, LocalDate.now().plusWeeks(2).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        // The lesson is placed directly in server state with a chosen week and a detail-week list
        // of 12 entries. The test then checks that the grid shows it both for its owner and in
        // another user's scanned preview.
        timetable(owner).lessons.put(99L, DailyLessonInfo.newBuilder().setId(99).setLessonName("体育").setBackground("CDE7FF")
                .setDayOfWeek(Week.Wednesday).setWeek(3).addAllDetailWeek(Collections.nCopies(12, 0))
                .setStartLessonIndex(1).setEndLessonIndex(2).build());
        ScheduleActivity schedule = openSchedule();
        await(() -> findCell(schedule, "体育") != null, 5);
        assertEquals("假期中", ((TextView) schedule.findViewById(R.id.tv_week_of_term)).getText().toString());
        // Opening the share dialog is what gives the timetable the qrcode read from server state
        // further down.
        menuItem(schedule, R.id.tv_qrcode).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ClassSharedDialog, 5);
        closeAll();

        // After the second login the owner's timetable is viewed only through the scanned preview.
        logIn();
        CurriculumActivity preview = scan(openSchedule(), timetable(owner).qrcode);
        assertNotNull(findCell(preview, "体育"));
    }

    @Test
    public void sharedQrScannedByAnotherUserPreviewsAndReplacesTheirTimetable() {
        long owner = logIn();
        ScheduleActivity ownerSchedule = openSchedule();
        addCourse(ownerSchedule, "高等数学", 1, 0);
        menuItem(ownerSchedule, R.id.tv_qrcode).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ClassSharedDialog, 5);
        String qrcode = timetable(owner).qrcode;
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.qr_code);
        // The QR image is filled in asynchronously, so the test waits until it holds a bitmap
        // before closing the screens.
        await(() -> qr.getDrawable() instanceof BitmapDrawable, 5);
        closeAll();

        long me = logIn();
        // This device has never seen the owner: the preview fetches them (793).
        BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().deleteByKey(owner);
        ScheduleActivity schedule = openSchedule();
        CurriculumActivity preview = scan(schedule, qrcode);
        assertEquals(owner, preview.getIntent().getLongExtra("userId", 0));
        assertNotNull(findCell(preview, "高等数学"));
        await(() -> BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(owner) != null, 5);

        click(preview.findViewById(R.id.btn_replace));
        await(() -> findCell(schedule, "高等数学") != null, 5);
        assertEquals("覆盖成功", ShadowToast.getTextOfLatestToast());
        assertEquals("高等数学", timetable(me).lessons.values().iterator().next().getLessonName());
        // Replacing copies into the scanning user's timetable while the owner's single lesson
        // stays as it was.
        assertEquals(1, timetable(owner).lessons.size());
    }

    @Test
    public void replaceSendsTheScannedCodeWhenThisPhoneHoldsTheOwner() {
        long owner = logIn();
        menuItem(openSchedule(), R.id.tv_qrcode).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ClassSharedDialog, 5);
        closeAll();
        logIn();
        // Unlike the previous test, the owner's record is still stored on this device from the
        // earlier login, so replace runs without fetching the owner first.
        assertNotNull(BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(owner));
        CurriculumActivity preview = scan(openSchedule(), timetable(owner).qrcode);

        click(preview.findViewById(R.id.btn_replace));

        await(() -> "覆盖成功".equals(ShadowToast.getTextOfLatestToast()), 5);
    }

    @Test
    public void timetableListShowsMineAndTheScannedOne() {
        long owner = logIn();
        menuItem(openSchedule(), R.id.tv_qrcode).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ClassSharedDialog, 5);
        closeAll();
        logIn();
        ScheduleActivity schedule = openSchedule();
        scan(schedule, timetable(owner).qrcode);

        menuItem(schedule, R.id.tv_change).performClick();
        AllCourseActivity list = open(AllCourseActivity.class, shadowOf(schedule).getNextStartedActivity());
        idle();

        RecyclerView rows = list.findViewById(R.id.rv_all_course);
        // Two rows are expected: this user's own timetable first, marked as current, then the
        // scanned one titled with the owner's username.
        assertEquals(2, rows.getAdapter().getItemCount());
        View mine = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("我 的课程表", ((TextView) mine.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_current).getVisibility());
        View theirs = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(server.state.users.get(owner).username + " 的课程表",
                ((TextView) theirs.findViewById(R.id.tv_course_name)).getText().toString());
        theirs.performClick();
        // Tapping the scanned row opens that timetable for the owner's id.
        assertEquals(owner, shadowOf(list).getNextStartedActivity().getLongExtra("userId", 0));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Logs a new user in (also when one is logged in already) and returns their id. */
    private long logIn() {
        // The id is taken before logging in so the wait can require a different user. A session
        // left on the previous user does not satisfy the condition.
        long before = SharedPreferenceUtil.getUserId();
        long id = server.state.userForPhone(StandInSupport.logIn()).id;
        await(() -> SharedPreferenceUtil.getUserId() == id && id != before, 5);
        return id;
    }

    private ScheduleCommands.Timetable timetable(long userId) {
        // This returns null until the user's format has reached the server, which is what
        // seedTimetable waits on.
        return server.state.timetables.get(ScheduleCommands.key(userId, Config.getTermIndex()));
    }

    /** Stores and pushes the default format the way ScheduleActivity does on first use. */
    private void seedTimetable(long me) {
        seedTimetable(me, DateUtils.getCurrentDate("yyyy/MM/dd"));
    }

    /** The same, with the term beginning in the week of the given day ("yyyy/MM/dd"). */
    private void seedTimetable(long me, String begin) {
        UserScheduleInfoBean info = new UserScheduleInfoBean();
        info.setStart_day("Monday");
        // The given day is first moved to the first day of its week by getFirstDayOfDate, then
        // converted to a stored date. This makes it the week of the term's start.
        info.setSchool_begin(DateUtils.getStringToDate(DateUtils.getFirstDayOfDate(begin)));
        info.setMiddle_show(1);
        info.setLesson_count(12);
        info.setTotal_weeks(12);
        info.setTerm_index(Config.getTermIndex());
        info.setUser_id(me);
        info.setLesson_time(CourseColorUtils.getTimeList());
        // The format is stored locally first and then pushed, so the device and the server agree
        // before any screen opens.
        BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao().insertOrReplace(info);
        ScheduleManager.getInstance().requestEditUserScheduleInfo(info);
        await(() -> timetable(me) != null && timetable(me).info != null, 5);
    }

    /** Opens the timetable and waits until its grid is drawn from the server's format. */
    private ScheduleActivity openSchedule() {
        ScheduleActivity schedule = open(ScheduleActivity.class);
        // The header is filled only after the format arrives, so an empty header means the grid
        // cannot be tapped yet.
        await(() -> ((LinearLayout) schedule.findViewById(R.id.ll_header_class_num)).getChildCount() > 0, 5);
        return schedule;
    }

    /** The add screen as the "+" of an empty cell opens it: day 1-7 (Monday first), lesson. */
    private AddCourseActivity openAddCourse(int day, int lesson) {
        Intent intent = new Intent(BaseApplication.getInstance(), AddCourseActivity.class)
                .putExtra("day_of_week", day).putExtra("class_start", lesson);
        return open(AddCourseActivity.class, intent);
    }

    /** Taps the empty cell (column, row) of the grid, then its "+", and adds the course there. */
    private void addCourse(Activity schedule, String name, int column, int row) {
        View frame = schedule.findViewById(R.id.fl_timetable);
        // Adding half a cell puts the touch in the centre of the cell. For example, with column 1
        // and a 62-pixel width, x = 1.5 × 62 = 93.
        float x = (column + 0.5f) * cellWidth(schedule);
        float y = (row + 0.5f) * cellHeight(schedule);
        // Down and up share one timestamp and position, so they form a tap on the frame. This
        // selects the empty cell whose "+" is then clicked.
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        schedule.findViewById(R.id.img_btn_add).performClick();
        AddCourseActivity add = open(AddCourseActivity.class, shadowOf(schedule).getNextStartedActivity());
        fillAndSave(add, name);
        returnResult(schedule, add);
        await(() -> findCell(schedule, name) != null, 5);
    }

    /** Name, the third colour, every week, then save. */
    private void fillAndSave(AddCourseActivity add, String name) {
        ((EditText) add.findViewById(R.id.et_course_name)).setText(name);
        RecyclerView colours = add.findViewById(R.id.rv_course_color);
        // The colour list lays out its view holders only after the looper runs. Without it,
        // position 2 would have no view holder.
        idle();
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The all-weeks box is ticked so the course applies in every week and shows in the grid
        // whatever the current week is.
        click(add.findViewById(R.id.cb_all_week));
        click(add.findViewById(R.id.rl_confirm));
    }

    /** Waits for the screen to close with RESULT_OK and hands its result to the timetable. */
    private void returnResult(Activity schedule, Activity screen) {
        await(screen::isFinishing, 5);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The screen's own starting Intent is passed back so Robolectric can match the result to
        // the request the timetable made.
        shadowOf(schedule).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadow.getResultIntent());
    }

    /** Scans the text from the "+" menu and opens the preview the timetable then starts. */
    private CurriculumActivity scan(Activity schedule, String text) {
        // Granting the camera up front lets the scan menu item start the scanner instead of
        // stopping at a permission request.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        menuItem(schedule, R.id.tv_scan).performClick();
        MyCaptureActivity scanner = open(MyCaptureActivity.class, shadowOf(schedule).getNextStartedActivity());
        // Calling the scan callback with a zxing Result stands for reading the code, so no camera
        // is needed.
        scanner.onScanResultCallback(new Result(text, null, null, null));
        ShadowActivity scanned = shadowOf(scanner);
        // The scanner's result code and data are handed to the timetable exactly as the scanner
        // set them, and the timetable then starts the preview.
        shadowOf(schedule).receiveResult(scanner.getIntent(), scanned.getResultCode(), scanned.getResultIntent());
        // The preview starts asynchronously after the result arrives, so peek is polled without
        // removing the Intent until it appears.
        await(() -> shadowOf(schedule).peekNextStartedActivity() != null, 5);
        return open(CurriculumActivity.class, shadowOf(schedule).getNextStartedActivity());
    }

    /** Opens the "+" bubble menu and returns one of its items. */
    private static View menuItem(Activity schedule, int id) {
        click(schedule.findViewById(R.id.img_top_add));
        // The menu opens as a dialog, so its items are looked up in the latest dialog rather than
        // in the activity.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static CourseDetailsDialog details(Activity schedule, String name) {
        click(cell(schedule, name));
        CourseDetailsDialog dialog = (CourseDetailsDialog) ShadowDialog.getLatestDialog();
        // Checking the dialog's name confirms that the newest dialog belongs to the tapped cell,
        // not to an earlier one.
        assertEquals(name, ((TextView) dialog.findViewById(R.id.tv_course_name)).getText().toString());
        return dialog;
    }

    /** Chooses these positions on the open picker's wheels and confirms. */
    private static void pick(int... positions) {
        // The dialog's views must be created before they can be walked.
        idle();
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        // Wheels receive positions in the order collect visits them, which is depth-first from the
        // decor view. More visible wheels than positions would run past the array.
        int wheel = 0;
        Button submit = null;
        for (View v : views) {
            if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) {
                ((NumberPicker) v).setValue(positions[wheel++]);
            } else if (v instanceof Button) {
                // Every Button overwrites submit, so the last Button in visit order is the one
                // clicked. It must exist, or the assertion fails.
                submit = (Button) v; // the title bar's last button confirms
            }
        }
        assertNotNull(submit);
        click(submit);
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        // The NumberPicker is added but not entered, so its inner widgets never appear in the list
        // and only the wheel itself counts.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static TextView cell(Activity screen, String name) {
        TextView cell = findCell(screen, name);
        assertNotNull("no cell " + name, cell);
        return cell;
    }

    /** The shown course view of the grid whose text starts with the name, or null. */
    private static TextView findCell(Activity screen, String name) {
        FrameLayout frame = screen.findViewById(R.id.fl_timetable);
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE
                    && ((TextView) child).getText().toString().startsWith(name)) {
                return (TextView) child;
            }
        }
        return null;
    }

    private static int cellWidth(Activity screen) {
        // Seven day columns share the screen width left after the dp_40 header column, using
        // integer division. For example, 480 − 40 = 440 pixels gives 62 per cell.
        return (screen.getResources().getDisplayMetrics().widthPixels
                - (int) screen.getResources().getDimension(R.dimen.dp_40)) / 7;
    }

    private static int cellHeight(Activity screen) {
        // Every lesson row has this fixed height, so a row index times this value gives its top
        // margin.
        return screen.getResources().getDimensionPixelSize(R.dimen.dp_77);
    }

    private static void idle() {
        // This runs all tasks queued on the main looper, including adapter layouts and posted UI
        // updates, before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
