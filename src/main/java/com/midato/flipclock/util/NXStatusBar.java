package com.midato.flipclock.util;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏文字颜色。Only the colour of the status bar's text and icons changes; the bar's
 * background and the layout are left as the screen set them.
 */
public class NXStatusBar {

    /**
     * 浅色状态栏：黑色文字和图标，用于白色顶部。
     */
    public static void setStatusBarLightMode(Activity activity) {
        setMode(activity, true);
    }

    /**
     * 深色状态栏：白色文字和图标，用于深色或图片顶部。
     */
    public static void setStatusBarDarkMode(Activity activity) {
        setMode(activity, false);
    }

    private static void setMode(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
