/*
 * Checks two message screens of the signed-in user against live server calls. The first test has
 * one account follow another, then opens the followed user's system notices and the activity
 * notices and searches their rows for "新的关注". The second opens the order notices before and after
 * two orders are placed. Sign-ins switch the current account between steps, so each screen loads
 * the data of whoever signed in last. The `screen` field holds the open system-message controller,
 * so teardown can close it.
 */
package com.cybetra.yami.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.msg.activity.SystemMessageActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.PaidForTest;
import com.cybetra.yami.ui.msg.activity.OrderNotifyCenterActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** M6: a new follower reaches the followed user's system notices (not the activity notices); the order notices open with none, then list the orders. */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeTest {
    /**
     * Context for the intents built below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the most recently built SystemMessageActivity controller. The first test reassigns it,
     * so it must destroy the old one before building the next.
     */
    private ActivityController<SystemMessageActivity> screen;

    @After
    public void close() {
        // JUnit makes a fresh instance for each test, so in the order test this stays null and
        // nothing is closed here.
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void newFollowerIsInTheSystemNotices() {
        User star = UserJobs.signIn("13870000042");
        User fan = UserJobs.signIn("13870000041");
        // Sent while the fan is the last account signed in. Blocking on the first result means the
        // follow exists on the server before the star's screen asks for its notices.
        RetrofitClient.getDefaultApi().follow("1", fan.customerId, star.customerId).toBlocking().first();
        // Switches back to the star, whose notices the screen loads.
        UserJobs.signIn("13870000042");

        // as SystemMessageActivity.start builds it
        Intent intent = new Intent(app, SystemMessageActivity.class).putExtra("extra_message_type", SystemMessageActivity.TYPE_SYSTEM);
        screen = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycle_view);
        // The notices arrive asynchronously, so this polls until the adapter holds at least one
        // row.
        assertTrue(UserJobs.await(() -> list.getAdapter().getItemCount() > 0));
        // Robolectric lays out nothing by itself, and a RecyclerView binds its rows only during
        // layout. Measuring and laying it out at 1080x1920 creates the row views that are searched
        // next.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(UserJobs.shows(list, "新的关注"));
        // Destroyed here because `screen` is about to be replaced, and teardown only closes the
        // last controller.
        screen.pause().stop().destroy();

        Intent activities = new Intent(app, SystemMessageActivity.class).putExtra("extra_message_type", SystemMessageActivity.TYPE_ACTIVITY);
        screen = Robolectric.buildActivity(SystemMessageActivity.class, activities).setup();
        RecyclerView none = screen.get().findViewById(R.id.recycle_view);
        // The expected outcome is an absence, so there is nothing to poll for. The main looper is
        // run for a second instead, to let any load finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        none.measure(0, 0);
        none.layout(0, 0, 1080, 1920);
        assertFalse(UserJobs.shows(none, "新的关注"));
    }

    @Test
    public void orderNoticesOpenEmptyThenListTheOrders() {
        // Both accounts are created first, then the companion is signed in again so the empty
        // screen is the companion's.
        User companion = UserJobs.signIn("13800000543");
        User customer = UserJobs.signIn("13800000544");
        UserJobs.signIn("13800000543");
        ActivityController<OrderNotifyCenterActivity> empty = Robolectric.buildActivity(OrderNotifyCenterActivity.class).setup();
        RecyclerView none = empty.get().findViewById(R.id.recycle_view);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With no orders yet, the list must have no items at all, not even a placeholder row.
        assertEquals(0, none.getAdapter().getItemCount());
        empty.pause().stop().destroy();

        UserJobs.signIn("13800000544");
        // The customer places the orders below, so the customer's balance is credited first.
        PaidForTest.credit(customer.customerId, 100);
        for (int i = 0; i < 2; i++) {
            UserJobs.placeOrder(companion, "12");
        }
        // The orders belong to the companion's notices, so the screen is reopened as the
        // companion.
        UserJobs.signIn("13800000543");
        ActivityController<OrderNotifyCenterActivity> two = Robolectric.buildActivity(OrderNotifyCenterActivity.class).setup();
        RecyclerView list = two.get().findViewById(R.id.recycle_view);
        // Polls until both orders appear. A count other than 2 keeps the wait going until it gives
        // up.
        assertTrue(UserJobs.await(() -> list.getAdapter().getItemCount() == 2));
        two.pause().stop().destroy();
    }
}
