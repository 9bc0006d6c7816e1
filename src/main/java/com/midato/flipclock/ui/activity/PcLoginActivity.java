/*
 * Sends the scanned web-login code to LoginManager as either an acknowledgement or a cancellation,
 * and keeps each request's sequence number. After BaseActivity's own handling, the LoginEvent
 * handler closes the screen only when a success reply of the matching kind carries the matching
 * sequence. A timeout for either request only shows a toast and leaves the screen open for another
 * try.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;

import com.midato.flipclock.R;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.event.TimeOutEvent;
import com.midato.flipclock.manager.LoginManager;
import com.midato.flipclock.util.ClickTimeutility;
import com.midato.flipclock.util.NXStatusBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirms or refuses a web login whose QR code MyActivity scanned (extra "qrcode"): the
 * confirmation is sent as 281, the refusal as 282, and the screen closes on the matching reply.
 */
public class PcLoginActivity extends BaseActivity {
    private String qrcode;
    /**
     * Both are -1 until a button is pressed, so no reply matches before a request has been sent.
     */
    private int ackSeq = -1;
    private int cancelSeq = -1;

    @Override
    protected int initLayout() {
        return R.layout.activity_pc_login;
    }

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarLightMode(this);
        title.setText("登录确认");
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        qrcode = getIntent().getStringExtra("qrcode");
        // Each tap that passes the double-click guard sends a new request and replaces the stored
        // sequence, so only the latest reply counts.
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            if (!ClickTimeutility.isFastDoubleClick())
                ackSeq = LoginManager.getInstance().webLoginAck(qrcode);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (!ClickTimeutility.isFastDoubleClick())
                cancelSeq = LoginManager.getInstance().webLoginCancel(qrcode);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(LoginEvent event) {
        super.onMessageEvent(event);
        if (event.getType() == LoginEvent.TYPE.PC_LOGIN_SUCCESS && event.getSequece() == ackSeq) {
            toast("网页端登录成功");
            finish();
        } else if (event.getType() == LoginEvent.TYPE.PC_LOGIN_CANCEL_SUCCESS && event.getSequece() == cancelSeq) {
            toast("已取消登录");
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeOutEvent event) {
        if (event.getSequece() == ackSeq || event.getSequece() == cancelSeq)
            toast("请求超时，二维码可能已失效");
    }
}
