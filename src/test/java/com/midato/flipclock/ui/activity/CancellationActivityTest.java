/*
 * Covers the account deletion screen against the in-process server: applying with an SMS code,
 * guarding the code button, refusing a wrong code, and revoking a pending deletion. Setup
 * connects, logs in a fresh phone and keeps that user's server Profile. Tests read and set
 * deleteTime on that Profile, in epoch seconds, where 0 means no deletion is pending. After each
 * test every screen is closed, and the shared connection is released once after the class.
 */
package com.midato.flipclock.ui.activity;

import static com.midato.flipclock.StandInSupport.await;
import static com.midato.flipclock.StandInSupport.click;
import static com.midato.flipclock.StandInSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmevik.server.AccountScreensCommands;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.dbhelper.RequestDBHelper;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Applying for account deletion and revoking it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CancellationActivityTest {
    private StandInServer server;
    private long phone;
    private AccountScreensCommands.Profile profile;

    @Before
    public void logIn() throws Exception {
        server = StandInSupport.connect();
        phone = StandInSupport.logIn();
        profile = server.accountScreens.profile(server.state.usersByPhone.get(phone).id);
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
    public void applyWithTheDeletionCodeLogsOut() {
        CancellationActivity activity = open(CancellationActivity.class);
        String p = String.valueOf(phone);
        // The phone is shown masked as the first 3 digits, four stars, then everything from index
        // 7; 13800000005 shows as 138****0005.
        assertEquals(p.substring(0, 3) + "****" + p.substring(7), ((TextView) activity.findViewById(R.id.tv__mob_phone)).getText().toString());

        click(activity.findViewById(R.id.tv_code));
        // Waits for an SMS of type 2 sent to this phone before reading its code.
        await(() -> server.sms.sent().stream().anyMatch(s -> s.phone == phone && s.tp == 2), 5);
        ((EditText) activity.findViewById(R.id.ed_code)).setText(String.valueOf(server.sms.lastCode(phone)));
        click(activity.findViewById(R.id.bt_login));

        await(() -> shadowOf(activity).peekNextStartedActivity() != null, 5);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A successful application logs the device out and sends it to LoginActivity.
        assertFalse(SharedPreferenceUtil.isLogin());
        // The server schedules the deletion for a time in the future.
        assertTrue(profile.deleteTime > System.currentTimeMillis() / 1000);
    }

    @Test
    public void secondCodeTapDuringTheCountdownSendsNoSecondSms() {
        CancellationActivity activity = open(CancellationActivity.class);

        click(activity.findViewById(R.id.tv_code));
        // The second tap comes straight after the first, while the code button's countdown is
        // running.
        click(activity.findViewById(R.id.tv_code));

        // Both taps' requests are answered once no request row waits for its reply.
        await(() -> server.sms.sent().stream().anyMatch(s -> s.phone == phone && s.tp == 2)
                && RequestDBHelper.getSendingPayLoadBean().isEmpty(), 5);
        // Exactly one SMS of this type went out for the phone, despite the two taps.
        assertEquals(1, server.sms.sent().stream().filter(s -> s.phone == phone && s.tp == 2).count());
    }

    @Test
    public void wrongDeletionCodeIsRefused() {
        CancellationActivity activity = open(CancellationActivity.class);
        ((EditText) activity.findViewById(R.id.ed_code)).setText("000000");

        // The code typed is not one the server issued, so the application fails and deleteTime
        // stays 0.
        click(activity.findViewById(R.id.bt_login));

        await(() -> "注销异常".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals(0, profile.deleteTime);
    }

    @Test
    public void revokeClearsThePendingDeletion() {
        // Puts a deletion one hour ahead on the server; isLogOff opens the screen in revoke mode.
        profile.deleteTime = System.currentTimeMillis() / 1000 + 3600;
        CancellationActivity activity = open(CancellationActivity.class, new Intent().putExtra("isLogOff", true));

        click(activity.findViewById(R.id.bt_revoke));

        await(() -> "已成功取消注销".equals(ShadowToast.getTextOfLatestToast()), 5);
        assertEquals(0, profile.deleteTime);
        Intent home = shadowOf(activity).getNextStartedActivity();
        // After revoking, the screen opens the main screen, named by string here.
        assertEquals("com.midato.flipclock.ui.NewMainActivity", home.getComponent().getClassName());
    }
}
