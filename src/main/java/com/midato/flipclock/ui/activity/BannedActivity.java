/*
 * Shows the end of the ban and the banned user's avatar, and closes on the button.
 */
package com.midato.flipclock.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.CipBean;
import com.midato.flipclock.dbhelper.CipDBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 账号封禁提示: opened by LoginActivity on a 412 login reply with the extras "time" (the end of
 * the ban, epoch seconds, from UserInfo.blocked_time) and "headimage" (the avatar path).
 */
public class BannedActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_banned;
    }

    @Override
    protected void initView() {
        ImageView head = findViewById(R.id.iv_banned_head);
        TextView time = findViewById(R.id.tv_banned_time);
        Button ok = findViewById(R.id.bt_banned_ok);
        long blockedTime = getIntent().getLongExtra("time", 0);
        // The default 0, for a missing extra, leaves the layout's own text in place.
        if (blockedTime > 0) {
            // Seconds are multiplied by 1000 for Date, e.g. 90 becomes 90000 ms.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(blockedTime * 1000));
            time.setText(getString(R.string.banned_until, date));
        }
        String avatar = getIntent().getStringExtra("headimage");
        CipBean cipBean = CipDBHelper.getCipBean();
        // Loads the avatar only when a path came in and the config has a raddr; a path starting
        // with "http" is used as is, any other is appended to raddr.
        if (!TextUtils.isEmpty(avatar) && cipBean.getRaddr() != null) {
            Glide.with(this).load(avatar.startsWith("http") ? avatar : cipBean.getRaddr() + avatar)
                    .error(R.mipmap.empty_head).into(head);
        }
        ok.setOnClickListener(v -> finish());
    }
}
