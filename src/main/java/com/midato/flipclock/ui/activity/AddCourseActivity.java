/*
 * Provides a screen for adding, editing or previewing one timetable lesson: name, colour,
 * classroom, teacher, weekday, lesson range and which term weeks it runs in. initView reads the
 * intent and loads the schedule, the lesson being edited and the user's other lessons from the
 * greenDAO session, then sizes the week grid and the picker items from the schedule. initData
 * fills the colour grid and copies an existing lesson into the form fields and into the shared
 * state (weekList, weekMode, dayOfWeek, lesson_index, end_index). Clicks and the picker change
 * that state; confirm builds a bean from it, runs the clash check and sends the edit request. The
 * saved lesson is only written locally once a matching ScheduleEvent comes back.
 */
package com.midato.flipclock.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.curriculum.CourseColorBean;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBean;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBeanDao;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBean;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBeanDao;
import com.midato.flipclock.event.ScheduleEvent;
import com.midato.flipclock.manager.ScheduleManager;
import com.midato.flipclock.ui.adapter.ColorAdapter;
import com.midato.flipclock.ui.adapter.WeekTermAdapter;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ToastUtils;
import com.midato.flipclock.util.curriculum.Config;
import com.midato.flipclock.util.curriculum.CourseColorUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives colour-cell clicks and term-week-cell clicks from the two grid adapters, so both
 * selection lists are changed here and the adapters are then told to redraw.
 */
public class AddCourseActivity extends BaseActivity implements ColorAdapter.OnItemClickListener, WeekTermAdapter.OnItemClickListener {

    @BindView(R.id.tv_add_course_title)
    TextView tvTitle;

    @BindView(R.id.et_course_name)
    EditText etCourseName;
    @BindView(R.id.rv_course_color)
    RecyclerView rvCourseColor;
    /**
     * Colour choices shown in the grid; selection is kept as a check flag on each item, and
     * onColorClick keeps at most one flag set.
     */
    private final List<CourseColorBean> colorList = new ArrayList<>();
    private ColorAdapter colorAdapter;

    @BindView(R.id.tv_course_name_hint)
    TextView tvNameHint;


    /**
     * Picker labels for the end lesson, each with a 到 prefix, built by setClassTimeData.
     */
    private List<String> sEndItems;
    private List<String> sStartItems;
    /**
     * Static, so it is shared by every instance; it is rebuilt on each setClassTimeData call.
     */
    private static List<String> sWeekItems;

    @BindView(R.id.tv_class_time)
    TextView tvClassTime;

    @BindView(R.id.et_classroom_name)
    EditText etClassRoomName;

    @BindView(R.id.et_teacher_name)
    EditText etTeacherName;

    @BindView(R.id.rl_confirm)
    RelativeLayout rlConfirm;

    private OptionsPickerView<String> pvOptions;
    /**
     * 0 adds, 1 edits and 2 previews; only mode 2 hides the confirm button and shows view_x_top.
     */
    private int mode;
    private DailyLessonInfoBeanDao dailyLessonInfoBeanDao;
    private DailyLessonInfoBean dailyLessonInfoBean;
    /**
     * Weekday as 1 (Monday) to 7 (Sunday); it stays 0 until a weekday comes from the intent, the
     * stored lesson or the picker.
     */
    private int mDayOfWeek;
    /**
     * Id of the lesson being edited; it defaults to 0 when the intent has none, and confirm copies
     * it into the bean it sends.
     */
    private long id;
    private UserScheduleInfoBean scheduleInfoBean;

    @BindView(R.id.rv_week_of_term)
    RecyclerView rvWeekTerm;

    @BindView(R.id.cb_all_week)
    CheckBox cbAllWeek;

    @BindView(R.id.cb_dan_week)
    CheckBox cbDanWeek;

    @BindView(R.id.cb_shuang_week)
    CheckBox cbShuangWeek;

    /**
     * One flag per term week, index 0 being week 1; true means the lesson runs in that week. Its
     * size is set once from the schedule's total weeks.
     */
    private final List<Boolean> weekList = new ArrayList<>();

    private WeekTermAdapter weekTermAdapter;

    private UserScheduleInfoBeanDao userScheduleInfoBeanDao;

    private int intentStartIndex;

    private long userId;

