/*
 * Runs a timer on two flip cards, minutes and seconds, started from the 5, 15 and 25 minute
 * buttons or from a duration picked in a dialog after tapping either card. set_countdown stores
 * the total seconds in the static NewMainActivity.countdown_time, replaces the java.util.Timer and
 * schedules a one-second task. That task only posts message 1 (count down) or 2 (count up, when
 * timing_status is true) to the handler. The handler calls countdown_start or is_the_timing, which
 * update the cards and handle the end of the count. A finished count-down also asks
 * ConcentrationManager for a reward, and the reply arrives as a ConcentrationEvent.
 */
package com.midato.flipclock.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.FlipClockLayout;
import com.midato.flipclock.R;
import com.midato.flipclock.VibrateUtils;
import com.midato.flipclock.ui.NewMainActivity;
import com.midato.flipclock.bean.HistoryTimeBean;
import com.midato.flipclock.bean.HistoryTimeBeanDao;
import com.midato.flipclock.event.ConcentrationEvent;
import com.midato.flipclock.manager.ConcentrationManager;
import com.midato.flipclock.ui.dialog.AlertSingleDialog;
import com.midato.flipclock.ui.dialog.SelectNumberDialog;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountDownFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Minute value shown on the minute card during a count-down; each tick compares it with the
     * new minute to decide whether to flip.
     */
    int minutes = 0;
    private boolean timing_status = false;
    /**
     * Seconds elapsed in count-up mode; is_the_time_min holds the minute the card last showed.
     */
    private int is_the_time = 0;
    private int is_the_time_min = 0;
    private FlipClockLayout bit_countdown_min, bit_countdown_s;
    /**
     * Replaced in set_countdown, since a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer timer;
    /** Whole minutes of the count-down set last, sent for the focus reward; reward_seq its request. */
    private int focus_minutes;
    private int reward_seq;

    @Override
    protected View setContentView() {
        return View.inflate(getActivity(), R.layout.fragment_count_down, null);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        super.initView();
        bit_countdown_min = (FlipClockLayout) view.findViewById(R.id.bit_countdown_min);
        bit_countdown_s = (FlipClockLayout) view.findViewById(R.id.bit_countdown_s);
        view.findViewById(R.id.tv_five_mine).setOnClickListener(this);
        view.findViewById(R.id.tv_fifteen_mine).setOnClickListener(this);
        view.findViewById(R.id.tv_twenty_five).setOnClickListener(this);
        // Tapping the cards sets any duration (custom, study presets, history).
        bit_countdown_min.setOnClickListener(this);
        bit_countdown_s.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        //创建定时器
        timer = new Timer();
    }

    @Override
    public void onDestroyView() {
        if (null != timer)
            timer.cancel();
        // Drops ticks already queued, so countdown_start or is_the_timing does not run after the
        // views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_five_mine://5分钟倒计时
                set_countdown(5, 0);
                break;
            case R.id.tv_fifteen_mine://15分钟倒计时
                set_countdown(15, 0);
                break;
            case R.id.tv_twenty_five://25分钟倒计时
                set_countdown(25, 0);
                break;
            case R.id.bit_countdown_min:
            case R.id.bit_countdown_s:
                select_countdown();
                break;
        }
    }

    //选择时长：记入历史（同一时长只留最新一条）并开始倒计时
    private void select_countdown() {
        SelectNumberDialog dialog = new SelectNumberDialog(getContext()).builder();
        dialog.setOnOkClickListener(new SelectNumberDialog.OnOkClickListener() {
            @Override
            public void onOkclick(int time) {
                HistoryTimeBeanDao dao = BaseApplication.getInstance().getPublicDaoSession().getHistoryTimeBeanDao();
                // Rows are matched by duration in seconds; an existing row keeps its key, so
                // insertOrReplace overwrites it and each duration stays a single row.
                HistoryTimeBean bean = dao.queryBuilder().where(HistoryTimeBeanDao.Properties.History_time.eq(time)).unique();
                if (bean == null) {
                    bean = new HistoryTimeBean(null, time, 0);
                }
                bean.setSave_time(System.currentTimeMillis());
                dao.insertOrReplace(bean);
                // The picked value is in seconds, e.g. 90 gives 1 minute 30 seconds.
                set_countdown(time / 60, time % 60);
            }

            @Override
            public void ondismiss() {
            }
        });
        dialog.show();
    }

    //专注奖励（3855）的结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConcentrationEvent event) {
        // Only the reply to this fragment's own request, with code 200 and a positive point count,
        // shows a toast; other events are ignored.
        if (event.getSequece() == reward_seq && event.getCode() == 200 && event.getPoint() > 0) {
            ToastUtils.showToastLong("专注完成，获得" + event.getPoint() + "能量");
        }
    }

    //设置倒计时并启动定时器
    private void set_countdown(final int minute, final int second) {
        //是否取消定时器
        if (null != timer)
            timer.cancel();
        //创建定时器
        timer = new Timer();
        // Total seconds, e.g. (25, 0) gives 1500; minutes and focus_minutes take the whole
        // minutes, so (1, 30) gives 90 and 1.
        NewMainActivity.countdown_time = (minute * 60) + second;
        minutes = NewMainActivity.countdown_time / 60;
        focus_minutes = minutes;

        Log.e("countdown_time", "总体时间" + NewMainActivity.countdown_time);

        // In count-up mode the elapsed counters and the minute card start from zero, and
        // countdown_time becomes the target that is_the_timing stops at.
        if (timing_status) {
            is_the_time = 0;
            is_the_time_min = 0;
            bit_countdown_min.flip_countdown(0);
        } else {
            bit_countdown_min.flip_countdown(minutes);
        }
        bit_countdown_s.flip_countdown(second);
        // The task runs on the timer's own thread, so it only posts a message; the first tick
        // comes after one second, then one per second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (timing_status) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                }

            }
        }, 1000, 1000);
    }

    //倒计时
    public void countdown_start() {
        // Decrement, then split, e.g. 1500 becomes 1499: min 24, s 59; minutes is still 25, so the
        // minute card flips to 24 and minutes follows.
        NewMainActivity.countdown_time--;
        int min = (NewMainActivity.countdown_time) / 60;
        int s = (NewMainActivity.countdown_time) % 60;
        if (min != minutes) {
            if (minutes > 0) {
                minutes--;
                bit_countdown_min.smoothFlip_countdown(min, true);
                Log.e("倒计时", "分" + min);
            }

        }
        if (s >= 0) {
            if (s < 10) {
                bit_countdown_s.smoothFlip_countdown(s, true);
            } else {
                bit_countdown_s.smoothFlip_countdown(s, true);
            }
            Log.e("倒计时", "秒：" + s);
        }

        //当时间为0弹窗提醒
        if (NewMainActivity.countdown_time == 0) {
            // At zero the alarm and dialog need the app in the foreground, but the timer is
            // cancelled and the reward requested either way.
            if (isForeground(getContext())) {
            //开启震动
            VibrateUtils.startAlarm(getContext());
            new AlertSingleDialog(getContext()).builder().setCancelable(false).setTitle("提示")
                    //设置标题
                    .setMsg("倒计时结束，关闭铃声。").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭震动
                    VibrateUtils.stopAlarm();
                }
            }).show();
            }
            //取消定时器
            timer.cancel();
            // A finished focus earns energy points for a logged-in user.
            if (SharedPreferenceUtil.isLogin()) {
                // The returned sequence is kept so onMessageEvent can match the reply;
                // focus_minutes counts whole minutes only.
                reward_seq = ConcentrationManager.getInstance().GetConcentrationRewardPoint(focus_minutes);
            }
        }

    }

    //控制正计时时间
    private void is_the_timing() {
        is_the_time++;
        int sec = is_the_time;
        int min = 0;
        // Up to 60 the raw count goes to the seconds card with minute 0; above it the count
        // splits, e.g. 125 gives 2 minutes 5 seconds.
        if (sec <= 60) {
            min = 0;
        } else {
            min = sec / 60;
            sec = sec % 60;
        }
        // is_the_time_min steps once per minute change, so the minute card flips only when the
        // minute moves.
        if (min != is_the_time_min) {
            if (min > 0) {
                is_the_time_min++;
                bit_countdown_min.smoothFlip_countdown(min, false);
                Log.e("正计时", "分" + min);
            }
        }
        if (sec >= 0) {
            if (sec < 10) {
                bit_countdown_s.smoothFlip_countdown(sec, false);
            } else {
                bit_countdown_s.smoothFlip_countdown(sec, false);
            }
            Log.e("正计时", "秒：" + sec);
        }

        // Only reached in the foreground; otherwise this branch is skipped and the timer keeps
        // counting. The dialog's button resets the counters and the minute card to zero.
        if (NewMainActivity.countdown_time == is_the_time && isForeground(getContext())) {
            //开启震动
            VibrateUtils.startAlarm(getContext());
            new AlertSingleDialog(getContext()).builder().setCancelable(false).setTitle("提示")
                    .setMsg("倒计时结束，关闭铃声。").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    is_the_time_min = 0;
                    NewMainActivity.countdown_time = 0;
                    is_the_time = 0;
                    bit_countdown_min.flip_countdown(0);
                    VibrateUtils.stopAlarm();
                }
            }).show();
            //取消任务
            timer.cancel();
        }
    }

    /**
     * 判断App是否是在前台运行
     */
    private boolean isForeground(Context context) {
        // A null context, as when the fragment is detached, counts as not in the foreground.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (context.getPackageName().equals(appProcess.processName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Handler() binds to the looper of the thread that constructs the fragment; message 1 runs the
     * count-down step and 2 the count-up step.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://倒计时
                    countdown_start();
                    break;
                case 2://正计时
                    is_the_timing();
                    break;

            }
        }
    };
}
