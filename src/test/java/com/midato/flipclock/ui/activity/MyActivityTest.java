/*
 * Checks MyActivity for a user logged in through StandInSupport.logIn. That user's server record
 * is found by the phone number logIn returns. The tests cover the header text and the profile
 * link, a stored user without an avatar, and logout clearing the local login and the server
 * session. They also cover scanning a web-login QR code through MyCaptureActivity into
 * PcLoginActivity.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.await;
import static com.midato.flipclock.StandInSupport.click;
import static com.midato.flipclock.StandInSupport.open;
import static com.midato.flipclock.StandInSupport.pauseForClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmevik.server.ServerState;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account hub, logged in on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    private StandInServer server;
    private ServerState.User user;

    @Before
    public void logIn() throws Exception {
        server = StandInSupport.connect();
        // logIn returns the phone number, which is the key of usersByPhone.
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
    public void hubShowsTheAccountAndOpensTheProfile() throws Exception {
        MyActivity activity = open(MyActivity.class);

        assertEquals(user.username, ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        // The id label is "ID:" followed by the server's user id.
        assertEquals("ID:" + user.id, ((TextView) activity.findViewById(R.id.tv_pp_id)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sao).getVisibility());
        pauseForClickGuard();
        click(activity.findViewById(R.id.tv_username));
        assertEquals(MySelfInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hubShowsAnAccountWithoutAvatar() {
        UserInfoBeanDao users = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
        UserInfoBean stored = users.load(SharedPreferenceUtil.getUserId());
        // The avatar is cleared in the local user row before the hub opens, so the hub must render
        // the name from a row with a null avatar.
        stored.setAvatar(null);
        users.update(stored);

        MyActivity activity = open(MyActivity.class);

        assertEquals(user.username, ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void logOutEndsTheSessionOnTheServer() {
        // The token is captured before logout, because logout clears the local login. The last
        // await uses it to confirm the server no longer maps it to a user.
        byte[] token = SharedPreferenceUtil.getToken(BaseApplication.getInstance()).toByteArray();
        MyActivity activity = open(MyActivity.class);

        click(activity.findViewById(R.id.tv_log_out));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));

        assertFalse(SharedPreferenceUtil.isLogin());
        assertEquals("com.midato.flipclock.ui.NewMainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        await(() -> server.state.userByToken(token) == null, 5);
    }

    @Test
    public void scanFromTheHubOpensTheWebLogin() {
        String qrcode = server.accountScreens.newWebLoginQrcode("https://devflip.example/");
        // The camera permission is granted first, so tapping scan is expected to start
        // MyCaptureActivity for a result.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        MyActivity hub = open(MyActivity.class);

        click(hub.findViewById(R.id.ll_sao));
        Intent scan = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(MyCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Result code 1992 with the QR text in the "result" extra is delivered to the hub, which
        // must pass it on to PcLoginActivity as "qrcode".
        shadowOf(hub).receiveResult(scan, 1992, new Intent().putExtra("result", qrcode));

        Intent pcLogin = shadowOf(hub).getNextStartedActivity();
        assertEquals(PcLoginActivity.class.getName(), pcLogin.getComponent().getClassName());
        assertEquals(qrcode, pcLogin.getStringExtra("qrcode"));
    }
}