    private int intentWeek;

    private DailyLessonInfoBean bean;
    /**
     * English weekday name such as "Monday", the form stored in the lesson and compared in
     * isClash; empty means no time has been chosen yet.
     */
    private String dayOfWeek;
    /**
     * First lesson number of the chosen range, 1-based.
     */
    private int lesson_index;
    /**
     * Last lesson number of the chosen range, 1-based and never below lesson_index once it has
     * been set through the picker.
     */
    private int end_index;
    /**
     * Week pattern of the lesson: 0 every week, 1 odd weeks, 2 even weeks, 3 a custom set taken
     * from weekList.
     */
    private int weekMode = 3;
    /**
     * Sequence number returned by the edit request; onMessageEvent acts only on the event carrying
     * this number.
     */
    private int editCourseSeq;


    @Override
    protected int initLayout() {
        return R.layout.activity_add_course;
    }

    @Override
    protected void initView() {
        super.initView();
        NXStatusBar.setStatusBarLightMode(this);
        topBar.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.color.course_setting_bg);

        // With no "id" extra this is 0, which load() then uses, so a new lesson normally finds no
        // stored bean and the form stays empty.
        id = getIntent().getLongExtra("id", 0L);

        mode = getIntent().getIntExtra("mode", 0);
        view.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        rlConfirm.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        // A non-zero weekday extra preselects that day and a one-lesson slot starting at
        // EXTRA_CLASS_START, e.g. weekday 3 and start 2 gives Wednesday with lesson_index and
        // end_index both 2.
        intentWeek = getIntent().getIntExtra(EXTRA_Day_OF_WEEK, 0);
        intentStartIndex = getIntent().getIntExtra(EXTRA_CLASS_START, 0);
        if (intentWeek != 0) {
            mDayOfWeek = intentWeek;
            dayOfWeek = getWeekDayName(intentWeek);
            String weekStr = getWeekLabel(dayOfWeek);
            lesson_index = intentStartIndex;
            end_index = intentStartIndex;
            String classTimeStr = String.format("%s 第%s节", weekStr, intentStartIndex);
            tvClassTime.setText(classTimeStr);
        }
        userId = SharedPreferenceUtil.getUserId();
        switch (mode) {
            case 0:
                tvTitle.setText("添加课程");
                break;
            case 1:
                tvTitle.setText("编辑课程");
                break;
            case 2:
                tvTitle.setText("预览课程");
                // Preview reads another user's schedule, so the schedule is loaded for the userId
                // from the intent instead of the stored one.
                userId = getIntent().getLongExtra("userId", 0L);
                break;
        }

        userScheduleInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao();
        dailyLessonInfoBeanDao = BaseApplication.getInstance().getDaoSession().getDailyLessonInfoBeanDao();
        dailyLessonInfoBean = dailyLessonInfoBeanDao.load(id);
        // Other lessons for the clash check are always queried for the stored user id, not for the
        // preview userId.
        lessonInfoList = dailyLessonInfoBeanDao.queryBuilder()
                .where(DailyLessonInfoBeanDao.Properties.UserId.eq(SharedPreferenceUtil.getUserId()))
                .list();
        // The schedule must exist for this userId: its total weeks size weekList and its lesson
        // count sizes the picker lists.
        scheduleInfoBean = userScheduleInfoBeanDao.load(userId);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        rvCourseColor.setLayoutManager(gridLayoutManager);

        GridLayoutManager weekTermLayoutManager = new GridLayoutManager(this, 5);
        rvWeekTerm.setLayoutManager(weekTermLayoutManager);

        // weekList must be filled before initLessonInfo runs, because that method only overwrites
        // existing entries with set().
        for (int i = 0; i < scheduleInfoBean.getTotal_weeks(); i++) {
            weekList.add(false);
        }
        weekTermAdapter = new WeekTermAdapter(this, weekList);
        weekTermAdapter.setOnItemClickListener(this);
        rvWeekTerm.setAdapter(weekTermAdapter);

