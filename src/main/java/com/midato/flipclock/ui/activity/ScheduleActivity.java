/*
 * Shows the signed-in user's weekly timetable: a header row of weekdays with dates, a left column
 * of numbered lesson slots, and a FrameLayout grid where each lesson is an absolutely placed
 * TextView. initView fixes the static cell sizes first, and initData then sends an asynchronous
 * config request through ScheduleManager and keeps its sequence number. Replies come back as
 * EventBus events on the main thread. A matching QUERY_SCHEDULE_INFO reply loads scheduleInfoBean
 * from the local greenDAO table, sizes the grid, rebuilds both headers and asks for lessons, and
 * lesson replies redraw cells from the local lesson table. currentWeek, selectWeek and
 * realBeginTime are shared between the header, the week picker and the cell visibility check, so
 * the header must be built before the timetable is drawn.
 */
package com.midato.flipclock.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBean;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBeanDao;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBean;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBeanDao;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.event.QrcodeEvent;
import com.midato.flipclock.event.ScheduleEvent;
import com.midato.flipclock.manager.QrcodeInfoManager;
import com.midato.flipclock.manager.ScheduleManager;
import com.midato.flipclock.ui.dialog.ClassSharedDialog;
import com.midato.flipclock.ui.dialog.CourseDetailsDialog;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.util.ClickTimeutility;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.PermissionUtil;
import com.midato.flipclock.util.SaveimgUtils;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.curriculum.Config;
import com.midato.flipclock.util.curriculum.CourseColorUtils;
import com.midato.flipclock.util.curriculum.Utils;
import com.potato.timetable.help.OneClickListener;
import com.umeng.analytics.MobclickAgent;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程表主页
 */
public class ScheduleActivity extends BaseActivity implements CourseDetailsDialog.OnItemClickListener, ClassSharedDialog.OnItemClickListener {

    /**
     * Used for AllCourseActivity and AddCourseActivity; a RESULT_OK return only re-requests lesson
     * info, and the redraw happens when the QUERY_LESSON_INFO event arrives.
     */
    private static final int REQUEST_CODE_COURSE_EDIT = 1;

    /**
     * On a RESULT_OK return, onActivityResult re-fetches both DAOs, queries config and lessons
     * again with a fresh sequence number, and reloads the avatar.
     */
    private static final int REQUEST_CODE_LOGIN = 0x2;

    /**
     * A RESULT_OK return from FormatSettingActivity re-requests the schedule config under a new
     * scheduleSeq.
     */
    private static final int REQUEST_CODE_FORMAT_SETTING = 0x3;

    @BindView(R.id.cv_head)
    CircularView cvHead;

    @BindView(R.id.img_top_add)
    ImageView imgAdd;

    /**
     * Shows either the selected week label or the holiday text set in updateDayOfWeekHeader;
     * tapping it opens the week picker.
     */
    @BindView(R.id.tv_week_of_term)
    Button mWeekOfTermTextView;

    @BindView(R.id.iv_bg_main)
    ImageView mBgImageView;

    /**
     * Floating add button that is moved onto the grid cell the user last tapped; its margins
     * encode the target day and lesson slot.
     */
    @BindView(R.id.img_btn_add)
    ImageButton mAddImgBtn;

    /**
     * Left column of lesson-number labels, cleared and refilled on each updateClassNumHeader call.
     */
    @BindView(R.id.ll_header_class_num)
    LinearLayout headerClassNumLl;

    /**
     * Each weekday is a LinearLayout with a name and a date TextView; setSelStyle and clearStyle
     * always restyle all three views together.
     */
    @BindView(R.id.ll_sun)
    LinearLayout llSun;

    @BindView(R.id.tv_sun)
    TextView tvSun;

    @BindView(R.id.tv_sun_date)
    TextView tvSunDate;

    @BindView(R.id.ll_mon)
    LinearLayout llMon;

    @BindView(R.id.tv_mon)
    TextView tvMon;

    @BindView(R.id.tv_mon_date)
    TextView tvMonDate;

    @BindView(R.id.ll_tues)
    LinearLayout llTues;

    @BindView(R.id.tv_tues)
    TextView tvTues;

    @BindView(R.id.tv_tues_date)
    TextView tvTuesDate;

    @BindView(R.id.ll_wed)
    LinearLayout llWed;

    @BindView(R.id.tv_wed)
    TextView tvWed;

    @BindView(R.id.tv_wed_date)
    TextView tvWedDate;

    @BindView(R.id.ll_thur)
    LinearLayout llThur;

    @BindView(R.id.tv_thur)
    TextView tvThur;

    @BindView(R.id.tv_thur_date)
    TextView tvThurDate;

    @BindView(R.id.ll_fri)
    LinearLayout llFri;

    @BindView(R.id.tv_fri)
    TextView tvFri;

    @BindView(R.id.tv_fri_date)
    TextView tvFriDate;

    @BindView(R.id.ll_sat)
    LinearLayout llSat;

    @BindView(R.id.tv_sat)
    TextView tvSat;

    @BindView(R.id.tv_sat_date)
    TextView tvSatDate;

    /**
     * Holds both the lesson TextViews and mAddImgBtn, all placed by top and left margins in
     * pixels.
     */
    @BindView(R.id.fl_timetable)
    FrameLayout mFrameLayout;

    /**
     * 课程表格子对象
     */
    private final List<TextView> mClassTableTvList = new ArrayList<>();

