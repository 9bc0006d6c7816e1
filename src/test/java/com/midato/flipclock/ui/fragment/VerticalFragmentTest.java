/*
 * Checks that values set in SettingActivity appear on NewMainActivity. The first is the motto
 * typed into the settings dialog. The second is the weather text, which is visible only while the
 * weather checkbox is on. home() builds the main screen and idles the main looper, so the posted
 * work that fills its views has run.
 */
package com.midato.flipclock.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.ui.NewMainActivity;
import com.midato.flipclock.ui.activity.SettingActivity;
import com.midato.flipclock.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** On the home clock: the motto and the weather that the settings store. */
@RunWith(RobolectricTestRunner.class)
public class VerticalFragmentTest {

    @Test
    public void mottoSavedInSettingsShowsOnTheClock() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_motto).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_msg)).setText("早睡早起");
        // Saving through btn_pos stores the motto, and a home screen built afterwards reads it.
        dialog.findViewById(R.id.btn_pos).performClick();

        assertEquals("早睡早起", home().<TextView>findViewById(R.id.tv_motto).getText().toString());
    }

    @Test
    public void weatherOfTheStoredCityShowsWhileTheSwitchIsOn() throws Exception {
        StandInSupport.connect();
        // The home screen is built before the switch is on, so the weather view starts GONE. It
        // must then update on this already open screen.
        TextView weather = home().findViewById(R.id.tv_weather);
        assertEquals(View.GONE, weather.getVisibility());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View toggle = settings.findViewById(R.id.checkbox_weather);
        toggle.performClick();
        // Turning the switch on fills the open screen's weather view asynchronously from the
        // server connected above, so the test polls for the expected text.
        StandInSupport.await(() -> "上海 多云 9℃".equals(weather.getText().toString()), 5);
        assertEquals(View.VISIBLE, weather.getVisibility());
        // The same text is also stored in preferences and read back with getweather_content.
        assertEquals("上海 多云 9℃", SharedPreferenceUtil.getweather_content(settings));

        // Turning the switch off hides the view at once, with no looper idling needed.
        toggle.performClick();
        assertEquals(View.GONE, weather.getVisibility());
    }

    private static NewMainActivity home() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
