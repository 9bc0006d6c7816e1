/*
 * Measures and lays out a WarpLinearLayout holding four 40x20 views in an exact width of 100 px.
 * It checks that a child that does not fit starts a new line, and that GONE children take no
 * space.
 */
package com.midato.flipclock.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class WarpLinearLayoutTest {

    @Test
    public void childThatDoesNotFitStartsANewLine() {
        WarpLinearLayout layout = new WarpLinearLayout(RuntimeEnvironment.getApplication());
        View[] tags = new View[4];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = new View(RuntimeEnvironment.getApplication());
            layout.addView(tags[i], new ViewGroup.LayoutParams(40, 20));
        }
        // Hiding the fourth child checks that GONE views are skipped in both measuring and layout.
        tags[3].setVisibility(View.GONE);
        // The exact 100 px width forces the wrap, and the unspecified height lets the layout
        // report the height its lines need.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // Gaps are 8 dp (8 px at mdpi): 40 + 8 + 40 fits in 100, a third 40 does not.
        assertEquals(0, tags[0].getLeft());
        assertEquals(48, tags[1].getLeft());
        assertEquals(0, tags[1].getTop());
        assertEquals(0, tags[2].getLeft());
        // The second line starts below the first line's 20 px plus the 8 px gap, which gives 28.
        assertEquals(28, tags[2].getTop());
        // Two lines of 20 with 8 between them; the gone child takes no room.
        assertEquals(48, layout.getMeasuredHeight());
    }
}