    /**
     * 用户课表配置对象
     */
    private UserScheduleInfoBean scheduleInfoBean;

    /**
     * 课表信息存储数据库
     */
    private UserScheduleInfoBeanDao userScheduleInfoBeanDao;

    /**
     * 每日课表信息存储数据库业务类
     */
    private DailyLessonInfoBeanDao dailyLessonInfoBeanDao;

    /**
     * 课程表每个格子的宽度,
     */
    private static float sCellWidthPx;

    /**
     * 课程表每个格子的高度
     */
    private static float sCellHeightPx;

    /**
     * 权限请求码
     */
    private static final int REQ_PER_CALENDAR = 0x11;

    /**
     * 当前学期中的第几周
     */
    private int currentWeek;

    /**
     * One-based week chosen in the picker. updateDayOfWeekHeader resets it to currentWeek, and
     * courseIsWeek reads it to decide which lessons are hidden.
     */
    private int selectWeek;

    /**
     * 学期开始的真实时间
     */
    private String realBeginTime;

    /**
     * Scan results are matched against MyCaptureActivity.RESULT_SCAN, not RESULT_OK.
     */
    private static final int REQUEST_CODE_SCAN = 5;

    /**
     * 请求用户课表信息的序列
     */
    private int scheduleSeq;

    /**
     * Pixels per dp, set in initView; lesson cells are inset by 3 dp on each side using it.
     */
    private static float VALUE_1DP;

