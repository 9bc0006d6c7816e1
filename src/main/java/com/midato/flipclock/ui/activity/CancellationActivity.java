/*
 * Drives account deletion in one of two modes, chosen by the "isLogOff" intent extra: a
 * phone-verification screen that requests an SMS code and submits a deletion request, or a
 * pending-deletion screen that offers to revoke the request. Clicks go to
 * DeleteAccountApplyManager or LoginManager, and results come back as LoginEvent and
 * CancellationEvent objects handled on the main thread. The handler, count and the code TextView
 * together make a resend countdown. The phone and sendSmsSeq fields carry state from setup and
 * from the SMS request into the later handlers.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galmevik.utils.CommandUtil;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.ui.NewMainActivity;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.event.CancellationEvent;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.manager.DeleteAccountApplyManager;
import com.midato.flipclock.manager.LoginManager;
import com.midato.flipclock.ui.view.SvgaUtils;
import com.midato.flipclock.util.LogUtil;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CancellationActivity extends BaseActivity {
    @BindView(R.id.bt_login)

    Button bt_login;
    @BindView(R.id.ll_revoke)
    LinearLayout ll_revoke;
    @BindView(R.id.ll_cancelltion)
    RelativeLayout ll_cancelltion;
    @BindView(R.id.bt_revoke)

    Button bt_revoke;
    @BindView(R.id.tv__mob_phone)

    TextView tv_phone;
    @BindView(R.id.tv_code)

    TextView tv_code;
    @BindView(R.id.ed_code)

    EditText ed_code;
    @BindView(R.id.svgaImage)
    SVGAImageView svgaImage;

    /**
     * Read from shared preferences in initView and used as the key when loading the user row.
     */
    private long user_id;
    /**
     * Assigned only in the verification branch of initView; the click handler parses it as a
     * number for the SMS and deletion requests.
     */
    private String phone;
    UserInfoBeanDao userInfoBeanDao;
    /**
     * Seconds left in the SMS resend countdown. The value 60 means no countdown is running, and
     * only then can the code view start one.
     */
    int count = 60;
    /**
     * Sequence returned by the last sendSms call, compared with each LoginEvent so that results
     * for other requests are ignored.
     */
    int sendSmsSeq;
    /**
     * Ticks once a second while count is above zero. Starting at 60 it shows "60秒", then counts
     * down to "1秒", and on the next tick it resets count to 60 and restores the prompt text, so a
     * full cycle takes about 61 seconds. If tv_code is null the handler returns without
     * rescheduling, which ends the chain.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (count > 0) {
                    if (tv_code == null) {
                        return;
                    }
                    tv_code.setTextColor(Color.GRAY);
                    tv_code.setText(count + "秒");
                    count--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    count = 60;
                    if (tv_code == null) {
                        return;
                    }
                    tv_code.setTextColor(Color.BLACK);
                    tv_code.setText("获取验证码");
                }
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarLightMode(this);
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        back.setImageResource(R.mipmap.black_back);
        rootLayout.setBackgroundResource(R.color.gray);
        user_id = SharedPreferenceUtil.getUserId();
        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
        // When true, the pending-deletion panel is shown and back is hidden; otherwise the stored
        // user is loaded so the masked number can be shown.
        if (getIntent().getBooleanExtra("isLogOff", false)) {
            back.setVisibility(View.GONE);
            title.setText("注销中");
            ll_cancelltion.setVisibility(View.GONE);
            ll_revoke.setVisibility(View.VISIBLE);
        } else {
            UserInfoBean userInfo = userInfoBeanDao.load(user_id);
            phone = userInfo.getMobile_phone();
            // Keeps the first three characters and those at indexes 7 to 10, so "12345678901"
            // becomes "123****8901". The number needs at least 11 characters or substring throws.
            tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
            title.setText("手机号验证");
            ll_cancelltion.setVisibility(View.VISIBLE);
            ll_revoke.setVisibility(View.GONE);
        }
        SvgaUtils svgaUtils = new SvgaUtils(this, svgaImage);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("svga_login");

    }

    @OnClick({R.id.bt_login, R.id.bt_revoke, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                if (ed_code.getText().toString().isEmpty()) {
                    toast("验证码不能为空");
                    return;
                }
                //申请注销账号
                DeleteAccountApplyManager.getInstance().DeleteAccountApplyRequest(ed_code.getText().toString(), Long.valueOf(phone));
                break;
            case R.id.bt_revoke:
                DeleteAccountApplyManager.getInstance().CancelDeleteAccountApplyRequest();
                break;
            case R.id.tv_code:
                toast("正在获取验证码");
                // While a countdown runs, count is below 60, so repeated taps only show the toast
                // and send no further SMS. Country code 86 is passed with the number.
                if (count == 60) {
                    handler.sendEmptyMessage(0);
                    sendSmsSeq = LoginManager.getInstance().sendSms(Long.valueOf(phone), 86, CommandUtil.SendSms_DeleteAccount);
                }
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        // Both branches check the sequence, so success or failure events from another SMS request
        // show nothing here.
        if (loginEvent.getType() == LoginEvent.TYPE.SEND_SMS_SUCCESS && sendSmsSeq == loginEvent.getSequece()) {
            LogUtil.e("===========================SEND_SMS_SUCCESS======================================");
            toast("发送短信成功!");
        } else if (loginEvent.getType() == LoginEvent.TYPE.SEND_SMS_FAIL && sendSmsSeq == loginEvent.getSequece()) {
            toast_alter("验证码已达到上限");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancellationEvent event) {
        // Type 1 answers the deletion request and type 2 its revocation. Any code other than 200
        // only shows a failure toast.
        switch (event.getType()) {
            case 1: {
                //申请注销账号
                if (event.getCode() == 200) {
                    //登出
                    LoginManager.getInstance().logout();
                    // Stored login data is cleared after logout and before the other activities
                    // are closed and LoginActivity is opened.
                    SharedPreferenceUtil.clearLogin();
                    CLEAR_ALL_ACTIVITY();
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    toast("注销异常");
                }
            }
            break;
            case 2: {
                //撤销注销账号
                if (event.getCode() == 200) {
                    toast("已成功取消注销");
                    LogUtil.e("===========================LOGIN_SUCCESS=========================================");
                    // After a successful revocation the stored delete time is overwritten with -1
                    // before the main screen opens.
                    SharedPreferenceUtil.setDeleteTime(this, -1);
                    // NewMainActivity is opened with isFromLogin set, as after a normal login.
                    Intent intent = new Intent(this, NewMainActivity.class);
                    intent.putExtra("isFromLogin", true);
                    startActivity(intent);
                } else {
                    toast("取消注销失败");
                }

            }
            break;
        }
    }

}
