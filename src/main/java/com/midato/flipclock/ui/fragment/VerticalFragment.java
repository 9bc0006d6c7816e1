/*
 * initView reads the saved settings once to show or hide the seconds card, fill in the motto and
 * pinned day, and show the weather. initData sets the three cards to the current time and starts a
 * Timer whose task posts message 0 each second. On the handler, setimage reads the clock and start
 * compares it with oldNumber, flipping each card forward when its field rose or wrapped, then
 * keeps the new time for the next tick. Weather text is refreshed by WeatherEvent, which carries
 * the switch state, and by a successful WhiteNoiseSoundEvent, whose text is saved before it is
 * displayed.
 */
package com.midato.flipclock.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.FlipClockLayout;
import com.midato.flipclock.R;
import com.midato.flipclock.TimeTAG;
import com.midato.flipclock.bean.DataBean;
import com.midato.flipclock.calendar.DateMatterAdapter;
import com.midato.flipclock.event.WeatherEvent;
import com.midato.flipclock.event.WhiteNoiseSoundEvent;
import com.midato.flipclock.manager.WhiteNoiseSoundManager;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.SkinUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This is an hour, minute and second flip clock, refreshed every second by comparing the new time
 * with the time shown before. Below it the motto and the pinned countdown day, above it the weather
 * while the settings' weather switch is on.
 */
public class VerticalFragment extends BaseFragment {

    /**
     * Time the cards last showed; it starts at the fragment's creation and is replaced on every
     * tick by start.
     */
    private Calendar oldNumber = Calendar.getInstance();
    private FlipClockLayout bit_flip_1, bit_flip_2, bit_flip_3;
    private TextView tv_a_p_m, tv_weather, tv_motto, tv_home_title, tv_home_days;
    private CardView ll_seconds_gone;
    private Timer timer;

    @Override
    protected View setContentView() {
        return View.inflate(getActivity(), R.layout.fragment_vertical, null);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        super.initView();
        bit_flip_3 = (FlipClockLayout) view.findViewById(R.id.bit_flip_3);
        bit_flip_2 = (FlipClockLayout) view.findViewById(R.id.bit_flip_2);
        bit_flip_1 = (FlipClockLayout) view.findViewById(R.id.bit_flip_1);
        tv_a_p_m = (TextView) view.findViewById(R.id.tv_a_p_m);
        ll_seconds_gone = (CardView) view.findViewById(R.id.ll_seconds_gone);
        tv_weather = (TextView) view.findViewById(R.id.tv_weather);
        tv_motto = (TextView) view.findViewById(R.id.tv_motto);
        tv_home_title = (TextView) view.findViewById(R.id.tv_home_title);
        tv_home_days = (TextView) view.findViewById(R.id.tv_home_days);
        SkinUtils.apply(getContext(), view, bit_flip_1, bit_flip_2, bit_flip_3);
        //设置秒的显示隐藏
        if (SharedPreferenceUtil.get_senconds(getContext())) {
            ll_seconds_gone.setVisibility(View.VISIBLE);
        } else {
            ll_seconds_gone.setVisibility(View.GONE);
        }
        //座右铭
        tv_motto.setText(SharedPreferenceUtil.gethome_motto(getContext()));
        //置顶的倒数日，剩余天数按倒数日列表的算法（重复的按1970年）
        long home = SharedPreferenceUtil.gethome_data(getContext());
        // A stored id of 0 means nothing is pinned; a missing row loads as null, and the title and
        // days then keep their layout text.
        DataBean bean = home == 0 ? null : BaseApplication.getInstance().getDaoSession().getDataBeanDao().load(home);
        if (bean != null) {
            tv_home_title.setText(bean.getContent());
            tv_home_days.setText(DateMatterAdapter.daysOfTwo(bean.getRepeat() ? 1970 : bean.getYear(), bean.getMonth(), bean.getDay()));
        }
        showWeather(SharedPreferenceUtil.get_weather(getContext()));
    }

