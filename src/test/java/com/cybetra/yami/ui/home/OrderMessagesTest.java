package com.cybetra.yami.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.activity.MsgOrderActivity;
import com.cybetra.yami.ui.payorder.activity.OrderDetailNewActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import backend.PaidForTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H12: the order messages list the orders the user placed, and a row opens the order as his; the companion takes an order
 * from his, and each side's rows and order page name the other side (the page with its picture). */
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
        // the customer can't take his own order; it opens as his, naming the companion
        assertEquals(View.GONE, HomeJobs.row(screen, "声音恋人").findViewById(R.id.tv_accept).getVisibility());
        View own = opened(detail, companion);
        assertTrue(UserJobs.shows(own, "取消订单"));
        assertFalse(UserJobs.shows(own, "接单"));

        // the companion takes it from his order messages
        UserJobs.signIn("13824000021");
        Activity taking = UserJobs.build(MsgOrderActivity.class, HomeJobs.startedBy(MsgOrderActivity::start)).setup().get();
        View list = taking.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(list, "声音恋人")
                && HomeJobs.row(list, "声音恋人").findViewById(R.id.tv_accept).getVisibility() == View.VISIBLE));
        // his rows name the customer
        assertTrue(UserJobs.shows(HomeJobs.row(list, "声音恋人"), customer.nickName) && UserJobs.shows(HomeJobs.row(list, "哄睡"), customer.nickName));
        UserJobs.tap(HomeJobs.row(list, "声音恋人").findViewById(R.id.tv_accept));
        assertTrue(UserJobs.await(() -> HomeJobs.row(list, "声音恋人") != null
                && HomeJobs.row(list, "声音恋人").findViewById(R.id.tv_finish).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, HomeJobs.row(list, "声音恋人").findViewById(R.id.tv_accept).getVisibility());
        assertEquals(View.VISIBLE, HomeJobs.row(list, "哄睡").findViewById(R.id.tv_accept).getVisibility());
        HashMap<String, String> body = new HashMap<>();
        body.put("orderId", first);
        body.put("type", "2");
        assertEquals(2, RetrofitClient.getDefaultApi().getOrderDetail(RetrofitClient.toStringJsonBody(body)).toBlocking().first().getData().orderStatus);
        // and it opens as his, naming the customer
        UserJobs.tap(HomeJobs.row(list, "声音恋人"));
        Intent taken = shadowOf(taking).getNextStartedActivity();
        assertTrue(UserJobs.shows(opened(taken, customer), "立即开始"));
    }

    /** An order taken after the list was pulled up for more shows as taken, each order in one row. */
    @Test
    public void takingAnOrderAfterPullingUpListsEachOrderOnce() {
        User companion = UserJobs.signIn("13824000041");
        User customer = UserJobs.signIn("13824000042");
        PaidForTest.credit(customer.customerId, 100);
        UserJobs.placeOrder(companion, "11");
        UserJobs.placeOrder(companion, "12");

        UserJobs.signIn("13824000041");
        Activity taking = UserJobs.build(MsgOrderActivity.class, HomeJobs.startedBy(MsgOrderActivity::start)).setup().get();
        View screen = taking.getWindow().getDecorView();
        RecyclerView list = taking.findViewById(R.id.base_recycler_view);
        assertTrue(UserJobs.await(() -> HomeJobs.listed(list, "声音恋人") && HomeJobs.listed(list, "哄睡")));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        HomeJobs.drag((View) list.getParent(), 900, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((MsgOrderActivity) taking).pageIndex);
        UserJobs.await(() -> list.getAdapter().getItemCount() != 2); // the next page's answer, if it brings rows

        UserJobs.tap(HomeJobs.row(screen, "声音恋人").findViewById(R.id.tv_accept));
        assertTrue(UserJobs.await(() -> list.getAdapter().getItemCount() == 2 && HomeJobs.row(list, "声音恋人") != null
                && HomeJobs.row(list, "声音恋人").findViewById(R.id.tv_finish).getVisibility() == View.VISIBLE));
    }

    /** The order page the intent starts, once it names the other side and shows its picture. */
    private static View opened(Intent detail, User other) {
        Activity page = UserJobs.build(OrderDetailNewActivity.class, detail).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(page.findViewById(R.id.tv_nick), other.nickName)
                && ((ImageView) page.findViewById(R.id.home_search_riv_head)).getDrawable() != null));
        return page.getWindow().getDecorView();
    }
}
