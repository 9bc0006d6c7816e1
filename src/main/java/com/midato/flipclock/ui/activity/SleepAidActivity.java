/*
 * Sleep-aid screen that lists white-noise sounds in a MusicView and offers a timer that pauses
 * playback after a chosen number of minutes. The countdown lives in static BaseApplication fields,
 * a count of remaining seconds and a Timer, so it outlives any single instance of this activity.
 * The Timer thread posts a message each second to a main-thread Handler, which decrements the
 * count and updates the current instance through the static shownActivity. The sound list is
 * loaded from the database at once and reloaded when the refresh requested through
 * WhiteNoiseSoundManager answers with a matching sequence. A second button opens another app or
 * its store page.
 */
package com.midato.flipclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.WhiteNoiseSoundBean;
import com.midato.flipclock.dbhelper.WhiteNoiseSoundDBHelper;
import com.midato.flipclock.event.WhiteNoiseSoundEvent;
import com.midato.flipclock.manager.WhiteNoiseSoundManager;
import com.midato.flipclock.manager.WhiteNoiseSoundPlayManager;
import com.midato.flipclock.ui.view.MusicView;
import com.midato.flipclock.util.HideNavigationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 助眠音乐页面
 */

public class SleepAidActivity extends AppCompatActivity {

    TextView tv_close_music;
    TextView tv_new_sleep_aid;

    MusicView musicView;
    RelativeLayout ll_back;

    /**
     * Read once in onCreate to pick between the portrait and landscape layouts.
     */
    private int orientation;//横竖屏幕
    /**
     * Sequence of the sound-list refresh; only a WhiteNoiseSoundEvent carrying it triggers a
     * reload.
     */
    int whiteNoiseSoundSeq;
    List<WhiteNoiseSoundBean> whiteNoiseSoundList;

    // The screen currently shown, so ticks from a timer started on an earlier instance update it.
    private static SleepAidActivity shownActivity;

