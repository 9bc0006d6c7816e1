/*
 * Lets the user edit the current term's timetable format: the first day of the week, the term
 * start date, centred display, lessons per day, total weeks and each lesson's start and end time.
 * When online, the data arrives as a query reply. The QUERY_SCHEDULE_INFO event then reloads the
 * bean from the local DAO. When offline, the DAO is read at once. In both cases
 * initFormatSettingData fills the views and timeList. The pickers edit those views and timeList in
 * place. The confirm click builds a new UserScheduleInfoBean from them, writes it locally and
 * sends it to the server, and the SETTING_FORMAT reply ends the screen with RESULT_OK.
 */
package com.midato.flipclock.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBean;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBeanDao;
import com.midato.flipclock.event.ScheduleEvent;
import com.midato.flipclock.manager.ScheduleManager;
import com.midato.flipclock.ui.adapter.TimeAdapter;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ToastUtils;
import com.midato.flipclock.util.curriculum.Config;
import com.midato.flipclock.util.curriculum.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TimeAdapter.OnItemClickListener so that tapping a lesson row opens the start/end time
 * picker for that row.
 */
public class FormatSettingActivity extends BaseActivity implements TimeAdapter.OnItemClickListener {
    @BindView(R.id.tv_start_day)
    TextView tvStartDay;              //周首日
    @BindView(R.id.tv_begin_school_time)
    TextView tvBeginTime;         //学期开始时间
    @BindView(R.id.cb_font_center)
    CheckBox cbCenter;           //居中显示
    @BindView(R.id.tv_class_count)
    TextView tvClassCount;             //课节数
    @BindView(R.id.tv_total_weeks)
    TextView tvTotalWeeks;             //总周数
    @BindView(R.id.rv_time_list)
    RecyclerView recyclerView;

    /**
     * Term start timestamp taken from the loaded bean. Zero means nothing was loaded, and the date
     * picker then opens on today.
     */
    private long start_day_time;
    /**
     * Kept apart from tvTotalWeeks because that view shows the number with a 周 suffix. Confirm
     * saves this value as is, so it stays 0 if no bean was loaded and no value was picked.
     */
    private int totalWeeks = 0;

    private OptionsPickerView<String> pvStartWeekDayOptions;
    /**
     * Held in a field so its own select-change listener can move the selection back to a valid
     * pair.
     */
    private OptionsPickerView<String> pvClassTimeOptions;
    private TimeAdapter timeAdapter;
    /**
     * Flat list of lesson times, two entries per lesson: index 2k is the start and 2k+1 the end of
     * lesson k, and an empty string means unset. TimeAdapter reads this same list, so every change
     * must be followed by notifyDataSetChanged.
     */
    private final List<String> timeList = new ArrayList<>();
    /**
     * Every 5-minute slot from 06:00 to 23:55: 18 hours × 12 = 216 entries, matching the capacity.
     * Index i is 06:00 plus 5·i minutes, which getOptionsIndex inverts.
     */
    private final List<String> classTimeList = new ArrayList<>(216);
    private UserScheduleInfoBean scheduleInfoBean;
    private UserScheduleInfoBeanDao userScheduleInfoBeanDao;

    @Override
    protected int initLayout() {
        return R.layout.activity_format_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        NXStatusBar.setStatusBarLightMode(this);
        topBar.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.color.course_setting_bg);

