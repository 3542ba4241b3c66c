/*
 * Drives the order pages of MyOrderNewActivity against live server calls, switching accounts with
 * UserJobs.signIn. The helpers find pages through the support fragment managers. `rows` taps a tab
 * by its label and returns that page's list. `detail` taps the first row and rebuilds the
 * OrderDetailNewActivity from the intent Robolectric captured. `state` asks the server for an
 * order's status, as seen from one side, so that each tap in the UI can be checked against what
 * was stored. A page opened before orders exist keeps its empty state, so each test opens a fresh
 * MyOrderNewActivity after placing orders.
 */
package com.cybetra.yami.ui.payorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.payorder.activity.MyOrderNewActivity;
import com.cybetra.yami.ui.payorder.activity.OrderDetailNewActivity;
import com.cybetra.yami.ui.payorder.fragment.MatchCallFragment;
import com.cybetra.yami.ui.payorder.fragment.ReceiveOrderNewFragment;
import com.cybetra.yami.ui.payorder.fragment.SendOrderNewFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P2: my orders list the orders placed (none, then two); an order's detail shows when it was placed; from it the companion takes and starts it, the customer finishes it and is offered the rating.
 * The first tab lists the match calls a voice actor took (none, then two). */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @After
    public void finishActivities() {
        // Every screen in these tests is built through UserJobs, so teardown is left to it.
        UserJobs.closeAll();
    }

    @Test
    public void ordersAreListedAndWorkedFromTheirDetail() {
        User companion = UserJobs.signIn("13800000421");
        UserJobs.setPrice("声音恋人", "30", "9"); // 27 notes
        User customer = UserJobs.signIn("13800000422");
        // 100 covers both orders placed below at 27 each.
        PaidForTest.credit(customer.customerId, 100);
        // Opened before any order exists, to see the empty holder text.
        MyOrderNewActivity none = open();
        // The pager creates its fragments lazily, so `page` can be null at first; the wait covers
        // that as well as the async load.
        assertTrue(UserJobs.await(() -> page(none, SendOrderNewFragment.class) != null
                && UserJobs.shows(page(none, SendOrderNewFragment.class).getView(), none.getString(R.string.msg_holder_order_no_data))));

        UserJobs.placeOrder(companion, "11");
        // Only the second order's id is kept. The detail opened below is from row 0, and `state`
        // reads this id, so the newest order is expected first in the list.
        String order = UserJobs.placeOrder(companion, "11");
        MyOrderNewActivity mine = open();
        RecyclerView sent = rows(mine, SendOrderNewFragment.class);
        // Requiring bound children as well as the item count ensures that row 0 exists to be
        // searched.
        assertTrue(UserJobs.await(() -> sent.getAdapter().getItemCount() == 2 && sent.getChildCount() > 0));
        assertTrue(UserJobs.shows(sent.getChildAt(0), "27音符/次")); // at the companion's price

        // the companion takes the newest order from its detail and starts it
        UserJobs.signIn("13800000421");
        // A new screen is opened as the companion, whose received-orders tab holds the same two
        // orders.
        MyOrderNewActivity taken = open();
        RecyclerView received = rows(taken, ReceiveOrderNewFragment.class);
        assertTrue(UserJobs.await(() -> received.getAdapter().getItemCount() == 2 && received.getChildCount() > 0));
        Activity takenDetail = detail(taken, received);
        // the detail shows when the order was placed (today)
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(UserJobs.await(() -> ((TextView) takenDetail.findViewById(R.id.tv_createtime)).getText().toString().startsWith(today + " ")));
        TextView action = takenDetail.findViewById(R.id.tv_right_btn);
        assertTrue(UserJobs.await(() -> "接单".contentEquals(action.getText().toString().trim())));
        UserJobs.tap(action);
        // Both the button label and the server state must change. State is read from the
        // companion's side, "2".
        assertTrue(UserJobs.await(() -> "立即开始".contentEquals(action.getText()) && state(order, "2") == 2));
        UserJobs.tap(action);
        // After starting, the button hides and the server state moves on from 2 to 6.
        assertTrue(UserJobs.await(() -> action.getVisibility() == View.GONE && state(order, "2") == 6));

        // the customer finishes it from its detail, confirming, and is offered the rating
        UserJobs.signIn("13800000422");
        // Reuses the customer's earlier screen and list. The detail is built only after the
        // sign-in, so it loads as the customer.
        TextView finish = detail(mine, sent).findViewById(R.id.tv_right_btn);
        assertTrue(UserJobs.await(() -> "完成".contentEquals(finish.getText().toString().trim())));
        UserJobs.tap(finish);
        // Finishing must first show a dialog containing "确认完成"; nothing is tapped until it is
        // showing.
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认完成")));
        Dialog confirm = ShadowDialog.getLatestDialog();
        UserJobs.tap(UserJobs.withText(confirm.getWindow().getDecorView(), "确认完成"));
        assertTrue(UserJobs.await(() -> "去评价".contentEquals(finish.getText().toString().trim())));
        // Read from the customer's side, "1", once the button offers "去评价".
        assertEquals(17, state(order, "1"));
    }

    @Test
    public void aDetailThatFailedToLoadIgnoresItsButtons() {
        UserJobs.signIn("13800000425");
        // Order id "0" is expected not to exist, so the detail fails to load and shows "订单不存在".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailNewActivity.class)
                .putExtra(OrderDetailNewActivity.EXTRA_ORDER_ID, "0").putExtra(OrderDetailNewActivity.EXTRA_ORDER_TYPE, "1");
        Activity detail = UserJobs.build(OrderDetailNewActivity.class, intent).setup().get();
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "订单不存在")));
        // Both taps come after the failed load. Neither may start an activity, as the null next
        // intent confirms.
        UserJobs.tap(detail.findViewById(R.id.line_head));
        UserJobs.tap(detail.findViewById(R.id.tv_right_btn));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void matchCallsAreListedOnTheFirstTab() {
        User actor = UserJobs.signIn("13800000423");
        // Sent as the actor before the customer signs in, with an empty JSON map as the body.
        RetrofitClient.getQuaternaryApi().sendLiveHeart(RetrofitClient.toStringJsonBody(Collections.emptyMap())).toBlocking().first();
        User customer = UserJobs.signIn("13800000424");
        MyOrderNewActivity none = open();
        // The match calls tab shows this text while there are no records.
        assertTrue(UserJobs.await(() -> calls(none) != null && UserJobs.shows(calls(none).getView(), "暂时没有相关记录哦～")));

        // two quick matches the voice actor takes from the order lobby: the first is free, the second costs the match price
        PaidForTest.credit(customer.customerId, 100);
        for (int i = 0; i < 2; i++) {
            UserJobs.signIn("13800000424");
            // The customer opens a match order with "matchGender" "2"; its id is read from the
            // response data.
            String order = RetrofitClient.getGatewayApi().makeMatchOrder(RetrofitClient.toStringJsonBody(Collections.singletonMap("matchGender", "2")))
                    .toBlocking().first().getData().getOrderId();
            UserJobs.signIn("13800000423");
            // The actor, now signed in, takes that order by id.
            RetrofitClient.getGatewayApi().makeOrder(RetrofitClient.toStringJsonBody(Collections.singletonMap("orderId", order))).toBlocking().first();
        }
        UserJobs.signIn("13800000424");
        MyOrderNewActivity mine = open();
        assertTrue(UserJobs.await(() -> calls(mine) != null && calls(mine).getView() != null));
        RecyclerView rows = calls(mine).getView().findViewById(R.id.recycle_view);
        // Exactly two bound children, so both rows can be checked below.
        assertTrue(UserJobs.await(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2));
        // Row 0 is the second match, the one charged 10; row 1 is the free first match.
        assertTrue(UserJobs.shows(rows.getChildAt(0), actor.nickName) && UserJobs.shows(rows.getChildAt(0), "消费:10 音符"));
        assertTrue(UserJobs.shows(rows.getChildAt(1), "消费:0 音符"));
    }

    /** The match calls tab (the first), once the pager made it. */
    private static MatchCallFragment calls(FragmentActivity activity) {
        // Returns the first MatchCallFragment found, or null until the pager has created it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchCallFragment) {
                return (MatchCallFragment) f;
            }
        }
        return null;
    }

    /**
     * Each call builds a new screen through UserJobs, which loads the signed-in user's orders
     * afresh.
     */
    public static MyOrderNewActivity open() {
        return UserJobs.build(MyOrderNewActivity.class).setup().get();
    }

    /** The first tab ("全部") of the orders page of that kind, once the pager made it. */
    private static Fragment page(FragmentActivity activity, Class<? extends Fragment> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The page fragment holds its own tabs as children. A page whose children are not yet
            // made is skipped, so `get(0)` never runs on an empty list.
            if (kind.isInstance(f) && !f.getChildFragmentManager().getFragments().isEmpty()) {
                return f.getChildFragmentManager().getFragments().get(0);
            }
        }
        return null;
    }

    /** The rows of that orders page, its tab chosen as the user does. */
    public static RecyclerView rows(MyOrderNewActivity activity, Class<? extends Fragment> kind) {
        // The label's parent is the tab view that takes the click. SendOrderNewFragment maps to
        // "点单记录"; every other kind maps to "接单记录".
        UserJobs.tap((View) UserJobs.withText(activity.findViewById(R.id.tab_layout), kind == SendOrderNewFragment.class ? "点单记录" : "接单记录").getParent());
        assertTrue(UserJobs.await(() -> page(activity, kind) != null && page(activity, kind).getView() != null));
        // Called only after the wait has confirmed that the page and its view exist.
        return page(activity, kind).getView().findViewById(R.id.recycle_view);
    }

    /** The detail the list's first row opens. */
    public static Activity detail(MyOrderNewActivity activity, RecyclerView rows) {
        // Robolectric records the started intent without launching it. The detail is therefore
        // built from that intent; reading it also removes it from the queue.
        UserJobs.tap(rows.getChildAt(0));
        return UserJobs.build(OrderDetailNewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The order's state as the detail of that side ("1" the customer's) reads it. */
    private static int state(String orderId, String side) {
        Map<String, String> body = new HashMap<>();
        body.put("orderId", orderId);
        body.put("type", side);
        // Blocks on the first response so the state is current when asserted.
        return RetrofitClient.getDefaultApi().getOrderDetail(RetrofitClient.toStringJsonBody(body)).toBlocking().first().getData().orderStatus;
    }
}
