/*
 * Loads one user's stored schedule settings and lesson rows from the greenDAO session, sizes a
 * grid to the screen width, and draws a weekly timetable: a left column of numbered lesson slots
 * with start and end times, a header of seven dates, and one absolutely positioned TextView per
 * lesson inside a FrameLayout. Picking a week in the options picker changes selectWeek, rewrites
 * the dates and today's highlight, and redraws the lessons, whose visibility depends on that week.
 * The replace button passes the intent's qrcode to ScheduleManager and reacts to the ScheduleEvent
 * reply. A missing local user record is requested through UserManager and completed in the
 * UserEvent handler. Static cell sizes and VALUE_1DP are set in initView before any grid view is
 * built.
 */
package com.midato.flipclock.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBean;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBeanDao;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBean;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBeanDao;
import com.midato.flipclock.event.ScheduleEvent;
import com.midato.flipclock.event.UserEvent;
import com.midato.flipclock.manager.ScheduleManager;
import com.midato.flipclock.manager.UserManager;
import com.midato.flipclock.ui.dialog.CourseDetailsDialog;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ToastUtils;
import com.midato.flipclock.util.curriculum.Config;
import com.midato.flipclock.util.curriculum.CourseColorUtils;
import com.midato.flipclock.util.curriculum.Utils;
import com.potato.timetable.help.OneClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the weekly timetable of the user given by the "userId" intent extra. An optional "qrcode"
 * extra is the scanned code the replace action sends.
 */
public class CurriculumActivity extends BaseActivity implements CourseDetailsDialog.OnItemClickListener {

    /**
     * Only matched in onRequestPermissionsResult; no request with this code is made in this class.
     */
    private static final int REQ_PER_CALENDAR = 17;

    /**
     * Pixels per dp on this display, set in initView and used by setTableCellTextView for the 3dp
     * gaps around each lesson cell. It is static, so every instance shares the last computed
     * value.
     */
    public static float VALUE_1DP;

    /**
     * Pool of lesson TextViews reused by index on each updateTimetable pass; entry i always shows
     * lessonInfoList element i after a pass, and surplus entries are removed from both this list
     * and the FrameLayout.
     */
    private final List<TextView> mClassTableTvList = new ArrayList<>();
    @BindView(R.id.img_btn_add)
    ImageButton mAddImgBtn;
    @BindView(R.id.iv_bg_main)
    ImageView mBgImageView;
    @BindView(R.id.tv_week_of_term)
    Button mWeekOfTermTextView;
    @BindView(R.id.fl_timetable)
    FrameLayout mFrameLayout;
    @BindView(R.id.ll_header_class_num)
    LinearLayout headerClassNumLl;
    @BindView(R.id.btn_replace)
    Button btnReplace;
    private static final int REQUEST_CODE_COURSE_EDIT = 1;
    private static final int REQUEST_CODE_LOGIN = 2;

    private final static int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Width of one day column in pixels, equal to (screen width minus the lesson-number column)
     * divided by 7; static and shared with the layout code below.
     */
    private static float sCellWidthPx;//格子宽度

    /**
     * Height of one lesson row in pixels, taken from dp_77; the frame, the left header and every
     * lesson cell are sized in multiples of it.
     */
    private static float sCellHeightPx;// 格子的高度
    /**
     * Null when no schedule is stored for userId; every reader falls back to 12 lessons, 12 weeks
     * or the current date in that case.
     */
    private UserScheduleInfoBean scheduleInfoBean;
    /**
     * Lesson rows whose UserId equals userId, loaded once in initView; their order decides which
     * pooled TextView each lesson reuses.
     */
    private List<DailyLessonInfoBean> lessonInfoList = new ArrayList<>();
    /**
     * Start date that week numbers count from, set by updateDayOfWeekHeader and reused by the week
     * picker to compute each week's seven dates.
     */
    private String realBeginTime;
    private UserInfoBeanDao userInfoBeanDao;
    private UserInfoBean userInfoBean;
    /**
     * 0 when the intent has no "userId" extra, which then loads whatever rows match id 0.
     */
    private long userId;
    private String qrcode;

