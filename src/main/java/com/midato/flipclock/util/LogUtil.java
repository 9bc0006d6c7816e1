package com.midato.flipclock.util;

import android.util.Log;

/**
 * App log under one tag. A null message is logged as "null" instead of throwing.
 */
public class LogUtil {
    private static final String TAG = "FlipClock";
    /**
     * Set to false to silence the app's log.
     */
    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
