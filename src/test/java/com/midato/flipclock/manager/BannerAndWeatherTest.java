/*
 * Checks BannerManager and WhiteNoiseSoundManager against a StandInServer connected through
 * StandInSupport. Each request returns a sequence number. Replies arrive as WhiteNoiseSoundEvent
 * posts on EventBus, which on() collects and await() matches by that sequence. setUp connects
 * before registering, and tearDown unregisters.
 */
package com.midato.flipclock.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galmevik.server.SettingsCommands;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.bean.BannerInfoBean;
import com.midato.flipclock.dbhelper.BannerDBHelper;
import com.midato.flipclock.event.WhiteNoiseSoundEvent;
import com.midato.flipclock.StandInSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** On the wire: banners (3090) into the local table, weather for a city code (3087). */
@RunWith(RobolectricTestRunner.class)
public class BannerAndWeatherTest {

    private StandInServer server;
    /**
     * A copy-on-write list lets events be added from the posting thread while the test thread
     * streams over the list.
     */
    private final List<WhiteNoiseSoundEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(WhiteNoiseSoundEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = StandInSupport.connect();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void endedBannersAreNotServedAndTheRestAreStored() throws Exception {
        SettingsCommands.Banner ended = new SettingsCommands.Banner();
        ended.id = 99;
        ended.previewUrl = "/seed/banner.png";
        // An end time one second in the past makes this banner ended by the time the request is
        // served.
        ended.endTime = System.currentTimeMillis() - 1000;
        ended.sort = 9;
        server.settings.banners.add(ended);
        try {
            await(BannerManager.getInstance().getBnnerList());
        } finally {
            // Removed in finally, so later tests see only the server's own banners.
            server.settings.banners.remove(ended);
        }

        List<BannerInfoBean> stored = BannerDBHelper.getAllBanner();
        // Only the server's two banners are stored; the ended banner with id 99 is not among them.
        assertEquals(2, stored.size());
        assertEquals("/seed/settings/banner-sleep.png", stored.get(0).getPreview_url());
        // The jump link points back at the server's HTTPS port on loopback.
        assertEquals("https://127.0.0.1:" + server.httpsPort() + "/help/notification/index.html", stored.get(0).getJump_link());
        assertEquals("/seed/settings/banner-schedule.png", stored.get(1).getPreview_url());
    }

    @Test
    public void weatherForAKnownCityAndNoneForAnUnknownOne() throws Exception {
        WhiteNoiseSoundEvent beijing = await(WhiteNoiseSoundManager.getInstance().request_location("101010100"));
        assertEquals("北京", beijing.getCity());
        assertEquals("晴", beijing.getWeather());
        assertEquals("3℃", beijing.getTemperature());

        WhiteNoiseSoundEvent unknown = await(WhiteNoiseSoundManager.getInstance().request_location("999"));
        // An unknown city code still reports success, only without a city.
        assertEquals(WhiteNoiseSoundEvent.TYPE.GET_WEATHER_SUCCESS, unknown.getType());
        assertNull(unknown.getCity());
    }

    private WhiteNoiseSoundEvent await(int seq) throws InterruptedException {
        // Yields null until an event with this sequence has arrived, and awaitValue waits on that,
        // up to 5.
        return StandInSupport.awaitValue(() -> events.stream().filter(e -> e.getSequece() == seq).findFirst().orElse(null), 5);
    }
}