    @BindView(R.id.ll_mon)
    LinearLayout llMon;
    @BindView(R.id.ll_tues)
    LinearLayout llTues;
    @BindView(R.id.ll_wed)
    LinearLayout llWed;
    @BindView(R.id.ll_thur)
    LinearLayout llThur;
    @BindView(R.id.ll_fri)
    LinearLayout llFri;
    @BindView(R.id.ll_sat)
    LinearLayout llSat;
    @BindView(R.id.ll_sun)
    LinearLayout llSun;

    @BindView(R.id.tv_mon)
    TextView tvMon;
    @BindView(R.id.tv_tues)
    TextView tvTues;
    @BindView(R.id.tv_wed)
    TextView tvWed;
    @BindView(R.id.tv_thur)
    TextView tvThur;
    @BindView(R.id.tv_fri)
    TextView tvFri;
    @BindView(R.id.tv_sat)
    TextView tvSat;
    @BindView(R.id.tv_sun)
    TextView tvSun;

    @BindView(R.id.tv_mon_date)
    TextView tvMonDate;
    @BindView(R.id.tv_tues_date)
    TextView tvTuesDate;
    @BindView(R.id.tv_wed_date)
    TextView tvWedDate;
    @BindView(R.id.tv_thur_date)
    TextView tvThurDate;
    @BindView(R.id.tv_fri_date)
    TextView tvFriDate;
    @BindView(R.id.tv_sat_date)
    TextView tvSatDate;
    @BindView(R.id.tv_sun_date)
    TextView tvSunDate;

    /**
     * One-based week of the term for today, derived from realBeginTime; 0 or less, or above the
     * term length, means the header shows the holiday label.
     */
    private int currentWeek;
    /**
     * One-based week the timetable is showing; starts equal to currentWeek and changes only
     * through the week picker. courseIsWeek reads it, so it must be set before updateTimetable
     * runs.
     */
    private int selectWeek;

    @Override
    protected int initLayout() {
        return R.layout.activity_curriculum;
    }

    @Override
    protected void initView() {
        // The schedule and lessons are read synchronously here, so all later steps in this method
        // see the loaded data.
        super.initView();
        NXStatusBar.setStatusBarLightMode(this);
        topBar.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.mipmap.curriculum_top_bg);
        userId = getIntent().getLongExtra("userId", 0);
        qrcode = getIntent().getStringExtra("qrcode");
        // Viewing one's own timetable hides the replace button, since replacing is only offered
        // for another user's schedule.
        if (userId == SharedPreferenceUtil.getUserId()) {
            btnReplace.setVisibility(View.GONE);
        }

        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
        UserScheduleInfoBeanDao scheduleInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao();
        DailyLessonInfoBeanDao dailyLessonInfoBeanDao = BaseApplication.getInstance().getDaoSession().getDailyLessonInfoBeanDao();
        scheduleInfoBean = scheduleInfoBeanDao.load(userId);
        lessonInfoList = dailyLessonInfoBeanDao
                .queryBuilder().where(DailyLessonInfoBeanDao.Properties.UserId.eq(this.userId)).list();

        // 获取1dp对应多少像素
        VALUE_1DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        // Cell sizes must be computed first: initAddBtn, initFrameLayout, updateClassNumHeader and
        // setTableCellTextView all read sCellWidthPx and sCellHeightPx.
        setTableCellDimens(getResources().getDimension(R.dimen.dp_40));

        initAddBtn();

        initFrameLayout();

        // Sets currentWeek and selectWeek, which updateTimetable needs to decide which lessons are
        // hidden, so this call must stay before updateTimetable.
        updateDayOfWeekHeader();

        updateClassNumHeader();

