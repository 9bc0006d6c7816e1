/*
 * Runs the app's socket login flows against an in-process StandInServer and checks the results on
 * both the device and the server. connect() leaves each test with a fresh, device-registered
 * connection to this test's server. Each LoginManager call returns a request sequence number, and
 * the outcome arrives as an EventBus event that the Events subscriber puts on a queue. awaitLogin
 * and await take events off that queue until one matches by type and sequence. A static counter
 * gives each test its own phone number, so per-phone server state such as the daily SMS count
 * never carries from one test into another.
 */
package com.midato.flipclock.net.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.galmevik.server.ServerState;
import com.galmevik.server.StandInServer;
import com.google.protobuf.ByteString;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.R;
import com.midato.flipclock.event.BaseEvent;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.event.TimeOutEvent;
import com.midato.flipclock.manager.LoginManager;
import com.midato.flipclock.service.IMService;
import com.midato.flipclock.ui.activity.LoginActivity;
import com.midato.flipclock.ui.activity.ReportCircleActivity;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * The app's socket jobs against the stand-in server, started in-process on free loopback ports.
 * The connection (SocketManager, NettyService) is static and outlives each test's application.
 * Conscrypt is off: the JDK's own TLS serves the stand-in's HTTPS in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SocketManagerTest {

    /**
     * Assigned anew in connect() before every test, so each test reads the server its connection
     * was registered on.
     */
    private StandInServer server;
    /**
     * Static because JUnit builds a new instance per test, while the server keeps per-phone state
     * across tests; incrementAndGet hands out 13800000001, then 13800000002, and so on.
     */
    private static final AtomicLong phones = new AtomicLong(13800000000L);
    /**
     * Registered with the default EventBus only after the connection is ready, so events posted
     * during setup never reach this queue.
     */
    private final Events events = new Events();

    public static class Events {
        final BlockingQueue<BaseEvent> queue = new LinkedBlockingQueue<>();

        @Subscribe
        public void on(LoginEvent event) {
            queue.add(event);
        }

        @Subscribe
        public void on(TimeOutEvent event) {
            queue.add(event);
        }
    }

    /**
     * Sets the base URL, lets IMService fetch config/getcip again (it stores the addresses in this
     * test's database) and waits until the device is registered on the new connection.
     */
    @Before
    public void connect() throws Exception {
        server = StandInSupport.server();
        SharedPreferenceUtil.set_url(BaseApplication.getInstance(), server.baseUrl());
        // Clears the host left by an earlier test; without this, the first wait below could pass
        // at once on a stale connection before IMService has fetched this server's config.
        ReflectionHelpers.setField(SocketManager.getInstance(), "host", null);
        // Creating the service starts its config fetch and socket connection with the base URL set
        // above.
        Robolectric.buildService(IMService.class).create();
        StandInSupport.await(() -> SocketManager.getInstance().getHost() != null && CipDBHelper.getCipBean() != null, 15);
        // Also requires the socket's port to equal this server's TCP port, so a device registered
        // on a previous test's connection does not count as ready.
        StandInSupport.await(() -> SocketManager.getInstance().isRegisterDevice()
                && ReflectionHelpers.<Integer>getField(SocketManager.getInstance(), "port") == server.tcpPort(), 15);
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        // The default EventBus is process-wide; leaving this instance registered would keep
        // feeding a dead test's queue.
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void imServiceFetchesConfigConnectsAndRegistersTheDevice() {
        // The config fetched at startup points the app's request address at this server's HTTPS
        // port on loopback.
        assertEquals("https://127.0.0.1:" + server.httpsPort(), StringUtil.raddr);
        assertEquals("127.0.0.1", SocketManager.getInstance().getHost());
        assertFalse(SocketManager.getInstance().getSecretStr().isEmpty());
        assertFalse(server.state.devices.isEmpty());
    }

    @Test
    public void smsCodeLoginStoresTokenAndUser() throws Exception {
        long phone = phones.incrementAndGet();
        LoginEvent sms = awaitLogin(LoginManager.getInstance().sendSms(phone, 86, 1));
        assertEquals(LoginEvent.TYPE.SEND_SMS_SUCCESS, sms.getType());

        // lastCode reads back the code the server generated for this phone, so the test logs in
        // without any real SMS.
        LoginEvent login = awaitLogin(LoginManager.getInstance().codeLogin(phone, server.sms.lastCode(phone), ""));

        assertEquals(LoginEvent.TYPE.LOGIN_SUCCESS, login.getType());
        assertTrue(login.isRegister_status());
        ServerState.User user = server.state.userForPhone(phone);
        assertEquals(user.id, SharedPreferenceUtil.getUserId());
        // The token the device stored resolves on the server to the same user, which ties both
        // sides of the login together.
        assertEquals(user, server.state.userByToken(SharedPreferenceUtil.getToken(BaseApplication.getInstance()).toByteArray()));
        assertTrue(SharedPreferenceUtil.isLogin());
    }

    @Test
    public void wrongCodeFails() throws Exception {
        long phone = phones.incrementAndGet();
        awaitLogin(LoginManager.getInstance().sendSms(phone, 86, 1));

        // Adding 1 guarantees a code that differs from the one the server issued.
        LoginEvent login = awaitLogin(LoginManager.getInstance().codeLogin(phone, server.sms.lastCode(phone) + 1, ""));

        assertEquals(LoginEvent.TYPE.LOGIN_FAIL, login.getType());
        assertEquals(400, login.getCode());
        assertFalse(SharedPreferenceUtil.isLogin());
    }

    @Test
    public void sixthCodeOfTheDayIsRefused() throws Exception {
        long phone = phones.incrementAndGet();
        // Five sends on one fresh phone must all succeed before the sixth, below, is refused with
        // 429.
        for (int i = 0; i < 5; i++) {
            assertEquals(LoginEvent.TYPE.SEND_SMS_SUCCESS, awaitLogin(LoginManager.getInstance().sendSms(phone, 86, 1)).getType());
        }
        LoginEvent sms = awaitLogin(LoginManager.getInstance().sendSms(phone, 86, 1));
        assertEquals(LoginEvent.TYPE.SEND_SMS_FAIL, sms.getType());
        assertEquals(429, sms.getCode());
    }

    @Test
    public void unknownInviteCodeIs404AndBannedAccountIs412() throws Exception {
        long phone = phones.incrementAndGet();
        awaitLogin(LoginManager.getInstance().sendSms(phone, 86, 1));
        // The code is valid here, so the 404 can only come from the unknown invite code.
        assertEquals(404, awaitLogin(LoginManager.getInstance().codeLogin(phone, server.sms.lastCode(phone), "NOSUCH")).getCode());

        ServerState.User user = server.state.userForPhone(phone);
        // Bans the user for one hour from now, in epoch seconds; the 412 reply must carry this
        // exact value back as datatime.
        user.blockedUntil = System.currentTimeMillis() / 1000 + 3600;
        LoginEvent login = awaitLogin(LoginManager.getInstance().codeLogin(phone, server.sms.lastCode(phone), ""));
        assertEquals(412, login.getCode());
        assertEquals(user.blockedUntil, login.getDatatime());
    }

    @Test
    public void passwordLogin() throws Exception {
        long phone = phones.incrementAndGet();
        // The password is set directly on the server user, so no SMS step is needed before a
        // password login.
        server.state.userForPhone(phone).password = "secret1";

        // A wrong password is refused with 400 before the right one succeeds.
        assertEquals(400, awaitLogin(LoginManager.getInstance().pwdLogin(phone, "secret2")).getCode());
        LoginEvent login = awaitLogin(LoginManager.getInstance().pwdLogin(phone, "secret1"));

        assertEquals(LoginEvent.TYPE.LOGIN_SUCCESS, login.getType());
        assertEquals(server.state.userForPhone(phone).id, SharedPreferenceUtil.getUserId());
    }

    @Test
    public void forceLogoutPushShowsTheMessageAndEndsTheLogin() throws Exception {
        long userId = logIn();
        byte[] token = SharedPreferenceUtil.getToken(BaseApplication.getInstance()).toByteArray();
        // A started activity in front gives the forced-logout dialog a host.
        ActivityController<ReportCircleActivity> front = Robolectric.buildActivity(ReportCircleActivity.class).setup();

        server.forceLogout(userId, "账号已在别处登录");

        assertEquals("账号已在别处登录", await(LoginEvent.class, e -> e.getType() == LoginEvent.TYPE.FORCE_LOGOUT, 5).getMsg());
        // The server drops the token as soon as it pushes the forced logout.
        assertNull(server.state.userByToken(token));
        // The front activity gets the event on the main looper, once the push's thread has queued it.
        long end = System.currentTimeMillis() + 5000;
        // Each pass sleeps so the push thread can queue its work, then runs the main looper's
        // pending tasks. The wait is bounded by 5 s; if no dialog appears, the lookups below fail
        // the test.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号已在别处登录", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The dialog's positive button clears the login and starts LoginActivity from the front
        // activity.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(SharedPreferenceUtil.isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(front.get()).getNextStartedActivity().getComponent().getClassName());
        front.destroy();
    }

    @Test
    public void a401ReplyClearsTheLogin() throws Exception {
        logIn();
        // The logout request goes out with this replaced token. The test expects the reply to
        // surface as a FORCE_LOGOUT event, with the login and the stored token cleared.
        SharedPreferenceUtil.setToken(BaseApplication.getInstance(), ByteString.copyFrom(new byte[32]));
        LoginManager.getInstance().logout();

        await(LoginEvent.class, e -> e.getType() == LoginEvent.TYPE.FORCE_LOGOUT, 5);
        assertFalse(SharedPreferenceUtil.isLogin());
        assertNull(SharedPreferenceUtil.getToken(BaseApplication.getInstance()));
    }

    @Test
    public void requestWithoutReplyTimesOut() throws Exception {
        logIn();
        // The test expects the server to leave the refresh request below unanswered, so the app
        // must post a TimeOutEvent with that request's sequence number.
        server.silence(263);

        int seq = LoginManager.getInstance().refreshToken(SharedPreferenceUtil.getToken(BaseApplication.getInstance()));

        // This wait is longer than the 5 s used for replies, to leave room for the app's own
        // request timeout.
        await(TimeOutEvent.class, e -> e.getSequece() == seq, 10);
    }

    /**
     * Logs in a fresh phone by password and returns the user id the device stored, which the
     * caller uses for server pushes.
     */
    private long logIn() throws Exception {
        long phone = phones.incrementAndGet();
        server.state.userForPhone(phone).password = "secret1";
        assertEquals(LoginEvent.TYPE.LOGIN_SUCCESS, awaitLogin(LoginManager.getInstance().pwdLogin(phone, "secret1")).getType());
        return SharedPreferenceUtil.getUserId();
    }

    /**
     * Every LoginManager request returns its sequence number; only the event carrying that number
     * is accepted.
     */
    private LoginEvent awaitLogin(int sequence) throws InterruptedException {
        return await(LoginEvent.class, e -> e.getSequece() == sequence, 5);
    }

    /**
     * Polls with whatever time is left until a fixed deadline; for seconds = 5 the deadline is now
     * plus 5,000,000,000 ns. Events that do not match are taken off the queue and lost. A
     * timed-out poll returns null, which fails isInstance, so the loop ends at the deadline and
     * throws.
     */
    private <T extends BaseEvent> T await(Class<T> type, Predicate<T> match, int seconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (System.nanoTime() < end) {
            BaseEvent event = events.queue.poll(end - System.nanoTime(), TimeUnit.NANOSECONDS);
            if (type.isInstance(event) && match.test(type.cast(event))) return type.cast(event);
        }
        throw new AssertionError("no " + type.getSimpleName() + " within " + seconds + " s");
    }
}
