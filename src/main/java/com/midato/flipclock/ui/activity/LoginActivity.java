/*
 * Runs the login screen, which offers three ways to log in: password, SMS verification code, and
 * one-tap login through UMVerifyHelper. Text watchers set input flags and post to mhandler, which
 * recolours the login button, and onViewClicked sends taps on to sendSms, login_pwd, login_code or
 * the one-tap path. Each request returns a sequence number that is kept in a field, and the
 * EventBus handlers on the main thread act only on events whose sequence matches. One-tap login
 * first needs an app secret (seq); its AppSecretEvent creates umVerifyHelper and calls On_key_log,
 * and a token success then sends the one-tap request tracked by one_click_log.
 */
package com.midato.flipclock.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.event.AppSecretEvent;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.event.TimeOutEvent;
import com.midato.flipclock.manager.AppSecretManager;
import com.midato.flipclock.manager.LoginManager;
import com.midato.flipclock.net.socket.SocketManager;
import com.midato.flipclock.ui.dialog.AlertDialog;
import com.midato.flipclock.util.ClickTimeutility;
import com.midato.flipclock.util.LogUtil;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its layout comes from initLayout, and initView must run before any click, because it builds
 * mTokenListener, which On_key_log and the AppSecretEvent handler pass to the helper.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Stays null until the first AppSecretEvent with code 200 and a matching sequence, so the
     * one-tap click uses this null check to choose between fetching a secret and opening the auth
     * page directly.
     */
    private UMVerifyHelper umVerifyHelper;
    /**
     * Assigned in initView; the same instance is given to UMVerifyHelper.getInstance and to
     * setAuthListener.
     */
    private UMTokenResultListener mTokenListener;



    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Sequence of the latest app secret request; only an AppSecretEvent carrying this value may
     * create the helper or clear key_login_status.
     */
    int seq;

    @BindView(R.id.privacy_rights)
    TextView privacyRights;
    @BindView(R.id.bt_login)
    TextView bt_login;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_userinfo)
    TextView tvUserinfo;
    @BindView(R.id.iv_title_left)
    ImageView imgBack;
    @BindView(R.id.ed_invate_code)
    EditText ed_invate_code;
    @BindView(R.id.iv_invate)
    ImageView iv_invate;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_invate_code)
    LinearLayout ll_invate_code;
    @BindView(R.id.iv_invate_cloase)
    ImageView iv_invate_close;

    @BindView(R.id.ll_phone_pwd)
    LinearLayout ll_phone_pwd;

    @BindView(R.id.tv_login_status)
    TextView tv_login_status;
    @BindView(R.id.ed_phone_pwd)
    EditText ed_phone_pwd;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_one_key_log)
    TextView tv_one_key_log;
    @BindView(R.id.ll_yinsi)
    LinearLayout ll_yinsi;
    /**
     * Sequence of the latest SMS request, matched against SEND_SMS_* events and TimeOutEvent;
     * events from older requests fall through.
     */
    private int sendSmsSeq;
    /**
     * Sequence of the latest password or code login, used for LOGIN_* and TimeOutEvent matching in
     * the same way.
     */
    private int loginSeq;
    /**
     * Current mode: true means password login, false means SMS code login. It is read from
     * preferences in initView and flipped by tv_login_status, and it picks login_pwd or login_code
     * and the wording of the failure message.
     */
    private boolean has_pwd;
    /**
     * Comes from the "mode" intent extra (default 0); it is read only to decide whether tapping
     * login records an analytics event.
     */
    private int mode = 0;
    private int click_count = 0;

    private boolean code_status = false;
    /**
     * phone_status, codes_status and pwd_status are the flags mhandler reads. codes_status turns
     * true only when the SMS confirmation is accepted in sendSms, not when text is typed into
     * ed_code.
     */
    private boolean phone_status = false;
    private boolean codes_status = false;
    private boolean pwd_status = false;

    // 根据输入状态切换登录按钮的背景
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores msg.obj and recomputes the button state from the flags, so any message means
            // "refresh". Example: code mode with a phone number typed but no SMS confirmed gives
            // phone_status true and codes_status false, so the dimmed shape_22_blue_50 is shown.
            if (!has_pwd) {
                if (phone_status && codes_status)
                    bt_login.setBackgroundResource(R.drawable.shape_22_blue);
                else
                    bt_login.setBackgroundResource(R.drawable.shape_22_blue_50);
            } else {
                if (phone_status && pwd_status)
                    bt_login.setBackgroundResource(R.drawable.shape_22_blue);
                else
                    bt_login.setBackgroundResource(R.drawable.shape_22_blue_50);
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarDarkMode(this);

        // Defaults to 0 when the starting intent has no "mode" extra.
        mode = getIntent().getIntExtra("mode", 0);
        topBar.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.color.login_top_bg_color);
        // Must be set here before initData runs, because initData lays out the form from this
        // value.
        has_pwd = SharedPreferenceUtil.gethas_password();

        // Each fresh screen starts unchecked; login, SMS sending and the shake hint all test this
        // box.
        checkbox.setChecked(false);

        ed_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    code_status = true;
                else
                    code_status = false;
                // Posting to the handler, rather than recolouring here, defers the update to the
                // handler's looper. The obj value is not read.
                Message message = new Message();
                message.obj = code_status;
                mhandler.sendMessage(message);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    phone_status = true;
                else
                    phone_status = false;
                Message message = new Message();
                message.obj = phone_status;
                mhandler.sendMessage(message);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_phone_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password watcher reacts in afterTextChanged, unlike the other two; the
                // effect is the same, as the length is tested after the edit.
                if (s.length() > 0)
                    pwd_status = true;
                else
                    pwd_status = false;
                Message message = new Message();
                message.obj = pwd_status;
                mhandler.sendMessage(message);
            }
        });

        mTokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                // The result handling runs on the UI thread because it changes one_click_log and
                // closes the auth page.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UMTokenRet tokenRet;
                        try {
                            // If parsing fails, tokenRet becomes null, so no request is sent and
                            // the page stays open.
                            tokenRet = JSON.parseObject(s, UMTokenRet.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            tokenRet = null;
                        }
                        // Any code other than 600001 counts as a usable token. The one-tap request
                        // is sent with the token and the verify id, and its sequence is stored in
                        // one_click_log for the LoginEvent handler; for 600001 the result is only
                        // logged.
                        if (tokenRet != null && !"600001".equals(tokenRet.getCode())) {
                            one_click_log = AppSecretManager.getInstance().set_OneClickLoginRequest(tokenRet.getToken(), umVerifyHelper.getVerifyId(LoginActivity.this));
                            umVerifyHelper.quitLoginPage();
                        }

                        Log.e("返回code", s);
                    }
                });

            }

            @Override
            public void onTokenFailed(final String s) {
                UMTokenRet failedRet;
                try {
                    failedRet = JSON.parseObject(s, UMTokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    failedRet = null;
                }
                Log.e("返回code_failed", s);
                // Code 700001 shows no toast, but it still reaches the reset below.
                if (failedRet != null && "700001".equals(failedRet.getCode())) {

                }  else if (failedRet != null) {
                    // Several failure codes are mapped to specific Chinese toasts (too many
                    // one-tap attempts, cellular data off, no SIM, unstable network, IO error,
                    // cancelled); any other code gets the generic "could not get phone number"
                    // toast.
                    if (failedRet.getCode().equals("2257") || failedRet.getCode().equals("2258") || failedRet.getCode().equals("2259")) {
                        toast("一键登录次数太多,请使用其他方式登录");
                    } else if ("600008".equals(failedRet.getCode())) {
                        toast("蜂窝网络未开启，无法使用快捷登录");
                    } else if ("600007".equals(failedRet.getCode())) {
                        toast("未检测到sim卡，无法使用快捷登录");
                    } else if ("600015".equals(failedRet.getCode())) {
                        toast("移动网络不稳定，建议切换到其他登录方式");
                    } else if ("600012".equals(failedRet.getCode())) {
                        toast("IO异常请稍后在登录");
                    } else if ("700000".equals(failedRet.getCode())) {
                        toast("取消一键登录");
                    } else
                        toast("获取手机号失败，无法使用快捷登录");
                }

                // Every failure clears the busy flag and closes the page, so the next one-tap tap
                // can try again.
                key_login_status = false;
                umVerifyHelper.quitLoginPage();
            }
        };

    }


    @Override
    protected void initData() {
        // In password mode the code row is INVISIBLE, so it keeps its space, while the invite row
        // is GONE. Both modes start with the dimmed button, because the watchers have not fired
        // yet.
        if (has_pwd) {
            tv_login_status.setText("用验证码登录");
            ll_phone_pwd.setVisibility(View.VISIBLE);
            ll_invate_code.setVisibility(View.GONE);
            ll_code.setVisibility(View.INVISIBLE);
            bt_login.setBackgroundResource(R.drawable.shape_22_blue_50);
            tv_phone.setText("账\t\t号");
            ed_phone.setHint(new SpannableString("请输入账号(手机号/ID号)"));
            tv_title.setText("密码登录");
        } else {
            tv_login_status.setText("用密码登录");
            ll_phone_pwd.setVisibility(View.GONE);
            ll_invate_code.setVisibility(View.VISIBLE);
            ll_code.setVisibility(View.VISIBLE);
            bt_login.setBackgroundResource(R.drawable.shape_22_blue_50);
            tv_phone.setText("手机号");
            ed_phone.setHint(new SpannableString("请填写手机号(初次登录即为注册)"));
            tv_title.setText("手机号登录");
        }
    }

    @Override
    void toast_alter(String msg) {
        // Shows a modal dialog with a single "OK" button whose click does nothing beyond closing
        // it; used for errors the user should acknowledge rather than a passing toast.
        new AlertDialog(this).setGone().builder().setCancelable(true).setTitle("提示").setMsg(msg)
                .setPositiveButton("确定", v -> {

                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(LoginEvent event) {
        // SMS and login events count only when their sequence matches the request this screen made
        // last.
        if (event.getType() == LoginEvent.TYPE.SEND_SMS_SUCCESS && sendSmsSeq == event.getSequece()) {
            LogUtil.e("===========================SEND_SMS_SUCCESS======================================");
            toast("发送短信成功!");
        } else if (event.getType() == LoginEvent.TYPE.SEND_SMS_FAIL && sendSmsSeq == event.getSequece()) {
            toast_alter("验证码已达到上限");
        } else if (event.getType() == LoginEvent.TYPE.LOGIN_FAIL && loginSeq == event.getSequece()) {
            LogUtil.e("===========================LOGIN_FAIL=========================================");
            String msg;
            // Error codes are mapped to messages: 403 means too many password attempts, 412 means
            // banned, 404 means an invalid invite code, and anything else means a wrong password
            // or wrong code depending on has_pwd.
            if (event.getCode() == 403)
                msg = "密码尝试次数过多";
            else if (event.getCode() == 412) {
                msg = "帐号或IP被封禁";
                // A ban opens BannedActivity with the event's time and head image URL instead of
                // showing a dialog, which is why 412 is left out below.
                startActivity(new Intent(this, BannedActivity.class).putExtra("time", event.getDatatime()).putExtra("headimage",event.getHead_url()));
            } else if (event.getCode() == 404)
                msg = "无效邀请码";
            else
                msg = has_pwd ? "密码错误" : "验证码错误";

            if (event.getCode() != 412)
                toast_alter(msg);
        } else if (event.getType() == LoginEvent.TYPE.LOGIN_SUCCESS && loginSeq == event.getSequece()) {
            LogUtil.e("===========================LOGIN_SUCCESS=========================================");
            finish();
        } else if (event.getType() == LoginEvent.TYPE.LOGIN_OFF) {
            LogUtil.e("===========================LOGIN_OFF=========================================");
            Intent intent = new Intent(this, CancellationActivity.class);
            intent.putExtra("isLogOff", true);
            startActivity(intent);
            finish();
        } else if (event.getType() == LoginEvent.TYPE.ONE_CLICK_LOG_SUCCESS && one_click_log == event.getSequece()) {
            SharedPreferenceUtil.setlogingsc(this,System.currentTimeMillis());
            Intent intent = new Intent(this, SquareActivity.class);
            intent.putExtra("isFromLogin",true);
            startActivity(intent);
            finish();
        } else if (event.getType() == LoginEvent.TYPE.ONE_CLICK_LOG_FAIL && one_click_log == event.getSequece()) {
            LogUtil.e("===========================LOGIN_OFF=========================================");
            Intent intent = new Intent(this, CancellationActivity.class);
            intent.putExtra("isLogOff", true);
            startActivity(intent);
            finish();
        } else if (one_click_log == event.getSequece() &&event.getCode()==429){
            toast("一键登录使用次数已到上限");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeOutEvent event) {
        // loginSeq is tested first, so if both sequences were equal, only the login timeout
        // message would show.
        if (event.getSequece() == loginSeq)
            toast("登录超时!");
        else if (event.getSequece() == sendSmsSeq)
            toast("短信发送超时!");
    }

    /**
     * True from a one-click tap until the app secret request fails, the token fails or an auth
     * page control is clicked; while true, further taps are ignored.
     */
    boolean key_login_status = false;

    @OnClick({R.id.tv_userinfo, R.id.tv_code, R.id.iv_title_left, R.id.privacy_rights,
            R.id.iv_invate_cloase, R.id.bt_login, R.id.checkbox, R.id.tv_login_status,
            R.id.tv_one_key_log, R.id.ll_yinsi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_rights://隐私政策
                // Rapid repeat taps, as judged by ClickTimeutility, are dropped before a second
                // page can open.
                if ((ClickTimeutility.isFastDoubleClick()))
                    return;
                startActivity(new Intent(LoginActivity.this, PrivacyWebActivity.class).putExtra("type", 1).putExtra("title", "隐私政策"));
                break;
            case R.id.tv_userinfo:
                if ((ClickTimeutility.isFastDoubleClick()))
                    return;
                startActivity(new Intent(LoginActivity.this, PrivacyWebActivity.class).putExtra("type", 0).putExtra("title", "用户协议"));
                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_invate_cloase:
                finish();
                break;
            case R.id.checkbox:
                // Both branches post the same message; mhandler recolours from the input flags, so
                // ticking the box does not change the button colour.
                if (checkbox.isChecked()) {
                    Message message = new Message();
                    message.obj = checkbox.isChecked();
                    mhandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = checkbox.isChecked();
                    mhandler.sendMessage(message);
                }
                break;
            case R.id.bt_login:
                // The analytics event is recorded before the double-click guard, so it counts even
                // taps that are dropped.
                if (mode == 0)
                    MobclickAgent.onEvent(this, "clock.post.login");
                if (ClickTimeutility.isFastDoubleClick())
                    return;
                // The privacy box must be ticked and the network connected before either login
                // method runs; otherwise ll_yinsi shakes as a hint.
                if (checkbox.isChecked()) {
                    if (BaseApplication.getInstance().isNetworkConnected()) {
                        if (has_pwd)
                            login_pwd();
                        else
                            login_code();
                    } else {
                        toast("请检查网络连接!");
                    }
                } else {
                    Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.yinsi_anmation);
                    ll_yinsi.startAnimation(shakeAnim);
                    toast("请勾选同意后再登录");
                }
                break;
            case R.id.tv_code:
                if (!checkbox.isChecked()) {
                    Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.yinsi_anmation);
                    ll_yinsi.startAnimation(shakeAnim);
                    toast("隐私权限未勾选");
                    return;
                }
                if (ClickTimeutility.isFastDoubleClick())
                    return;
                // count equals 60 only while no countdown is running, so taps during the countdown
                // do nothing.
                if (count == 60) {
                    if (BaseApplication.getInstance().isNetworkConnected())
                        sendSms();
                    else
                        toast("请检查网络连接!");
                }
                break;
            case R.id.tv_login_status:
                // Mirrors initData, except for the title text, and recolours the button from the
                // fields' current text rather than from the flags, so the colour is right right
                // after switching.
                if (has_pwd) {
                    has_pwd = false;
                    tv_login_status.setText("用密码登录");
                    ll_code.setVisibility(View.VISIBLE);
                    ll_phone_pwd.setVisibility(View.GONE);
                    ll_invate_code.setVisibility(View.VISIBLE);
                    tv_phone.setText("手机号");
                    ed_phone.setHint(new SpannableString("请填写手机号(初次登录即为注册)"));
                    tv_title.setText("手机号登录/注册");
                    if (ed_phone.getText().toString().length() > 0 && ed_code.getText().toString().length() > 0)
                        bt_login.setBackgroundResource(R.drawable.shape_22_blue);
                    else
                        bt_login.setBackgroundResource(R.drawable.shape_22_blue_50);
                } else {
                    has_pwd = true;
                    tv_login_status.setText("用短信验证码登录");
                    ll_code.setVisibility(View.INVISIBLE);
                    ll_phone_pwd.setVisibility(View.VISIBLE);
                    ll_invate_code.setVisibility(View.GONE);
                    tv_phone.setText("账\t\t号");
                    ed_phone.setHint(new SpannableString("请输入账号(手机号/ID号)"));
                    tv_title.setText("密码登录");
                    if (ed_phone_pwd.getText().toString().length() > 0 && ed_phone.getText().toString().length() > 0)
                        bt_login.setBackgroundResource(R.drawable.shape_22_blue);
                    else
                        bt_login.setBackgroundResource(R.drawable.shape_22_blue_50);
                }
                break;
            case R.id.tv_one_key_log:
                // Ignores taps while a one-tap attempt is in progress.
                if (key_login_status)
                    return;
                if (BaseApplication.getInstance().isNetworkConnected()) {
                    key_login_status = true;
                    // The first tap fetches the app secret, and the AppSecretEvent handler then
                    // continues; once the helper exists, later taps open the auth page directly.
                    if (umVerifyHelper == null) {
                        seq = AppSecretManager.getInstance().get_appSecretRequest();
                    } else {
                        On_key_log(false);
                    }
                } else {
                    toast("未检测的到网络，请开启网络！");
                }
                break;
            default:
                break;
        }
    }

    // 验证码倒计时
    int count = 60;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Countdown loop: at count 60 it shows "60秒", drops to 59 and posts itself again after
            // 1000 ms. After "1秒" is shown count is 0, so the next tick resets it to 60 and
            // restores the "get code" text, about 61 seconds after the start.
            if (msg.what == 0) {
                if (count > 0) {
                    // If the view is no longer bound, the tick returns without posting again,
                    // which ends the loop.
                    if (tv_code == null) {
                        return;
                    }
                    tv_code.setTextColor(Color.GRAY);
                    tv_code.setText(count + "秒");
                    count--;
                    sendEmptyMessageDelayed(0, 1000);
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

    /**
     * 发送短信
     */
    private void sendSms() {
        // The raw field text is used; only emptiness is checked before the confirmation dialog.
        String phone = ed_phone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        // Nothing is sent until the user confirms the number in this dialog; "Cancel" does
        // nothing.
        new AlertDialog(this).builder().setGone().setTitle("确认手机号码").
                setMsg("我们将发送验证码短信到这个号码:" + phone)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toast("正在获取验证码");
                        // Starts the countdown only when none is running, so confirming twice does
                        // not start two loops.
                        if (count == 60)
                            handler.sendEmptyMessage(0);
                        if (BaseApplication.getInstance().isNetworkConnected())
                            sendSmsSeq = LoginManager.getInstance().sendSms(Long.valueOf(phone), 86l, 1l);
                        else
                            toast("请检查网络连接");
                        // Set even when the network check fails; this flag is what lets the button
                        // turn active in code mode.
                        codes_status = true;
                        Message message = new Message();
                        message.obj = codes_status;
                        mhandler.sendMessage(message);
                    }
                }).setNegativeButton("取消", null)
                .show();

    }

    /**
     * 密码登录
     */

    private void login_pwd() {
        String login_id = ed_phone.getText().toString();
        String pwd = ed_phone_pwd.getText().toString();
        // The account is passed to pwdLogin as a long, so it must be all digits and within long
        // range.
        if (login_id.isEmpty() || pwd.isEmpty()) {
            toast("账号密码不能为空");
        } else {
            if (BaseApplication.getInstance().isNetworkConnected()) {
                loginSeq = LoginManager.getInstance().pwdLogin(Long.valueOf(login_id), pwd);
            } else
                toast("请检查网络连接");
        }
    }

    /**
     * 验证码登录
     */
    private void login_code() {
        String phone = ed_phone.getText().toString();
        String code = ed_code.getText().toString();

        // The checks run in this order: code length of at least 6, phone not empty, phone exactly
        // 11 characters. For example, a 10-character phone with a 6-digit code gets the "11-digit
        // number" toast.
        if (code.length() < 6) {
            toast("请输入6位验证码");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        if (phone.length() != 11) {
            toast("请输入11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            toast("请输入短信验证码");
            return;
        }
        if (BaseApplication.getInstance().isNetworkConnected()) {
            // The socket must be both connected and registered for the device; otherwise the login
            // is not sent and a "service not connected" toast is shown.
            if (SocketManager.getInstance().isConnected() && SocketManager.getInstance().isRegisterDevice()) {
                String invate_code = ed_invate_code.getText().toString().trim();
                // An empty invite code is sent as ""; a non-empty one also records an analytics
                // event before the login.
                if (TextUtils.isEmpty(invate_code)) {
                    loginSeq = LoginManager.getInstance().codeLogin(Long.valueOf(phone), Long.valueOf(code), "");
                } else {
                    MobclickAgent.onEvent(this, "clock.login.codesuccess");
                    loginSeq = LoginManager.getInstance().codeLogin(Long.valueOf(phone), Long.valueOf(code), invate_code);
                }
            } else {
                toast("服务未连接,请稍后重试");

            }
        } else {
            toast("请检查网络连接");

        }
    }

    /**
     * 一键登录
     */
    private void On_key_log(boolean isChecked) {
        // 设置一键登录监听
        umVerifyHelper.setAuthListener(mTokenListener);
        // The auth listener is set before the token is requested, so the result reaches
        // mTokenListener. The UI config and the click listener are set after the call. isChecked
        // sets the default state of the privacy checkbox, and both callers pass false.
        umVerifyHelper.getLoginToken(this, 5000);
        // 自定义授权页面样式
        umVerifyHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setNavHidden(true)                                                                 //隐藏自带导航栏
                .setPrivacyState(isChecked)                                                         //隐私条款选择框的默认状态
                .setVendorPrivacyPrefix("《")                                                        //隐私条款的标识符
                .setVendorPrivacySuffix("》")                                                        //隐私条款的标识符
                .setAppPrivacyTwo("《用户协议》", StringUtil.waddr+ "/help/fliqloclock/server.html")          //协议二
                .setAppPrivacyThree("《隐私协议》", StringUtil.waddr + "/help/fliqloclock/privacy.html")
                .setAppPrivacyColor(Color.GRAY, Color.BLUE)                                         //隐私条款文字颜色
                .setLogoImgPath("icon_logo")                                                        //logo图片路径
                .setLogoScaleType(ImageView.ScaleType.CENTER_INSIDE)                                //logo图片的缩放类型
                .setLogoWidth(50)                                                                   //logo的宽度
                .setLogoHeight(50)                                                                  //logo的高度
                .setNumFieldOffsetY(190)                                                            //手机号码的偏移量
                .setLogBtnText("本机号码一键登录")                                                       //一键登录的文字
                .setLogBtnOffsetY(250)                                                              //一键登录的位置偏移量
                .setLogBtnToastHidden(true)                                                         //隐藏一键登录的toast
                .setPrivacyOffsetY_B(250)                                                           //协议的偏移量
                .create());
        // 设置反馈监听
        umVerifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                Log.e("authSDK", "OnUIControlClick:" + "code=" + code + ", jsonObj=" + jsonObj);
                // Only code 700002 with an unchecked privacy box gets a toast; any auth page
                // control click clears key_login_status.
                if (TextUtils.equals(code, "700002") && TextUtils.equals(jsonObj, "{\"isChecked\":false}"))
                    toast("请勾选隐私协议");
                key_login_status = false;
            }
        });
    }


    /**
     * Sequence of the one-tap login request. It holds 0 until a token success assigns it, and the
     * ONE_CLICK_LOG events and the 429 case are matched against it.
     */
    private int one_click_log = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppSecretEvent event) {
        // Success needs code 200 and the sequence of this screen's secret request. The helper is
        // then created with mTokenListener, given the secret and opened with the privacy box
        // unchecked.
        if (event.getCode() == 200 && seq == event.getSequece()) {
            umVerifyHelper = UMVerifyHelper.getInstance(this, mTokenListener);
            umVerifyHelper.setAuthSDKInfo(event.getApp_secret());
            On_key_log(false);
        } else {
            // The busy flag is cleared only for this screen's own request, but the error toast
            // appears for any failed or unmatched AppSecretEvent.
            if (seq == event.getSequece())
                key_login_status = false;
            toast("注册异常");
        }
    }
}