        updateTimetable();

    }


    @Override
    protected void initData() {
        super.initData();
        // Only a missing local record triggers a network fetch; the reply is handled by the
        // UserEvent subscriber, which loads the row again from the DAO.
        userInfoBean = userInfoBeanDao.load(userId);
        if (userInfoBean == null) {
            List<Long> userIds = new ArrayList<>();
            userIds.add(userId);
            UserManager.getInstance().getUserInfos(userIds);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics session covers exactly the
        // time this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.btn_replace, R.id.img_top_back, R.id.tv_week_of_term})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_week_of_term:
                initWeekOptionsPicker();
                break;
            case R.id.img_top_back:
                finish();
                break;
            case R.id.btn_replace:
                MobclickAgent.onEvent(this, "clock.schedule.cover");
                // The scanned code is sent. The sync result arrives as a ScheduleEvent.
                userInfoBean = userInfoBeanDao.load(userId);
                ScheduleManager.getInstance().requestSyncScheduleInfo(qrcode);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScheduleEvent event) {
        // Events of other types are ignored, so a single subscriber can share the ScheduleEvent
        // bus with other screens.
        if (event.getType() == ScheduleEvent.TYPE.SYNC_SCHEDULE_INFO) {
            // A 200 code counts as success: the viewed user's local record is deleted and the
            // user's own schedule screen is opened. Any other code only shows a failure toast.
            if (event.getCode() == 200) {
                ToastUtils.showToastShort("覆盖成功");
                userInfoBeanDao.deleteByKey(userId);
                startActivity(new Intent(this, ScheduleActivity.class));
            } else {
                ToastUtils.showToastShort("覆盖失败");
            }
        }
    }

    /**
     * This runs after the fetch from initData. It attaches the qrcode from the intent to the
     * fetched user's record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserEvent event) {
        if (event.getType() == UserEvent.TYPE.GET_USER_INFO_SUCCESS) {
            userInfoBean = userInfoBeanDao.load(userId);
            // Stores the scanned code on the freshly fetched record so it is kept with that user's
            // data.
            userInfoBean.setCourseQrcode(qrcode);
            userInfoBeanDao.insertOrReplace(userInfoBean);
        }
    }


    /**
     * Builds a one-column picker of week labels, one per week of the term, and redraws the header
     * and timetable for the chosen week.
     */
    private void initWeekOptionsPicker() {
        int termDuration;
        List<String> weekList = new ArrayList<>();

        // The term length is total_weeks only when the user is logged in and a schedule exists;
        // otherwise 12 weeks are offered.
        if (SharedPreferenceUtil.isLogin()) {
            if (scheduleInfoBean != null) {
                termDuration = scheduleInfoBean.getTotal_weeks();
            } else {
                termDuration = 12;
            }
        } else {
            termDuration = 12;
        }

        for (int i = 0; i < termDuration; i++) {
            // Marks the current week's label with a suffix, e.g. with currentWeek 3 the third
            // entry reads "第3周(当前周)".
            if (i == currentWeek - 1) {
                weekList.add(String.format("第%s周(当前周)", (i + 1)));
            } else {
                weekList.add(String.format("第%s周", (i + 1)));
            }
        }

        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String result = weekList.get(options1);
            // options1 is zero-based, so picking the first entry gives selectWeek 1.
            selectWeek = options1 + 1;
            if (result.contains("当前周")) {
                // Drops the five-character "(当前周)" suffix before showing the label, e.g.
                // "第3周(当前周)" becomes "第3周".
                mWeekOfTermTextView.setText(result.substring(0, result.length() - 5));
            } else {
                mWeekOfTermTextView.setText(result);
            }
            // options1 is passed as the zero-based week offset from realBeginTime; the dates are
            // only written when exactly seven come back, otherwise the old dates stay.
            List<String> weekDates = DateUtils.getWeekDateOfMany(realBeginTime, options1);
            if (weekDates.size() == 7) {
                tvMonDate.setText(weekDates.get(0));
                tvTuesDate.setText(weekDates.get(1));
                tvWedDate.setText(weekDates.get(2));
                tvThurDate.setText(weekDates.get(3));
                tvFriDate.setText(weekDates.get(4));
                tvSatDate.setText(weekDates.get(5));
                tvSunDate.setText(weekDates.get(6));
            }

            // Today's column is highlighted only while the shown week is the current week; any
            // other week clears the highlight from all seven columns.
            if (currentWeek != selectWeek) {
                clearStyle(llSun, tvSun, tvSunDate);
                clearStyle(llMon, tvMon, tvMonDate);
                clearStyle(llTues, tvTues, tvTuesDate);
                clearStyle(llWed, tvWed, tvWedDate);
                clearStyle(llThur, tvThur, tvThurDate);
                clearStyle(llFri, tvFri, tvFriDate);
                clearStyle(llSat, tvSat, tvSatDate);
            } else {
                // Values follow the 1 = Sunday to 7 = Saturday numbering marked in the case
                // comments; any other value leaves the styles unchanged.
                switch (Utils.getWeekOfDay()) {
                    default:
                        break;
                    case 1: //星期日
                        setSelStyle(llSun, tvSun, tvSunDate);
                        break;
                    case 2: //星期一
                        setSelStyle(llMon, tvMon, tvMonDate);
                        break;
                    case 3: //星期二
                        setSelStyle(llTues, tvTues, tvTuesDate);
                        break;

                    case 4: //星期三
                        setSelStyle(llWed, tvWed, tvWedDate);
                        break;

                    case 5: //星期四
                        setSelStyle(llThur, tvThur, tvThurDate);
                        break;

                    case 6: //星期五
                        setSelStyle(llFri, tvFri, tvFriDate);
                        break;

                    case 7: //星期六
                        setSelStyle(llSat, tvSat, tvSatDate);
                        break;
                }
            }
            // When not logged in the lesson cells are not redrawn, so only the header changes.
            if (SharedPreferenceUtil.isLogin()) {
                updateTimetable();
            }
        }).setOptionsSelectChangeListener((options1, options2, options3) -> {
        }).build();
        pickerView.setTitleText("选择周数");
        pickerView.setNPicker(weekList, null, null);
        // Opens the picker on the current week, index currentWeek - 1.
        pickerView.setSelectOptions(currentWeek - 1);
        pickerView.show();
    }


    /**
     * Works out the term start and the current week, writes the week label and the seven dates,
     * and highlights today's column.
     */
    private void updateDayOfWeekHeader() {
        int termDuration;
        String beginDate;

        if (SharedPreferenceUtil.isLogin()) {
            if (scheduleInfoBean != null) {
                // school_begin is formatted as yyyy/MM/dd so it matches the string format the
                // DateUtils week helpers receive everywhere in this class.
                beginDate = DateUtils.timeToDate(scheduleInfoBean.getSchool_begin(), "yyyy/MM/dd");
                termDuration = scheduleInfoBean.getTotal_weeks();
            } else {
                beginDate = DateUtils.getFirstDayOfDate(DateUtils.getCurrentDate("yyyy/MM/dd"));
                termDuration = 12;
            }
        } else {
            beginDate = DateUtils.getFirstDayOfDate(DateUtils.getCurrentDate("yyyy/MM/dd"));
            termDuration = 12;
        }

        realBeginTime = DateUtils.getFirstDayOfDate(beginDate);
        // Week count of today relative to realBeginTime; both strings use the same yyyy/MM/dd
        // pattern.
        currentWeek = DateUtils.getCurrentWeekCount(realBeginTime, DateUtils.getCurrentDate("yyyy/MM/dd"));
        selectWeek = currentWeek;
        // Publishes the current week through Config so code outside this activity can read it.
        Config.setCurrentWeek(currentWeek);
        // A week outside 1 to termDuration shows the holiday label instead of the week number,
        // e.g. week 14 of a 12-week term.
        if (currentWeek > termDuration || currentWeek <= 0) {
            mWeekOfTermTextView.setText("假期中");
        } else {
            mWeekOfTermTextView.setText(String.format(getString(R.string.day_of_week), currentWeek));
        }

        // currentWeek - 1 converts the one-based week to the zero-based offset getWeekDateOfMany
        // takes, the same offset the picker passes.
        List<String> weekDates = DateUtils.getWeekDateOfMany(realBeginTime, currentWeek - 1);
        if (weekDates.size() == 7) {
            tvMonDate.setText(weekDates.get(0));
            tvTuesDate.setText(weekDates.get(1));
            tvWedDate.setText(weekDates.get(2));
            tvThurDate.setText(weekDates.get(3));
            tvFriDate.setText(weekDates.get(4));
            tvSatDate.setText(weekDates.get(5));
            tvSunDate.setText(weekDates.get(6));
        }

        switch (Utils.getWeekOfDay()) {
            default:
                break;
            case 1: //星期日
                setSelStyle(llSun, tvSun, tvSunDate);
                break;
            case 2: //星期一
                setSelStyle(llMon, tvMon, tvMonDate);
                break;
            case 3: //星期二
                setSelStyle(llTues, tvTues, tvTuesDate);
                break;

            case 4: //星期三
                setSelStyle(llWed, tvWed, tvWedDate);
                break;

            case 5: //星期四
                setSelStyle(llThur, tvThur, tvThurDate);
                break;

            case 6: //星期五
                setSelStyle(llFri, tvFri, tvFriDate);
                break;

            case 7: //星期六
                setSelStyle(llSat, tvSat, tvSatDate);
                break;
        }

    }

    /**
     * Marks a column as today's: check background plus the selected text colour on both the
     * weekday name and its date.
     */
    private void setSelStyle(LinearLayout linearLayout, TextView tvWeek, TextView tvDate) {
        linearLayout.setBackgroundResource(R.mipmap.curriculum_week_check_bg);
        tvWeek.setTextColor(getResources().getColor(R.color.home_week_sel_tv_color));
        tvDate.setTextColor(getResources().getColor(R.color.home_week_sel_tv_color));
    }

    /**
     * Resource id 0 removes the background; both texts go back to white.
     */
    private void clearStyle(LinearLayout linearLayout, TextView tvWeek, TextView tvDate) {
        linearLayout.setBackgroundResource(0);
        tvWeek.setTextColor(getResources().getColor(R.color.white));
        tvDate.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Computes the static cell sizes from the screen width; classNumWidth is the width reserved
     * for the lesson-number column. For example, with a 1080px screen and a 120px column, each day
     * column is 960 / 7 ≈ 137.14px wide.
     */
    private void setTableCellDimens(float classNumWidth) {
        // 表格总宽度=屏幕宽度-左侧节次栏宽度
        float tableWidth = getResources().getDisplayMetrics().widthPixels
                - classNumWidth;

        Resources res = getResources();


        // 课程格子平均宽度
        sCellWidthPx = tableWidth / 7.0F;

        // 课程格子高度
        sCellHeightPx = (float) res
                .getDimensionPixelSize(R.dimen.dp_77);
    }

    /**
     * Sizes the timetable frame to hold classNum rows and seven columns; the lesson count comes
     * from the schedule when logged in, else 12.
     */
    private void initFrameLayout() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFrameLayout
                .getLayoutParams();

        int classNum;
        if (SharedPreferenceUtil.isLogin()) {
            if (scheduleInfoBean != null) {
                classNum = scheduleInfoBean.getLesson_count();
            } else {
                classNum = 12;
            }
        } else {
            classNum = 12;
        }
        // 设置高度 = cell高度*节数
        params.height = (int) sCellHeightPx * classNum;

        // 设置宽度
        params.width = (int) sCellWidthPx * 7;

        // 设置添加课程按钮的高度与cell高度一致
        mAddImgBtn.getLayoutParams().height = (int) sCellHeightPx;
        mFrameLayout.performClick();
    }

    /**
     * Makes the add button exactly one cell, using the sizes computed by setTableCellDimens.
     */
    private void initAddBtn() {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAddImgBtn
                .getLayoutParams();
        // 设置按钮宽度
        params.width = (int) sCellWidthPx;
        // 设置按钮高度
        params.height = (int) sCellHeightPx;
    }

    /**
     * Rebuilds the left column with one TextView per lesson, showing the lesson number and, when
     * the schedule gives times, its start and end time under it.
     */
    private void updateClassNumHeader() {
        // Fourteen background images used in turn for the lesson-number cells.
        List<Integer> bgList = new ArrayList<>();
        bgList.add(R.mipmap.left_time_bg1);
        bgList.add(R.mipmap.left_time_bg2);
        bgList.add(R.mipmap.left_time_bg3);
        bgList.add(R.mipmap.left_time_bg4);
        bgList.add(R.mipmap.left_time_bg5);
        bgList.add(R.mipmap.left_time_bg6);
        bgList.add(R.mipmap.left_time_bg7);
        bgList.add(R.mipmap.left_time_bg8);
        bgList.add(R.mipmap.left_time_bg9);
        bgList.add(R.mipmap.left_time_bg10);
        bgList.add(R.mipmap.left_time_bg11);
        bgList.add(R.mipmap.left_time_bg12);
        bgList.add(R.mipmap.left_time_bg13);
        bgList.add(R.mipmap.left_time_bg14);
        int classNum;

        List<String> times = new ArrayList<>();
        if (SharedPreferenceUtil.isLogin()) {
            if (scheduleInfoBean != null) {
                classNum = scheduleInfoBean.getLesson_count();
                // Lesson times are only read from a stored schedule; otherwise the list stays
                // empty and each cell shows just its number.
                times = scheduleInfoBean.getLesson_time();
            } else {
                classNum = 12;
            }
        } else {
            classNum = 12;
        }

        // The column is as tall as the timetable grid so each number lines up with its row.
        headerClassNumLl.getLayoutParams().height = (int) sCellHeightPx * classNum;


        final int parentChildCount = classNum;
        TextView[] tvArray = new TextView[parentChildCount];

        for (int i = 0; i < parentChildCount; i++) {
            tvArray[i] = null;
        }
        // Clears earlier cells so repeated calls do not stack duplicates.
        headerClassNumLl.removeAllViews();
        // 每个节次格子层高度

        int classNumContainerHeightPx = getResources().getDimensionPixelSize(R.dimen.dp_54);
        int classNumCellWidth = getResources().getDimensionPixelSize(R.dimen.dp_32);

        float textSizePx = (float) getResources().getDimensionPixelSize(R.dimen.sp_10);

        int childIndex;
        // 背景图在列表中的下标，循环使用
        int bgId = 0;
        StringBuilder sb = new StringBuilder(14);


        for (childIndex = 0; childIndex < parentChildCount; childIndex++) {
            TextView tv = tvArray[childIndex];

            if (tv == null) {
                tv = new TextView(this);
                LinearLayout.LayoutParams cellParam;
                cellParam = new LinearLayout.LayoutParams(
                        classNumCellWidth, classNumContainerHeightPx);
                cellParam.gravity = Gravity.CENTER;
                cellParam.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_11);
                cellParam.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColor(R.color.black));
                tv.setBackgroundResource(bgList.get(bgId));

                if (bgId == bgList.size() - 1) {
                    bgId = 0;
                } else {
                    bgId++;
                }

                tv.setLayoutParams(cellParam);
                tvArray[childIndex] = tv;
                headerClassNumLl.addView(tv);
            }

            sb.append(childIndex + 1);

            // 设置高度
            tv.getLayoutParams().height = classNumContainerHeightPx;

            // The times list holds two entries per lesson, start then end, so lesson index i reads
            // entries 2i and 2i + 1. For example, lesson 0 reads entries 0 and 1 and lesson 3
            // reads entries 6 and 7.
            if (times.size() > 0) {
                int timeIndex = childIndex;
                if (timeIndex > 0) {
                    timeIndex = 2 * timeIndex;
                }
                sb.append('\n');
                sb.append(times.get(timeIndex));
                sb.append('\n');
                timeIndex = 1 + timeIndex;
                sb.append(times.get(timeIndex));
            }

            tv.setText(sb.toString());
            // The builder is emptied after each cell so the next label starts from scratch.
            sb.delete(0, sb.length());

        }
        //去掉多余的节次宽度
        for (int i = classNum; i < parentChildCount; i++) {
            headerClassNumLl.removeViewAt(i);
        }
    }

    /**
     * 更新课表内容
     */
    private void updateTimetable() {
        // Lays out one TextView per stored lesson, reusing pooled views by index and creating new
        // ones only when the pool is too short.
        int cacheSize = lessonInfoList.size();


        StringBuilder sb = new StringBuilder();

        int tvListSize = mClassTableTvList.size();
        for (int i = 0; i < cacheSize; i++) {
            DailyLessonInfoBean classNumCell = lessonInfoList.get(i);

            // Number of rows the lesson covers, inclusive of both ends; e.g. lessons 3 to 4 give
            // 2. The absolute value keeps a reversed range from giving a negative span.
            int rowSpan = classNumCell.getEnd_lesson_index() - classNumCell.getStart_lesson_index() + 1;
            rowSpan = Math.abs(rowSpan);
            int columnIndex;
            // Maps the English day name to a column, Monday = 0 to Sunday = 6; the default label
            // sits on the Monday case, so an unknown or differently spelled name lands in the
            // Monday column.
            switch (classNumCell.getDay_of_week()) {
                default:
                case "Monday":
                    columnIndex = 0;
                    break;
                case "Tuesday":
                    columnIndex = 1;
                    break;
                case "Wednesday":
                    columnIndex = 2;
                    break;
                case "Thursday":
                    columnIndex = 3;
                    break;
                case "Friday":
                    columnIndex = 4;
                    break;
                case "Saturday":
                    columnIndex = 5;
                    break;
                case "Sunday":
                    columnIndex = 6;
                    break;
            }

            // Lesson indices are one-based, so lesson 1 sits in row 0.
            int rowIndex = classNumCell.getStart_lesson_index() - 1;

            TextView tvCourse;
            if (i < tvListSize) {
                tvCourse = mClassTableTvList.get(i);
            } else {
                tvCourse = new TextView(this);
                mClassTableTvList.add(tvCourse);
                mFrameLayout.addView(tvCourse);
            }

            // Position, size and click action are set for every lesson, before the name check
            // below, so even a lesson with an empty name occupies its cell and opens the details
            // dialog.
            setTableCellTextView(tvCourse, rowSpan, columnIndex, rowIndex);
            setTableClickListener(tvCourse, lessonInfoList.get(i));

            String courseName = classNumCell.getLesson_name();


            if (!TextUtils.isEmpty(courseName)) {
                //最大显示行数
                int showMax = 8 * rowSpan;

                if (courseName.length() > showMax)
                    courseName = courseName.substring(0, showMax - 1) + "...";

                sb.append(courseName);

                String classroom = classNumCell.getClassroom();
                if (!TextUtils.isEmpty(classroom)) {
                    sb.append("\n\n@");
                    sb.append(classroom + "\n");
                }

                // courseIsWeek returning true hides the cell, for the selected week or for a
                // lesson beyond the lesson count.
                if (courseIsWeek(classNumCell)) {
                    tvCourse.setVisibility(View.GONE);
                } else {
                    tvCourse.setVisibility(View.VISIBLE);
                }

                // Padding is in raw pixels, not dp.
                tvCourse.setPadding(8, 5, 5, 5);
                tvCourse.setText(sb.toString());

                tvCourse.setBackgroundResource(CourseColorUtils.getCourseBg(classNumCell.getBackground()));
                sb.delete(0, sb.length());

            }
        }
        // Pooled views beyond the current lesson count are taken off the frame first, then trimmed
        // from the pool so pool and frame stay in step.
        for (int i = cacheSize, size = mClassTableTvList.size(); i < size; i++)
            mFrameLayout.removeView(mClassTableTvList.get(i));

        if (mClassTableTvList.size() > cacheSize) {
            mClassTableTvList.subList(cacheSize, mClassTableTvList.size()).clear();
        }

    }

    /**
     * Returns true when the cell is to be hidden. Week code 1 hides it on even selected weeks,
     * code 2 on odd weeks, and code 3 when detail_week holds 1 at index selectWeek - 1; any other
     * code never hides it here. For example, selectWeek 4 hides a code-1 lesson.
     */
    private boolean courseIsWeek(DailyLessonInfoBean classNumCell) {
        boolean isShow = false;
        if (classNumCell.getWeek() == 1) {       //单周
            if (selectWeek % 2 == 0) {
                isShow = true;
            } else {
                isShow = false;
            }
        } else if (classNumCell.getWeek() == 2) {
            if (selectWeek % 2 == 1) {
                isShow = true;
            } else {
                isShow = false;
            }
        } else if (classNumCell.getWeek() == 3) {
            // The bounds check keeps the detail_week lookup inside the list, e.g. selectWeek 20
            // against a 16-entry list is not hidden by this rule.
            if (selectWeek > 0 && selectWeek <= classNumCell.getDetail_week().size()
                    && classNumCell.getDetail_week().get(selectWeek - 1).intValue() == 1) {
                isShow = true;
            } else {
                isShow = false;
            }
        } else {
            isShow = false;
        }
        if(isShow){
            return true;
        }else {
            // Even a lesson visible this week is hidden when it ends after the last row, e.g. a
            // lesson ending at 13 with 12 rows, so it cannot overflow the frame.
            int lessonCount = scheduleInfoBean != null ? scheduleInfoBean.getLesson_count() : 12;
            if(classNumCell.getEnd_lesson_index() <= lessonCount){
                return false;
            }else {
                return true;
            }
        }
    }


    /**
     * 设置课程的点击事件，会弹出课程详情的对话框
     *
     * @param tvCourse  代表设置的课程控件
     * @param info      该控件的相关信息
     */
    private void setTableClickListener(TextView tvCourse,
                                       final DailyLessonInfoBean info) {
        // Each lesson view gets a new listener on every redraw, bound to the lesson row at the
        // same index.
        tvCourse.setOnClickListener(new OneClickListener(v -> {
            CourseDetailsDialog dialog = new CourseDetailsDialog(CurriculumActivity.this, info);
            dialog.setOnItemClickListener(CurriculumActivity.this);
            dialog.show();
        }));

    }


    @Override
    public void onDeleteClick(long id) {
        toast("暂不支持操作");
    }

    @Override
    public void onEditorClick(long id, long userId) {
        // Mode 2 together with the lesson id and owner id are what AddCourseActivity reads for
        // editing; its result comes back with REQUEST_CODE_COURSE_EDIT.
        Intent intent = new Intent(CurriculumActivity.this, AddCourseActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mode", 2);
        intent.putExtra("userId", userId);

        startActivityForResult(intent, REQUEST_CODE_COURSE_EDIT);
    }

    /**
     * Positions a lesson view by margins inside the FrameLayout, leaving a 3dp gap on each side.
     * For example, with 137px cells and 3px per dp, column 2 starts at 274 + 9 = 283px and is 137
     * - 18 = 119px wide.
     */
    private void setTableCellTextView(TextView tvCourse, int rowSpan,
                                      int columnIndex, int rowIndex) {
        float left = columnIndex * sCellWidthPx;
        float top = rowIndex * sCellHeightPx;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (sCellWidthPx - 6 * VALUE_1DP), (int) (rowSpan * sCellHeightPx - 6 * VALUE_1DP));
        params.topMargin = (int) (top + 3 * VALUE_1DP);
        params.leftMargin = (int) (left + 3 * VALUE_1DP);

        // A middle_show value of 2 centres the text in both directions; otherwise it is centred
        // only horizontally and starts at the top.
        if (scheduleInfoBean != null && scheduleInfoBean.getMiddle_show() == 2) {
            tvCourse.setGravity(Gravity.CENTER);
        } else {
            tvCourse.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        tvCourse.setTextColor(getResources().getColor(R.color.black));
        tvCourse.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.sp_11));
        tvCourse.setLayoutParams(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For REQ_PER_CALENDAR the activity finishes on the first result that is not
        // PERMISSION_DENIED; if every result is denied it stays open.
        switch (requestCode) {
            case REQ_PER_CALENDAR:
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_DENIED) {
                        finish();
                        return;
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
