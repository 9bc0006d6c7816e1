/*
 * Drives WelcomeActivity through its consent paths and checks what follows. Agreeing stores the
 * privacy flag and starts NewMainActivity, whose first two flip cards must show the current hour
 * and minute. A launch with the flag already set skips the dialog, shows the ad-failure toast and
 * goes home. A first refusal keeps the user on the screen with a new notice. Work posted to the
 * main looper runs only when a test calls idle(), so tests idle before checking anything posted.
 */
package com.midato.flipclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.midato.flipclock.FlipClockLayout;
import com.midato.flipclock.R;
import com.midato.flipclock.ui.NewMainActivity;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The start: consent on first launch, the ad stand-in's no-fill path later, the clock at home. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Zero-pads to two places, so 7 becomes "07", the form the flip cards show.
     */
    private static String twoDigits(int value) {
        return String.format("%02d", value);
    }

    /**
     * Treats the card's first child as the TextView that holds the displayed digits.
     */
    private static String shown(FlipClockLayout card) {
        return ((TextView) card.getChildAt(0)).getText().toString();
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeingShowsTheRunningClock() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The dialog is visible because no privacy flag has been stored yet in this fresh test.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ll_dialog).getVisibility());

        welcome.findViewById(R.id.bt_agree).performClick();
        assertTrue(SharedPreferenceUtil.getPrivacy_rights(welcome));
        assertTrue(welcome.isFinishing());
        // This intent is reused to build the home screen, so it starts exactly as WelcomeActivity
        // asked it to.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());

        // The clock is read before and after the home screen sets up, so a minute that rolls over
        // in between still passes. For example, 09:59 before and 10:00 after both match.
        Calendar before = Calendar.getInstance();
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar after = Calendar.getInstance();
        // When get_12to24 is true, the hour comes from Calendar.HOUR (0 to 11). Otherwise it comes
        // from HOUR_OF_DAY (0 to 23).
        int field = SharedPreferenceUtil.get_12to24(home) ? Calendar.HOUR : Calendar.HOUR_OF_DAY;
        String hours = shown(home.findViewById(R.id.bit_flip_1));
        String minutes = shown(home.findViewById(R.id.bit_flip_2));
        assertTrue(hours.equals(twoDigits(before.get(field))) || hours.equals(twoDigits(after.get(field))));
        assertTrue(minutes.equals(twoDigits(before.get(Calendar.MINUTE))) || minutes.equals(twoDigits(after.get(Calendar.MINUTE))));
    }

    @Test
    public void placePickerLocatesInTheSessionTheConsentWasGiven() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.bt_agree).performClick();

        // The picker is built in the same session, after the agree click has stored consent. Its
        // address label is expected to read 定位中… (locating).
        ActivityController<CircleLocationActivity> picker = Robolectric.buildActivity(CircleLocationActivity.class).setup();
        try {
            assertEquals("定位中…", ((TextView) picker.get().findViewById(R.id.tv_location_address)).getText().toString());
        } finally {
            // Runs the picker through pause, stop and destroy even when the assertion fails.
            picker.pause().stop().destroy();
        }
    }

    @Test
    public void laterLaunchGoesThroughTheUnfilledAdToHome() {
        // Storing the flag first makes this a later launch, so the consent dialog stays hidden.
        SharedPreferenceUtil.setPrivacy_rights(RuntimeEnvironment.getApplication());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs the main-looper work queued during setup. After it, the 广告加载失败 (ad load failed)
        // toast and the start of NewMainActivity are expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, welcome.findViewById(R.id.ll_dialog).getVisibility());
        assertEquals("广告加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(NewMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void firstRefusalSwapsTheNoticeAndRelabelsTheButton() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView notice = welcome.findViewById(R.id.tv_toacth);
        String first = notice.getText().toString();
        TextView refuse = welcome.findViewById(R.id.tv_no_agree);
        // One refusal replaces the notice text and relabels the button 不同意并退出应用 (refuse and quit).
        // The privacy flag stays unset and the activity is not finishing.
        refuse.performClick();
        assertFalse(first.equals(notice.getText().toString()));
        assertTrue(notice.getText().toString().startsWith("根据最新的政策要求"));
        assertEquals("不同意并退出应用", refuse.getText().toString());
        assertFalse(SharedPreferenceUtil.getPrivacy_rights(welcome));
        assertFalse(welcome.isFinishing());
    }
}
