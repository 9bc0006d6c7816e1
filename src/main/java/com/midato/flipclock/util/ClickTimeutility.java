package com.midato.flipclock.util;

/**
 * 防止快速重复点击。
 */
public class ClickTimeutility {
    /**
     * Two clicks closer together than this count as one.
     */
    private static final long MIN_CLICK_DELAY_TIME = 800;
    private static long lastClickTime;

    /**
     * One clock is shared by every caller, so a click on one screen also blocks a click on another
     * within the same 800 ms. A click that is refused does not move the clock.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME && time >= lastClickTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
