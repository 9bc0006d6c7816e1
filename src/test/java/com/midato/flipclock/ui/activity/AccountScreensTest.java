/*
 * Drives the screens reached from the account hub, each test logged in as a fresh user on the
 * in-process server. Before each test, StandInSupport connects and logs in, and the matching
 * server user is kept so tests can push to it and read what it stores. Tests open activities and
 * click through StandInSupport helpers, then check both the server's records (ServerState and
 * accountScreens) and the device's stored UserInfoBean. closeAll runs after every test, and
 * release runs once after the class.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.await;
import static com.midato.flipclock.StandInSupport.click;
import static com.midato.flipclock.StandInSupport.open;
import static com.midato.flipclock.StandInSupport.pauseForClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmevik.server.AccountScreensCommands;
import com.galmevik.server.ServerState;
import com.galmevik.server.StandInServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.donkingliang.imageselector.utils.ImageSelector;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The screens the account hub opens, logged in on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private StandInServer server;
    /**
     * The server-side record of the logged-in user; profile and avatar changes are read back from
     * here.
     */
    private ServerState.User user;

    @Before
    public void logIn() throws Exception {
        server = StandInSupport.connect();
        // StandInSupport.logIn returns the phone that was used, which is the key for usersByPhone.
        user = server.state.usersByPhone.get(StandInSupport.logIn());
    }

    @After
    public void close() {
        StandInSupport.closeAll();
    }

    @AfterClass
    public static void release() throws InterruptedException {
        StandInSupport.release();
    }

    @Test
    public void forcedLogoutShowsTheMessageThenLogin() {
        // Any BaseActivity in front that keeps BaseActivity's LoginEvent handler (MyActivity
        // replaces it with its own).
        MySelfInfoActivity activity = open(MySelfInfoActivity.class);

        // The server pushes a forced logout carrying this message to the logged-in user.
        server.forceLogout(user.id, "你的账号已在其他设备登录");

        // Waits for the dialog to be showing, not just created, before its views are read.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你的账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        click(dialog.findViewById(R.id.btn_pos));
        assertFalse(SharedPreferenceUtil.isLogin());
        // Confirming the dialog ends the session, finishes the front activity and starts
        // LoginActivity.
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileSavesNameSexAndRegion() throws Exception {
        MySelfInfoActivity activity = open(MySelfInfoActivity.class);
        ((EditText) activity.findViewById(R.id.ed_username)).setText("新名字");
        click(activity.findViewById(R.id.rb_female));
        ((EditText) activity.findViewById(R.id.ed_region)).setText("110105");
        pauseForClickGuard();

        click(activity.ok);

        AccountScreensCommands.Profile profile = server.accountScreens.profile(user.id);
        // districtCode is checked first because the other profile fields are read only after the
        // save has landed on the server.
        await(() -> profile.districtCode == 110105, 5);
        assertEquals("新名字", user.username);
        // Choosing rb_female is sent as gender 2.
        assertEquals(2, profile.gender);
        // The server fills city and province from the district: 110105 gives cityCode 110100 and
        // provinceCode 110000.
        assertEquals(110100, profile.cityCode);
        assertEquals(110000, profile.provinceCode);
        // The reply stores the new profile on the device.
        await(() -> BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(user.id).getDistrict_code() == 110105, 5);
        UserInfoBean stored = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(user.id);
        assertEquals("新名字", stored.getUsername());
    }

    @Test
    public void avatarIsUploadedAndSaved() throws Exception {
        File picture = new File(BaseApplication.getInstance().getCacheDir(), "head.png");
        // A tiny file in the app's cache dir serves as the picture to upload.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        PersonalPortrait activity = open(PersonalPortrait.class, new Intent().putExtra("group_id", 0).putExtra("avatar", ""));

        click(activity.findViewById(R.id.tv_change_avatar));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        // Answers the image picker the activity just started, as if the user had picked this one
        // file.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));

        // The upload sets the server avatar to a path under /avatar/, and the device's stored user
        // then gets the same value.
        await(() -> user.avatar.startsWith("/avatar/"), 10);
        await(() -> user.avatar.equals(BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(user.id).getAvatar()), 5);
    }

    @Test
    public void refusedWebLoginIsCancelled() throws Exception {
        // Registers a web-login code on the server, whose state the test reads back after the
        // screen acts on it.
        String qrcode = server.accountScreens.newWebLoginQrcode("https://devflip.example/");
        PcLoginActivity activity = open(PcLoginActivity.class, new Intent().putExtra("qrcode", qrcode));
        pauseForClickGuard();

        click(activity.findViewById(R.id.tv_cancel));

        await(activity::isFinishing, 5);
        // Tapping cancel leaves the server's web login in state 2.
        assertEquals(2, server.accountScreens.webLogins.get(qrcode).state);
    }

    @Test
    public void scannedWebLoginCodeIsConfirmed() throws Exception {
        String qrcode = server.accountScreens.newWebLoginQrcode("https://devflip.example/");
        MyCaptureActivity scanner = open(MyCaptureActivity.class);

        // Feeds a scan result directly. The scanner finishes with result code 1992 and the scanned
        // text in the "result" extra, which is then handed to PcLoginActivity.
        scanner.onScanResultCallback(new Result(qrcode, null, null, BarcodeFormat.QR_CODE));
        assertEquals(1992, shadowOf(scanner).getResultCode());
        PcLoginActivity confirm = open(PcLoginActivity.class,
                new Intent().putExtra("qrcode", shadowOf(scanner).getResultIntent().getStringExtra("result")));
        pauseForClickGuard();
        click(confirm.findViewById(R.id.bt_confirm));

        await(confirm::isFinishing, 5);
        // Confirming sets state 1 and records the logged-in user on the web login.
        assertEquals(1, server.accountScreens.webLogins.get(qrcode).state);
        assertEquals(user.id, server.accountScreens.webLogins.get(qrcode).userId);
    }
}