        userScheduleInfoBeanDao =
                BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given timeList itself, so later edits to the list show after a notify.
        timeAdapter = new TimeAdapter(this, timeList);
        timeAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(timeAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        int classTimeHour = 6;
        //获取小时时间
        while (classTimeHour < 24) {
            int classTimeMin = 0;
            while (classTimeMin < 60) {
                //获取分钟时间
                String classTime = Utils.formatTime(classTimeHour) + ":" + Utils.formatTime(classTimeMin);
                classTimeList.add(classTime);
                classTimeMin += 5;
            }
            classTimeHour += 1;
        }

        // Online, the views stay empty until onMessageEvent gets a successful QUERY_SCHEDULE_INFO
        // reply. Offline, the stored copy is shown at once.
        if (BaseApplication.getInstance().isNetworkConnected()){
            // 获取用户课表信息
            ScheduleManager.getInstance().requestQueryUserScheduleInfo(Config.getTermIndex());
        }else {
            // Returns null when nothing is stored for this user; initFormatSettingData then falls
            // back to the Config defaults.
            scheduleInfoBean = userScheduleInfoBeanDao.load(SharedPreferenceUtil.getUserId());
            initFormatSettingData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R.id.rl_back, R.id.rl_confirm, R.id.rl_start_day, R.id.rl_begin_school_time,
            R.id.rl_class_count, R.id.rl_total_weeks})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back: //返回
                finish();
                break;
            case R.id.rl_confirm:  //保存设置
                // A fresh bean is built rather than editing scheduleInfoBean, so every field is
                // read back from the views. Any start-day label other than 周一 is saved as Sunday.
                UserScheduleInfoBean temp = new UserScheduleInfoBean();
                if (tvStartDay.getText().toString().trim().equals("周一"))
                    temp.setStart_day("Monday");
                else temp.setStart_day("Sunday");
                String schoolBegin = tvBeginTime.getText().toString().trim();
                // The shown yyyy/MM/dd text is turned back into a timestamp, so a date picked in
                // the dialog reaches the bean only through this text.
                temp.setSchool_begin(DateUtils.getStringToDate(schoolBegin));
                // 2 means centred and 1 means not; initFormatSettingData treats 2 as checked.
                int middleShow = cbCenter.isChecked() ? 2 : 1;
                temp.setMiddle_show(middleShow);
                String lessonCount = tvClassCount.getText().toString();
                // Lesson count is set only when the view has text; Integer.valueOf throws on text
                // that is not a number.
                if (!TextUtils.isEmpty(lessonCount)) {
                    temp.setLesson_count(Integer.valueOf(lessonCount));
                }
                temp.setTotal_weeks(totalWeeks);
                temp.setTerm_index(Config.getTermIndex());
                temp.setUser_id(SharedPreferenceUtil.getUserId());

