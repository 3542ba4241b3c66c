package com.cybetra.yami.common.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A chat order is kept for its minutes, then dropped, so only recent orders get read receipts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatOrderCacheTest {

    @Test
    public void keepsAnOrderUntilItExpires() throws Exception {
        ChatOrderCache cache = ChatOrderCache.getInstance(RuntimeEnvironment.getApplication());
        cache.addOrder("o1", "peer1", 120);
        cache.addOrder("o2", "peer2", 0);
        Thread.sleep(5);

        assertEquals("peer1", cache.getOrderValue("o1"));
        assertEquals("", cache.getOrderValue("o2"));
        assertFalse(ChatOrderCache.getOrders().containsKey("o2"));
    }
}