    @Override
    protected int initLayout() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void initView() {
        super.initView();
        NXStatusBar.setStatusBarLightMode(this);
        topBar.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.mipmap.curriculum_top_bg);
        // On a density-3 screen this is 3.0, so the 6 dp cell inset becomes 18 px.
        VALUE_1DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        // Must run before initAddBtn, which copies the static cell width and height into the add
        // button's layout params; dp_40 is the total horizontal margin taken off the screen width.
        setTableCellDimens(getResources().getDimension(R.dimen.dp_40));
        initAddBtn();

    }

    /**
     * The DAOs come from the application's shared DaoSession. Without a network no config request
     * is sent here, so scheduleInfoBean stays null and the week picker returns early until an
     * event triggers a request.
     */
    @Override
    protected void initData() {
        super.initData();
        userScheduleInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao();
        dailyLessonInfoBeanDao = BaseApplication.getInstance().getDaoSession().getDailyLessonInfoBeanDao();
        //查询用户课表配置信息
        if (BaseApplication.getInstance().isNetworkConnected()) {
            // The returned sequence lets the ScheduleEvent handler accept only the config reply to
            // the latest request and ignore older ones.
            scheduleSeq = ScheduleManager.getInstance().requestQueryUserScheduleInfo(Config.getTermIndex());
        }
        initHead();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    /**
     * ButterKnife routes clicks on five views here; any other id falls through to the empty
     * default.
     */
    @OnClick({R.id.img_top_back, R.id.img_top_add, R.id.tv_week_of_term, R.id.img_top_setting, R.id.cv_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_week_of_term:
                //打开选择周数选择器
                initWeekOptionsPicker();
                break;

            case R.id.img_top_back:
                finish();
                break;

            case R.id.cv_head:
                //防止快速重复点击
                if (ClickTimeutility.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(this, MyActivity.class);
                startActivity(intent);
                break;

            case R.id.img_top_add:
                //弹出Dialog
                set_pop();
                break;
            case R.id.img_top_setting:
                Intent settingIntent = new Intent(this, FormatSettingActivity.class);
                // The result code drives a config reload in onActivityResult.
                startActivityForResult(settingIntent, REQUEST_CODE_FORMAT_SETTING);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bubble menu anchored below imgAdd with three actions. Every action dismisses
     * mCurrentDialog, which is assigned at the end of this method; the listeners can only fire
     * after show(), so the field is set by then.
     */
    private void set_pop() {
        //设置内容的样式等等
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_view_add, null);
        TextView qrcode = inflate.findViewById(R.id.tv_qrcode);
        TextView scan = inflate.findViewById(R.id.tv_scan);
        TextView change = inflate.findViewById(R.id.tv_change);
        qrcode.setOnClickListener(v -> {
            MobclickAgent.onEvent(this, "clock.schedule.share");
            mCurrentDialog.dismiss();
            // No result returns here; the QR image arrives later as a GET_QRCODE QrcodeEvent.
            QrcodeInfoManager.getInstance().requestGetScheduleQrcode(Config.getTermIndex());
        });

        scan.setOnClickListener(v -> {
            // Uses the base class permission helper. The scanner opens only on success, a plain
            // denial does nothing, and a permanent denial shows a toast.
            mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {
                    mCurrentDialog.dismiss();
                    Intent intent = new Intent(ScheduleActivity.this, MyCaptureActivity.class);
                    ScheduleActivity.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {

                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    toast("相机权限未开启，请手动开启权限");
                }
            }, Manifest.permission.CAMERA);
        });

        change.setOnClickListener(v -> {
            mCurrentDialog.dismiss();
            Intent intent = new Intent(this, AllCourseActivity.class);
            // Hides the add button before leaving, so a stale button does not show over the grid
            // when the user returns.
            mAddImgBtn.setVisibility(View.INVISIBLE);
            startActivityForResult(intent, REQUEST_CODE_COURSE_EDIT);
        });
        //菜单样式
        BubbleLayout bubbleLayout = new BubbleLayout(this);
        bubbleLayout.setBubbleColor(Color.parseColor("#4c4c4c"));
        bubbleLayout.setLookWidth(20);

        //显示效果
        mCurrentDialog = new BubbleDialog(this).setBubbleContentView(inflate)
                .setBubbleLayout(bubbleLayout)
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(imgAdd)
                .setTransParentBackground();
        mCurrentDialog.show();
    }

    /**
     * The menu currently on screen, kept so the item listeners in set_pop can close it.
     */
    private BubbleDialog mCurrentDialog;

    /**
     * 弹出周数选择
     */
    private void initWeekOptionsPicker() {
        // With no config loaded there is no week count, so no picker is shown.
        if (scheduleInfoBean == null) {
            return;
        }
        List<String> options1Items = new ArrayList<>();
        //列出所有周数，当前周带有提示
        int totalWeeks = scheduleInfoBean.getTotal_weeks();
        // Week labels are one-based while i is zero-based. For example, with 12 weeks and
        // currentWeek 3, index 2 gets the current-week suffix.
        for (int i = 0; i < totalWeeks; i++) {
            if (i == currentWeek - 1) {
                options1Items.add(String.format("第%s周(当前周)", (i + 1)));
            } else {
                options1Items.add(String.format("第%s周", (i + 1)));
            }
        }

        // On confirm, options1 is the zero-based position. It sets selectWeek, the label, the
        // dates and the highlight, then redraws the cells for that week.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String week = options1Items.get(options1);
            selectWeek = options1 + 1;
            if (week.contains("当前周")) {
                // The suffix "(当前周)" is five characters, so cutting them gives the plain label:
                // "第3周(当前周)" becomes "第3周".
                mWeekOfTermTextView.setText(week.substring(0, week.length() - 5));
            } else {
                mWeekOfTermTextView.setText(week);
            }

            //更新日历
            List<String> weekDateOfMany = DateUtils.getWeekDateOfMany(realBeginTime, options1);
            // The dates are applied only when the list has all seven entries, ordered Monday to
            // Sunday; otherwise the previous dates stay.
            if (weekDateOfMany.size() == 7) {
                tvMonDate.setText(weekDateOfMany.get(0));
                tvTuesDate.setText(weekDateOfMany.get(1));
                tvWedDate.setText(weekDateOfMany.get(2));
                tvThurDate.setText(weekDateOfMany.get(3));
                tvFriDate.setText(weekDateOfMany.get(4));
                tvSatDate.setText(weekDateOfMany.get(5));
                tvSunDate.setText(weekDateOfMany.get(6));
            }

            // Today's highlight appears only when the viewed week is the current one; for any
            // other week all seven columns are cleared.
            if (currentWeek != selectWeek) {
                clearStyle(llSun, tvSun, tvSunDate);
                clearStyle(llMon, tvMon, tvMonDate);
                clearStyle(llTues, tvTues, tvTuesDate);
                clearStyle(llWed, tvWed, tvWedDate);
                clearStyle(llThur, tvThur, tvThurDate);
                clearStyle(llFri, tvFri, tvFriDate);
                clearStyle(llSat, tvSat, tvSatDate);
            } else {
                // The switch maps 1 to Sunday through 7 to Saturday, matching the header views.
                switch (Utils.getWeekOfDay()) {
                    case 1:
                        setSelStyle(llSun, tvSun, tvSunDate);
                        break;
                    case 2:
                        setSelStyle(llMon, tvMon, tvMonDate);
                        break;
                    case 3:
                        setSelStyle(llTues, tvTues, tvTuesDate);
                        break;
                    case 4:
                        setSelStyle(llWed, tvWed, tvWedDate);
                        break;
                    case 5:
                        setSelStyle(llThur, tvThur, tvThurDate);
                        break;
                    case 6:
                        setSelStyle(llFri, tvFri, tvFriDate);
                        break;
                    case 7:
                        setSelStyle(llSat, tvSat, tvSatDate);
                        break;
                    default:
                }
            }

            //刷新课表
            updateTimetable();
        })
                .setOptionsSelectChangeListener((options1, options2, options3) -> {
                })
                .build();
        pvOptions.setTitleText("选择周数");
        pvOptions.setNPicker(options1Items, null, null);
        // Opens the picker on the current week's row.
        pvOptions.setSelectOptions(currentWeek - 1);
        pvOptions.show();
    }

    private void initHead() {
        // Loads the user record by the saved user ID. A missing record only shows a toast and
        // leaves the default avatar.
        UserInfoBean userInfoBean = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(SharedPreferenceUtil.getUserId());
        if (userInfoBean == null) {
            toast("用户信息为空");
            return;
        }
        String avatar = userInfoBean.getAvatar();
        // Avatar values that lack the server base address from CipDBHelper get it prepended;
        // values that already contain it are used as they are.
        if (!avatar.contains(CipDBHelper.getCipBean().getRaddr())) {
            avatar = CipDBHelper.getCipBean().getRaddr() + avatar;
        }
        // Glide shows empty_head while loading and on error, and caches the image both in memory
        // and on disk.
        Glide.with(this).load(avatar)
                .error(R.mipmap.empty_head)
                .placeholder(R.mipmap.empty_head)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(cvHead);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's own result code together with REQUEST_CODE_SCAN is handled, and an
        // empty scan string is ignored.
        if (resultCode == MyCaptureActivity.RESULT_SCAN && requestCode == REQUEST_CODE_SCAN) {
            String qrcode = data.getStringExtra("result");
            if (!TextUtils.isEmpty(qrcode)) {
                //解析二维码
                QrcodeInfoManager.getInstance().requestQueryInfoByQrcode(Config.getTermIndex(), qrcode);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGIN) { //登录成功之后的回调
            // The DAOs are fetched again from the application's DaoSession before both queries are
            // reissued.
            userScheduleInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao();
            dailyLessonInfoBeanDao = BaseApplication.getInstance().getDaoSession().getDailyLessonInfoBeanDao();
            scheduleSeq = ScheduleManager.getInstance().requestQueryUserScheduleInfo(Config.getTermIndex());
            ScheduleManager.getInstance().requestQueryLessonInfo(Config.getTermIndex());
            initHead();

        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FORMAT_SETTING) {
            // A fresh sequence number makes the config reply rebuild the grid, because the
            // QUERY_SCHEDULE_INFO branch checks scheduleSeq.
            scheduleSeq = ScheduleManager.getInstance().requestQueryUserScheduleInfo(Config.getTermIndex());
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COURSE_EDIT) {
            // Only lessons are requested again; the config is unchanged by course edits.
            ScheduleManager.getInstance().requestQueryLessonInfo(Config.getTermIndex());
        }
    }

    //二维码相关的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QrcodeEvent event) {
        // A successful GET_QRCODE opens the share dialog with this activity as its listener for
        // save, scan and share; a failed GET_QRCODE is ignored.
        if (event.getCode() == 200 && event.getType() == QrcodeEvent.TYPE.GET_QRCODE) {
            String qrcodeUrl = event.getQrcode();
            ClassSharedDialog classSharedDialog = new ClassSharedDialog(this, qrcodeUrl);
            classSharedDialog.setOnItemClickListener(this);
            classSharedDialog.show();
        } else if (event.getType() == QrcodeEvent.TYPE.QUERY_SCHEDULE_INFO_BY_QRCODE) {
            // A successful lookup opens the scanned user's timetable in CurriculumActivity, and a
            // failure shows the server message.
            if (event.getCode() == 200) {
                startActivity(new Intent(this, CurriculumActivity.class)
                        .putExtra("userId", event.getUserId())
                        .putExtra("qrcode", event.getQrcode()));
            } else {
                toast(event.getMsg());
            }
        }
    }

    //课程表相关的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScheduleEvent event) {
        //查询课程信息
        if (event.getCode() == 200 && event.getType() == ScheduleEvent.TYPE.QUERY_LESSON_INFO) {
            // Branches are checked in order and only the first match runs; a lesson reply only
            // redraws cells from the local table.
            updateTimetable();
        } else if (scheduleSeq == event.getSequece() && event.getType() == ScheduleEvent.TYPE.QUERY_SCHEDULE_INFO) {
            // The config reply is accepted whatever its code, as long as its sequence matches; the
            // config itself is then read from the local table.
            scheduleInfoBean = userScheduleInfoBeanDao.load(SharedPreferenceUtil.getUserId());
            if (scheduleInfoBean == null) {
                //重置用户课表
                UserScheduleInfoBean infoBean = new UserScheduleInfoBean();
                // With no stored config, a default is built: Monday start, the first day given by
                // getFirstDayOfDate for today, 12 lessons and 12 weeks, and middle_show 1 so cells
                // are only horizontally centred. It is saved locally and sent to the server, and
                // scheduleInfoBean stays null in this branch, so nothing is drawn here.
                infoBean.setStart_day("Monday");
                String time = DateUtils.getCurrentDate("yyyy/MM/dd");
                time = DateUtils.getFirstDayOfDate(time);
                long beginTime = DateUtils.getStringToDate(time);
                infoBean.setSchool_begin(beginTime);
                infoBean.setMiddle_show(1);
                infoBean.setLesson_count(12);
                infoBean.setTotal_weeks(12);
                infoBean.setTerm_index(Config.getTermIndex());
                infoBean.setUser_id(SharedPreferenceUtil.getUserId());

                List<String> timeList = CourseColorUtils.getTimeList();
                infoBean.setLesson_time(timeList);
                userScheduleInfoBeanDao.insertOrReplace(infoBean);
                ScheduleManager.getInstance().requestEditUserScheduleInfo(infoBean);
            } else {
                // The order matters: the frame is sized first, the day header then sets
                // currentWeek and selectWeek, and updateTimetable reads selectWeek to hide
                // lessons.
                initFrameLayout();
                updateDayOfWeekHeader();
                updateClassNumHeader();
                updateTimetable();
                //查询所有的课程信息
                ScheduleManager.getInstance().requestQueryLessonInfo(Config.getTermIndex());
            }
        } else if (event.getCode() == 200 && event.getType() == ScheduleEvent.TYPE.DELETE_LESSON_INFO) {
            updateTimetable();
        } else if (event.getCode() == 200 && event.getType() == ScheduleEvent.TYPE.SETTING_FORMAT) {
            // A format change reloads the config from the local table and rebuilds the whole grid
            // at once, without a new request.
            scheduleInfoBean = userScheduleInfoBeanDao.load(SharedPreferenceUtil.getUserId());
            initFrameLayout();
            updateDayOfWeekHeader();
            updateClassNumHeader();
            updateTimetable();
        } else if (event.getCode() == 200 && event.getType() == ScheduleEvent.TYPE.SYNC_SCHEDULE_INFO) {
            // Sync wipes the local config and all of this user's lessons, then queries both again,
            // so the grid is rebuilt from the server's data.
            UserScheduleInfoBean userScheduleInfoBean = userScheduleInfoBeanDao.load(SharedPreferenceUtil.getUserId());
            userScheduleInfoBeanDao.delete(userScheduleInfoBean);
            List<DailyLessonInfoBean> list = dailyLessonInfoBeanDao.queryBuilder().where(DailyLessonInfoBeanDao.Properties.UserId.eq(SharedPreferenceUtil.getUserId())).list();
            dailyLessonInfoBeanDao.deleteInTx(list);
            scheduleSeq = ScheduleManager.getInstance().requestQueryUserScheduleInfo(Config.getTermIndex());
            ScheduleManager.getInstance().requestQueryLessonInfo(Config.getTermIndex());
        } else if (event.getType() == ScheduleEvent.TYPE.SCHEDULE_LOGIN_OFF) {
            //登出后重新查询课表
            userScheduleInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao();
            // Logout is handled whatever the event code: the DAOs are fetched again and config and
            // lessons are re-queried.
            dailyLessonInfoBeanDao = BaseApplication.getInstance().getDaoSession().getDailyLessonInfoBeanDao();
            scheduleSeq = ScheduleManager.getInstance().requestQueryUserScheduleInfo(Config.getTermIndex());
            ScheduleManager.getInstance().requestQueryLessonInfo(Config.getTermIndex());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Login success re-queries config and lessons under a new sequence number.
        if (event.getType() == LoginEvent.TYPE.LOGIN_SUCCESS) {
            userScheduleInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserScheduleInfoBeanDao();
            dailyLessonInfoBeanDao = BaseApplication.getInstance().getDaoSession().getDailyLessonInfoBeanDao();
            scheduleSeq = ScheduleManager.getInstance().requestQueryUserScheduleInfo(Config.getTermIndex());
            ScheduleManager.getInstance().requestQueryLessonInfo(Config.getTermIndex());
        } else if (event.getType() == LoginEvent.TYPE.FORCE_LOGOUT) { //强制下线
            // The message is stored in the inherited field. The session is cleared and the
            // activity restarted only while it is in the foreground.
            force_logout_msg = event.getMsg();
            if (isFront) {
                SharedPreferenceUtil.clearLogin();
                finish();
                startActivity(new Intent(this, ScheduleActivity.class));
            }
        }
    }

    private void updateDayOfWeekHeader() {
        //更新日期
        long schoolBeginTime = scheduleInfoBean.getSchool_begin();
        String schoolBegin = DateUtils.timeToDate(schoolBeginTime, "yyyy/MM/dd");
        String totalWeeks = scheduleInfoBean.getTotal_weeks() + "";

        // realBeginTime is the base for both the week count and every week's dates, including
        // those shown by the picker.
        realBeginTime = DateUtils.getFirstDayOfDate(schoolBegin);//1.获取其真实时间，用于显示日历使用
        currentWeek = DateUtils.getCurrentWeekCount(realBeginTime, DateUtils.getCurrentDate("yyyy/MM/dd"));
        selectWeek = currentWeek;
        // The current week is also published through Config for use outside this activity.
        Config.setCurrentWeek(currentWeek);
        // For example, with 12 total weeks a count of 13 or 0 shows the holiday label, while 5 is
        // formatted into the day_of_week string.
        if (currentWeek > Integer.parseInt(totalWeeks) || currentWeek <= 0) { //假期中
            mWeekOfTermTextView.setText("假期中");
        } else {
            mWeekOfTermTextView.setText(String.format(getString(R.string.day_of_week), currentWeek));
        }

        //显示日期
        List<String> weekDateOfMany = DateUtils.getWeekDateOfMany(realBeginTime, currentWeek - 1);
        if (weekDateOfMany.size() == 7) {
            tvMonDate.setText(weekDateOfMany.get(0));
            tvTuesDate.setText(weekDateOfMany.get(1));
            tvWedDate.setText(weekDateOfMany.get(2));
            tvThurDate.setText(weekDateOfMany.get(3));
            tvFriDate.setText(weekDateOfMany.get(4));
            tvSatDate.setText(weekDateOfMany.get(5));
            tvSunDate.setText(weekDateOfMany.get(6));
        }

        //高亮今天
        switch (Utils.getWeekOfDay()) {
            case 1:
                setSelStyle(llSun, tvSun, tvSunDate);
                break;
            case 2:
                setSelStyle(llMon, tvMon, tvMonDate);
                break;
            case 3:
                setSelStyle(llTues, tvTues, tvTuesDate);
                break;
            case 4:
                setSelStyle(llWed, tvWed, tvWedDate);
                break;
            case 5:
                setSelStyle(llThur, tvThur, tvThurDate);
                break;
            case 6:
                setSelStyle(llFri, tvFri, tvFriDate);
                break;
            case 7:
                setSelStyle(llSat, tvSat, tvSatDate);
                break;
            default:
        }
    }

    /**
     * 星期数，显示的时候需要加上选中的样式
     */
    private void setSelStyle(LinearLayout llParent, TextView week, TextView date) {
        // Selected style: a check background plus the selected text colour on both TextViews.
        llParent.setBackgroundResource(R.mipmap.curriculum_week_check_bg);
        week.setTextColor(getResources().getColor(R.color.home_week_sel_tv_color));
        date.setTextColor(getResources().getColor(R.color.home_week_sel_tv_color));
    }

    /**
     * 清除选中星期样式
     */
    private void clearStyle(LinearLayout llParent, TextView week, TextView date) {
        // Background resource 0 removes the selected background, and the text goes back to white.
        llParent.setBackgroundResource(0);
        week.setTextColor(getResources().getColor(R.color.white));
        date.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 设置课程表格子的宽度和高度
     */
    private void setTableCellDimens(float tableMarginPx) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        Resources res = getResources();
        sCellWidthPx = (screenWidth - tableMarginPx) / 7;
        sCellHeightPx = res.getDimensionPixelSize(R.dimen.dp_77);
    }

    /**
     * 初始化课程表FrameLayout
     */
    private void initFrameLayout() {
        // The existing layout params are changed in place. Each cell size is truncated to int
        // before it is multiplied, so 137.14 px gives 137 * 7 = 959 px of width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFrameLayout.getLayoutParams();
        int lessonCount = scheduleInfoBean.getLesson_count();
        layoutParams.height = (int) sCellHeightPx * (lessonCount);
        layoutParams.width = (int) sCellWidthPx * 7;

        ViewGroup.LayoutParams params = mAddImgBtn.getLayoutParams();
        // The add button takes exactly one row's height.
        params.height = (int) sCellHeightPx;
        mFrameLayout.performClick();
        // Touches that lesson cells consume as clicks never reach this listener; any other lift
        // snaps the add button to the origin of the tapped cell.
        mFrameLayout.setOnTouchListener((v, event1) -> {
            switch (event1.getAction()) {
                case MotionEvent.ACTION_UP:
                    mAddImgBtn.setVisibility(View.GONE);
                    // For example, a tap at (300, 400) with 137.14 by 231 px cells gives column 2
                    // and row 1, which places the button at (274, 231).
                    int col = (int) (event1.getX() / sCellWidthPx);
                    int row = (int) (event1.getY() / sCellHeightPx);
                    setAddImgBtn((int) (col * sCellWidthPx), (int) (row * sCellHeightPx));
                    break;
                default:
            }
            // Returning true consumes every touch on the empty grid.
            return true;
        });
    }

    /**
     * Sizes the button from the static cell size, so setTableCellDimens must have run first.
     */
    private void initAddBtn() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAddImgBtn.getLayoutParams();
        layoutParams.width = (int) sCellWidthPx;
        layoutParams.height = (int) sCellHeightPx;
        mAddImgBtn.setOnClickListener(v -> {
            mAddImgBtn.setVisibility(View.GONE);
            Intent intent = new Intent(ScheduleActivity.this, AddCourseActivity.class);
            // Recovers one-based slots from the margins set by setAddImgBtn. With a leftMargin of
            // 274 and a truncated width of 137 the column is 3, and column 1 is Monday, matching
            // columnX 0 in updateTimetable.
            int column = (layoutParams.leftMargin / (int) sCellWidthPx) + 1;
            int row = (layoutParams.topMargin / (int) sCellHeightPx) + 1;
            intent.putExtra("day_of_week", column);
            intent.putExtra("class_start", row);
            startActivityForResult(intent, REQUEST_CODE_COURSE_EDIT);
        });
    }

    /**
     * 设置"增加"图片按钮的位置
     */
    private void setAddImgBtn(int x, int y) {
        // Only the margins move; making the button visible brings it back after earlier hides.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAddImgBtn.getLayoutParams();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        mAddImgBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 更新课表头部"第x课"
     */
    private void updateClassNumHeader() {
        // Fourteen background images are used in turn: j wraps after the last, so lesson 15 reuses
        // the first.
        List<Integer> rList = new ArrayList<>();
        rList.add(R.mipmap.left_time_bg1);
        rList.add(R.mipmap.left_time_bg2);
        rList.add(R.mipmap.left_time_bg3);
        rList.add(R.mipmap.left_time_bg4);
        rList.add(R.mipmap.left_time_bg5);
        rList.add(R.mipmap.left_time_bg6);
        rList.add(R.mipmap.left_time_bg7);
        rList.add(R.mipmap.left_time_bg8);
        rList.add(R.mipmap.left_time_bg9);
        rList.add(R.mipmap.left_time_bg10);
        rList.add(R.mipmap.left_time_bg11);
        rList.add(R.mipmap.left_time_bg12);
        rList.add(R.mipmap.left_time_bg13);
        rList.add(R.mipmap.left_time_bg14);
        int lessonCount = scheduleInfoBean.getLesson_count();
        List<String> lessonTime = scheduleInfoBean.getLesson_time();
        ViewGroup.LayoutParams params = headerClassNumLl.getLayoutParams();
        // The column is as tall as the grid. Each label is 54 dp with 11 dp and 12 dp margins, 77
        // dp in all, which equals the dp_77 row height, so labels line up with rows.
        params.height = (int) sCellHeightPx * lessonCount;

        TextView[] textViews = new TextView[lessonCount];
        for (int i = 0; i < lessonCount; i++) {
            textViews[i] = null;
        }
        // Every call rebuilds the labels from scratch; because the array starts empty, a new
        // TextView is created for every lesson.
        headerClassNumLl.removeAllViews();

        int textHeight = getResources().getDimensionPixelSize(R.dimen.dp_54);
        int width = getResources().getDimensionPixelSize(R.dimen.dp_32);
        float textSize = getResources().getDimensionPixelSize(R.dimen.sp_10);
        int j = 0;
        StringBuilder strBulder = new StringBuilder(14);
        for (int i = 0; i < lessonCount; i++) {
            TextView tv = textViews[i];
            if (tv == null) {
                tv = new TextView(ScheduleActivity.this);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        width, textHeight);
                ll.gravity = Gravity.CENTER;
                ll.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_11);
                ll.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColor(R.color.black));
                tv.setBackgroundResource(rList.get(j));
                if (j == rList.size() - 1) {
                    j = 0;
                } else {
                    j = j + 1;
                }
                tv.setLayoutParams(ll);
                textViews[i] = tv;
                headerClassNumLl.addView(textViews[i]);
            }
            strBulder.append(i + 1);
            tv.getLayoutParams().height = textHeight;
            // Each label shows the lesson number and, when times exist, its start and end times.
            // Lesson i reads indices 2i and 2i+1, so lesson 3 uses entries 4 and 5. A non-empty
            // list must hold two entries per lesson.
            if (lessonTime.size() > 0) {
                //每节课占两个时间：开始和结束
                int timeIndex = i * 2;
                strBulder.append('\n').append(lessonTime.get(timeIndex)).append('\n').append(lessonTime.get(timeIndex + 1));
            }
            tv.setText(strBulder.toString());
            strBulder.delete(0, strBulder.length());
        }

        for (int i = lessonCount; i < lessonCount; i++) {
            headerClassNumLl.removeViewAt(i);
        }
    }

    /**
     * 更新课表内容
     */
    private void updateTimetable() {
        // Also reads scheduleInfoBean through courseIsWeek and setTableCellTextView, so the config
        // must already be loaded. Existing TextViews are reused by index and new ones are appended
        // as needed.
        List<DailyLessonInfoBean> list = dailyLessonInfoBeanDao.queryBuilder()
                .where(DailyLessonInfoBeanDao.Properties.UserId.eq(SharedPreferenceUtil.getUserId())).list();
        int count = list.size();
        StringBuilder builder = new StringBuilder();
        int size = mClassTableTvList.size();
        for (int i = 0; i < count; i++) {
            DailyLessonInfoBean bean = list.get(i);
            // Span in slots, for example 3 for lessons 3 through 5; the absolute value also
            // accepts a reversed start and end.
            int len = Math.abs(bean.getEnd_lesson_index() - bean.getStart_lesson_index()) + 1;
            int columnX = 0;
            // Monday is column 0 through Sunday 6; an unknown day name falls to column 0.
            switch (bean.getDay_of_week()) {
                case "Monday":
                    columnX = 0;
                    break;
                case "Tuesday":
                    columnX = 1;
                    break;
                case "Wednesday":
                    columnX = 2;
                    break;
                case "Thursday":
                    columnX = 3;
                    break;
                case "Friday":
                    columnX = 4;
                    break;
                case "Saturday":
                    columnX = 5;
                    break;
                case "Sunday":
                    columnX = 6;
                    break;
                default:
            }
            // Lesson indexes are one-based, so lesson 1 sits at row 0.
            int rowY = bean.getStart_lesson_index() - 1;
            TextView classTv;
            if (i < size) {
                classTv = mClassTableTvList.get(i);
            } else {
                classTv = new TextView(this);
                mClassTableTvList.add(classTv);
                mFrameLayout.addView(classTv);
            }
            //设置Table(x,y轴)位置
            setTableCellTextView(classTv, len, columnX, rowY);
            // 设置事件监听(查看课程)
            setTableClickListener(classTv, list.get(i));

            //设置要显示的文字
            String lessonName = bean.getLesson_name();//课程名称
            // A lesson with an empty name still gets its position and click listener, but its
            // text, visibility and background keep whatever the reused view had.
            if (!TextUtils.isEmpty(lessonName)) {
                // Allows 8 characters per slot. For a 2-slot lesson, a 20-character name becomes
                // its first 15 characters plus "...".
                int subLen = 8 * len;
                if (lessonName.length() > subLen) {
                    lessonName = lessonName.substring(0, subLen - 1) + "...";
                }
                builder.append(lessonName);

                //拼接教室
                if (!TextUtils.isEmpty(bean.getClassroom())) {
                    // The classroom follows a blank line, after an "@".
                    builder.append("\n\n@").append(bean.getClassroom() + "\n");
                }

                // A true result means hidden for the selected week.
                if (courseIsWeek(bean)) { //不在所选周或超出课节数时隐藏课程
                    classTv.setVisibility(View.GONE);
                } else { //否则显示课程
                    classTv.setVisibility(View.VISIBLE);
                }
                classTv.setPadding(8, 5, 5, 5);
                classTv.setText(builder.toString());
                classTv.setBackgroundResource(CourseColorUtils.getCourseBg(bean.getBackground()));
                // The builder is shared across lessons, so it is emptied after each cell.
                builder.delete(0, builder.length());
            }
        }

        //长出来的就删除
        int newSize = mClassTableTvList.size();
        for (int i = count; i < newSize; i++) {
            mFrameLayout.removeView(mClassTableTvList.get(i));
        }
        if (mClassTableTvList.size() > count) {
            mClassTableTvList.subList(count, mClassTableTvList.size()).clear();
        }
    }

    /**
     * 判断课程在所选周是否需要隐藏
     */
    private boolean courseIsWeek(DailyLessonInfoBean bean) {
        // Returns true to hide. week 1 hides on even selected weeks and week 2 on odd ones; for
        // example, selectWeek 4 hides a week-1 lesson.
        boolean flag = false;
        if (bean.getWeek() == 1) {
            if (selectWeek % 2 == 0) {
                flag = true;
            }
        } else if (bean.getWeek() == 2) {
            if (selectWeek % 2 == 1) {
                flag = true;
            }
        } else if (bean.getWeek() == 3) {
            List<Integer> detailWeek = bean.getDetail_week();
            // detail_week holds one flag per week, starting at position 0 for week 1; a flag of 1
            // hides the course that week. A selectWeek outside 1 to the list size hides nothing by week.
            if (selectWeek >= 1 && selectWeek <= detailWeek.size()) {
                Integer integer = detailWeek.get(selectWeek - 1);
                if (integer == 1) {
                    flag = true;
                }
            }
        }

        //超出课节数的隐藏
        if (bean.getEnd_lesson_index() > scheduleInfoBean.getLesson_count()) {
            flag = true;
        }

        return flag;
    }

    /**
     * 对课程表中的课程设置单击事件监听
     */
    private void setTableClickListener(TextView classTextView, DailyLessonInfoBean bean) {
        // The bean is captured per cell. OneClickListener wraps the click, and the detail dialog
        // reports delete and edit back through this activity.
        classTextView.setOnClickListener(new OneClickListener(v -> {
            CourseDetailsDialog dialog = new CourseDetailsDialog(ScheduleActivity.this, bean);
            dialog.setOnItemClickListener(ScheduleActivity.this);
            dialog.show();
        }));
    }

    /**
     * 设置课程表中的每格的位置、大小
     */
    private void setTableCellTextView(TextView classTextView,
                                      int lessonLen, int columnX, int rowY) {
        // Each cell is inset 3 dp on every side. At density 3, a 2-slot cell in row 1 is 137.14 -
        // 18 ≈ 119 px wide and 231 * 2 - 18 = 444 px tall, with a top margin of 231 + 9 = 240 px.
        float offsetX = columnX * sCellWidthPx;
        float offsetY = rowY * sCellHeightPx;
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(
                (int) (sCellWidthPx - VALUE_1DP * 6),
                (int) (sCellHeightPx * lessonLen - VALUE_1DP * 6));
        ll.topMargin = (int) (offsetY + VALUE_1DP * 3);
        ll.leftMargin = (int) (offsetX + VALUE_1DP * 3);


        //设置TextView属性
        if (scheduleInfoBean.getMiddle_show() == 2) {
            classTextView.setGravity(Gravity.CENTER);
        } else {
            classTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        classTextView.setTextColor(getResources().getColor(R.color.black));
        classTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_11));
        classTextView.setLayoutParams(ll);
    }

    @Override
    public void onSaveClick(LinearLayout view) {
        // Saving needs both storage permissions; otherwise they are requested and this call saves
        // nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            // The dialog view is drawn onto a white ARGB_8888 bitmap of its current size; the
            // success toast comes before the gallery save call.
            Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(Color.WHITE);

            view.draw(c);
            toast("保存成功");
            SaveimgUtils.saveImageToGallery(b);
        } else {
            requestMyPermissions();
        }
    }

    @Override
    public void onScanClick() {
        // Same camera flow as the menu's scan item, but with no menu to dismiss.
        mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                Intent intent = new Intent(ScheduleActivity.this, MyCaptureActivity.class);
                ScheduleActivity.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                toast("相机权限未开启，请手动开启权限");
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onSharedClick() {
        // Sends a plain-text subject and a fixed app link through the system chooser.
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_SUBJECT, "倒数日课程表");
        textIntent.putExtra(Intent.EXTRA_TEXT, "https://a.app.qq.com/o/simple.jsp?pkgname=com.midato.schedule");
        startActivity(Intent.createChooser(textIntent, "倒数日课程表分享"));
    }

    @Override
    public void onDeleteClick(long id) {
        // The server reply arrives as DELETE_LESSON_INFO, which triggers the redraw.
        ScheduleManager.getInstance().requestDeleteLessonInfo(id, Config.getTermIndex());
    }

    @Override
    public void onEditorClick(long id, long type) {
        // mode 1 with the lesson id opens AddCourseActivity to edit that lesson; the type argument
        // is not used.
        Intent intent = new Intent(this, AddCourseActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mode", 1);
        startActivityForResult(intent, REQUEST_CODE_COURSE_EDIT);
    }

    /**
     * 請求所需要的權限
     */
    private void requestMyPermissions() {
        // Write and read are each requested on their own with code 100; when a permission is
        // already granted this only logs.
        if (ContextCompat.checkSelfPermission(ScheduleActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(ScheduleActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            Log.e("权限", "requestMyPermissions: 有写SD权限");
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .READ_EXTERNAL_STORAGE}, 100);
        } else {
            Log.e("权限", "requestMyPermissions: 有读SD权限");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only REQ_PER_CALENDAR is acted on, so results for code 100 just go to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PER_CALENDAR) {
            // The activity finishes on the first result that is not a denial.
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_DENIED) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume.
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
