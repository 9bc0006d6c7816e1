package com.midato.flipclock;

import com.galmevik.server.StandInServer;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.net.socket.SocketManager;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * StandInSupport's server and connection, with the address config fetched again by IMService
 * (config/getcip), as the app does at its start: tests of the config itself and of downloads from
 * the resource address use this.
 */
public final class StandInTestServer {

    public static StandInServer connect() {
        StandInServer s;
        try {
            s = StandInSupport.connect();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // An empty host makes IMService fetch the config, which stores every address in this
        // test's database; the live connection to the same server stays.
        ReflectionHelpers.setField(SocketManager.getInstance(), "host", null);
        await(() -> SocketManager.getInstance().getHost() != null && CipDBHelper.getCipBean() != null
                && CipDBHelper.getCipBean().getLaddr() != null && SocketManager.getInstance().isRegisterDevice());
        return s;
    }

    public static void await(BooleanSupplier condition) {
        StandInSupport.await(condition, 15);
    }
}
