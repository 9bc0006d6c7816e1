package com.midato.flipclock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmevik.server.StandInServer;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.net.socket.SocketManager;
import com.midato.flipclock.service.IMService;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * One stand-in server for all socket tests of the JVM (the app's connection is static and
 * outlives each test's application). connect() points the test's application at it.
 */
public final class StandInTestServer {

    public static StandInServer server() {
        try {
            return StandInSupport.server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the base URL, lets IMService fetch config/getcip again (it stores the addresses in this
     * test's database) and waits until the device is registered on the new connection.
     */
    public static StandInServer connect() {
        StandInServer s = server();
        SharedPreferenceUtil.set_url(BaseApplication.getInstance(), s.baseUrl());
        ReflectionHelpers.setField(SocketManager.getInstance(), "host", null);
        Robolectric.buildService(IMService.class).create();
        await(() -> SocketManager.getInstance().getHost() != null && CipDBHelper.getCipBean() != null);
        await(() -> SocketManager.getInstance().isRegisterDevice()
                && ReflectionHelpers.<Integer>getField(SocketManager.getInstance(), "port") == s.tcpPort());
        return s;
    }

    /** Waits up to 15 s, running what was posted to the main looper (the test's thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
