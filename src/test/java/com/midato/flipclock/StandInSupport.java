package com.midato.flipclock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.galmevik.server.StandInServer;
import com.galmevik.socket.NettyService;
import com.midato.flipclock.bean.CipBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.dbhelper.RequestDBHelper;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.manager.LoginManager;
import com.midato.flipclock.net.socket.SocketManager;
import com.midato.flipclock.service.IMService;
import com.midato.flipclock.ui.activity.BaseActivity;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Screen tests against the stand-in server: one server on free loopback ports per test class
 * (until {@link #release()}), the app pointed at it and connected, and a wait that keeps the main
 * looper running so replies reach the screens.
 */
public final class StandInSupport {
    private static StandInServer server;
    private static boolean aimed;
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static final AtomicLong phones = new AtomicLong(13900000000L);
    /** Sequences of the logins whose reply LoginManager has finished with (it posts LoginEvent last). */
    private final Set<Integer> loggedIn = ConcurrentHashMap.newKeySet();

    private StandInSupport() {
    }

    /** The one stand-in server of the test JVM (the app's connection is static and outlives each test). */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) server = new StandInServer().start(0, 0);
        return server;
    }

    /** Points this test's application at the server and waits until the device is registered. */
    public static synchronized StandInServer connect() throws Exception {
        server();
        String https = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        SharedPreferenceUtil.set_url(BaseApplication.getInstance(), server.baseUrl());
        // The connection outlives each test's application and may still be open to another test
        // class's server: the first time, aim it at this one and drop it, so IMService reconnects.
        if (!aimed) {
            aimed = true;
            SocketManager.getInstance().setHost("127.0.0.1:" + server.tcpPort());
            NettyService.getInstance().disConnect();
        }
        // Give this application's fresh database the addresses the config answered.
        CipBean cip = new CipBean();
        cip.setSaddr(https);
        cip.setRaddr(https);
        cip.setWaddr(https);
        CipDBHelper.insertCipBean(cip);
        StringUtil.saddr_url = https;
        StringUtil.raddr = https;
        StringUtil.waddr = https;
        rearmEventBus();
        Robolectric.buildService(IMService.class).create();
        await(() -> SocketManager.getInstance().isRegisterDevice() && !server.state.devices.isEmpty(), 20);
        return server;
    }

    /**
     * Stops the server after a test class, which ends the connection: the next class (which may
     * start its own server) connects afresh, and the IMService threads of earlier tests, which
     * keep running, cannot reconnect here.
     */
    public static synchronized void release() throws InterruptedException {
        if (server != null) server.stop();
        server = null;
        aimed = false;
        Thread.sleep(500);
    }

    /**
     * EventBus hands MAIN-thread events to the main looper one message at a time; when a looper
     * reset between tests drops that message, EventBus waits for it forever. Re-arm it.
     */
    private static void rearmEventBus() {
        try {
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            synchronized (poster) {
                active.setBoolean(poster, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Subscribe
    public void on(LoginEvent event) {
        if (event.getType() == LoginEvent.TYPE.LOGIN_SUCCESS || event.getType() == LoginEvent.TYPE.LOGIN_OFF) {
            loggedIn.add(event.getSequece());
        }
    }

    public static long newPhone() {
        return phones.incrementAndGet();
    }

    /** Logs a new phone in through LoginManager (SMS code, code login); returns the phone. */
    public static long logIn() {
        long phone = newPhone();
        LoginManager.getInstance().sendSms(phone, 86, 1);
        await(() -> server.sms.lastCode(phone) > 0, 5);
        StandInSupport logins = new StandInSupport();
        EventBus.getDefault().register(logins);
        try {
            int sequence = LoginManager.getInstance().codeLogin(phone, server.sms.lastCode(phone), "");
            await(() -> logins.loggedIn.contains(sequence), 5);
        } finally {
            EventBus.getDefault().unregister(logins);
        }
        return phone;
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached in " + seconds + " s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                fail("interrupted");
            }
        }
    }

    /** Runs the main looper with its clock going, so refresh layouts' animations and delayed finishes run. */
    public static void awaitAnimated(BooleanSupplier condition, int seconds) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, seconds);
    }

    /** Runs the main looper until the value is non-null, and returns it. */
    public static <T> T awaitValue(Supplier<T> value, int seconds) {
        Object[] got = new Object[1];
        await(() -> (got[0] = value.get()) != null, seconds);
        @SuppressWarnings("unchecked") T v = (T) got[0];
        return v;
    }

    /**
     * Clicks a view and runs what the click posted. ButterKnife's click guard is re-armed by a post
     * to the main looper, which a looper reset between tests can drop, so it is re-armed first.
     */
    public static void click(View view) {
        armClickGuard();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void armClickGuard() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A finger's tap on the middle of the view, dispatched from an ancestor (laid out) as the screen
     * does, so it reaches whichever view lies on top there.
     */
    public static void tap(View from, View view) {
        int[] a = new int[2], b = new int[2];
        from.getLocationInWindow(a);
        view.getLocationInWindow(b);
        float x = b[0] - a[0] + view.getWidth() / 2f, y = b[1] - a[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        armClickGuard();
        from.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        from.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity; {@link #closeAll()} destroys it after the test, also when its start threw. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /**
     * Destroys the activities of the test: BaseActivity keeps a static list of live activities
     * and registers each on the one EventBus, which outlive a test.
     */
    public static void closeAll() {
        // Replies still on their way are delivered first (at most 2 s: a silenced command never
        // answers): EventBus hands MAIN-thread events to the main looper, and a message dropped by
        // the looper reset after the test would hold back every later one; a reply that reached
        // the next test's fresh database would find no request there and close the connection.
        long end = System.currentTimeMillis() + 2000;
        do {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                fail("interrupted");
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (!RequestDBHelper.getSendingPayLoadBean().isEmpty() && System.currentTimeMillis() < end);
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop();
            } catch (RuntimeException e) {
                // already finished by the app, or its start threw
            }
            try {
                controller.destroy();
            } catch (RuntimeException e) {
                // already destroyed by the app
            }
        }
        opened.clear();
        BaseActivity.CLEAR_ALL_ACTIVITY();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a click through the app's 800 ms double-click guard. */
    public static void pauseForClickGuard() throws InterruptedException {
        Thread.sleep(850);
    }
}
