package com.cybetra.yami.common.utils;

import android.app.Application;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Events the app posts through EventBusUtils reach the @Subscriber methods of their tag and type only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusUtilsTest {
    public static class Room {
        final List<String> seen = new ArrayList<>();

        @Subscriber(tag = "ON_LIVE_FOLLOW")
        public void onFollow(int type) {
            seen.add("follow " + type);
        }

        @Subscriber(tag = "ON_LIVE_FOLLOW")
        public void onFollowText(String text) {
            seen.add("text " + text);
        }

        @Subscriber(tag = "CHANGE_TO_MOBILE_NETWORK")
        public void onNetworkChange() {
            seen.add("network");
        }

        @Subscriber(tag = "EVENT_LOGIN_IN")
        private void onLogin(Bundle bundle) {
            seen.add("login " + bundle.size());
        }
    }

    private final Room room = new Room();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(room);
    }

    @Test
    public void deliversByTagAndType() {
        EventBus.getDefault().register(room);
        EventBusUtils.postObjectEvent("ON_LIVE_FOLLOW", 1);
        EventBusUtils.postEvent("EVENT_LOGIN_IN");
        EventBusUtils.postEvent("CHANGE_TO_MOBILE_NETWORK");
        EventBusUtils.postObjectEvent("OTHER_TAG", 2);
        assertEquals(List.of("follow 1", "login 0", "network"), room.seen);

        EventBus.getDefault().unregister(room);
        EventBusUtils.postObjectEvent("ON_LIVE_FOLLOW", 3);
        assertEquals(3, room.seen.size());
    }
}
