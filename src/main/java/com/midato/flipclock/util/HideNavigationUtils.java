package com.midato.flipclock.util;

import android.app.Activity;
import android.view.View;

/**
 * 导航栏显示与隐藏。
 */
public class HideNavigationUtils {

    /**
     * Clears the hide-navigation flags so the navigation bar shows again, keeping any other
     * system UI flags (such as the light status bar) the screen has set.
     */
    public static void showNavigationBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setSystemUiVisibility(flags);
    }
}