    //天气：开关打开时显示保存的天气，并按保存的城市码请求新的
    private void showWeather(boolean show) {
        // Saved text is set even when hidden, and a fresh request goes out only while the switch
        // is on; its answer comes back as WhiteNoiseSoundEvent.
        tv_weather.setText(SharedPreferenceUtil.getweather_content(getContext()));
        tv_weather.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            WhiteNoiseSoundManager.getInstance().request_location(SharedPreferenceUtil.getcity_code(getContext()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeatherEvent event) {
        showWeather(event.isWeather_status());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WhiteNoiseSoundEvent event) {
        if (event.getType() == WhiteNoiseSoundEvent.TYPE.GET_WEATHER_SUCCESS && event.getCity() != null) {
            // Saved first and read back, so the view shows exactly what is persisted for the next
            // initView.
            SharedPreferenceUtil.setweather_content(getContext(), event.getCity() + " " + event.getWeather() + " " + event.getTemperature());
            tv_weather.setText(SharedPreferenceUtil.getweather_content(getContext()));
        }
    }

    //初始化时间
    @Override
    protected void initData() {
        super.initData();
        // Calendar.HOUR gives 0 to 11 for the 12-hour setting, and HOUR_OF_DAY gives 0 to 23 for
        // 24-hour.
        if (SharedPreferenceUtil.get_12to24(BaseApplication.getInstance())) {
            // 12 进制
            bit_flip_1.flip(oldNumber.get(Calendar.HOUR), 14, TimeTAG.hour); //小时
            tv_a_p_m.setVisibility(View.VISIBLE);
        } else {
            // 24 进制
            tv_a_p_m.setVisibility(View.GONE);
            bit_flip_1.flip(oldNumber.get(Calendar.HOUR_OF_DAY), 24, TimeTAG.hour); //小时
        }
        bit_flip_2.flip(oldNumber.get(Calendar.MINUTE), 60, TimeTAG.min); // 分
        bit_flip_3.flip(oldNumber.get(Calendar.SECOND), 60, TimeTAG.sec); // 秒
        //每秒刷新一次时间
        if (timer != null) {
            // initData runs with every new view while the timer is stopped only in onDestroy, so
            // an older timer is cancelled first.
            timer.cancel();
        }
        timer = new Timer();
        // Zero delay makes the first refresh immediate.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);

    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removes any tick already queued after the timer stops.
        handler.removeMessages(0);
        super.onDestroy();
    }

    private void setimage() {
        Calendar newTime = Calendar.getInstance();
        int hour = 0;
        // In 12-hour mode the AM/PM label is also rewritten each tick; in 24-hour mode initData
        // hides it.
        if (SharedPreferenceUtil.get_12to24(BaseApplication.getInstance())) {
            // 12 进制
            hour = newTime.get(Calendar.HOUR);
            //上/下午
            if (newTime.get(Calendar.AM_PM) == Calendar.AM) {
                tv_a_p_m.setText("AM");
            } else {
                tv_a_p_m.setText("PM");
            }
        } else {
            //24 进制
            hour = newTime.get(Calendar.HOUR_OF_DAY);
        }
        int min = newTime.get(Calendar.MINUTE);
        int sec = newTime.get(Calendar.SECOND);
        // The Calendar is passed along so start can keep it as oldNumber.
        start(hour, min, sec, newTime);
    }


    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setimage();
                    break;
            }
        }
    };


    public void start(int newHour, int newMinutes, int newSeconds, Calendar newNumber) {
        int hour = 0;
        // The previous hour is read with the current setting, so both values use the same scale.
        if (SharedPreferenceUtil.get_12to24(BaseApplication.getInstance())) {
            // 12 进制
            hour = oldNumber.get(Calendar.HOUR);
        } else {
            //24 进制
            hour = oldNumber.get(Calendar.HOUR_OF_DAY);
        }
        int minutes = oldNumber.get(Calendar.MINUTE); // 分
        int seconds = oldNumber.get(Calendar.SECOND); // 秒
        // Freeze old time
        oldNumber = newNumber;

        // oldNumber already holds this tick's time for the next comparison; the differences use
        // the old fields read above.
        int newDiff_hours = newHour - hour;
        int newDiff_minutes = newMinutes - minutes;
        int newDiff_seconds = newSeconds - seconds;

        // Only the sign matters: any rise, or the exact wrap value, gives one smoothFlip call.
        // From 11 to 0 in 12-hour mode the difference is -11, and from 23 to 0 in 24-hour mode it
        // is -23.
        if (SharedPreferenceUtil.get_12to24(BaseApplication.getInstance())) {
            // 12 进制
            //当时钟换为0时，过渡的负数会+24，例如： 24 - 25 = -1会转换为${-1 + 24} = 23
            //12进制则为-1+12 = 11
            if (newDiff_hours >= 1 || newDiff_hours == -11) {
                bit_flip_1.smoothFlip(1, 12, TimeTAG.hour, false);
            }
        } else {
            //24 进制
            if (newDiff_hours >= 1 || newDiff_hours == -23) {
                bit_flip_1.smoothFlip(1, 24, TimeTAG.hour, false);
            }
        }

        // Minutes and seconds wrap from 59 to 0, giving -59.
        if (newDiff_minutes >= 1 || newDiff_minutes == -59) {
            bit_flip_2.smoothFlip(1, 60, TimeTAG.min, false);
        }


        if (newDiff_seconds >= 1 || newDiff_seconds == -59) {
            bit_flip_3.smoothFlip(1, 60, TimeTAG.sec, false);
        }

    }
}