                temp.setLesson_time(timeList);
                // The local write happens before, and regardless of, the server result. The
                // server's answer comes back as a SETTING_FORMAT event.
                userScheduleInfoBeanDao.insertOrReplace(temp);
                ScheduleManager.getInstance().requestEditUserScheduleInfo(temp);
                break;
            case R.id.rl_start_day:  //设置周首日
                initWeekDayOptionsPicker();
                break;
            case R.id.rl_begin_school_time: //设置开学时间
                select_brithday();
                break;
            case R.id.rl_class_count: //课节数
                // Type 0 picks lessons per day; type 1 picks total weeks.
                initClassNumberOptionsPicker(0);
                break;
            case R.id.rl_total_weeks:
                initClassNumberOptionsPicker(1);
                break;
        }
    }

    /**
     * Runs on the main thread because it updates views and may finish the activity. A save reply
     * with code 200 or 409 is treated as success; any other code shows the server message. A
     * successful query reply is not read directly: the bean is loaded again from the local DAO.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScheduleEvent event) {
        if (event.getType() == ScheduleEvent.TYPE.SETTING_FORMAT) {
            if (event.getCode() == 200L || event.getCode() == 409L){
                ToastUtils.showToastShort("修改成功");
                setResult(RESULT_OK,new Intent());
                finish();
            }else ToastUtils.showToastShort(event.getMsg());
        }else if (event.getCode() == 200L && event.getType() == ScheduleEvent.TYPE.QUERY_SCHEDULE_INFO){
            scheduleInfoBean = userScheduleInfoBeanDao.load(SharedPreferenceUtil.getUserId());
            initFormatSettingData();
        }
    }

    /**
     * Fills the views from scheduleInfoBean, or from Config defaults when it is null. With
     * defaults, timeList gets two blank entries per lesson: for example, 8 lessons give 16 blanks,
     * so every row has a start and an end slot.
     */
    private void initFormatSettingData() {
        // Cleared first because initData already filled this list; without it the list would hold
        // 432 entries and the picker indices would no longer match getOptionsIndex.
        classTimeList.clear();
        int classTimeHour = 6;
        //获取小时时间
        while (classTimeHour < 24) {
            int classTimeMin = 0;
            while (classTimeMin < 60) {
                //获取分钟时间
                String classTime = Utils.formatTime(classTimeHour) + ":" + Utils.formatTime(classTimeMin);
                classTimeList.add(classTime);
                classTimeMin += 5;
            }
            classTimeHour += 1;
        }

        if (scheduleInfoBean != null) {
            // Any start_day other than Monday or Sunday is shown as 周一. getStart_day must not be
            // null here.
            if (scheduleInfoBean.getStart_day().equals("Monday"))
                tvStartDay.setText("周一");
            else if (scheduleInfoBean.getStart_day().equals("Sunday"))
                tvStartDay.setText("周日");
            else tvStartDay.setText("周一");
            tvTotalWeeks.setText(String.format("%s周", scheduleInfoBean.getTotal_weeks()));
            totalWeeks = scheduleInfoBean.getTotal_weeks();
            start_day_time = scheduleInfoBean.getSchool_begin();
            String date = DateUtils.timeToDate(scheduleInfoBean.getSchool_begin(), "yyyy/MM/dd");
            tvBeginTime.setText(date);
            // Only a stored value of 2 ticks the box; any other value leaves it unticked.
            cbCenter.setChecked(scheduleInfoBean.getMiddle_show() == 2);
            // A lesson count of 0 means no times are stored, so timeList is left as it is.
            if (scheduleInfoBean.getLesson_count() != 0){
                tvClassCount.setText(String.valueOf(scheduleInfoBean.getLesson_count()));
                timeList.addAll(scheduleInfoBean.getLesson_time());
            }
        } else {
            tvClassCount.setText(String.valueOf(Config.getMaxClassNum()));
            tvTotalWeeks.setText(String.format("%s周", Config.getMaxWeekNum()));
            totalWeeks = Config.getMaxWeekNum();
            // The count is read back from the text just set, so Config.getMaxClassNum() lessons
            // produce twice that many blank time slots.
            for (int i = 0;i<Integer.valueOf(tvClassCount.getText().toString())*2;i++){
                timeList.add("");
            }
        }

        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Offers only two choices. The chosen label is written to tvStartDay, and confirm reads it
     * back from there.
     */
    private void initWeekDayOptionsPicker() {// 弹出选择器
        List<String> dayList = new ArrayList<>();
        dayList.add("周一");
        dayList.add("周日");
        pvStartWeekDayOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String tx = dayList.get(options1);
            tvStartDay.setText(tx);
        }).setOptionsSelectChangeListener((options1, options2, options3) -> {

                }).build();

        pvStartWeekDayOptions.setTitleText("选择周首日");
        pvStartWeekDayOptions.setNPicker(dayList, null, null);
        pvStartWeekDayOptions.show();
    }

    /**
     * Opens a two-column picker over classTimeList for lesson position: the first column gives the
     * start, stored at timeList[2·position], and the second gives the end, stored at
     * timeList[2·position+1].
     */
    private void showTimeSelectDialog(int position) {

        pvClassTimeOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            String startTime = classTimeList.get(options1);
            String endTime = classTimeList.get(options2);
            timeList.set(position*2,startTime);
            timeList.set(position*2+1,endTime);
            timeAdapter.notifyDataSetChanged();
        }).setOptionsSelectChangeListener((options1, options2, options3) -> {
            // 结束时间须晚于开始时间
            if (options1 >= options2){
                // Moves the end one slot past the start whenever it is not later. For example,
                // start 24 (08:00) with end 20 moves the end to 25 (08:05).
                pvClassTimeOptions.setSelectOptions(options1,options1+1);
            }
        }).build();
        pvClassTimeOptions.setTitleText("时间");
        pvClassTimeOptions.setNPicker(classTimeList, classTimeList, null);
        // Choosing the initial selection. If this lesson has an end time, its stored times are
        // used. Otherwise, if the previous lesson has an end, the start is 10 minutes after it and
        // the end 45 minutes after that, both clamped to the list. For example, a previous end of
        // 08:45 (index 33) gives 35 and 44, which is 08:55–09:40. If neither applies, the picker
        // starts at 06:00–06:05.
        if (!timeList.get(position*2+1).isEmpty()){
            pvClassTimeOptions.setSelectOptions(getOptionsIndex(timeList.get(position*2)),getOptionsIndex(timeList.get(position*2+1)));
        }else if (position>0 && !timeList.get(position*2-1).isEmpty()){
            int options = Math.min(getOptionsIndex(timeList.get(position*2-1))+2, classTimeList.size()-2);
            pvClassTimeOptions.setSelectOptions(options,Math.min(options+9, classTimeList.size()-1));
        }else pvClassTimeOptions.setSelectOptions(0,1);
        pvClassTimeOptions.show();
    }

    /*
    * 获取时间在options里的position
    * */
    private int getOptionsIndex(String time){
        String[] split = time.split(":");
        // (hour − 6) × 12 + minute / 5. For example, 07:30 gives 12 + 6 = 18. The input must be
        // HH:mm at or after 06:00, and minutes that are not a multiple of 5 round down.
        return (Integer.parseInt(split[0])-6)*12+Integer.parseInt(split[1])/5;
    }

    /**
     * Type 0 offers 1–20 lessons; any other type offers 1–30 weeks. The pvStartWeekDayOptions
     * field is reused for this picker.
     */
    private void initClassNumberOptionsPicker(int type) {
        List<String> numberList = new ArrayList<>();
        int maxCount = type==0?20:30;
        for (int i = 0; i < maxCount; i++) {
            numberList.add(String.format("%s", i + 1));
        }

        pvStartWeekDayOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String tx = numberList.get(options1);
            if (type == 0){
                tvClassCount.setText(tx);
                int classNumber = Integer.valueOf(tx)*2;
                // Resizing keeps the existing times: shrinking keeps the first 2n entries, and
                // growing adds blanks. For example, going from 8 to 10 lessons appends 4 empty
                // strings.
                if (timeList.size()>classNumber){
                    // A copy is needed because timeList is cleared before the kept entries are
                    // added back.
                    List<String> temp = new ArrayList<>(timeList);
                    timeList.clear();
                    for (int i=0; i<classNumber; i++)
                        timeList.add(temp.get(i));
                }else if (timeList.size()<classNumber){
                    int count = classNumber - timeList.size();
                    for (int i=0; i<count; i++)
                        timeList.add("");
                }
                timeAdapter.notifyDataSetChanged();
            }else {
                totalWeeks = Integer.valueOf(tx);
                tvTotalWeeks.setText(String.format("%s周", tx));
            }
        }).setOptionsSelectChangeListener((options1, options2, options3) -> {

                }).build();

        pvStartWeekDayOptions.setTitleText(type == 0?"选择课节数":"本学期总周数");
        pvStartWeekDayOptions.setNPicker(numberList, null, null);
        pvStartWeekDayOptions.show();
    }


    /**
     * Term start date picker. Its range runs from 1 February two years before the current year
     * (Calendar month 1) up to today's date two years ahead. For example, in year Y it runs from
     * Y−2-02-01 to Y+2 on the same month and day.
     */
    private void select_brithday() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR) + 2, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(startDate.get(Calendar.YEAR) - 4, 1, 1);
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are 0-based, so the month from DateUtils is reduced by one.
        if (start_day_time != 0)
            selectedDate.set(DateUtils.get_year(start_day_time), DateUtils.get_month(start_day_time) - 1, DateUtils.get_day(start_day_time));
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(FormatSettingActivity.this, (date, v) -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String format = simpleDateFormat.format(date);
            Log.e("时间戳", "" + DateUtils.date_long(date));
            // Only the text changes; start_day_time keeps the loaded value, and confirm derives
            // the timestamp again from this text.
            tvBeginTime.setText(format);

        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .setRangDate(endDate, startDate)
                .setDate(selectedDate)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // When a dialog exists, its content is stretched to full width at the bottom, with a slide
        // animation and a light dim.
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvTime.show();
    }

    @Override
    public void onSettingTimeClick(int position) {
        // position is the lesson index, not an index into timeList; showTimeSelectDialog doubles
        // it.
        showTimeSelectDialog(position);
    }

}
