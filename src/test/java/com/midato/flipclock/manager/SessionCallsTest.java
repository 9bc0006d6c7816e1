package com.midato.flipclock.manager;

import static com.midato.flipclock.StandInSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galmevik.proto.ChannelType;
import com.galmevik.server.StandInServer;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.StandInSupport;
import com.midato.flipclock.event.BaseEvent;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.event.UserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The session calls LoginManager and UserManager offer (783, 793, 1281), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionCallsTest {
    private final List<BaseEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(UserEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(LoginEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private <T extends BaseEvent> T reply(Class<T> type, int sequence) {
        await(() -> events.stream().anyMatch(e -> type.isInstance(e) && e.getSequece() == sequence), 5);
        return type.cast(events.stream().filter(e -> type.isInstance(e) && e.getSequece() == sequence).findFirst().get());
    }

    @Test
    public void friendsAreListedTheirInfoStoredAndThePushTokenRegistered() throws Exception {
        StandInServer server = StandInSupport.connect();
        long me = server.state.usersByPhone.get(StandInSupport.logIn()).id;
        long a = server.state.userForPhone(StandInSupport.newPhone()).id;
        long b = server.state.userForPhone(StandInSupport.newPhone()).id;
        server.accountScreens.befriend(me, a);
        server.accountScreens.befriend(me, b);
        EventBus.getDefault().register(this);

        UserEvent page = reply(UserEvent.class, UserManager.getInstance().getFriendList(0));
        assertEquals(Arrays.asList(a, b), page.getUserIds());
        assertEquals(2, page.getCount());
        assertTrue(page.isEnd());
        reply(UserEvent.class, UserManager.getInstance().getUserInfos(page.getUserIds()));
        assertNotNull(BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(b));

        int push = LoginManager.getInstance().registPush("device-token-1", ChannelType.XIAOMI_VALUE);
        assertEquals(LoginEvent.TYPE.REGIST_PUSH_SUCCESS, reply(LoginEvent.class, push).getType());
        assertEquals("device-token-1", server.accountScreens.profile(me).pushToken);
        int empty = LoginManager.getInstance().registPush("", ChannelType.XIAOMI_VALUE);
        assertEquals(LoginEvent.TYPE.REGIST_PUSH_FAIL, reply(LoginEvent.class, empty).getType());
    }
}
