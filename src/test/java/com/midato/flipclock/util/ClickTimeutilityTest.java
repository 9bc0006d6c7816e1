/*
 * Checks click debouncing. ClickTimeutility.isFastDoubleClick() returns true for a call right
 * after the previous one and false after a 900 ms pause. OneClickListener forwards only the first
 * of two back-to-back clicks.
 */
package com.midato.flipclock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.potato.timetable.help.OneClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ClickTimeutilityTest {

    @Test
    public void secondClickRightAfterTheFirstIsDropped() throws Exception {
        // The opening sleep keeps an earlier call in the same run from making the first check
        // true.
        Thread.sleep(900);
        assertFalse(ClickTimeutility.isFastDoubleClick());
        assertTrue(ClickTimeutility.isFastDoubleClick());
        Thread.sleep(900);
        assertFalse(ClickTimeutility.isFastDoubleClick());
    }

    @Test
    public void oneClickListenerPassesOnlyTheFirstOfQuickClicks() {
        AtomicInteger clicks = new AtomicInteger();
        OneClickListener listener = new OneClickListener(v -> clicks.incrementAndGet());
        // A null view is enough, because the wrapped listener only counts calls.
        listener.onClick(null);
        listener.onClick(null);
        assertEquals(1, clicks.get());
    }
}
