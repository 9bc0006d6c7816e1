/*
 * Runs LoginActivity against the StandInServer from StandInSupport.connect. Each test gets a fresh
 * connection, closeAll runs after each test, and release runs once after the class. codeLogin
 * walks the SMS flow: it ticks the agreement and enters the phone. It then requests a code and
 * confirms the dialog, waits until the server has issued a code for that phone, and enters that
 * code plus an offset and the invite code before tapping login. Tests read the outcome from
 * SharedPreferenceUtil, the showing dialog through alertText, the latest toast, started intents or
 * the server state.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.await;
import static com.midato.flipclock.StandInSupport.click;
import static com.midato.flipclock.StandInSupport.open;
import static com.midato.flipclock.StandInSupport.pauseForClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmevik.proto.Appid;
import com.galmevik.server.ServerState;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.queue.SendPayLoadBean;
import com.midato.flipclock.bean.queue.SendPayLoadBeanDao;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SMS-code, password and one-click login and the login rules, from LoginActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StandInServer server;

    @Before
    public void connect() throws Exception {
        // A new connection for every test, so server state set by one test is read from that
        // test's own server reference.
        server = StandInSupport.connect();
    }

    @After
    public void close() {
        StandInSupport.closeAll();
    }

    @AfterClass
    public static void release() throws InterruptedException {
        // Runs once after all tests of the class, after the per-test closeAll.
        StandInSupport.release();
    }

    /** Ticks the agreement, asks for a code (confirm dialog), enters it and taps login. */
    private LoginActivity codeLogin(long phone, String inviteCode, long codeOffset) throws Exception {
        LoginActivity activity = open(LoginActivity.class);
        click(activity.findViewById(R.id.checkbox));
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(String.valueOf(phone));
        // Each tap that follows earlier input in quick succession is preceded by
        // pauseForClickGuard.
        pauseForClickGuard();
        click(activity.findViewById(R.id.tv_code));
        // Asking for a code opens a confirm dialog, and only its positive button sends the
        // request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        // A last code above 0 means the server has issued one for this phone. The offset then
        // gives the right code at 0 or a wrong one at 1.
        await(() -> server.sms.lastCode(phone) > 0, 5);
        ((EditText) activity.findViewById(R.id.ed_code)).setText(String.valueOf(server.sms.lastCode(phone) + codeOffset));
        ((EditText) activity.findViewById(R.id.ed_invate_code)).setText(inviteCode);
        pauseForClickGuard();
        click(activity.findViewById(R.id.bt_login));
        return activity;
    }

    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string while the latest dialog is not showing, so await keeps polling
        // instead of matching stale text.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString() : "";
    }

    @Test
    public void smsCodeRegistersANewPhoneWithAnInviteCode() throws Exception {
        // The first newPhone user exists only to own a valid invite code. The second phone has no
        // account, so this login registers it.
        String invite = server.state.userForPhone(StandInSupport.newPhone()).inviteCode;
        long phone = StandInSupport.newPhone();

        LoginActivity activity = codeLogin(phone, invite, 0);

        await(activity::isFinishing, 5);
        assertTrue(SharedPreferenceUtil.isLogin());
        // The locally stored user id must equal the id the server assigned to the new phone.
        assertEquals(server.state.usersByPhone.get(phone).id, SharedPreferenceUtil.getUserId());
    }

    @Test
    public void wrongCodeShowsTheCodeError() throws Exception {
        // An offset of 1 makes the entered code one more than the issued one.
        LoginActivity activity = codeLogin(StandInSupport.newPhone(), "", 1);

        await(() -> alertText().equals("验证码错误"), 5);
        assertFalse(activity.isFinishing());
        assertFalse(SharedPreferenceUtil.isLogin());
    }

    @Test
    public void unknownInviteCodeIsRefused() throws Exception {
        codeLogin(StandInSupport.newPhone(), "NOSUCH", 0);

        await(() -> alertText().equals("无效邀请码"), 5);
        assertFalse(SharedPreferenceUtil.isLogin());
    }

    @Test
    public void bannedAccountOpensTheBanNotice() throws Exception {
        long phone = StandInSupport.newPhone();
        ServerState.User user = server.state.userForPhone(phone);
        // blockedUntil is in epoch seconds, so this blocks the account until one hour from now.
        user.blockedUntil = System.currentTimeMillis() / 1000 + 3600;

        LoginActivity activity = codeLogin(phone, "", 0);

        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null, 5);
        Intent banned = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannedActivity.class.getName(), banned.getComponent().getClassName());
        assertEquals(user.blockedUntil, banned.getLongExtra("time", 0));
        // The notice is opened with the intent the login started, so its label comes from the
        // "time" extra checked above.
        BannedActivity notice = open(BannedActivity.class, banned);
        assertTrue(((TextView) notice.findViewById(R.id.tv_banned_time)).getText().toString().startsWith("解封时间："));
        assertFalse(SharedPreferenceUtil.isLogin());
    }

    @Test
    public void pendingDeletionLeadsToTheRevokeScreen() throws Exception {
        long phone = StandInSupport.newPhone();
        // A profile deleteTime one hour ahead is expected to send the login to
        // CancellationActivity with isLogOff true.
        server.accountScreens.profile(server.state.userForPhone(phone).id).deleteTime = System.currentTimeMillis() / 1000 + 3600;

        LoginActivity activity = codeLogin(phone, "", 0);

        await(activity::isFinishing, 5);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CancellationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogOff", false));
    }

    @Test
    public void loginWithoutReplyShowsTheTimeOutWhileTheAnsweredCodeRequestDoesNot() throws Exception {
        // Requests with command id 258 get no answer until the finally block restores answering,
        // so later tests on this server are not left without replies.
        server.silence(258);
        try {
            codeLogin(StandInSupport.newPhone(), "", 0);

            await(() -> "登录超时!".equals(ShadowToast.getTextOfLatestToast()), 10);
            // Every queued payload of type 2, which the loop names timedOut, must carry command
            // 258. Any other command there, such as the answered code request, fails the test.
            for (SendPayLoadBean timedOut : BaseApplication.getInstance().getDaoSession().getSendPayLoadBeanDao()
                    .queryBuilder().where(SendPayLoadBeanDao.Properties.Type.eq(2)).list()) {
                assertEquals(258, timedOut.getCommandId());
            }
        } finally {
            server.answer(258);
        }
    }

    @Test
    public void passwordLogin() throws Exception {
        long phone = StandInSupport.newPhone();
        server.state.userForPhone(phone).password = "secret1";
        // Set before the activity is opened, so the screen is built with the preference in place.
        SharedPreferenceUtil.sethas_password(true);
        LoginActivity activity = open(LoginActivity.class);
        click(activity.findViewById(R.id.checkbox));
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(String.valueOf(phone));
        ((EditText) activity.findViewById(R.id.ed_phone_pwd)).setText("secret1");
        pauseForClickGuard();

        click(activity.findViewById(R.id.bt_login));

        await(activity::isFinishing, 5);
        assertEquals(server.state.usersByPhone.get(phone).id, SharedPreferenceUtil.getUserId());
    }

    @Test
    public void loginNeedsTheAgreement() throws Exception {
        // The agreement checkbox is left unticked, so login is refused with a toast and the screen
        // stays open.
        LoginActivity activity = open(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.ed_phone)).setText(String.valueOf(StandInSupport.newPhone()));
        ((EditText) activity.findViewById(R.id.ed_code)).setText("123456");
        pauseForClickGuard();

        click(activity.findViewById(R.id.bt_login));

        assertEquals("请勾选同意后再登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oneClickLoginGetsTheSecretThenReportsNoSim() throws Exception {
        LoginActivity activity = open(LoginActivity.class);

        click(activity.findViewById(R.id.tv_one_key_log));

        await(() -> "未检测到sim卡，无法使用快捷登录".equals(ShadowToast.getTextOfLatestToast()), 5);
        // The server must have been asked for the app secret before the no-SIM toast under
        // Robolectric ends the one-click attempt.
        assertNotNull(server.accountScreens.appSecrets.get(Appid.FliqloClock));
        assertFalse(SharedPreferenceUtil.isLogin());
    }
}
