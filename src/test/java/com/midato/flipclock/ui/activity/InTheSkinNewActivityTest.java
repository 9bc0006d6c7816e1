package com.midato.flipclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** J09: the skin screen stores the pick, the clock (VerticalFragment) shows it. */
@RunWith(RobolectricTestRunner.class)
public class InTheSkinNewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void homeSkinButtonOpensTheSkinScreen() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.iv_skin).performClick();
        assertEquals(InTheSkinNewActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedFontIsStoredAndDrawnByTheClock() {
        InTheSkinNewActivity skin = Robolectric.buildActivity(InTheSkinNewActivity.class).setup().get();
        pick(skin, 1);

        assertEquals("time_one", SharedPreferenceUtil.get_icon(context));
        assertTrue(skin.isFinishing());
        FlipClockLayout hour = clock().findViewById(R.id.bit_flip_1);
        Typeface font = ResourcesCompat.getFont(context, R.font.time_one);
        assertNotNull(font);
        assertSame(font, ((TextView) hour.getChildAt(0)).getTypeface());
    }

    @Test
    public void pickedVipBackgroundIsShownByTheClock() {
        InTheSkinNewActivity skin = Robolectric.buildActivity(InTheSkinNewActivity.class).setup().get();
        skin.findViewById(R.id.tv_vip).performClick();
        skin.findViewById(R.id.tv_background).performClick();
        pick(skin, 2);

        assertEquals("vip_theme_font_three", SharedPreferenceUtil.get_main_bg_new(context));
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
        SharedPreferenceUtil.setUserId(7);
        SharedPreferenceUtil.setToken(context, ByteString.copyFromUtf8("token"));
        InTheSkinNewActivity skin = Robolectric.buildActivity(InTheSkinNewActivity.class).setup().get();
        skin.findViewById(R.id.tv_custom).performClick();
        skin.findViewById(R.id.tv_change_bg_main).performClick();
        Intent picker = shadowOf(skin).getNextStartedActivity();
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());

        File picture = new File(context.getFilesDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(skin).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));

        assertEquals("115200", SharedPreferenceUtil.get_main_bg_new(context));
        assertEquals(picture.getPath(), SharedPreferenceUtil.get_zidingyi_bg(context));
        assertTrue(clock().getBackground() instanceof BitmapDrawable);
    }

    private static void pick(InTheSkinNewActivity skin, int position) {
        ListView list = skin.findViewById(R.id.lv_content);
        list.performItemClick(null, position, position);
    }

    /** The clock fragment's root view, shown in a plain activity. */
    private static View clock() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VerticalFragment clock = new VerticalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clock).commitNow();
        return clock.getView();
    }
}
