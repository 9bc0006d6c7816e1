package com.potato.timetable.help;

import android.view.View;

/**
 * Wraps a click listener so that clicks closer together than 1 s reach it only once. Each
 * wrapped view keeps its own clock.
 */
public class OneClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private final View.OnClickListener listener;
    private long lastClickTime;

    public OneClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // The first click always passes, since lastClickTime starts at 0.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME && time >= lastClickTime) {
            return;
        }
        lastClickTime = time;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
