/*
 * Drives an IMGView under Robolectric with native graphics. Each test sets a mode, feeds drags or
 * editor calls, and then reads pixels and sizes from saveBitmap. setUp gives each test a fresh
 * blue 200x100 picture laid out in 400x400. A view point maps to the picture by halving x and by
 * subtracting the band's top from y before halving it.
 */
package com.imaging.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.imaging.core.IMGMode;
import com.imaging.core.IMGText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The editor's edits reach the saved picture. A 200x100 picture in a 400x400 view is shown at
 * scale 2 in the band y 100..300.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IMGViewTest {
    private IMGView view;
    private Bitmap picture;

    @Before
    public void setUp() {
        picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        view = new IMGView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(picture);
        layout();
    }

    private void layout() {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    /**
     * Sends a down event, four moves at quarter steps 10 ms apart, and an up event. The result is
     * a straight path from the first point to the second.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            float f = i / 4f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void doodleIsSavedInPenColourAndUndoRemovesIt() {
        view.setMode(IMGMode.DOODLE);
        view.setPenColor(Color.RED);
        // View (100,200) to (300,200) maps to picture x 50..150 at y (200-100)/2 = 50. So pixel
        // (100,50) lies on the stroke and (100,10) lies well above it.
        drag(100, 200, 300, 200);

        Bitmap saved = view.saveBitmap();
        assertEquals(Color.RED, saved.getPixel(100, 50));
        assertEquals(Color.BLUE, saved.getPixel(100, 10));

        // Undoing the only stroke must give back a picture equal, pixel for pixel, to the
        // untouched blue one.
        view.undoDoodle();
        assertTrue(view.saveBitmap().sameAs(picture));
    }

    @Test
    public void mosaicFlattensCellsUnderThePathOnly() {
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // Draws a one-pixel checkerboard, so any two horizontal neighbours differ unless
                // the mosaic merged them.
                picture.setPixel(x, y, (x + y) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        view.setImageBitmap(picture);
        view.setMode(IMGMode.MOSAIC);
        drag(100, 200, 300, 200);

        Bitmap saved = view.saveBitmap();
        // One 4 px cell, one colour, under the path; the pattern is untouched away from it.
        assertEquals(saved.getPixel(100, 50), saved.getPixel(101, 50));
        assertEquals(saved.getPixel(100, 50), saved.getPixel(103, 51));
        assertNotEquals(saved.getPixel(100, 10), saved.getPixel(101, 10));
    }

    @Test
    public void clipAndRotateChangeTheSavedSizeAndOrientation() {
        picture.setPixel(0, 0, Color.RED);
        view.setImageBitmap(picture);

        view.setMode(IMGMode.CLIP);
        // The picture's bottom-right corner sits at view (400,300). Moving it 100 view px left
        // removes 50 picture px, so the width goes from 200 to 150.
        drag(400, 300, 300, 300); // bottom-right corner 50 px left: keeps 150x100
        view.doClip();
        // doClip leaves clip mode, so clip mode is set again before the rotation.
        assertEquals(IMGMode.NONE, view.getMode());
        Bitmap clipped = view.saveBitmap();
        assertEquals(150, clipped.getWidth());
        assertEquals(100, clipped.getHeight());

        view.setMode(IMGMode.CLIP);
        // A quarter turn of the 150x100 clip swaps the sizes to 100x150. The red pixel survives
        // because the clip kept the picture's left edge.
        view.doRotate();
        view.doClip();
        Bitmap rotated = view.saveBitmap();
        assertEquals(100, rotated.getWidth());
        assertEquals(150, rotated.getHeight());
        // Clockwise: the top-left pixel goes to the top-right.
        assertEquals(Color.RED, rotated.getPixel(99, 0));
    }

    @Test
    public void textStickerIsDrawnIntoTheSavedPicture() {
        view.addStickerText(new IMGText("WWW", Color.RED));
        // Measures and lays the view out again now that the sticker has been added, before the
        // save.
        layout();

        Bitmap saved = view.saveBitmap();
        int red = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                // Red above 200 with blue below 100 separates text pixels from the blue
                // background. More than 20 such pixels are required, not just one.
                if (Color.red(saved.getPixel(x, y)) > 200 && Color.blue(saved.getPixel(x, y)) < 100) {
                    red++;
                }
            }
        }
        assertTrue("red text pixels: " + red, red > 20);
    }
}
