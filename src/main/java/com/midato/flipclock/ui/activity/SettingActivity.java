/*
 * Settings screen for the clock: it picks a portrait or landscape layout, binds preference check
 * boxes that write straight through SharedPreferenceUtil, and sends taps on its rows through one
 * onClick switch to other screens, app-store pages or other installed apps. It is registered with
 * EventBus from onCreate until onDestroy. Its two onMessageEvent handlers act only on replies
 * whose sequence number matches the one saved when the request was made: update_seq for version
 * checks and banner_seq for the banner list. onResume reloads the user record each time, so the
 * header switches between the logged-in and logged-out views. Permission results are passed to
 * PermissionUtil and to any attached fragments.
 */
package com.midato.flipclock.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.BannerInfoBean;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.calendar.DataNewActivity;
import com.midato.flipclock.dbhelper.BannerDBHelper;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.event.WeatherEvent;
import com.midato.flipclock.event.WhiteNoiseSoundEvent;
import com.midato.flipclock.manager.BannerManager;
import com.midato.flipclock.manager.LoginManager;
import com.midato.flipclock.manager.UpdateManager;
import com.midato.flipclock.net.bean.Update;
import com.midato.flipclock.ui.activity.image.EditPhotoActivity;
import com.midato.flipclock.ui.dialog.AlertDialog;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.ui.view.CustomEditText;
import com.midato.flipclock.util.HideNavigationUtils;
import com.midato.flipclock.util.LogUtil;
import com.midato.flipclock.util.PermissionUtil;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener, so one onClick serves every row registered in onCreate, and the
 * view id picks the action.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by useBanner only after a matching banner event arrives. It is stopped in onStop and
     * destroyed in onDestroy.
     */
    Banner banner;

    TextView tv_version_code;

    private CheckBox checkbox_weather,checkbox_seconds,checkbox_12to24,checkbox_square
            ,checkbox_overturn,checkbox_mall_ball,checkbox_schedule;

    private RelativeLayout rl_setting;
    private RelativeLayout rl_app_jspp;
    private RelativeLayout rl_app_sleep;
    private RelativeLayout rl_app_step;
    private RelativeLayout rl_app_schedule;
    private RelativeLayout rl_app_days_matter;
    private LinearLayout llShare;
    private LinearLayout ll_voice_annotation;
    private LinearLayout vip_date_layout;
    private RelativeLayout rl_update;
    private RelativeLayout rl_about;
    private LinearLayout llFeedBack;
    private LinearLayout llFlagPlanet;
    private LinearLayout ll_user_info;
    private LinearLayout llSchedule;
    private RelativeLayout rl_clock_in;
    private RelativeLayout rl_app_run;
    private RelativeLayout rl_energy_mall;
    private RelativeLayout rl_setting_id;
    private CircularView cv_head;
    private RelativeLayout rl_motto;
    private LinearLayout ll_zan;
    TextView tv_vip_status,tv_vip_time,tv_username;
    TextView tv_login_status;


    /**
     * DAO fetched once in onCreate and reused by every onResume lookup.
     */
    private UserInfoBeanDao userInfoBeanDao;
    /**
     * Reloaded on each onResume from the stored user id, and read only while logged in.
     */
    private UserInfoBean userInfoBean;

    /**
     * Shared by the storage-permission request in onClick and by UpdateManager. Its callbacks
     * depend on onRequestPermissionsResult passing results to it.
     */
    protected PermissionUtil mPermissionUtil;

    /**
     * Sequence number returned by checkVersion. An UPDATE event whose sequence differs is ignored,
     * so replies to checks started elsewhere do not show a toast or dialog here. It stays 0 until
     * the first check.
     */
    private int update_seq;
    /**
     * Sequence of the banner request made in onCreate, matched against WhiteNoiseSoundEvent
     * replies.
     */
    private int banner_seq;
    /**
     * Set by the banner event handler and read by position in each banner item's click listener.
     */
    private List<BannerInfoBean> banner_list;
    /**
     * Read once in onCreate, before setContentView, to choose the layout.
     */
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FULL_SENSOR lets the screen follow the device in every rotation, so either layout below
        // can be used.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        super.onCreate(savedInstanceState);
        // Portrait gets activity_setting_vertical. Every other value, landscape included, falls to
        // activity_setting, so both layouts must contain the same view ids.
        orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_setting_vertical);
        } else {
            setContentView(R.layout.activity_setting);
        }
        // Fullscreen hides the status bar, and the navigation bar is then shown again explicitly.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        HideNavigationUtils.showNavigationBar(this);

        rl_setting  = findViewById(R.id.rl_setting);
        rl_app_jspp = findViewById(R.id.rl_app_jspp);
        rl_app_sleep = findViewById(R.id.rl_app_sleep);
        rl_app_step = findViewById(R.id.rl_app_steps);
        rl_app_schedule = findViewById(R.id.rl_app_schedule);
        rl_app_days_matter = findViewById(R.id.rl_app_days_matter);
        llShare = findViewById(R.id.ll_share_friend);
        rl_update = findViewById(R.id.rl_update);
        rl_about = findViewById(R.id.rl_about);
        llFeedBack = findViewById(R.id.ll_feed_back);
        llFlagPlanet = findViewById(R.id.ll_flag_planet);
        llSchedule = findViewById(R.id.ll_schedule);
        rl_clock_in = findViewById(R.id.rl_clock_in);
        ll_voice_annotation = findViewById(R.id.ll_voice_annotation);

        checkbox_weather = findViewById(R.id.checkbox_weather);
        checkbox_seconds = findViewById(R.id.checkbox_seconds);
        checkbox_12to24 = findViewById(R.id.checkbox_12to24);
        checkbox_square = findViewById(R.id.checkbox_square);
        checkbox_schedule = findViewById(R.id.checkbox_schedule);
        tv_version_code = findViewById(R.id.tv_version_code);
        checkbox_overturn= findViewById(R.id.checkbox_overturn);
        rl_app_run = findViewById(R.id.rl_app_run);
        rl_energy_mall = findViewById(R.id.rl_energy_mall);
        checkbox_mall_ball= findViewById(R.id.checkbox_mall_ball);
        banner=findViewById(R.id.banner);
        ll_zan = findViewById(R.id.ll_zan);
        rl_motto = findViewById(R.id.rl_motto);
        //用户信息
        rl_setting_id = findViewById(R.id.rl_setting_id);
        cv_head = findViewById(R.id.iv_heard);
        vip_date_layout = findViewById(R.id.vip_date_layout);
        tv_vip_status = findViewById(R.id.tv_vip_status);
        // Click listeners are set on views as they are found, and on the remaining rows further
        // down. A clickable id missing from the onClick switch hits the empty default and does
        // nothing.
        vip_date_layout.setOnClickListener(this);
        tv_login_status = findViewById(R.id.tv_login_status);
        tv_login_status.setOnClickListener(this);
        tv_username = findViewById(R.id.tv_username);
        tv_vip_time = findViewById(R.id.tv_vip_time);
        ll_user_info = findViewById(R.id.ll_user_info);
        ll_user_info.setOnClickListener(this);

        rl_setting.setOnClickListener(this);
        rl_setting_id.setOnClickListener(this);
        rl_motto.setOnClickListener(this);
        ll_zan.setOnClickListener(this);
        rl_app_jspp.setOnClickListener(this);
        rl_app_sleep.setOnClickListener(this);
        rl_app_step.setOnClickListener(this);
        rl_app_schedule.setOnClickListener(this);
        rl_app_days_matter.setOnClickListener(this);
        ll_voice_annotation.setOnClickListener(this);
        llShare.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        llFeedBack.setOnClickListener(this);
        llFlagPlanet.setOnClickListener(this);
        llSchedule.setOnClickListener(this);
        rl_clock_in.setOnClickListener(this);
        rl_app_run.setOnClickListener(this);
        rl_energy_mall.setOnClickListener(this);

        mPermissionUtil = new PermissionUtil(this);


        // Registering here lets the @Subscribe handlers receive events on the main thread. It must
        // stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // 添加版本信息
        tv_version_code.setText("Ver v4.1.9 Copy right  2021 Acme Inc.");


        // Each check box gets its stored value before its listener is attached, so this initial
        // setChecked does not fire the listener or log analytics.
        checkbox_mall_ball.setChecked(SharedPreferenceUtil.get_mall_open(this));
        checkbox_mall_ball.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                MobclickAgent.onEvent(SettingActivity.this , "clock.set.revolveopen");
                if (isCheck) {
                    SharedPreferenceUtil.set_mall_open(SettingActivity.this, true);
                } else {
                    SharedPreferenceUtil.set_mall_open(SettingActivity.this, false);
                }
            }
        });

        // Besides saving the flag, the weather toggle posts a WeatherEvent carrying the new state
        // so other subscribers can react at once. Analytics are logged only when it is switched
        // on.
        checkbox_weather.setChecked(SharedPreferenceUtil.get_weather(this));
        checkbox_weather.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                WeatherEvent weatherEvent = new WeatherEvent();
                if (isCheck) {
                    MobclickAgent.onEvent(SettingActivity.this , "clock.wetheropen");
                    SharedPreferenceUtil.set_weather(SettingActivity.this, true);
                    weatherEvent.setWeather_status(true);
                    LogUtil.e("true");
                } else {
                    weatherEvent.setWeather_status(false);
                    SharedPreferenceUtil.set_weather(SettingActivity.this, false);
                    LogUtil.e("false");
                }
                EventBus.getDefault().post(weatherEvent);
            }
        });

        // Seconds toggle: analytics are logged only when it is switched off.
        checkbox_seconds.setChecked(SharedPreferenceUtil.get_senconds(this));
        checkbox_seconds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    SharedPreferenceUtil.set_senconds(SettingActivity.this, true);
                    LogUtil.e("true");
                } else {
                    MobclickAgent.onEvent(SettingActivity.this , "clock.s.close");
                    SharedPreferenceUtil.set_senconds(SettingActivity.this, false);
                    LogUtil.e("false");
                }
            }
        });

        checkbox_square.setChecked(SharedPreferenceUtil.get_square_display(this));
        // The lambda saves isCheck directly, which has the same effect as the if/else pairs used
        // for the other boxes.
        checkbox_square.setOnCheckedChangeListener((compoundButton, isCheck)-> {
            SharedPreferenceUtil.set_square_display(this, isCheck);
        });

        checkbox_schedule.setChecked(SharedPreferenceUtil.get_schedule_display(this));
        checkbox_schedule.setOnCheckedChangeListener((compoundButton, isCheck)-> {
            SharedPreferenceUtil.set_schedule_display(this, isCheck);
        });

        checkbox_12to24.setChecked(SharedPreferenceUtil.get_12to24(this));
        checkbox_12to24.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    SharedPreferenceUtil.set_12to24(SettingActivity.this, true);
                } else {
                    SharedPreferenceUtil.set_12to24(SettingActivity.this, false);
                }
            }
        });

        checkbox_overturn.setChecked(SharedPreferenceUtil.get_overturn(this));
        checkbox_overturn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {

                MobclickAgent.onEvent(SettingActivity.this , "clock.set.revolveopen");
                if (isCheck) {
                    SharedPreferenceUtil.set_overturn(SettingActivity.this, true);
                } else {
                    SharedPreferenceUtil.set_overturn(SettingActivity.this, false);
                }
            }
        });
        // Starts the banner fetch. The reply arrives as a WhiteNoiseSoundEvent matched on this
        // sequence. Registration above already happened, so a reply posted during this call is
        // still delivered.
        banner_seq = BannerManager.getInstance().getBnnerList();

        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume so a login or logout done in another screen shows up when the
        // user returns here.
        userInfoBean = userInfoBeanDao.load(SharedPreferenceUtil.getUserId());
        if (SharedPreferenceUtil.isLogin()) {
            ll_user_info.setVisibility(View.VISIBLE);
            tv_login_status.setVisibility(View.GONE);
            tv_username.setText(userInfoBean.getUsername());
            String url = userInfoBean.getAvatar();
            // The avatar is prefixed with the base address from CipDBHelper unless it already
            // contains it. For example, with base "B" a stored "a/1.png" becomes "Ba/1.png", while
            // "Ba/1.png" is left as it is.
            if (!url.contains(CipDBHelper.getCipBean().getRaddr())) {
                url = CipDBHelper.getCipBean().getRaddr() + userInfoBean.getAvatar();
            }
            // empty_head is shown while loading and on failure. Both caches are allowed, so a
            // repeat visit can skip the network.
            Glide.with(this)
                    .load(url)
                    .error(R.mipmap.empty_head)
                    .placeholder(R.mipmap.empty_head)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(cv_head);
            tv_login_status.setText("退出登录");
        } else {
            // Logged out: the user block is hidden and only the login/register prompt is shown.
            ll_user_info.setVisibility(View.GONE);
            tv_login_status.setVisibility(View.VISIBLE);
            tv_login_status.setText("登 录 | 注 册");
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The null check skips teardown when no banner view was found in the layout.
        if (banner != null) {
            banner.destroy();
        }
        // Matches the register call in onCreate so EventBus drops its reference to this finished
        // activity.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the banner while the screen is not visible. It is fully released only in
        // onDestroy.
        if (banner != null) {
            banner.stop();
        }

    }


    @Override
    public void onClick(View view) {
        // Most branches call finish() after starting the next screen, so settings closes. The
        // store link, motto, sibling-app rows, days-matter, VIP, update and user-info branches
        // leave it open.
        switch (view.getId()) {
            case R.id.rl_setting:
                finish();
                break;
            case R.id.rl_setting_id:
                // A logged-in user tapping this row only closes the screen.
                if (!SharedPreferenceUtil.isLogin()) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
                finish();
                break;
            case R.id.ll_zan:
                // Opens this app's own store page. With no app able to handle the market scheme,
                // ActivityNotFoundException is caught and a toast is shown.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(SettingActivity.this, "为检测到应用市场", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.rl_motto:
                ed_motto();
                break;
            // The app rows each pass a fixed package name to installation, which opens the app if
            // it is installed and its store page if not.
            case R.id.rl_app_jspp:

                MobclickAgent.onEvent(this , "clock.jspp");
                installation("com.midato");
                break;
            case R.id.rl_app_sleep:
                installation("com.midato.asmr");
                break;
            case R.id.rl_app_run:
                installation("com.midato.run");
                break;
            case R.id.rl_app_schedule:

                MobclickAgent.onEvent(this , "clock.schedule");

                installation("com.midato.schedule");
                break;
            case R.id.rl_app_steps:
                installation("com.midato.woodenfish");
                break;
            case R.id.ll_schedule:
                MobclickAgent.onEvent(this , "clock.schedule.login");
                if (SharedPreferenceUtil.isLogin()) {
                    startActivity(new Intent(SettingActivity.this, ScheduleActivity.class));
                }
                else {
                    // The mode extra differs by entry point: 1 for schedule, 2 for clock-in, and 3
                    // for photo annotation and the mall. LoginActivity is the one that reads it.
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class).putExtra("mode", 1));
                }
                finish();
                break;
            case R.id.rl_app_days_matter:
                startActivity(new Intent(SettingActivity.this, DataNewActivity.class));
                break;
            case R.id.rl_clock_in:
                MobclickAgent.onEvent(this , "clock.set.clockin");
                 // Logged-out users go to login with mode 2, others to ClockInActivity. Either way
                 // this screen closes.
                 if (!SharedPreferenceUtil.isLogin()) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class).putExtra("mode", 2));
                } else startActivity(new Intent(SettingActivity.this, ClockInActivity.class));
                finish();
                 break;
            case R.id.ll_voice_annotation:
                // Logged out: the user goes to login with mode 3 and the screen closes. Logged in:
                // storage permissions are requested first.
                if (SharedPreferenceUtil.isLogin()) {
                    MobclickAgent.onEvent(this , "clock.set.picmarkin");
                    mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                        @Override
                        public void onRequestPermissionSuccess() {
                            // Only the success callback opens the photo editor and closes this
                            // screen. A plain denial does nothing.
                            startActivity(new Intent(SettingActivity.this, EditPhotoActivity.class));
                            finish();
                        }

                        @Override
                        public void onRequestPermissionFailure(List<String> deniedPermissions) {
                        }

                        @Override
                        public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
                            // After a permanent denial, the dialog's positive button opens this
                            // app's system details page, built from a package: URI, where the
                            // permission can be turned on by hand.
                            new AlertDialog(SettingActivity.this).builder().setGone()
                                    .setTitle("权限申请")
                                    .setMsg("Acme需要开启存储权限、以正常使用在聊天、设置头像、设置聊天背景等功能中的图片查看和选择能力。请在设置-应用-Acme-权限中开启存储权限 ")
                                    .setPositiveButton("去设置", (v) -> {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }).setNegativeButton("取消", (v) -> {}).show();
                        }
                    }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                }
                else {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class).putExtra("mode", 3));
                    finish();
                }
                break;
            case R.id.vip_date_layout:
                MobclickAgent.onEvent(this , "clock.set.marketin");
                // Only logged-out users are sent anywhere. For a logged-in user this tap just logs
                // analytics.
                if (!SharedPreferenceUtil.isLogin()) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
                break;
            case R.id.rl_energy_mall:
                if (!SharedPreferenceUtil.isLogin()) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class).putExtra("mode", 3));
                } else startActivity(new Intent(SettingActivity.this, MallActivity.class));
                finish();
                break;

            case R.id.rl_update:
                MobclickAgent.onEvent(this , "clock.update");
                // The network is checked first. The sequence returned by checkVersion(true) is
                // kept so only the matching UPDATE reply is acted on.
                if (BaseApplication.getInstance().isNetworkConnected()) {
                    update_seq = LoginManager.getInstance().checkVersion(true);
                } else {
                    Toast.makeText(SettingActivity.this , "无网络状态" , Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.rl_about:
                // The web view is opened with type 1 and a title extra, then this screen closes.
                startActivity(new Intent(SettingActivity.this
                        , WebViewActivity.class).putExtra("type", 1).putExtra("title", "隐私政策"));
                finish();
                break;
            case R.id.ll_feed_back:
                startActivity(new Intent(SettingActivity.this , FeedBackActivity.class));
                finish();
                break;
            case R.id.ll_flag_planet:
                if (SharedPreferenceUtil.isLogin()) {
                    startActivity(new Intent(SettingActivity.this , SquareActivity.class));
                }
                else {
                    startActivity(new Intent(SettingActivity.this , LoginActivity.class));
                }
                finish();
                break;
            case R.id.ll_share_friend:
                // Logged in, this branch only closes the screen. Logged out, it opens login first.
                if (!SharedPreferenceUtil.isLogin()) {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
                finish();
                break;
            case R.id.ll_user_info:
            // Both the user block and the login text lead to MyActivity when logged in, or to
            // login otherwise.
            case R.id.tv_login_status:
                if (SharedPreferenceUtil.isLogin()) {
                    startActivity(new Intent(SettingActivity.this, MyActivity.class));
                }
                else {
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // Both the type and the sequence must match, so update replies meant for other callers are
        // ignored.
        if (event.getType() == LoginEvent.TYPE.UPDATE && update_seq == event.getSequece()) {
            Update update = event.getUpdate();
            // Status 0 means no newer version. A toast is shown and nothing else happens.
            if (update.getStatus() == 0) {
                Toast.makeText(SettingActivity.this , "已是最新版本无需更新", Toast.LENGTH_LONG).show();
                return;
            }
            // UpdateManager gets this activity's PermissionUtil, so any permission it asks for is
            // answered through onRequestPermissionsResult below. The cancel callback does nothing.
            UpdateManager updateManager = new UpdateManager(this, update
                    , new UpdateManager.UpdateListener() {
                @Override
                public void onUpdateCancle() {
                }
            }, mPermissionUtil);
            updateManager.start();
        }
        else if (event.getType() == LoginEvent.TYPE.FORCE_LOGOUT) {
            // A forced logout only clears the stored login. The header changes on the next
            // onResume.
            SharedPreferenceUtil.clearLogin();
        }
    }

    // 已安装则打开该应用，否则跳转应用市场
    private void installation(String str)
    {
        // The installed-package list is scanned linearly, with a case-insensitive comparison
        // against str, and the scan stops at the first match.
        boolean installationFlag = false;
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String packName = packageInfos.get(i).packageName;
            if (packName.equalsIgnoreCase(str)) {
                installationFlag = true;
                break;
            }
        }

        // Installed: an explicit component is chosen for each known package name. For a name
        // outside this chain, cn stays null and the intent is resolved by its action and data
        // alone.
        if (installationFlag) {
            try {
                Uri uri = Uri.parse("market://details?id=" + str);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ComponentName cn = null;
                if(str.equalsIgnoreCase("com.midato")) {
                    cn = new ComponentName("com.midato", "com.midato.ui.activity.WelcomeActivity");
                }
                else if(str.equalsIgnoreCase("com.midato.asmr")) {
                    cn = new ComponentName("com.midato.asmr", "com.midato.asmr.WelcomeActivity");
                }
                else if(str.equalsIgnoreCase("com.midato.woodenfish")) {
                    cn = new ComponentName("com.midato.woodenfish", "com.midato.woodenfish.ui.activity.WelcomeActivity");
                }
                else if(str.equalsIgnoreCase("com.midato.schedule")) {
                    cn = new ComponentName("com.midato.schedule", "com.midato.schedule.ui.activity.WelcomeActivity");
                }
                else if(str.equalsIgnoreCase("com.midato.run")) {
                    cn = new ComponentName("com.midato.run", "com.midato.run.ui.activity.WelcomeActivity");
                }
                intent.setComponent(cn);
                intent.setData(uri);
                // NEW_TASK starts the other app in its own task instead of on top of this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                // Any failure here, including a missing activity, is only printed, and the user
                // sees nothing.
                e.printStackTrace();
            }
        }
        else {
            // The app is not installed, so the store page is opened. Without a store app a toast
            // is shown instead.
            Uri uri = Uri.parse("market://details?id=" + str);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(SettingActivity.this, "为检测到应用市场", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WhiteNoiseSoundEvent event) {
        // Acts only on a successful reply to this screen's own banner request. The list itself is
        // read from BannerDBHelper, not from the event.
        if (banner_seq == event.getSequece() && event.getType() == WhiteNoiseSoundEvent.TYPE. GET_BANNER_SUCCESS) {
            banner_list = BannerDBHelper.getAllBanner();
            // An empty list hides the banner. A non-empty one shows it and builds its adapter.
            if (banner_list.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                useBanner();
            }else {
                banner.setVisibility(View.GONE);
            }
        }

    }

    public void useBanner() {
        // Each page loads the base address from CipDBHelper plus the item's preview_url, with
        // corners rounded by 30 px. Click handling reads banner_list at the same position.
        banner.setAdapter(new BannerImageAdapter<BannerInfoBean>(banner_list) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerInfoBean data, int position, int size) {
                //图片加载自己实现
                Glide.with(holder.itemView)
                        .load(CipDBHelper.getCipBean().getRaddr()+data.getPreview_url())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Missing or blank links are ignored. Otherwise the trimmed link is opened with
                        // ACTION_VIEW, so it may be a web URL or any URI another app handles.
                        if (banner_list.get(position).getJump_link() != null && !TextUtils.isEmpty(banner_list.get(position).getJump_link().trim())) {
                            // The link is read again and trimmed, so surrounding spaces do not
                            // reach Uri.parse.
                            String url = banner_list.get(position).getJump_link();
                            url =url.trim();
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                });
            }
        })
                .addBannerLifecycleObserver(this) //添加生命周期观察者
                .setBannerRound(8f) .setIndicator(new CircleIndicator(this));
    }

    /**
     * Shows an edit dialog for the motto. Input is capped at 30 characters, and the field is
     * prefilled with the saved motto with the cursor at its end.
     */
    private void ed_motto() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_ed_dialog, null);
        CustomEditText ed_msg = dialogView.findViewById(R.id.ed_msg);
        TextView txt_title = dialogView.findViewById(R.id.txt_title);
        Button btn_neg = dialogView.findViewById(R.id.btn_neg);
        Button btn_pos = dialogView.findViewById(R.id.btn_pos);
        ImageView iv_delete = dialogView.findViewById(R.id.iv_delete);
        iv_delete.setVisibility(View.VISIBLE);
        SpannableString ss = new SpannableString("请输入座内容");//定义hint的值
        ed_msg.setHint(ss);
        final Dialog dialog = new Dialog(this);
        int maxLength = 30;
        // The LengthFilter stops typing or pasting past maxLength characters.
        ed_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        dialog.setContentView(dialogView);
        txt_title.setText("座右铭");
        ed_msg.setText(SharedPreferenceUtil.gethome_motto(this));
        ed_msg.setSelection(SharedPreferenceUtil.gethome_motto(this).length());
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete icon only clears the field. Nothing is saved until the positive
                // button is pressed.
                ed_msg.setText("");
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is saved as a single space, never an empty string. Any other text
                // is saved as typed, untrimmed.
                if (!ed_msg.getText().toString().isEmpty()) {
                    SharedPreferenceUtil.sethome_motto(SettingActivity.this , ed_msg.getText().toString());
                }
                else {
                    SharedPreferenceUtil.sethome_motto(SettingActivity.this , " ");

                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window is fetched after show() and then centred with full width and wrapped height.
        Window window = dialog.getWindow();
        // 居中显示
        window.setGravity(Gravity.CENTER);
        // 设置窗口宽高
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results to PermissionUtil is what fires the callbacks given in onClick and to
        // UpdateManager. Each non-null fragment then gets the same result.
        mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // A null fragment list ends forwarding early, and the loop also skips null entries.
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
