/*
 * Drives the count-down on NewMainActivity. countDown() opens it with the tomato button, and
 * choose() sets minutes and seconds in the duration dialog and saves them. The tests then check
 * the alert shown when the count ends and the history grid of chosen durations. Posted main-looper
 * work runs only when idle() is called, so every step idles before views are read.
 */
package com.midato.flipclock.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The tomato button's count-down, its duration dialog and the history of durations. */
@RunWith(RobolectricTestRunner.class)
public class CountDownFragmentTest {

    @Test
    public void countDownOfThreeSecondsEndsWithTheAlert() throws Exception {
        // The device's alarm sound, which the end of the count-down rings.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ALARM_ALERT, "content://media/internal/audio/media/1");
        // Every media source reports a 1000 ms duration with no preparation delay. This lets
        // Robolectric's MediaPlayer accept the alarm sound set above.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        NewMainActivity main = countDown();
        choose(main, 0, 3);

        // Polls in real time, sleeping 100 ms and idling the looper on each pass, until the
        // alert's message is visible. It fails after 8 s, well past the 3-second count.
        long end = System.currentTimeMillis() + 8000;
        TextView msg = null;
        while (msg == null || msg.getVisibility() != android.view.View.VISIBLE) {
            if (System.currentTimeMillis() > end) fail("no alert");
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Before the alert appears, the latest dialog can be the duration dialog, which has no
            // txt_msg view, so msg stays null.
            msg = ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
        }
        assertEquals("倒计时结束，关闭铃声。", msg.getText().toString());
    }

    @Test
    public void historyKeepsEachChosenDurationOnceNewestFirst() {
        // Saves 0:03, then 1:05, then 0:03 again. The grid is expected to list 3 and then 65 (1
        // min 5 s in seconds), with the repeat kept once and moved to the front as the newest.
        NewMainActivity main = countDown();
        choose(main, 0, 3);
        choose(main, 1, 5);
        choose(main, 0, 3);

        // This time the dialog is opened from the seconds card, and tv_history switches it to the
        // grid.
        main.findViewById(R.id.bit_countdown_s).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_history).performClick();
        GridView grid = dialog.findViewById(R.id.gv_study);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(3, grid.getAdapter().getItem(0));
        assertEquals(65, grid.getAdapter().getItem(1));
    }

    /**
     * Builds the home screen, taps the tomato button and idles, so the count-down views exist
     * before the caller looks them up.
     */
    private static NewMainActivity countDown() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.iv_tomato).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the duration dialog from the minute card and saves min:sec, as a user turning the wheels. */
    private static void choose(NewMainActivity main, int min, int sec) {
        main.findViewById(R.id.bit_countdown_min).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        turn(dialog.findViewById(R.id.np_min_number), min);
        turn(dialog.findViewById(R.id.np_sen_number), sec);
        dialog.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls NumberPicker's private setValueInternal with notifyChange true, so the value-change
     * listener fires as it would for a user's turn. The public setValue passes false and would
     * notify nobody.
     */
    private static void turn(NumberPicker picker, int value) {
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }
}
