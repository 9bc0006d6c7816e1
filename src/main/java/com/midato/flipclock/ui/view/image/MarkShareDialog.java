/*
 * Collects share options for an image mark: an optional password and a count, then a choice among
 * six share targets. Every target row routes to onClick. onClick trims both fields, rejects a
 * password that is neither empty nor six characters, turns an empty count into 0, dismisses the
 * dialog and calls the matching listener method. With no listener set, a valid click only closes
 * the dialog. The window is sized in initView to the full screen width, with gravity set to the
 * top.
 */
package com.midato.flipclock.ui.view.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.shinichi.library.tool.ui.PhoneUtil;

import com.midato.flipclock.R;
import com.midato.flipclock.util.EditextInput;
import com.midato.flipclock.util.ToastUtils;

public class MarkShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional. When it is null, share clicks still validate and dismiss but report nothing.
     */
    private OnSharedClickListener onSharedClickListener;
    private EditText etPwd, etNumOfTime;

    public MarkShareDialog(Activity activity) {
        super(activity, R.style.BottomDialog);
    }

    public void setOnSharedClickListener(OnSharedClickListener onSharedClickListener) {
        this.onSharedClickListener = onSharedClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_img_mark_dialog);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        //        获取控件
        etPwd = findViewById(R.id.et_pwd);
        etNumOfTime = findViewById(R.id.et_num_of_time);
        // Input rules for the count field are handled by EditextInput.
        EditextInput.inputWatch(etNumOfTime,499,1);

        LinearLayout llWxShare = findViewById(R.id.ll_wx_share);
        LinearLayout llWxFriendShare = findViewById(R.id.ll_wx_friend_share);
        LinearLayout llQqShare = findViewById(R.id.ll_qq_share);
        LinearLayout llQzoneShare = findViewById(R.id.ll_qzone_share);
        LinearLayout llSinaShare = findViewById(R.id.ll_sina_share);
        LinearLayout llSendFirend = findViewById(R.id.ll_send_firend);
        ImageView imgDismiss = findViewById(R.id.img_dismiss);

        llWxShare.setOnClickListener(this);
        llWxFriendShare.setOnClickListener(this);
        llQqShare.setOnClickListener(this);
        llQzoneShare.setOnClickListener(this);
        llSinaShare.setOnClickListener(this);
        llSendFirend.setOnClickListener(this);
        // Closes the dialog without validation or any callback.
        imgDismiss.setOnClickListener(view -> dismiss());

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // Width is the default display's full pixel width, and height is PhoneUtil's height plus
        // 100px. This runs from onCreate, after setContentView.
        wl.width = getScreenWidth(getContext());
        wl.height = PhoneUtil.getPhoneHei(getContext()) + 100;
        window.setAttributes(wl);
        getWindow().setGravity(Gravity.TOP);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Reads widthPixels from the default display's metrics through the window service. It is
     * static so it can be called without a dialog instance.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Validation runs before the switch, so an invalid password blocks all six targets.
        String pwd = etPwd.getText().toString().trim();
        String numOfTime = etNumOfTime.getText().toString().trim();
        if (TextUtils.isEmpty(numOfTime)) {
            // A blank count field is passed on as 0.
            numOfTime = "0";
        }
        // An empty password is allowed. Otherwise it must be exactly six characters after
        // trimming: "12345" shows a toast and leaves the dialog open, with no callback.
        if (!TextUtils.isEmpty(pwd) && pwd.length() != 6) {
            ToastUtils.showToastShort("请输入6位数密码");
            return;
        }
        // The dialog is dismissed before the callback runs.
        dismiss();
        switch (id) {
            case R.id.ll_wx_share:
                if (onSharedClickListener != null) {
                    // The Integer result is auto-unboxed to the listener's int parameter.
                    onSharedClickListener.onWxClick(pwd, Integer.valueOf(numOfTime));
                }
                break;
            case R.id.ll_wx_friend_share:
                if (onSharedClickListener != null) {
                    onSharedClickListener.onWxFriendClick(pwd, Integer.valueOf(numOfTime));
                }
                break;
            case R.id.ll_qq_share:
                if (onSharedClickListener != null) {
                    onSharedClickListener.onQqClick(pwd, Integer.valueOf(numOfTime));
                }
                break;
            case R.id.ll_qzone_share:
                if (onSharedClickListener != null) {
                    onSharedClickListener.onQzoneClick(pwd, Integer.valueOf(numOfTime));
                }
                break;
            case R.id.ll_sina_share:
                if (onSharedClickListener != null) {
                    onSharedClickListener.onSinaClick(pwd, Integer.valueOf(numOfTime));
                }
                break;
            case R.id.ll_send_firend:
                if (onSharedClickListener != null) {
                    onSharedClickListener.onSendFirend(pwd, Integer.valueOf(numOfTime));
                }
                break;
        }
    }

    /**
     * Each method gets the trimmed password, which may be empty, and the parsed count, 0 when the
     * field was blank.
     */
    public interface OnSharedClickListener {
        void onWxClick(String pwd, int numOfTime);

        void onWxFriendClick(String pwd, int numOfTime);

        void onQqClick(String pwd, int numOfTime);

        void onQzoneClick(String pwd, int numOfTime);

        void onSinaClick(String pwd, int numOfTime);

        void onSendFirend(String pwd, int numOfTime);
    }
}
