/*
 * Drives the sleep-aid screen under Robolectric against the server that StandInSupport.connect
 * sets up: the home entry, the white-noise list loaded into MusicView and the local database,
 * download then playback of a sound, and the timer picker that stops it. Another test checks that
 * a recreated screen shows the countdown still running. A last test checks that each concentration
 * reward request is answered by one ConcentrationEvent on the default EventBus. The tests share
 * static fields of BaseApplication (music_status, sleep_times, base_timer), so a test sets the
 * fields it relies on, and the countdown test resets them in its finally block.
 */
package com.midato.flipclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.midato.flipclock.StandInSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.bean.WhiteNoiseSoundBean;
import com.midato.flipclock.dbhelper.WhiteNoiseSoundDBHelper;
import com.midato.flipclock.event.ConcentrationEvent;
import com.midato.flipclock.manager.ConcentrationManager;
import com.midato.flipclock.manager.WhiteNoiseSoundPlayManager;
import com.midato.flipclock.ui.NewMainActivity;
import com.midato.flipclock.ui.view.MusicView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The white-noise list from the stand-in server (3081), download, playback, sleep timer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SleepAidActivityTest {

    /**
     * Collects events from the default EventBus; a CopyOnWriteArrayList because events may arrive
     * on the posting thread while the test thread polls the size and iterates.
     */
    public static class Rewards {
        final List<ConcentrationEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(ConcentrationEvent event) {
            events.add(event);
        }
    }

    @Before
    public void connect() throws Exception {
        StandInSupport.connect();
        // Every MediaPlayer source reports a 3,600,000 ms duration with 0 preparation delay, so
        // playback can start under Robolectric and does not end during a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @Test
    public void homeEntryShowsWithoutMusicAndOpensTheSleepAidScreen() {
        // Nothing is playing, which is the state the width check below depends on.
        BaseApplication.music_status = false;
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View entry = main.findViewById(R.id.rl_sleep_aid);
        // More than its padding: the entry's word shows while the music cover is hidden.
        assertTrue(entry.getWidth() > entry.getPaddingLeft() + entry.getPaddingRight());
        // Robolectric records the started intent instead of launching the activity, so it is read
        // back from the shadow.
        entry.performClick();
        assertEquals(SleepAidActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listFromServerSoundDownloadsAndPlaysTimerStopsIt() {
        SleepAidActivity activity = Robolectric.buildActivity(SleepAidActivity.class).setup().get();
        MusicView music = activity.findViewById(R.id.music_view);
        // Three is the size of the server's list; the adapter is filled asynchronously, so the
        // test polls with 15 as its limit.
        await(() -> music.getAdapter().getCount() == 3, 15);
        // The same list is also stored in the database, in an order whose first entry is checked
        // by title.
        List<WhiteNoiseSoundBean> sounds = WhiteNoiseSoundDBHelper.getAllWhiteNoiseSound();
        assertEquals("雨声", sounds.get(0).getTitle());

        // Tapping position 0 downloads the sound first and only then plays it, so the test waits
        // on isPlaying.
        music.performItemClick(null, 0, 0);
        await(() -> WhiteNoiseSoundPlayManager.getInstance().isPlaying(), 15);
        File file = new File(WhiteNoiseSoundDBHelper.getAllWhiteNoiseSound().get(0).getFilepath());
        // The downloaded file must be exactly as long as the source file the server sends.
        assertEquals(new File("stubs/server/data/whitenoise/rain.wav").length(), file.length());
        assertTrue(BaseApplication.music_status);
        TextView close = activity.findViewById(R.id.tv_close_music);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Index 1 is the confirm button, per the order that buttons() returns; confirming the
        // picker's default choice sets sleep_times to 300.
        buttons((ViewGroup) picker.getWindow().getDecorView())[1].performClick();
        assertEquals(300, BaseApplication.sleep_times);
        // Shortening the timer lets it run out within the wait below, after which playback stops
        // and music_status turns false.
        BaseApplication.sleep_times = 2;
        await(() -> !WhiteNoiseSoundPlayManager.getInstance().isPlaying(), 15);
        assertFalse(BaseApplication.music_status);
        assertEquals("定时关闭", close.getText().toString());
    }

    @Test
    public void countdownShowsOnTheScreenOpenedAgain() {
        // The controller is kept so the same activity can be recreated and then destroyed in
        // finally.
        ActivityController<SleepAidActivity> controller = Robolectric.buildActivity(SleepAidActivity.class).setup();
        controller.get().findViewById(R.id.tv_close_music).performClick();
        buttons((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView())[1].performClick();
        try {
            // recreate() returns a new activity instance, so the countdown text must come from
            // state that outlives the old instance.
            TextView close = controller.recreate().get().findViewById(R.id.tv_close_music);
            await(() -> close.getText().toString().matches("将在\\d+秒后关闭音乐"), 5);
        } finally {
            // The timer and sleep_times are static, so without this reset the countdown would keep
            // running into later tests.
            BaseApplication.base_timer.cancel();
            BaseApplication.sleep_times = 0;
            controller.destroy();
        }
    }

    @Test
    public void recycledRowShowsItsSoundsEmptyTitle() {
        SleepAidActivity activity = Robolectric.buildActivity(SleepAidActivity.class).setup().get();
        MusicView music = activity.findViewById(R.id.music_view);
        // The second sound has an empty title, which is the case under test.
        music.setWhiteNoiseSoundList(java.util.Arrays.asList(
                new WhiteNoiseSoundBean(1, "雨声", "", "", "", 1024), new WhiteNoiseSoundBean(2, "", "", "", "", 1024)));
        View row = music.getAdapter().getView(0, null, music);
        // Passing row as convertView reuses it for position 1; its title must become "" and not
        // keep the first sound's title.
        music.getAdapter().getView(1, row, music);
        assertEquals("", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void focusRewardIsAnsweredByTheServer() {
        StandInSupport.logIn();
        Rewards subscriber = new Rewards();
        List<ConcentrationEvent> events = subscriber.events;
        // Registered before the requests so no answer is missed, and unregistered in finally so a
        // failed assertion does not leave it subscribed.
        EventBus.getDefault().register(subscriber);
        try {
            // Each call returns a sequence number, and each event carries the sequence of the
            // request it answers; 25 must come back as code 200 with point 25, and 0 as code 400
            // with point 0.
            int full = ConcentrationManager.getInstance().GetConcentrationRewardPoint(25);
            int tooShort = ConcentrationManager.getInstance().GetConcentrationRewardPoint(0);
            await(() -> events.size() == 2, 15);
            for (ConcentrationEvent event : events) {
                assertEquals(event.getSequece() == full ? 200 : 400, event.getCode());
                assertEquals(event.getSequece() == full ? 25 : 0, event.getPoint());
                assertTrue(event.getSequece() == full || event.getSequece() == tooShort);
            }
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** The picker's cancel and confirm buttons, in that order. */
    private static Button[] buttons(ViewGroup group) {
        // Buttons are collected depth-first in child order, so their positions in the array follow
        // the view tree.
        java.util.ArrayList<Button> found = new java.util.ArrayList<>();
        collect(group, found);
        return found.toArray(new Button[0]);
    }

    /**
     * Descends only into children that are not Buttons themselves, adding each Button found.
     */
    private static void collect(ViewGroup group, List<Button> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) found.add((Button) child);
            else if (child instanceof ViewGroup) collect((ViewGroup) child, found);
        }
    }
}
