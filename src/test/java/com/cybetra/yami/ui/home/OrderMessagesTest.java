package com.cybetra.yami.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cybetra.yami.ui.home.activity.MsgOrderActivity;
import com.cybetra.yami.ui.payorder.activity.OrderDetailNewActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import backend.PaidForTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H12: the order messages list the orders the user placed, and a row opens the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderMessagesTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void orderMessagesListThePlacedOrdersAndOpenOne() {
        User companion = UserJobs.signIn("13824000021");
        User customer = UserJobs.signIn("13824000022");
        PaidForTest.credit(customer.customerId, 100);
        String first = UserJobs.placeOrder(companion, "11");
        UserJobs.placeOrder(companion, "12");

        Activity messages = UserJobs.build(MsgOrderActivity.class, HomeJobs.startedBy(MsgOrderActivity::start)).setup().get();
        View screen = messages.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, "声音恋人") && HomeJobs.listed(screen, "哄睡")));

        UserJobs.tap(HomeJobs.row(screen, "声音恋人"));
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(OrderDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first, detail.getStringExtra("ORDER_ID"));
    }
}
