/*
 * Checks that a pick on InTheSkinNewActivity is stored through SharedPreferenceUtil and is then
 * shown by a VerticalFragment built afterwards. Each test may switch tabs, then picks a list row
 * through pick and asserts the stored preference. It then builds a fresh clock through clock, so
 * the fragment reads the preferences when its view is created. The cases are a font, a VIP
 * background, a custom album background (a login redirect when logged out, the image selector when
 * logged in) and the dynamic effects. For the effects, the last test renders with native graphics
 * and counts pixels to show the digits stay visible under each effect.
 */
package com.midato.flipclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;


import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.protobuf.ByteString;
import com.midato.flipclock.FlipClockLayout;
import com.midato.flipclock.R;
import com.midato.flipclock.ui.NewMainActivity;
import com.midato.flipclock.ui.fragment.VerticalFragment;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The skin screen stores the pick, the clock (VerticalFragment) shows it. */
@RunWith(RobolectricTestRunner.class)
public class InTheSkinNewActivityTest {

    /**
     * Application context used for the preference reads, the font lookup and the files directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void homeSkinButtonOpensTheSkinScreen() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The click does not launch anything under Robolectric. getNextStartedActivity returns the
        // intent the home screen tried to start.
        main.findViewById(R.id.iv_skin).performClick();
        assertEquals(InTheSkinNewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedFontIsStoredAndDrawnByTheClock() {
        InTheSkinNewActivity skin = Robolectric.buildActivity(InTheSkinNewActivity.class).setup().get();
        // Row 1 of the default list is expected to store "time_one" and close the skin screen.
        pick(skin, 1);

        assertEquals("time_one", SharedPreferenceUtil.get_icon(context));
        assertTrue(skin.isFinishing());
        // The clock is built after the pick so it reads the new value. assertSame requires the
        // digit TextView to hold the very Typeface instance that ResourcesCompat returns for
        // R.font.time_one.
        FlipClockLayout hour = clock().findViewById(R.id.bit_flip_1);
        Typeface font = ResourcesCompat.getFont(context, R.font.time_one);
        assertNotNull(font);
        assertSame(font, ((TextView) hour.getChildAt(0)).getTypeface());
    }

    @Test
    public void pickedVipBackgroundIsShownByTheClock() {
        InTheSkinNewActivity skin = Robolectric.buildActivity(InTheSkinNewActivity.class).setup().get();
        // The VIP tab and then the background tab are selected before row 2 is picked, so the pick
        // comes from the VIP background list.
        skin.findViewById(R.id.tv_vip).performClick();
        skin.findViewById(R.id.tv_background).performClick();
        pick(skin, 2);

        assertEquals("vip_theme_font_three", SharedPreferenceUtil.get_main_bg_new(context));
        // getCreatedFromResId reports which resource the background drawable was loaded from.
        assertEquals(R.mipmap.vip_theme_font_three, shadowOf(clock().getBackground()).getCreatedFromResId());
    }

    @Test
    public void customBackgroundSendsLoggedOutUsersToLogin() {
        InTheSkinNewActivity skin = Robolectric.buildActivity(InTheSkinNewActivity.class).setup().get();
        skin.findViewById(R.id.tv_custom).performClick();
        skin.findViewById(R.id.tv_change_bg_main).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(skin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customBackgroundFromTheAlbumIsShownByTheClock() throws Exception {
        // A user id and token are set before the activity is built, so the custom-background tap
        // opens the album picker instead of LoginActivity as in the previous test.
        SharedPreferenceUtil.setUserId(7);
        SharedPreferenceUtil.setToken(context, ByteString.copyFromUtf8("token"));
        InTheSkinNewActivity skin = Robolectric.buildActivity(InTheSkinNewActivity.class).setup().get();
        skin.findViewById(R.id.tv_custom).performClick();
        skin.findViewById(R.id.tv_change_bg_main).performClick();
        Intent picker = shadowOf(skin).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());

        // A four-byte file starting with the PNG signature gives a real path to hand back as the
        // picked picture.
        File picture = new File(context.getFilesDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // receiveResult delivers RESULT_OK and a one-element "select_result" path list to the
        // activity, as if the selector had returned it.
        shadowOf(skin).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));

        // The main background key is expected to become "115200", and the picture path is stored
        // separately under the custom-background key.
        assertEquals("115200", SharedPreferenceUtil.get_main_bg_new(context));
        assertEquals(picture.getPath(), SharedPreferenceUtil.get_zidingyi_bg(context));
        assertTrue(clock().getBackground() instanceof BitmapDrawable);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockDigitsShowThroughEveryDynamicEffect() {
        InTheSkinNewActivity skin = Robolectric.buildActivity(InTheSkinNewActivity.class).setup().get();
        skin.findViewById(R.id.tv_dynamic_effect).performClick();
        pick(skin, 0);
        // Row 0 of the dynamic-effect tab is expected to switch the d_d flag on. Without that
        // flag, the effect URLs set below would not be asserted to add a foreground.
        assertTrue(SharedPreferenceUtil.get_d_d(context));

        for (String effect : new String[]{"icon_snow", "vip_fall_bubble", "vip_fall_hear", "vip_fall_ray", "vip_fall_rose"}) {
            // Each effect is stored before a fresh clock is built. Idling the main looper runs
            // work the fragment posted, so the foreground and the layout sizes are in place before
            // drawing.
            SharedPreferenceUtil.set_d_x_url(context, effect);
            View root = clock();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(effect, root.getForeground());
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            View hour = root.findViewById(R.id.bit_flip_1);
            // The card's own colour is at its corner; the digits differ from it by far.
            int card = shot.getPixel(hour.getLeft() + 8, hour.getTop() + 8);
            // A pixel counts as far when its summed RGB distance from the card colour exceeds 200.
            // For example, a white digit on a black card gives 255 * 3 = 765. The card must hold
            // over 100 such pixels, so an effect that washes the digits towards the card colour
            // fails, and the message names the effect and its count.
            int far = 0;
            for (int y = hour.getTop(); y < hour.getBottom(); y++) {
                for (int x = hour.getLeft(); x < hour.getRight(); x++) {
                    int p = shot.getPixel(x, y);
                    if (Math.abs(Color.red(p) - Color.red(card)) + Math.abs(Color.green(p) - Color.green(card))
                            + Math.abs(Color.blue(p) - Color.blue(card)) > 200) {
                        far++;
                    }
                }
            }
            assertTrue(effect + ": " + far, far > 100);
        }
    }

    /**
     * performItemClick with a null view and the position used as both position and id fires the
     * list's item listener without needing laid-out rows.
     */
    private static void pick(InTheSkinNewActivity skin, int position) {
        ListView list = skin.findViewById(R.id.lv_content);
        list.performItemClick(null, position, position);
    }

    /** The clock fragment's root view, shown in a plain activity. */
    private static View clock() {
        // A bare FragmentActivity hosts the fragment. commitNow runs the transaction at once, so
        // getView is already created when this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VerticalFragment clock = new VerticalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clock).commitNow();
        return clock.getView();
    }
}
