/*
 * Home screen that shows a clock fragment in fl_show and a row of buttons that open other screens.
 * onCreate binds the views and routes all their clicks to onClick. Each onResume puts a fresh
 * VerticalFragment in fl_show and calls start_Animator. start_Animator shows and spins the
 * sleep-aid image or hides it, depending on BaseApplication.music_status. In onClick, the tomato
 * button swaps in a countdown fragment in place, the planet button checks login first, and the
 * other buttons open activities.
 */
package com.midato.flipclock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.CipBean;
import com.midato.flipclock.calendar.DataActivity;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.activity.InTheSkinNewActivity;
import com.midato.flipclock.ui.activity.LoginActivity;
import com.midato.flipclock.ui.activity.SettingActivity;
import com.midato.flipclock.ui.activity.SleepAidActivity;
import com.midato.flipclock.ui.activity.SquareActivity;
import com.midato.flipclock.ui.fragment.AcrossFragment;
import com.midato.flipclock.ui.fragment.CountDownFragment;
import com.midato.flipclock.ui.fragment.VerticalFragment;
import com.midato.flipclock.ui.view.RoundImageView;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 新版首页
 */
public class NewMainActivity extends FragmentActivity implements View.OnClickListener {
    private RoundImageView iv_sleep_aid;
    private FrameLayout fl_show;
    private ImageView iv_data_time, iv_setting, iv_skin;
    private ImageView iv_flag_planet, iv_tomato;
    private AcrossFragment acrossFragment;
    private VerticalFragment verticalFragment;
    private CountDownFragment countDownFragment;
    public static int countdown_time;
    private RelativeLayout rl_sleep_aid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        fl_show = (FrameLayout) findViewById(R.id.fl_show);

        rl_sleep_aid = (RelativeLayout) findViewById(R.id.rl_sleep_aid);
        iv_sleep_aid = (RoundImageView) findViewById(R.id.iv_sleep_aid);
        iv_flag_planet = (ImageView) findViewById(R.id.iv_flag_planet);
        iv_data_time = (ImageView) findViewById(R.id.iv_data_time);
        iv_skin = (ImageView) findViewById(R.id.iv_skin);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        iv_tomato = (ImageView) findViewById(R.id.iv_tomato);

        // Each of these six views routes its clicks to onClick; a view not registered here never
        // reaches it.
        rl_sleep_aid.setOnClickListener(this);
        iv_flag_planet.setOnClickListener(this);
        iv_data_time.setOnClickListener(this);
        iv_skin.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        iv_tomato.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume builds a new flip clock (VerticalFragment) and replaces whatever fl_show
        // holds. A countdown chosen with iv_tomato is gone after returning from another activity.
        verticalFragment = new VerticalFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_show, verticalFragment);
        // commit() is asynchronous; the fragment attaches on a later pass of the main thread.
        transaction.commit();

        // Runs on each resume, so the sleep-aid icon follows the current music_status.
        start_Animator();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by resource id; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.rl_sleep_aid:
                // 友盟统计白噪音事件
                MobclickAgent.onEvent(NewMainActivity.this, "white.noise.sound");
                startActivity(new Intent(this, SleepAidActivity.class));
                break;
            case R.id.iv_flag_planet:
                // Logged-in users go to SquareActivity; everyone else goes to LoginActivity.
                if (SharedPreferenceUtil.isLogin()) {
                    startActivity(new Intent(NewMainActivity.this, SquareActivity.class));
                } else {
                    startActivity(new Intent(NewMainActivity.this, LoginActivity.class));
                }
                break;
            case R.id.iv_data_time:
                startActivity(new Intent(NewMainActivity.this, DataActivity.class));
                break;
            case R.id.iv_skin:
                startActivity(new Intent(NewMainActivity.this, InTheSkinNewActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(NewMainActivity.this, SettingActivity.class));
                break;
            case R.id.iv_tomato:
                // Replaces the current clock fragment until the next onResume puts the clock
                // back.
                countDownFragment = new CountDownFragment();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_show, countDownFragment);
                transaction.commit();
                break;
        }
    }

    private void start_Animator() {//开始动画
        // Spins from 0 to 360 degrees around the view's centre, given by 0.5 relative to its own
        // width and height.
        Animation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true); // 设置保持动画最后的状态
        animation.setDuration(3000); // 设置动画时间
        // At 3000 ms per turn with Integer.MAX_VALUE repeats, and a linear interpolator, the view
        // turns steadily at 120 degrees per second.
        animation.setRepeatCount(Integer.MAX_VALUE); // 设置重复次数
        animation.setInterpolator(new LinearInterpolator());

        if (BaseApplication.music_status) {
            iv_sleep_aid.setVisibility(View.VISIBLE);
            // The image loads only when a music URL is stored. Otherwise the view keeps its
            // current drawable but still spins.
            if (!TextUtils.isEmpty(SharedPreferenceUtil.get_music_url(this))) {
                CipBean cipBean = CipDBHelper.getCipBean();
                Glide.with(this) //Context
                        .load(cipBean.getRaddr() + SharedPreferenceUtil.get_music_url(this))//URL
                        .error(R.mipmap.fail_img)
                        .placeholder(R.mipmap.empty_img)
                        .skipMemoryCache(false)//允许内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.ALL)   //全部缓存
                        .into(iv_sleep_aid);
            }

            // A new Animation is built on each call, so the spin restarts from 0 degrees on every
            // resume.
            iv_sleep_aid.startAnimation(animation);
        } else {
            // The animation is cleared before hiding, so a running spin stops rather than
            // continuing on a hidden view.
            iv_sleep_aid.clearAnimation();
            iv_sleep_aid.setVisibility(View.GONE);
        }
    }
}
