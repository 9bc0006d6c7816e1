/*
 * Robolectric tests for the settings screen. Each builds SettingActivity directly, taps a row or
 * checkbox, and checks the saved values read through SharedPreferenceUtil, an event posted on
 * EventBus, the activity that was started or the toast shown. The toggle test then adds a
 * VerticalFragment to a bare host activity to show the clock using the saved values. It also
 * reopens settings to show the values persist. Tests that need the server connect first. The
 * update test swaps the server's version entry and restores it in a finally block.
 */
package com.midato.flipclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevik.server.SettingsCommands;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.R;
import com.midato.flipclock.event.WeatherEvent;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.ui.fragment.VerticalFragment;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.youth.banner.Banner;
import com.youth.banner.holder.BannerImageHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Settings screen: its toggles, the motto, the banner, the update check and the sister app. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Weather events received while this instance is registered on EventBus.
     */
    private final List<WeatherEvent> weather = new ArrayList<>();

    /**
     * Records every WeatherEvent delivered; it is only called between register and unregister.
     */
    @Subscribe
    public void on(WeatherEvent event) {
        weather.add(event);
    }

    @Test
    public void togglesAreStoredAndTheClockReadsThem() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This test does not log in, so the status row shows its logged-out text.
        assertEquals("登 录 | 注 册", ((TextView) settings.findViewById(R.id.tv_login_status)).getText().toString());
        // Registered only around the weather click, so the event that click posts is recorded.
        // Unregistering in finally leaves the default bus without this instance even if the click
        // throws.
        EventBus.getDefault().register(this);
        try {
            ((CheckBox) settings.findViewById(R.id.checkbox_weather)).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        ((CheckBox) settings.findViewById(R.id.checkbox_seconds)).performClick();
        ((CheckBox) settings.findViewById(R.id.checkbox_12to24)).performClick();
        ((CheckBox) settings.findViewById(R.id.checkbox_overturn)).performClick();

        // After one click each, weather and 12-to-24 read true while seconds and overturn read
        // false.
        assertTrue(SharedPreferenceUtil.get_weather(settings));
        assertTrue(weather.get(0).isWeather_status());
        assertFalse(SharedPreferenceUtil.get_senconds(settings));
        assertTrue(SharedPreferenceUtil.get_12to24(settings));
        assertFalse(SharedPreferenceUtil.get_overturn(settings));

        // A plain FragmentActivity hosts the clock, so the fragment's own reading of the stored
        // settings is what gets checked.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VerticalFragment clock = new VerticalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clock).commitNow();
        // With seconds off, the seconds block is gone; with the 12-to-24 setting on, the AM/PM
        // label shows.
        assertEquals(View.GONE, clock.getView().findViewById(R.id.ll_seconds_gone).getVisibility());
        assertEquals(View.VISIBLE, clock.getView().findViewById(R.id.tv_a_p_m).getVisibility());

        // A new settings screen takes its checkbox states from the stored values.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.checkbox_seconds)).isChecked());
    }

    @Test
    public void mottoIsSavedAndAnEmptyOneIsStoredAsASpace() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.rl_motto).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText motto = dialog.findViewById(R.id.ed_msg);
        // The dialog opens holding the current motto, here the default text.
        assertEquals("时间就是金钱，效率就是生命", motto.getText().toString());
        motto.setText("早睡早起");
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals("早睡早起", SharedPreferenceUtil.gethome_motto(settings));

        settings.findViewById(R.id.rl_motto).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // iv_delete clears the field; confirming then stores a single space rather than an empty
        // string.
        dialog.findViewById(R.id.iv_delete).performClick();
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals(" ", SharedPreferenceUtil.gethome_motto(settings));
    }

    @Test
    public void bannerShowsTheServersBanners() throws Exception {
        StandInSupport.connect();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Banner banner = settings.findViewById(R.id.banner);

        // Waits until the banner has an adapter, meaning the server's banners have arrived.
        StandInSupport.awaitValue(() -> banner.getAdapter() != null ? true : null, 5);

        assertEquals(View.VISIBLE, banner.getVisibility());
        // getRealCount counts the server's banners without the extra pages added for looping.
        assertEquals(2, banner.getRealCount());

        // Tapping each: the one with a link opens it, the one without (which arrives as null) does nothing.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Banner i sits at adapter position i + 1 because the loop puts a page in front. The
            // jump skips smooth scrolling, and idling the main looper lets the page bind before
            // its holder is looked up.
            banner.setCurrentItem(i + 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            ((BannerImageHolder) pages.findViewHolderForAdapterPosition(i + 1)).imageView.performClick();
            // null when the tap started nothing, as for the banner without a link.
            Intent next = shadowOf(settings).getNextStartedActivity();
            if (next != null) opened.add(next);
        }
        // Only the banner with a link opened anything.
        assertEquals(1, opened.size());
        assertTrue(opened.get(0).getDataString().endsWith("/help/notification/index.html"));
    }

    @Test
    public void updateCheckOnTheCurrentBuildSaysNewest() throws Exception {
        StandInServer server = StandInSupport.connect();
        SettingsCommands.Version seed = server.settings.version;
        SettingsCommands.Version current = new SettingsCommands.Version();
        // A version entry named 3.4.1 with build 341 keeps the seeded apk; the check must find
        // nothing newer than the running app.
        current.version = "3.4.1";
        current.buildNumber = 341;
        current.apk = seed.apk;
        server.settings.version = current;
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.rl_update).performClick();
            StandInSupport.awaitValue(() -> "已是最新版本无需更新".equals(ShadowToast.getTextOfLatestToast()) ? true : null, 5);
        } finally {
            // Restores the seeded version so later tests on this server see it unchanged.
            server.settings.version = seed;
        }
    }

    @Test
    public void sisterAppOpensWhenInstalledElseItsStorePage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.rl_app_sleep).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        // With the package not installed, the tap opens a market details link with no explicit
        // component.
        assertEquals("market://details?id=com.midato.asmr", store.getData().toString());
        assertNull(store.getComponent());

        PackageInfo asmr = new PackageInfo();
        asmr.packageName = "com.midato.asmr";
        // Installing a package of that name through the shadow package manager makes the next tap
        // launch it directly.
        shadowOf(settings.getPackageManager()).installPackage(asmr);
        settings.findViewById(R.id.rl_app_sleep).performClick();
        // That launch targets the installed app's WelcomeActivity.
        assertEquals(new ComponentName("com.midato.asmr", "com.midato.asmr.WelcomeActivity"),
                shadowOf(settings).getNextStartedActivity().getComponent());
    }
}
