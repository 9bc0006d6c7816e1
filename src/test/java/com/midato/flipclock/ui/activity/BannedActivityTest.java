/*
 * Checks that BannedActivity shows the ban's end from the "time" extra, given in epoch seconds and
 * formatted in the China locale, and that its ok button finishes the screen.
 */
package com.midato.flipclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.midato.flipclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BannedActivityTest {

    @Test
    public void showsTheEndOfTheBanAndCloses() {
        // Seconds, not milliseconds: the expected text multiplies by 1000 before building the
        // Date.
        long until = 1900000000L;
        Intent intent = new Intent().putExtra("time", until).putExtra("headimage", "");
        ActivityController<BannedActivity> controller = Robolectric.buildActivity(BannedActivity.class, intent).setup();
        BannedActivity activity = controller.get();

        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(until * 1000));
        assertEquals("解封时间：" + date, ((TextView) activity.findViewById(R.id.tv_banned_time)).getText().toString());
        activity.findViewById(R.id.bt_banned_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