    /**
     * Created on the main thread in a field initializer, so it handles messages on the main looper
     * even though the Timer posts from its own thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each message stands for one second, so a 300-second countdown reaches 0 after
                // 300 ticks.
                BaseApplication.sleep_times -= 1;
                Log.e("关闭音乐倒计时", BaseApplication.sleep_times + " ");
                // Falls back to the instance that owns this handler when no instance is currently
                // registered as shown.
                SleepAidActivity shown = shownActivity != null ? shownActivity : SleepAidActivity.this;

                // At zero or below, the label is reset, the music paused and the shared Timer
                // cancelled, so no further ticks arrive.
                if (BaseApplication.sleep_times <= 0) {
                    shown.tv_close_music.setText("定时关闭");
                    Log.e("关闭音乐", " ok");
                    shown.musicView.pause();
                    BaseApplication.base_timer.cancel();
                } else {
                    shown.tv_close_music.setText("将在" + BaseApplication.sleep_times + "秒后关闭音乐");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the sensor-driven orientation applies from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,//去除状态栏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Layout choice depends on the orientation at creation; a rotation recreates the activity,
        // which picks the other layout.
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_sleep_aid_vertical);
        } else {
            setContentView(R.layout.activity_sleep_aid);
        }
        HideNavigationUtils.showNavigationBar(this);
        musicView = (MusicView) findViewById(R.id.music_view);
        // Must be registered before the refresh request below, so its reply event cannot be
        // missed.
        EventBus.getDefault().register(this);
        ll_back = (RelativeLayout) findViewById(R.id.ll_back);
        tv_close_music = (TextView) findViewById(R.id.tv_close_music);
        tv_new_sleep_aid = (TextView) findViewById(R.id.tv_new_sleep_aid);
        // Makes this instance the target of countdown ticks, including ticks from a Timer started
        // by an earlier instance.
        shownActivity = this;

        // The list stored in the database is shown immediately, and the refresh requested next
        // replaces it when its event arrives.
        whiteNoiseSoundList = WhiteNoiseSoundDBHelper.getAllWhiteNoiseSound();
        musicView.setWhiteNoiseSoundList(whiteNoiseSoundList);

        whiteNoiseSoundSeq = WhiteNoiseSoundManager.getInstance().getWhiteNoiseSoundList();

        // The timer label is offered only while something plays; the listener below keeps it in
        // step with later play and pause changes.
        if (WhiteNoiseSoundPlayManager.getInstance().isPlaying()) {
            tv_close_music.setVisibility(View.VISIBLE);
        } else {
            tv_close_music.setVisibility(View.GONE);
        }

        musicView.setPlayStausListener(new MusicView.PlayStausListener() {
            @Override
            public void playing() {
                tv_close_music.setVisibility(View.VISIBLE);
            }

            @Override
            public void pause() {
                tv_close_music.setVisibility(View.GONE);
            }
        });

        tv_close_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides any soft keyboard before the picker is shown over the window.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                showPickerView();


            }
        });

        tv_new_sleep_aid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the package is installed, the intent names its main activity directly;
                // otherwise it opens the store details page. Exceptions from startActivity, such
                // as no matching activity, are caught and printed.
                if (installation("com.midato.asmr")) {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.midato.asmr");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.setClassName("com.midato.asmr", "com.midato.asmr.MainActivity");
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Uri uri = Uri.parse("market://details?id=" + "com.midato.asmr");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }   
            }
        });

        // A running countdown shows a placeholder text until the next tick writes the remaining
        // seconds.
        if (BaseApplication.sleep_times > 0) {
            tv_close_music.setText("正在倒计时关闭中。。。");
        } else {
            tv_close_music.setText("定时关闭");
        }

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared only if still pointing here, so a newer instance that already registered itself
        // is not unset.
        if (shownActivity == this) shownActivity = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WhiteNoiseSoundEvent event) {

        // The list is read again from the database, not from the event, so the event serves only
        // as a signal that the refresh finished.
        if (event.getSequece() == whiteNoiseSoundSeq) {
            List<WhiteNoiseSoundBean> list = WhiteNoiseSoundDBHelper.getAllWhiteNoiseSound();
            musicView.setWhiteNoiseSoundList(list);
        }
    }

    private void showPickerView() {// 弹出选择器

        List<String> timeList = new ArrayList<>();
        timeList.add("5分钟");
        timeList.add("10分钟");
        timeList.add("15分钟");
        timeList.add("30分钟");
        timeList.add("45分钟");
        timeList.add("60分钟");
        timeList.add("90分钟");
        timeList.add("120分钟");

        // The picker index maps to minutes times 60 seconds, for example index 3 (30 minutes) to
        // 1800. An index outside 0 to 7 leaves the count unchanged.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                switch (options1) {
                    case 0:// 5分钟
                        BaseApplication.sleep_times = 300;
                        break;
                    case 1:// 10分钟
                        BaseApplication.sleep_times = 600;
                        break;
                    case 2:// 15分钟
                        BaseApplication.sleep_times = 900;
                        break;
                    case 3:// 30分钟
                        BaseApplication.sleep_times = 1800;
                        break;
                    case 4:// 45分钟
                        BaseApplication.sleep_times = 2700;
                        break;
                    case 5:// 60分钟
                        BaseApplication.sleep_times = 3600;
                        break;
                    case 6:// 90分钟
                        BaseApplication.sleep_times = 5400;
                        break;
                    case 7:// 120分钟
                        BaseApplication.sleep_times = 7200;
                        break;
                }


                // Any earlier Timer is cancelled first, so only one Timer ticks and the count
                // drops by one per second.
                if (BaseApplication.base_timer != null) BaseApplication.base_timer.cancel();
                BaseApplication.base_timer = new Timer();
                // The first tick comes one second after selection and then repeats every second
                // until the handler cancels the Timer at zero.
                BaseApplication.base_timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.e("音乐倒计时", "time" + BaseApplication.sleep_times);
                        handler.sendEmptyMessage(1);

                    }
                }, 1000, 1000);


            }
        })

                .setTitleText("")
                .setSelectOptions(0, 0)
                .setDividerColor(Color.WHITE)
                .setBgColor(Color.parseColor("#25252F"))
                .setTitleBgColor(Color.parseColor("#25252F"))
                .setTextColorCenter(Color.WHITE)
                .setContentTextSize(20)
                .build();


        // The list order must match the switch cases above, because only the selected index is
        // passed back.
        pvOptions.setPicker(timeList);
        pvOptions.show();
    }

    /**
     * Scans all installed packages and matches the name case-insensitively, returning false when
     * none matches.
     */
    private boolean installation(String com) {
        PackageManager manager = getPackageManager();
        List<PackageInfo> infos = manager.getInstalledPackages(0);
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).packageName.equalsIgnoreCase(com)) {
                return true;
            }
        }
        return false;
    }

}
