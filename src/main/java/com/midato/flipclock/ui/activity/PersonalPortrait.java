/*
 * Shows an avatar and, for the user's own profile, replaces it in three steps. The image selector
 * returns one square-cropped picture to onActivityResult, upload posts the file over OkHttp, and
 * the location in the upload's reply is sent to EditUserInfo. pendingAvatar carries that location
 * across these asynchronous steps. The EventBus handler acts on an Avatar reply only while
 * pendingAvatar is set; it then stores the location in the local user record, redraws the avatar
 * and clears the field.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.galmevik.http.OkHttpService;
import com.galmevik.utils.SHA1Util;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.CipBean;
import com.midato.flipclock.bean.UpLoadResponseBean;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.EditUserInfoEvent;
import com.midato.flipclock.manager.EditUserInfo;
import com.midato.flipclock.util.HeaderUtil;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The avatar, large. Extras: "group_id" (0 = the user's own avatar, the only kind that can be
 * changed here) and "avatar" (a picture to show instead of the stored one). "更换头像" picks a
 * picture, uploads it to the file address's /upload/avatar/ and saves the returned location with
 * EditUserInfo (785).
 */
public class PersonalPortrait extends BaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the selector's result.
     */
    private static final int REQUEST_PICK = 1101;
    private ImageView ivPortrait;
    private UserInfoBeanDao userInfoBeanDao;
    /** The uploaded location waiting for the 785 reply. */
    private String pendingAvatar;

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_portrait;
    }

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarLightMode(this);
        title.setText("个人头像");
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        ivPortrait = findViewById(R.id.iv_portrait);
        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
        View change = findViewById(R.id.tv_change_avatar);
        // A missing group_id counts as 0, so the change control shows unless a non-zero group is
        // passed.
        boolean own = getIntent().getIntExtra("group_id", 0) == 0;
        change.setVisibility(own ? View.VISIBLE : View.GONE);
        change.setOnClickListener(v -> ImageSelector.builder().useCamera(true).setCrop(true)
                .setCropRatio(1.0f).setSingle(true).canPreview(false).start(this, REQUEST_PICK));
    }

    @Override
    protected void initData() {
        // An avatar passed in the extra takes precedence. Otherwise the stored record's avatar is
        // used, and a missing record gives an empty path, which shows the default head.
        String avatar = getIntent().getStringExtra("avatar");
        if (TextUtils.isEmpty(avatar)) {
            UserInfoBean user = userInfoBeanDao.load(SharedPreferenceUtil.getUserId());
            avatar = user == null ? "" : user.getAvatar();
        }
        show(avatar);
    }

    private void show(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            ivPortrait.setImageResource(R.mipmap.empty_head);
            return;
        }
        String raddr = CipDBHelper.getCipBean().getRaddr();
        // The file address is prefixed unless the path already contains it or the address is null.
        String url = raddr == null || avatar.contains(raddr) ? avatar : raddr + avatar;
        Glide.with(this).load(url).error(R.mipmap.empty_head).placeholder(R.mipmap.empty_head).into(ivPortrait);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an empty selection leaves the avatar
        // untouched.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) return;
        ArrayList<String> paths = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
        if (paths == null || paths.isEmpty()) return;
        upload(new File(paths.get(0)));
    }

    /** Upload named by the file's SHA-1, as the other uploads of the app. */
    private void upload(File file) {
        CipBean cipBean = CipDBHelper.getCipBean();
        // The upload goes to the getSaddr address, while showing the avatar uses getRaddr's.
        String url = cipBean.getSaddr() + StringUtil.upload_avatar + SHA1Util.sha1ForFile(file);
        toast("正在上传头像");
        OkHttpService.getInstance().uploadFile(url, HeaderUtil.getHeaderMap(), file, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> toast("头像上传失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread before switching to the main
                // thread, because reading it does network I/O and can be done only once.
                String body = response.body() == null ? "" : response.body().string();
                runOnUiThread(() -> {
                    if (!response.isSuccessful()) {
                        toast("头像上传失败");
                        return;
                    }
                    // A successful HTTP status is taken to carry JSON whose location is the path
                    // to store.
                    pendingAvatar = JSON.parseObject(body, UpLoadResponseBean.class).getLocation();
                    EditUserInfo.getInstance().request_Avatar(SharedPreferenceUtil.getUserId(), pendingAvatar, EditUserInfoEvent.TYPE.Avatar);
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditUserInfoEvent event) {
        // Avatar replies that arrive while no upload from this screen is pending are ignored.
        if (event.getType() != EditUserInfoEvent.TYPE.Avatar || pendingAvatar == null) return;
        if (event.getCode() == 200) {
            UserInfoBean user = userInfoBeanDao.load(SharedPreferenceUtil.getUserId());
            if (user != null) {
                user.setAvatar(pendingAvatar);
                userInfoBeanDao.update(user);
            }
            show(pendingAvatar);
            toast("头像修改成功");
        } else {
            toast("头像修改失败");
        }
        // Cleared on both outcomes, so a later Avatar reply not started here is ignored.
        pendingAvatar = null;
    }
}
