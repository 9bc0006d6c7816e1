/*
 * Base for the app's portrait-only activities. onCreate adds each instance to a shared static list
 * and sets either the subclass layout alone or that layout nested in a common root layout whose
 * top-bar views it looks up. It then binds views with ButterKnife and registers with EventBus, and
 * only after that calls initView and initData. The static list lets CLEAR_ALL_ACTIVITY finish
 * every tracked screen, which the forced-logout handler does before opening the login screen.
 * isFront is set in onResume and cleared in onPause, and it decides whether login events show
 * anything. The class also forwards permission results, shares one toast, and resets a non-default
 * font scale.
 */
package com.midato.flipclock.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.ui.dialog.AlertDialog;
import com.midato.flipclock.ui.dialog.PurchaseDialog;
import com.midato.flipclock.util.LogUtil;
import com.midato.flipclock.util.PermissionUtil;
import com.midato.flipclock.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.Countly;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it holds the bundle passed to whichever activity ran onCreate last, not a value
     * owned by each instance.
     */
    public static Bundle savedInstanceState;
    protected boolean isFront;// 判断是否该Activity为前段Activity
    private Unbinder butterKnife;
    protected PermissionUtil mPermissionUtil;
    /**
     * Shared by all subclass instances: onCreate adds each activity and onDestroy removes it, so
     * the list keeps creation order.
     */
    private static List<Activity> activityList = new ArrayList<>();
    /**
     * One Toast object is shared across activities, so each call after the first only changes its
     * text and shows it again.
     */
    private static Toast toast;
    /**
     * These top-bar fields are assigned only when useSelfLayout returns false; otherwise they stay
     * null and subclasses must not touch them.
     */
    public ImageView back;
    public TextView title;
    public RelativeLayout topBar;
    public Button ok;
    public ImageView more;
    public TextView tvRight;
    public LinearLayout rootLayout;
    public static boolean register_status;
    public static String force_logout_msg = "";//别人登陆提示

    /**
     * 当前界面的布局
     *
     * @return 返回当前activity的布局—LayoutID
     */
    protected abstract int initLayout();

    /**
     * 独立加载activity布局，返回true时不初始化topbar
     *
     * @return true
     */
    protected boolean useSelfLayout() {
        return false;
    }

    /**
     * 初始化界面(view)的方法 可以在此处进行界面的控件的初始化
     */
    protected void initView() {

    }

    /**
     * 初始化界面(data)的方法 初始化界面需要显示的数据、
     */
    protected void initData() {

    }


    /*************************************************Activity栈*********************************************************/
    public static void CLEAR_ALL_ACTIVITY() {
        if (activityList != null) {
            for (Activity activity : activityList) {
                // Finishing inside the loop does not change the list, because finish only
                // schedules destruction; onDestroy, which removes from the list, runs later, after
                // the clear below.
                activity.finish();
            }
            activityList.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs every tracked activity with its task id each time any screen resumes.
        for (Activity activity : activityList) {
            LogUtil.e(activity.getLocalClassName() + " List activity.getTaskId():" + activity.getTaskId());
        }
        // Cancels all of the app's notifications whenever one of these screens comes to the
        // foreground.
        clear_notification();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e(getLocalClassName() + ":onPause() this.getTaskId():" + getTaskId());
        isFront = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The analytics session starts only when the stored privacy flag is true.
        if (SharedPreferenceUtil.getPrivacy_rights(this))
            Countly.sharedInstance().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Countly.sharedInstance().onStop();
    }

    /************************************************生命周期*******************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(getLocalClassName() + ":onCreate()" + " this.getTaskId():" + getTaskId());
        this.savedInstanceState = savedInstanceState;

        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Guards against a null list, although the field is initialised when the class loads.
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        activityList.add(this);

        // With useSelfLayout true, the subclass layout is the whole content and the top-bar
        // lookups below are skipped.
        if (useSelfLayout()) {
            setContentView(initLayout());
        } else {
            // The shared root layout supplies the top bar, and the subclass layout is appended to
            // it at full width and height.
            ViewGroup rootLayout = (ViewGroup) View.inflate(this, R.layout.activity_root_layout, null);
            View innerView = View.inflate(this, initLayout(), null);
            rootLayout.addView(innerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(rootLayout);
            back = (ImageView) findViewById(R.id.back);
            // The back arrow hides any open soft keyboard, then finishes this activity.
            back.setOnClickListener(v -> {
                hideInput();
                finish();
            });
            title = (TextView) findViewById(R.id.title);
            topBar = (RelativeLayout) findViewById(R.id.top_bar);
            ok = (Button) findViewById(R.id.ok);
            more = (ImageView) findViewById(R.id.more);
            tvRight = (TextView) findViewById(R.id.login_out);
            // Assigns the field, not the local ViewGroup of the same name declared above.
            this.rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        }
        // Binding must come after setContentView so it can find views from both layouts, and
        // before initView, which uses the bound fields.
        butterKnife = ButterKnife.bind(this);
        // Every subclass is registered; the LoginEvent subscriber declared below gives each one a
        // subscriber method.
        EventBus.getDefault().register(this);

        // 监听键盘高度
        try {
            // On every layout pass, the keyboard height is taken as the root view height minus the
            // bottom of the visible frame, the same formula as getSupportSoftInputHeight.
            getWindow().getDecorView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(() -> {
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                        int keyHeight = screenHeight - r.bottom;
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created before initView and initData so subclasses can request permissions from either.
        mPermissionUtil = new PermissionUtil(this);
        initView();
        initData();
    }

    /********************************************* 处理键盘 *******************************************/

    protected void onKeyboardShow() {

    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    protected int getSupportSoftInputHeight() {
        Rect r = new Rect();
        /*
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算键盘高度
        int softInputHeight = screenHeight - r.bottom;
        // Example: with a root view 2000 px tall and a visible frame ending at 1200, the result is
        // 800; a gap under 200 px is reported as 0, meaning no keyboard.
        if (softInputHeight < 200) {
            return 0;
        } else {
            return softInputHeight;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e(getLocalClassName() + ":onDestroy()" + " this.getTaskId():" + getTaskId());
        // Undoes the EventBus registration and the ButterKnife binding from onCreate, then drops
        // this activity from the static list.
        EventBus.getDefault().unregister(this);
        butterKnife.unbind();
        activityList.remove(this);
    }


    /*********************************************常用方法************************************************************/
    //toast通知
    protected void toast(String text) {
        if (toast == null) {
            // Built from the application context, so the shared toast does not keep a reference to
            // the activity that first showed it.
            toast = Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        // Gravity is applied on every call, so the toast always appears centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


//------------------------------权限请求统一处理---------------------------------

    /**
     * 权限请求结果，同时分发给各fragment
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission helper gets the result first, then every non-null fragment from the
        // support fragment manager does.
        mPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> allFragment = getSupportFragmentManager().getFragments();
        if (allFragment == null) {
            return;
        }
        for (Fragment item : allFragment) {
            if (item != null) {
                item.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

//-------------------------------------------------事件处理区---------------------------------------------------------------
    /*--------------------------------------socket 连接回调------------------------------------------*/

    protected void onNetConnected() {

    }

    protected void onNetDisConnected() {

    }

    protected void onSocketConnected() {

    }

    protected void onSocketDisConnected() {

    }

    /*--------------------------------------登录事件回调------------------------------------------*/

    private static boolean isLogout = false;

    /**
     * 被挤下线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent loginEvent) {
        // A forced logout always stores the message in the static field, but only the activity in
        // front reacts; isLogout is reset only on that path.
        if (loginEvent.getType() == LoginEvent.TYPE.FORCE_LOGOUT) {
            isLogout = true;
            force_logout_msg = loginEvent.getMsg();
            if (isFront) {
                // With a message, login is cleared only after the user confirms a non-cancelable
                // dialog; with an empty message, the redirect happens at once.
                if (!TextUtils.isEmpty(force_logout_msg)) {
                    new AlertDialog(this).builder()
                            .setMsg(force_logout_msg)
                            .setCancelable(false)
                            .setPositiveButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //                    重新登录
                                    SharedPreferenceUtil.clearLogin();
                                    // Every tracked activity, this one included, is finished
                                    // before the login screen starts.
                                    CLEAR_ALL_ACTIVITY();
                                    Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .show();
                } else {
                    //                    重新登录
                    SharedPreferenceUtil.clearLogin();
                    CLEAR_ALL_ACTIVITY();
                    Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                isLogout = false;
            }
        } else if (loginEvent.getType() == LoginEvent.TYPE.CDKEY_IN && isFront) {
            // A redeem code bought by the user (push 3612): shown with its copy link; the positive
            // button copies it and opens the goods' page.
            String cdkey = loginEvent.getCdkey();
            String link = loginEvent.getOut_linke();
            new PurchaseDialog(this).builder()
                    .setTitle("兑换成功")
                    .setMsg(cdkey)
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("复制并查看商品", v -> {
                        // The code is copied under the label cdkey even when the link is empty;
                        // the view intent is sent only for a non-empty link.
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("cdkey", cdkey));
                        if (!TextUtils.isEmpty(link)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                        }
                    })
                    .show();
        }
    }


    void toast_alter(String toast_alter) {
        // Shows a cancelable notice whose confirm button has an empty listener.
        new AlertDialog(this).setGone().builder()
                .setCancelable(true)
                .setTitle("提示")
                .setMsg(toast_alter)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }


    /**
     * 权限被拒绝时提示，引导去设置页开启
     */
    public void showPermissionFailDialog(final String desc) {
        AlertDialog alertDialog = new AlertDialog(this).builder()
                .setGone()
                .setTitle("权限申请")
                .setMsg(desc)
                .setPositiveButton("去设置", new View.OnClickListener() {
                    public void onClick(View v) {
                        // The settings button opens this app's details page, addressed by a
                        // package URI built from the application's package name.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
        alertDialog.show();
    }


    private void clear_notification() {
        try {
            NotificationManager localNotificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // Any exception from the notification service is caught here and only logged.
            localNotificationManager.cancelAll();
        } catch (Exception exception) {
            Log.e("暂无数据", "数据为空");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // Calling getResources here applies the font-scale reset below before the superclass
            // handles the new configuration.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Example: at fontScale 1.3 the check passes and a configuration reset with setToDefaults
        // replaces the current one, so text keeps its default scale; at 1.0 the resources are
        // returned unchanged.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

}
