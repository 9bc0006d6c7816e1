package com.midato.flipclock.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmevik.server.StandInServer;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.net.socket.SocketManager;
import com.midato.flipclock.service.IMService;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.robolectric.Robolectric;

import java.util.function.Supplier;

/**
 * One stand-in server on free loopback ports for the whole test run, and the app connected to it
 * the way it connects at start (base-URL preference, IMService, config/getcip, device registration).
 */
public final class StandIn {

    private StandIn() {
    }

    public static StandInServer server() throws Exception {
        return StandInSupport.server();
    }

    /** The app pointed at the server, connected and its device registered. */
    public static StandInServer connect() throws Exception {
        return StandInSupport.connect();
    }

    /**
     * Runs the main looper (where the screens get their bus events) until the value is non-null.
     */
    public static <T> T await(Supplier<T> value, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(20);
        }
        fail("nothing within " + seconds + " s");
        return null;
    }
}