        setClassTimeData();
    }

    private List<DailyLessonInfoBean> lessonInfoList = new ArrayList<>();

    /**
     * Returns true when another lesson of this user shares at least one selected week, the same
     * weekday and at least one lesson number with the form's current choice. Each stored lesson is
     * turned into a per-week list where 0 means it runs that week, the selected week indexes are
     * looked up in it, and only on a shared week are the two lesson ranges compared.
     */
    private boolean isClash() {

        // 获取当前选择的周次列表
        List<Integer> currentWeekList = new ArrayList<>();
        for (int j = 0; j < weekList.size(); j++) {
            if (weekList.get(j)) {
                currentWeekList.add(j);
            }
        }

        // 遍历所有课程信息，检查是否有时间冲突
        for (int i = 0; i < lessonInfoList.size(); i++) {
            // 如果课程ID与当前编辑的课程相同，则跳过本次循环，不检查当前编辑的课程
            if (lessonInfoList.get(i).getId() == id) {
                // The lesson being edited is skipped so it cannot clash with its own stored copy.
                continue;
            }
            // 初始化当前课程的周次列表
            List<Integer> lessonWeekList = new ArrayList<>();
            // 如果当前课程的周次类型为全周，则将周次列表初始化为总周次数，且值均为 0
            if (lessonInfoList.get(i).getWeek() == 0) {
                for (int j = 0; j < scheduleInfoBean.getTotal_weeks(); j++) {
                    lessonWeekList.add(0);
                }
            }
            // 如果当前课程的周次类型为单周，则将周次列表初始化为总周次数，且值均为当前周数对 2 取模的结果，即 0 或 1
            else if (lessonInfoList.get(i).getWeek() == 1) {
                for (int j = 0; j < scheduleInfoBean.getTotal_weeks(); j++) {
                    // Odd weeks: index 0 gets 0, index 1 gets 1, so weeks 1, 3, 5 are marked as
                    // running, matching how weekList marks odd weeks.
                    lessonWeekList.add(j % 2);
                }
            }
            // 如果当前课程的周次类型为双周，则将周次列表初始化为总周次数，且值均为当前周数对 2 取模的结果，即 0 或 1
            else if (lessonInfoList.get(i).getWeek() == 2) {
                for (int j = 0; j < scheduleInfoBean.getTotal_weeks(); j++) {
                    // Even weeks: the values are shifted by one, so index 1 (week 2) gets 0 and
                    // week 1 gets 1.
                    lessonWeekList.add((j + 1) % 2);
                }
            }
            // 如果当前课程的周次类型为自定义周次类型，则直接将当前课程的详细周次信息添加到周次列表中
            else if (lessonInfoList.get(i).getWeek() == 3) {
                // Custom lessons keep their stored list, which uses the same encoding: 0 for a
                // running week, 1 for a free one.
                lessonWeekList.addAll(lessonInfoList.get(i).getDetail_week());
            }
            if (lessonInfoList.get(i).getLesson_name().equals("测2")){
                Log.i("aaa", "lessonWeekList" + JSON.toJSONString(lessonWeekList));
                Log.i("aaa", "detailWeekList" + JSON.toJSONString(currentWeekList));
            }

            // 初始化周次是否相同的标志位
            boolean coincideWeek = false;
            for (int j = 0; j < currentWeekList.size(); j++) {
                // 如果当前课程的周次列表中包含该周，且该周有课，则表示当前周次有时间冲突，将标志位设置为 true，并退出循环
                if (lessonWeekList.size() > currentWeekList.get(j) && lessonWeekList.get(currentWeekList.get(j)) == 0) {
                    coincideWeek = true;
                    break;
                }
            }
            if (lessonInfoList.get(i).getLesson_name().equals("测2")){
                Log.i("aaa", "coincideWeek" + coincideWeek);
            }

            // 如果周次有时间冲突，且当前课程的星期和时间段与当前编辑的课程有交集，则表示当前时间存在冲突
            if (coincideWeek) {
                // 判断课程节次是否冲突
                // 当前需要判断的课程的具体时间段
                List<Integer> itemLesson = new ArrayList<>();
                // 当前编辑的课程的具体时间段
                List<Integer> lesson = new ArrayList<>();

                // 若与当前编辑课程在同一天
                if (lessonInfoList.get(i).getDay_of_week().equals(dayOfWeek)) {
                    // 遍历当前课程的每一节课，将课程节次添加到列表中
                    for (int j = 0; j < lessonInfoList.get(i).getEnd_lesson_index() - lessonInfoList.get(i).getStart_lesson_index() + 1; j++) {
                        // Expands the stored range into single lesson numbers, e.g. start 3 and
                        // end 4 gives [3, 4].
                        itemLesson.add(lessonInfoList.get(i).getStart_lesson_index() + j);
                    }
                    // 遍历当前编辑的课程的每一节课，将课程节次添加到列表中
                    for (int j = 0; j < end_index - lesson_index + 1; j++) {
                        lesson.add(lesson_index + j);
                    }

                    // 如果当前需要判断的课程时间段和当前编辑的课程时间段存在交集，则课程冲突
                    if (!Collections.disjoint(itemLesson, lesson)) {
                        return true;
                    }
                }
            }
        }

        // 如果周次和星期均没有冲突，则课程未冲突
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        colorList.clear();
        // The list is cleared first so that a repeated initData does not add the colours twice.
        colorList.addAll(CourseColorUtils.getCourseColorList());
        colorAdapter = new ColorAdapter(this, colorList);
        colorAdapter.setOnItemClickListener(this);
        rvCourseColor.setAdapter(colorAdapter);
        // Must run after colorAdapter exists, because it notifies that adapter after setting the
        // check flags.
        initLessonInfo();
    }

    private void initLessonInfo() {
        if (dailyLessonInfoBean != null) {
            // Unknown weekday strings map to 1, so a bad stored value shows as Monday.
            mDayOfWeek = getWeekIndex(dailyLessonInfoBean.getDay_of_week());
            etCourseName.setText(dailyLessonInfoBean.getLesson_name());
            for (int i = 0; i < colorList.size(); i++) {
                // Marks only colours equal to the stored background; if none matches, no colour is
                // preselected.
                if (colorList.get(i).getColor().equals(dailyLessonInfoBean.getBackground())) {
                    colorList.get(i).setCheck(true);
                } else {
                    colorList.get(i).setCheck(false);
                }
            }
            colorAdapter.notifyDataSetChanged();
            etClassRoomName.setText(dailyLessonInfoBean.getClassroom());
            etTeacherName.setText(dailyLessonInfoBean.getTeacher());
            String weekStr = getWeekLabel(dailyLessonInfoBean.getDay_of_week());
            String classTimeStr;
            int start_lesson_index = dailyLessonInfoBean.getStart_lesson_index();
            int end_lesson_index = dailyLessonInfoBean.getEnd_lesson_index();
            if (start_lesson_index == end_lesson_index) {
                classTimeStr = String.format("%s 第%s节", weekStr, start_lesson_index);
            } else {
                classTimeStr = String.format("%s 第%s-%s节", weekStr, start_lesson_index, end_lesson_index);
            }
            tvClassTime.setText(classTimeStr);

            weekMode = dailyLessonInfoBean.getWeek();
            // The stored pattern is mirrored onto weekList and its checkbox so the grid shows the
            // same weeks the clash check will use.
            if (dailyLessonInfoBean.getWeek() == 0) {
                cbAllWeek.setChecked(true);
                cbAllWeek.setTextColor(getResources().getColor(R.color.white));
                for (int i = 0; i < weekList.size(); i++) {
                    weekList.set(i, true);
                }
            } else if (dailyLessonInfoBean.getWeek() == 1) {
                cbDanWeek.setChecked(true);
                cbDanWeek.setTextColor(getResources().getColor(R.color.white));
                for (int i = 0; i < weekList.size(); i++) {
                    weekList.set(i, (i + 1) % 2 == 1);
                }
            } else if (dailyLessonInfoBean.getWeek() == 2) {
                cbShuangWeek.setChecked(true);
                cbShuangWeek.setTextColor(getResources().getColor(R.color.white));
                for (int i = 0; i < weekList.size(); i++) {
                    weekList.set(i, (i + 1) % 2 == 0);
                }
            } else if (dailyLessonInfoBean.getWeek() == 3) {
                // Custom weeks are read from the stored list (0 = runs); that list must not be
                // longer than weekList, or set() throws.
                for (int i = 0; i < dailyLessonInfoBean.getDetail_week().size(); i++) {
                    weekList.set(i, dailyLessonInfoBean.getDetail_week().get(i) == 0);
                }
            }

            weekTermAdapter.notifyDataSetChanged();

            // These fields are set last so isClash and confirm reuse the stored time unless the
            // picker changes it.
            dayOfWeek = dailyLessonInfoBean.getDay_of_week();
            lesson_index = dailyLessonInfoBean.getStart_lesson_index();
            end_index = dailyLessonInfoBean.getEnd_lesson_index();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.rl_back, R.id.cb_all_week, R.id.ll_class_time, R.id.cb_shuang_week, R.id.cb_dan_week,
            R.id.rl_confirm, R.id.view_x_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_class_time:
                hideInput();
                initOptionsPicker();
                break;
            // The odd, even and all-weeks boxes act as one choice: checking one unchecks the other
            // two and recolours the labels.
            case R.id.cb_dan_week:
                if (cbDanWeek.isChecked()) {
                    weekMode = 1;
                    cbDanWeek.setTextColor(getResources().getColor(R.color.white));
                    cbShuangWeek.setTextColor(getResources().getColor(R.color.main_tv_color));
                    cbAllWeek.setTextColor(getResources().getColor(R.color.main_tv_color));
                    cbAllWeek.setChecked(false);
                    cbShuangWeek.setChecked(false);

                    for (int i = 0; i < weekList.size(); i++) {
                        weekList.set(i, (i + 1) % 2 == 1);
                    }
                } else {
                    // Unchecking odd weeks falls back to custom mode with no week selected.
                    weekMode = 3;
                    cbDanWeek.setTextColor(getResources().getColor(R.color.main_tv_color));

                    // Clearing every week here means confirm will refuse the lesson until at least
                    // one week is picked.
                    for (int i = 0; i < weekList.size(); i++) {
                        weekList.set(i, false);
                    }
                }
                weekTermAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_shuang_week:
                if (cbShuangWeek.isChecked()) {
                    weekMode = 2;
                    cbDanWeek.setTextColor(getResources().getColor(R.color.main_tv_color));
                    cbShuangWeek.setTextColor(getResources().getColor(R.color.white));
                    cbAllWeek.setTextColor(getResources().getColor(R.color.main_tv_color));
                    cbDanWeek.setChecked(false);
                    cbAllWeek.setChecked(false);


                    for (int i = 0; i < weekList.size(); i++) {
                        weekList.set(i, (i + 1) % 2 == 0);
                    }
                } else {
                    weekMode = 3;
                    cbShuangWeek.setTextColor(getResources().getColor(R.color.main_tv_color));

                    for (int i = 0; i < weekList.size(); i++) {
                        weekList.set(i, false);
                    }
                }
                weekTermAdapter.notifyDataSetChanged();
                break;
            case R.id.cb_all_week:
                boolean checked = cbAllWeek.isChecked();
                if (checked) {
                    weekMode = 0;
                    cbDanWeek.setTextColor(getResources().getColor(R.color.main_tv_color));
                    cbShuangWeek.setTextColor(getResources().getColor(R.color.main_tv_color));
                    cbAllWeek.setTextColor(getResources().getColor(R.color.white));
                    cbDanWeek.setChecked(false);
                    cbShuangWeek.setChecked(false);
                } else {
                    weekMode = 3;
                    cbAllWeek.setTextColor(getResources().getColor(R.color.main_tv_color));
                }
                // Runs in both branches: checking selects every week, unchecking clears every
                // week.
                for (int i = 0; i < weekList.size(); i++) {
                    weekList.set(i, checked);
                }
                weekTermAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_confirm:
                MobclickAgent.onEvent(this, "clock.schedule.add");
                // Validation order matters for the user: name first, then weekday, then at least
                // one week for custom mode, and the clash check last.
                if (TextUtils.isEmpty(etCourseName.getText().toString().trim())) {
                    ToastUtils.showToastShort("请填写课程名称");
                    return;
                }


                // A fresh bean is built on every confirm and kept in a field, since onMessageEvent
                // later saves this same object.
                bean = new DailyLessonInfoBean();

                bean.setId(id);
                bean.setLesson_name(etCourseName.getText().toString().trim());
                // Takes the first checked colour; with none checked the background is left unset.
                for (CourseColorBean item : colorList) {
                    if (item.isCheck()) {
                        String color = item.getColor();
                        bean.setBackground(color);
                        break;
                    }
                }
                if (TextUtils.isEmpty(dayOfWeek)) {
                    ToastUtils.showToastShort("请选择上课时间");
                    return;
                }
                bean.setClassroom(etClassRoomName.getText().toString().trim());
                bean.setTeacher(etTeacherName.getText().toString().trim());
                bean.setDay_of_week(dayOfWeek);
                bean.setWeek(weekMode);

                // The list is only filled for custom mode; for modes 0 to 2 an empty list is
                // stored and the pattern comes from weekMode alone.
                List<Integer> detailList = new ArrayList<>();
                if (weekMode == 3) {
                    boolean flag = false;
                    for (int i = 0; i < weekList.size(); i++) {
                        if (weekList.get(i)) {
                            // Encodes a selected week as 0 and a free week as 1, the same form
                            // isClash reads from stored lessons.
                            detailList.add(0);
                            flag = true;
                        } else {
                            detailList.add(1);
                        }
                    }
                    if (!flag) {
                        ToastUtils.showToastShort("请选择上课周数");
                        return;
                    }
                }

                bean.setDetail_week(detailList);
                bean.setStart_lesson_index(lesson_index);
                bean.setEnd_lesson_index(end_index);
                bean.setUserId(SharedPreferenceUtil.getUserId());
                if (isClash()) {
                    ToastUtils.showToastShort("数据有冲突");
                    return;
                }
                // The request returns at once; the result arrives later as a ScheduleEvent matched
                // by this sequence number.
                editCourseSeq = ScheduleManager.getInstance().requestEditDailyLessonInfo(bean, Config.getTermIndex());
                break;
        }

    }

    /**
     * Builds the three picker columns: weekday labels, start lessons "1" to n, and end lessons
     * "到1" to "到n", where n is the schedule's lesson count.
     */
    private void setClassTimeData() {

        sWeekItems = new ArrayList<>();

        sWeekItems.add("周一");
        sWeekItems.add("周二");
        sWeekItems.add("周三");
        sWeekItems.add("周四");
        sWeekItems.add("周五");
        sWeekItems.add("周六");
        sWeekItems.add("周日");

        sStartItems = new ArrayList<>();
        sEndItems = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        builder.append("到");

        for (int i = 1; i <= (scheduleInfoBean.getLesson_count()); i++) {
            builder.append(i);
            sStartItems.add(String.valueOf(i));
            sEndItems.add(builder.toString());
            // Deletes everything after the 到 prefix, so for n = 3 the end labels come out as 到1,
            // 到2, 到3 rather than growing into 到12.
            builder.delete(1, builder.length());
        }
    }

    private void initOptionsPicker() {
        // The picker uses 0-based positions, so the 1-based day and lesson fields are shifted down
        // by one for the initial selection.
        int startIndex = mDayOfWeek - 1;
        int startLesson = lesson_index - 1;
        int endLesson = end_index - 1;
        pvOptions = new OptionsPickerBuilder(AddCourseActivity.this, (options1, option2, options3, v) -> {

            // An end before the start is refused and the fields keep their old values.
            if (options3 < option2) {
                ToastUtils.showToastShort("时间设置有误");
                return;
            }
            // Converts the picker positions back to 1-based numbers, e.g. positions (2, 1, 3) give
            // Wednesday, lessons 2 to 4.
            mDayOfWeek = options1 + 1;
            lesson_index = option2 + 1;
            end_index = options3 + 1;

            String tx;
            if (lesson_index == end_index) {
                tx = sWeekItems.get(options1)
                        + " 第" + lesson_index
                        + "节";
            } else {
                tx = sWeekItems.get(options1)
                        + " 第" + lesson_index
                        + "-" + end_index
                        + "节";
            }
            // dayOfWeek is derived from the new index so the stored and compared form stays the
            // English name.
            dayOfWeek = getWeekDayName(mDayOfWeek);
            tvClassTime.setText(tx);
        })
                .setOptionsSelectChangeListener((options1, option2, options3) -> {
                    String tx = sWeekItems.get(options1)
                            + " " + (option2 + 1) + "-" + (options3 + 1) + "节";
                    pvOptions.setTitleText(tx);

                    // While scrolling, an end before the start is pushed to one past the start,
                    // e.g. start position 3 and end position 1 moves the end to position 4.
                    if (options3 < option2) {
                        pvOptions.setSelectOptions(options1, option2, option2 + 1);
                    }
                })
                .build();
        if (pvOptions != null) {
            pvOptions.setNPicker(sWeekItems, sStartItems, sEndItems);
            pvOptions.setSelectOptions(startIndex, startLesson, endLesson);
            pvOptions.setTitleText("选择上课节数");
            pvOptions.show();
        }
    }

    /**
     * Maps a stored English weekday to its Chinese label; anything else, including an unmatched
     * string, yields 周一.
     */
    private String getWeekLabel(String weekEn) {
        String weekLabel;
        switch (weekEn) {
            case "Monday":
                weekLabel = "周一";
                break;
            case "Tuesday":
                weekLabel = "周二";
                break;
            case "Wednesday":
                weekLabel = "周三";
                break;
            case "Thursday":
                weekLabel = "周四";
                break;
            case "Friday":
                weekLabel = "周五";
                break;
            case "Saturday":
                weekLabel = "周六";
                break;
            case "Sunday":
                weekLabel = "周日";
                break;
            default:
                weekLabel = "周一";
                break;
        }
        return weekLabel;
    }

    /**
     * Maps a stored English weekday to 1 (Monday) to 7 (Sunday); unknown strings give 1.
     */
    private int getWeekIndex(String weekEn) {
        int index;
        switch (weekEn) {
            case "Monday":
                index = 1;
                break;
            case "Tuesday":
                index = 2;
                break;
            case "Wednesday":
                index = 3;
                break;
            case "Thursday":
                index = 4;
                break;
            case "Friday":
                index = 5;
                break;
            case "Saturday":
                index = 6;
                break;
            case "Sunday":
                index = 7;
                break;
            default:
                index = 1;
                break;
        }
        return index;
    }

    /**
     * Single selection: only the clicked colour keeps its check flag.
     */
    @Override
    public void onColorClick(int position) {
        for (int i = 0; i < colorList.size(); i++) {
            colorList.get(i).setCheck(i == position);
        }
        colorAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScheduleEvent event) {

        // Only the reply to this screen's own add/edit request is handled; events with another
        // sequence or type are ignored.
        if (editCourseSeq == event.getSequece() && event.getType() == ScheduleEvent.TYPE.ADD_COURSE) {

            if (event.getCode() == 200) {
                // The id assigned in the reply is put on the bean before insertOrReplace, so a new
                // lesson is stored under that id and an edit replaces its row.
                bean.setId(event.getId());
                dailyLessonInfoBeanDao.insertOrReplace(bean);
                toast(mode == 0 ? "添加成功" : "编辑成功");
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            } else if (event.getCode() == 400) {
                ToastUtils.showToastShort(event.getMsg());
            }
        }
    }

    /**
     * Any manual week toggle switches to custom mode, so confirm then saves the exact weekList
     * selection.
     */
    @Override
    public void onWeekClick(int position) {
        weekMode = 3;
        weekList.set(position, !weekList.get(position));
        weekTermAdapter.notifyDataSetChanged();
    }

    /**
     * Inverse of getWeekIndex: 1 to 7 map to Monday to Sunday, and any other value, including 0,
     * gives Monday.
     */
    private String getWeekDayName(int dayIndex) {
        String weekDay;
        switch (dayIndex) {
            case 2:
                weekDay = "Tuesday";
                break;
            case 3:
                weekDay = "Wednesday";
                break;
            case 4:
                weekDay = "Thursday";
                break;
            case 5:
                weekDay = "Friday";
                break;
            case 6:
                weekDay = "Saturday";
                break;
            case 7:
                weekDay = "Sunday";
                break;
            default:
                weekDay = "Monday";
                break;
        }
        return weekDay;
    }

    /**
     * Intent key for a preselected weekday, 1 (Monday) to 7 (Sunday); 0 or a missing extra means
     * none.
     */
    public static final String EXTRA_Day_OF_WEEK = "day_of_week";
    /**
     * Intent key for the preselected first lesson number, used only when a weekday is also given.
     */
    public static final String EXTRA_CLASS_START = "class_start";

    /**
     * Shown only in preview mode, while the confirm button is hidden; its clicks reach
     * onViewClicked, which has no case for it.
     */
    @BindView(R.id.view_x_top)
    View view;
}
