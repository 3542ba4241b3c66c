/*
 * Exercises order cancellation in two ways. One test submits CancelOrderActivity for an id the
 * backend does not know and expects the 订单不存在 toast, with the screen left open. The other places a
 * real order, opens its detail, and follows the title bar's 取消订单 action to the cancel form before
 * submitting. It then checks that the form closes, that the customer's balance is back to the 100
 * credited, and that the order's status reads 19. UserJobs.closeAll runs after each test.
 */
package com.cybetra.yami.ui.user;

import android.content.Intent;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.payorder.activity.OrderDetailNewActivity;
import com.cybetra.yami.ui.user.activity.CancelOrderActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U14: cancelling sends the order and the chosen reason; the backend refuses an order the user has no part in, and the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {

    @Test
    public void cancellingAnUnknownOrderIsRefused() {
        UserJobs.signIn("13800000014");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class).putExtra("orderId", "no-such-order");
        CancelOrderActivity activity = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        UserJobs.tap(activity.findViewById(R.id.submmit_btn));
        // Null is checked first because no toast may have shown yet while await polls.
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null
                && UserJobs.shows(ShadowToast.getLatestToast().getView(), "订单不存在")));
        // A refused cancel must leave the cancel form open.
        assertFalse(activity.isFinishing());
    }

    /** U14: the customer cancels a placed order from its detail; it is cancelled and paid back. */
    @Test
    public void placedOrderIsCancelledFromItsDetail() {
        User companion = UserJobs.signIn("13800000431");
        User customer = UserJobs.signIn("13800000432");
        PaidForTest.credit(customer.customerId, 100);
        String orderId = UserJobs.placeOrder(companion, "11");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailNewActivity.class)
                .putExtra(OrderDetailNewActivity.EXTRA_ORDER_ID, orderId).putExtra(OrderDetailNewActivity.EXTRA_ORDER_TYPE, "1");
        OrderDetailNewActivity detail = UserJobs.build(OrderDetailNewActivity.class, intent).setup().get();
        TextView cancel = ((TitleBar) detail.findViewById(R.id.title_bar)).getRightTextView();
        // The view is taken from the title bar straight away, but the test waits until it is shown
        // and reads 取消订单 before tapping it.
        assertTrue(UserJobs.await(() -> cancel.isShown() && "取消订单".contentEquals(cancel.getText())));

        UserJobs.tap(cancel);
        CancelOrderActivity activity = UserJobs.build(CancelOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        UserJobs.tap(activity.findViewById(R.id.submmit_btn));
        assertTrue(UserJobs.await(activity::isFinishing));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // A delta of 0 demands exactly 100.0, meaning the whole credit is back after the order's
        // charge.
        assertEquals(100.0, RetrofitClient.getTertiaryApi().getMyBalance(customer.customerId).toBlocking().first().getData().rechargeAmounts, 0);
        Map<String, String> byId = new HashMap<>();
        byId.put("orderId", orderId);
        byId.put("type", "1");
        // Type "1" matches the EXTRA_ORDER_TYPE the detail was opened with, and the status read
        // back must be exactly 19.
        assertEquals(19, RetrofitClient.getDefaultApi().getOrderDetail(RetrofitClient.toStringJsonBody(byId)).toBlocking().first().getData().orderStatus);
    }

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }
}
