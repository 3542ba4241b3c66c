package com.cybetra.yami.common.utils;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events the app posts through EventBusUtils reach the @Subscriber methods of their tag and type only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusUtilsTest {
    public static class Room {
        final List<String> seen = new ArrayList<>();
        Thread micThread;

        @Subscriber(tag = "ON_USER_MIC_UP_OR_DOWN_CHANGE", mode = ThreadMode.MAIN)
        public void onMicChange(int number) {
            seen.add("mic " + number);
            micThread = Thread.currentThread();
        }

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

    @Test
    public void mainModeRunsOnTheMainThread() throws InterruptedException {
        EventBus.getDefault().register(room);
        Thread poster = new Thread(() -> EventBusUtils.postObjectEvent("ON_USER_MIC_UP_OR_DOWN_CHANGE", 4));
        poster.start();
        poster.join();
        assertTrue(room.seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("mic 4"), room.seen);
        assertNotSame(poster, room.micThread);
    }
}
