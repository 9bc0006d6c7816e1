/*
 * Checks the digits a FlipClockLayout shows after an instant flip and after an animated
 * smoothFlip. A smoothFlip finishes only once the main looper's clock moves on. Clock cards add a
 * step and wrap at the modulus they are given. Countdown cards show exactly the value passed.
 */
package com.midato.flipclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FlipClockLayoutTest {

    private static String shown(FlipClockLayout card) {
        return ((TextView) card.getChildAt(0)).getText().toString();
    }

    private static void finishFlip() {
        // One second of looper time lets the flip animation run to its end before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void clockCardTurnsForwardAndWraps() {
        FlipClockLayout card = new FlipClockLayout(RuntimeEnvironment.getApplication());
        card.flip(58, 60, TimeTAG.sec);
        assertEquals("58", shown(card));

        card.smoothFlip(1, 60, TimeTAG.sec, false);
        finishFlip();
        assertEquals("59", shown(card));

        // A second tick during a running turn counts from the value already reached.
        card.smoothFlip(1, 60, TimeTAG.sec, false);
        // 59 + 1 reaches 60 and wraps to 0, then + 1 gives 1, shown with two digits as "01".
        card.smoothFlip(1, 60, TimeTAG.sec, false);
        finishFlip();
        assertEquals("01", shown(card));

        // 12-hour card: 11 o'clock turns to 0.
        card.flip(11, 14, TimeTAG.hour);
        // 11 + 1 reaches the modulus 12 passed here and wraps to 0, even though flip was given 14.
        card.smoothFlip(1, 12, TimeTAG.hour, false);
        finishFlip();
        assertEquals("00", shown(card));
    }

    @Test
    public void countdownCardShowsTheValueItIsGiven() {
        FlipClockLayout card = new FlipClockLayout(RuntimeEnvironment.getApplication());
        card.flip_countdown(25);
        assertEquals("25", shown(card));
        card.smoothFlip_countdown(24, true);
        finishFlip();
        assertEquals("24", shown(card));
        // Counting up reaches 60 on the seconds card before the minute turns.
        card.smoothFlip_countdown(60, false);
        finishFlip();
        assertEquals("60", shown(card));
    }
}
