/*
 * Shows a bottom-docked, full-width dialog with the current user's clock-in card (reward pool,
 * wake-up time, streak days, avatar, name and a QR code) and lets the user share that card as an
 * image or save it. onCreate sets the content, then initView wires the views and window, then
 * initData fills them from the ClockInInfoBean given to the constructor and from the locally
 * stored user record. Each share or save click captures ll_clock_info as a bitmap through
 * loadBitmap. The bitmap goes either to a ShareAction for one SHARE_MEDIA platform, whose outcome
 * CustomShareListener reports as a toast, or to SaveimgUtils once storage permissions are granted.
 */
package com.midato.flipclock.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.clockIn.ClockInInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.SaveimgUtils;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ToastUtils;
import com.king.zxing.util.CodeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ClockShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Typed as Activity, not Context, because ShareAction and ActivityCompat.requestPermissions
     * both take an Activity.
     */
    private Activity context;
    private ClockInInfoBean infoBean;
    private CircularView imgHead;
    private TextView tvMoney, tvTime, tvContinueDay,tvUserName;
    private ImageView imgQrCode;
    /**
     * Set in initData only when a user record is found; otherwise it stays null.
     */
    private Bitmap qr;
    private LinearLayout llClockInfo;
    /**
     * One listener is shared by all four share buttons. It is created in onCreate, so onClick
     * relies on the dialog having been shown.
     */
    private UMShareListener mShareListener;

    /**
     * Only stores the arguments; R.style.BottomDialog gives the theme, and no views exist until
     * onCreate runs.
     */
    public ClockShareDialog(@NonNull Activity context, ClockInInfoBean infoBean) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.infoBean = infoBean;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_clock_in_dialog);
        setCanceledOnTouchOutside(true);
        mShareListener = new CustomShareListener();
        // initView must run before initData, because initData writes into the view fields that
        // initView assigns.
        initView();
        initData();
    }

    private void initView() {
        llClockInfo = findViewById(R.id.ll_clock_info);
        tvMoney = findViewById(R.id.tv_dialog_count_money);
        tvTime = findViewById(R.id.tv_dialog_make_up_time);
        tvContinueDay = findViewById(R.id.tv_dialog_continue_day);
        imgHead = findViewById(R.id.img_dialog_head);
        tvUserName = findViewById(R.id.tv_dialog_username);
        imgQrCode = findViewById(R.id.dialog_qr_code);
        LinearLayout llWXShare = findViewById(R.id.ll_wx_share);
        LinearLayout llWXFriendShare = findViewById(R.id.ll_wx_friend_share);
        LinearLayout llQQShare = findViewById(R.id.ll_qq_share);
        LinearLayout llQZoneShare = findViewById(R.id.ll_qzone_share);
        LinearLayout llDownload = findViewById(R.id.ll_download);
        TextView tvCancel = findViewById(R.id.tv_dismiss);

        llWXShare.setOnClickListener(this);
        llWXFriendShare.setOnClickListener(this);
        llQQShare.setOnClickListener(this);
        llQZoneShare.setOnClickListener(this);
        llDownload.setOnClickListener(this);
        // Cancel only dismisses and bypasses onClick, so no bitmap is captured.
        tvCancel.setOnClickListener(v -> ClockShareDialog.this.dismiss());

        // The window width comes from the display metrics, not the layout, so the sheet spans the
        // whole screen and sits at the bottom.
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getScreenWidth(getContext());
        window.setAttributes(layoutParams);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

    }

    private void initData() {
        llClockInfo.setBackgroundResource(R.mipmap.share_clock_in_bg);
        // createFromAsset throws if this asset path is missing, which would fail the dialog's
        // onCreate.
        Typeface mFontFace = Typeface.createFromAsset(context.getAssets(), "fonts/Jsppclock.otf");
        tvMoney.setTypeface(mFontFace);
        // Shows the pool divided by 100. If the getter returns an integer type, 2550 prints as 25
        // and the remainder is dropped.
        tvMoney.setText(String.valueOf(infoBean.getReward_pool() / 100));
        tvContinueDay.setText(String.format("%s天", infoBean.getContinue_day()));
        // A wake-up time of 0 means no clock-in today, so fixed text replaces the formatted time.
        if (infoBean.getWake_up_early_time() == 0) {
            tvTime.setText("今日未打卡");
        } else {
            tvTime.setText(DateUtils.get_time(infoBean.getWake_up_early_time()));
        }

        // Loads the signed-in user's row by the stored user id. A null result skips the avatar,
        // the name and the QR code.
        UserInfoBean userInfoBean = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(SharedPreferenceUtil.getUserId());
        if (userInfoBean != null) {
            String avatar = userInfoBean.getAvatar();
            // A relative avatar path gets the address from CipDBHelper in front of it. A path that
            // already contains that address is used as is, so the address is never added twice.
            if (!avatar.contains(CipDBHelper.getCipBean().getRaddr())) {
                avatar = CipDBHelper.getCipBean().getRaddr() + avatar;
            }
            // empty_head is shown while loading and again if loading fails; DiskCacheStrategy.ALL
            // caches both the source and the resized image.
            Glide.with(getContext()).load(avatar)
                    .error(R.mipmap.empty_head).placeholder(R.mipmap.empty_head).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgHead);
            tvUserName.setText(userInfoBean.getUsername());
            // Builds a 600-pixel QR code for the download page, with the icon_logo bitmap passed
            // in as its logo.
            qr = CodeUtils.createQRCode("https://www.flipclock-app.example/download/flipclock/index.html", 600, BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo));
        }
        Glide.with(context).load(qr).into(imgQrCode);
    }

    /**
     * Returns the default display's current width in pixels, read through WindowManager into a
     * fresh DisplayMetrics.
     */
    private static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Being static, it keeps no reference to the dialog, which is already dismissed when callbacks
     * arrive. Every callback only shows a toast that starts with the platform name.
     */
    private static class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Platforms are matched by enum name. Each of the four platforms this dialog shares to
            // gets its own message, and all others go to the general check below.
            if (platform.name().equals("WEIXIN_CIRCLE")) {
                ToastUtils.showToastShort(platform + " 微信分享成功");
            } else if (platform.name().equals("WEIXIN")) {
                ToastUtils.showToastShort(platform + " 分享好友成功");
            } else if (platform.name().equals("QQ")) {
                ToastUtils.showToastShort(platform + " QQ分享成功");
            } else if (platform.name().equals("QZONE")) {
                ToastUtils.showToastShort(platform + " QQ分享成功");
            } else if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                // Platforms in the exclusion list above get no success toast; any other platform
                // gets this generic one.
                ToastUtils.showToastShort(platform + " 分享成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A message containing the not-installed marker gets the "app not detected" toast. A
            // null message skips the check and gets the generic failure toast.
            if (t.getMessage() != null && t.getMessage().indexOf("未安装应用") != -1) {
                ToastUtils.showToastShort(platform + " 分享失败,未检测到应用");
            } else {
                ToastUtils.showToastShort(platform + " 分享失败啦");
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToastShort(platform + " 分享取消了");
        }
    }

    /**
     * Draws ll_clock_info at its laid-out size onto a white ARGB_8888 bitmap, so transparent areas
     * of the card come out white. createBitmap throws if the layout's width or height is 0.
     */
    private Bitmap loadBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(llClockInfo.getWidth(), llClockInfo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        llClockInfo.draw(canvas); //将原始图片画到空白图片上
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed first, and then the card bitmap is built for every click,
        // including save.
        dismiss();
        Bitmap bitmap = loadBitmap();
        switch (id) {
            case R.id.ll_wx_share:
                UMImage imageWechat = new UMImage(context, bitmap);
                new ShareAction(context).withMedia(imageWechat).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(mShareListener).share();
                break;
            case R.id.ll_wx_friend_share:
                UMImage imageWechatMoments = new UMImage(context, bitmap);
                new ShareAction(context).withMedia(imageWechatMoments).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(mShareListener).share();
                break;
            case R.id.ll_qq_share:
                UMImage image = new UMImage(context, bitmap);
                new ShareAction(context).withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(mShareListener).share();
                break;
            case R.id.ll_qzone_share:
                UMImage imageQzone = new UMImage(context, bitmap);
                new ShareAction(context).withMedia(imageQzone).setPlatform(SHARE_MEDIA.QZONE).setCallback(mShareListener).share();
                break;
            case R.id.ll_download:
                // Saves only when both storage permissions are already granted. Otherwise it asks
                // for them, and the user must tap save again, because nothing resumes the save
                // after the grant.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToastShort("保存成功");
                    SaveimgUtils.saveImageToGallery(bitmap);
                } else {
                    requestMyPermissions();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests write and then read access separately, both with request code 100. The results go
     * to the host Activity's onRequestPermissionsResult, not to this dialog.
     */
    private void requestMyPermissions() {
        int write = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (write != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            Log.e("权限", "requestMyPermissions: 有写SD权限");
        }
        int read = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (read != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        } else {
            Log.e("权限", "requestMyPermissions: 有读SD权限");
        }
    }
}
