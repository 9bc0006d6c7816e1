/*
 * Dialog that shows a QR code for the given string with the current user's avatar, plus save, scan
 * and share buttons. initView loads the user record from the DAO by the stored user id, builds the
 * avatar URL and shows it with Glide. In parallel it downloads the same image on a background
 * thread, embeds it in a 600-pixel QR bitmap and posts that back to the UI thread. Button clicks
 * close the dialog and forward to an optional OnItemClickListener; the save callback receives the
 * llShare layout so the caller can capture it.
 */
package com.midato.flipclock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.view.RoundImageView;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.king.zxing.util.CodeUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ClassSharedDialog extends Dialog implements View.OnClickListener {

    private Context context;

    /**
     * Text encoded into the QR code; set only by the constructor.
     */
    private String qrCode;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    private LinearLayout llShare;

    private ImageView imgQrCode;


    /**
     * Last generated QR bitmap, written by the background thread started in initView.
     */
    private Bitmap qr;

    private UserInfoBeanDao userInfoBeanDao;
    private UserInfoBean userInfoBean;


    public ClassSharedDialog(Context context, String qrCode) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.qrCode = qrCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_shared_dialog);
        //点击外部可以自动消失
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        llShare = findViewById(R.id.ll_share_save);
        imgQrCode = findViewById(R.id.qr_code);
        RoundImageView imgRoundHead = findViewById(R.id.round_qr_image);
        Button btnSave = findViewById(R.id.btn_save_location);
        Button btnScan = findViewById(R.id.btn_scan);
        Button btnShared = findViewById(R.id.btn_shared_friend);
        ImageView imgCancel = findViewById(R.id.img_share_cancel);

        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
        userInfoBean = userInfoBeanDao.load(SharedPreferenceUtil.getUserId());

        // Stored avatar paths may be relative. When the value does not already contain the
        // configured raddr base, the base is prepended, so base B and path p.png become Bp.png.
        String parse = userInfoBean.getAvatar();
        if(!parse.contains(CipDBHelper.getCipBean().getRaddr())){
            parse = CipDBHelper.getCipBean().getRaddr()+parse;
        }

        //设置头像
        Glide.with(context).load(parse)
                .error(R.mipmap.empty_head) //异常处显示默认  empty_head
                .placeholder(R.mipmap.empty_head) //加载中显示默认
                .into(imgRoundHead);

        // The avatar bitmap is downloaded on a background thread before the QR code is built. It is
        // null when the download fails.
        final String avatarUrl = parse;
        new Thread(() -> {
            Bitmap bitmap = getBitmap(avatarUrl);

            // 600 is the QR size in pixels passed to CodeUtils, and the downloaded avatar is
            // handed over as the logo argument.
            qr = CodeUtils.createQRCode(qrCode, 600, bitmap);

            // Views may only be changed on the UI thread, so the finished bitmap is posted to the
            // ImageView's queue instead of being set from the worker.
            imgQrCode.post(() -> imgQrCode.setImageBitmap(qr));
        }).start();

        btnSave.setOnClickListener(this);
        btnScan.setOnClickListener(this);
        btnShared.setOnClickListener(this);
        // The cancel icon only closes the dialog and does not notify the listener.
        imgCancel.setOnClickListener( v-> dismiss());

        //获取当前Activity所在的窗体
        Window dialogWindow = getWindow();
        //获得窗口属性
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        layoutParams.width = getScreenWidth(getContext());
        //将属性设置给窗体
        dialogWindow.setAttributes(layoutParams);
        //设置Dialog居中显示
        getWindow().setGravity(Gravity.CENTER);
        //设置弹出动画
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    private static int getScreenWidth(Context context) {
        WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Downloads and decodes an image over a URL connection, blocking the calling thread, which is
     * why initView calls it from a worker. Any exception, such as a malformed URL, a non-HTTP URL
     * failing the cast, or a network error, is printed and yields null; decodeStream also returns
     * null for data it cannot decode.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {
            URL iconUrl = new URL(url);
            URLConnection conn = iconUrl.openConnection();
            HttpURLConnection http = (HttpURLConnection) conn;

            int length = http.getContentLength();

            conn.connect();
            // 获得图像的输入流
            InputStream is = conn.getInputStream();
            // When the server reports a positive content length, the buffer is sized to it;
            // otherwise, for example -1 when the length is unknown, the default buffer size is
            // used.
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();// 关闭流
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }


    @Override
    public void onClick(View view) {
        // The dialog is closed before the listener runs; llShare is still passed to onSaveClick in
        // the save case.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_save_location:
                if (onItemClickListener != null) {
                    onItemClickListener.onSaveClick(llShare);
                }
                break;
            case R.id.btn_shared_friend:
                if (onItemClickListener != null) {
                    onItemClickListener.onSharedClick();
                }
                break;
            case R.id.btn_scan:
                if (onItemClickListener != null) {
                    onItemClickListener.onScanClick();
                }
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener{

        void onSaveClick(LinearLayout ll);

        void onSharedClick();

        void onScanClick();
    }
}
