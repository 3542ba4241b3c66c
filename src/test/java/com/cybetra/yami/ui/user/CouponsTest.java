package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.payorder.MyOrdersTest;
import com.cybetra.yami.ui.payorder.activity.MyOrderNewActivity;
import com.cybetra.yami.ui.payorder.fragment.SendOrderNewFragment;
import com.cybetra.yami.ui.payorder.widget.PayOrderDialog;
import com.cybetra.yami.ui.user.activity.CouponListActivity;
import com.cybetra.yami.ui.user.activity.UseCouponActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U14: coupons the user received are listed by state from the "Me" tab; one picked on an order sheet lowers the price paid (as the sheet rounds it), is used up and shows on the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Test
    public void couponsAreListedAndOneLowersAnOrdersPrice() {
        User provider = UserJobs.signIn("13800000915");
        UserJobs.setPrice("哄睡", "40", "9"); // 36 notes
        User customer = UserJobs.signIn("13800000916");
        PaidForTest.credit(customer.customerId, 100);
        // as a room's coupon share hands them out
        RetrofitClient.getSecondaryApi().receiveCoupon(customer.customerId, "c1").toBlocking().first();
        RetrofitClient.getSecondaryApi().receiveCoupon(customer.customerId, "c2").toBlocking().first();

        FragmentActivity me = MeTabTest.openMeTab().get();
        UserJobs.tap(me.findViewById(R.id.cp_ly));
        Activity coupons = UserJobs.build(CouponListActivity.class, Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
        // the unused tab counts both; the first row is laid out on screen
        assertTrue(UserJobs.await(() -> UserJobs.shows(coupons.getWindow().getDecorView(), "未使用(2)")
                && UserJobs.shows(coupons.getWindow().getDecorView(), "减5音符券")));

        FragmentActivity profile = UserJobs.build(FragmentActivity.class).setup().get();
        // as the companion's skill card opens the order sheet: two of 哄睡 (one too many tapped, and one taken off)
        new PayOrderDialog(profile, "1", provider.customerId, provider.nickName, "", provider.customerId + "12").loadOrderDisplay();
        View[] sheet = new View[1];
        assertTrue(UserJobs.await(() -> (sheet[0] = sheet()) != null && UserJobs.shows(sheet[0], "减5音符"))); // the first coupon is taken
        UserJobs.tap(sheet[0].findViewById(R.id.jia_iv));
        UserJobs.tap(sheet[0].findViewById(R.id.jia_iv));
        UserJobs.tap(sheet[0].findViewById(R.id.jian_iv));
        TextView total = sheet[0].findViewById(R.id.total_price_tv);
        assertTrue(UserJobs.await(() -> "67".contentEquals(total.getText()))); // 72 less 5
        UserJobs.tap(sheet[0].findViewById(R.id.line_usequan));
        UseCouponActivity pick = UserJobs.build(UseCouponActivity.class, Shadows.shadowOf(profile).getNextStartedActivity()).setup().get();
        UserJobs.tap(row(pick.findViewById(R.id.base_recycler_view), "八折券").findViewById(R.id.rel_use));
        assertTrue(UserJobs.shows(sheet[0], "8折"));
        assertEquals("58", total.getText().toString()); // 72 at 8折: 57.6
        UserJobs.tap(sheet[0].findViewById(R.id.do_order_tv)); // the appointment time: the default one is kept
        UserJobs.tap(sheet[0].findViewById(R.id.do_order_tv));

        assertTrue(UserJobs.await(() -> RetrofitClient.getTertiaryApi().getMyBalance(customer.customerId).toBlocking().first().getData().rechargeAmounts == 42.0));
        HashMap<String, String> used = new HashMap<>();
        used.put("customerId", customer.customerId);
        used.put("type", "1");
        assertEquals("八折券", RetrofitClient.getSecondaryApi().getCouponList(RetrofitClient.toStringJsonBody(used)).toBlocking().first().getData().get(0).skillItemName);
        // the order's detail, from my orders, shows the coupon's saving
        MyOrderNewActivity mine = MyOrdersTest.open();
        RecyclerView sent = MyOrdersTest.rows(mine, SendOrderNewFragment.class);
        assertTrue(UserJobs.await(() -> sent.getChildCount() > 0));
        Activity detail = MyOrdersTest.detail(mine, sent);
        assertTrue(UserJobs.await(() -> UserJobs.shows(detail.findViewById(R.id.tv_discoupon), "-14音符")));
        assertTrue(detail.findViewById(R.id.tv_discoupon).isShown());
        UserJobs.closeAll();
    }

    @Test
    public void noCouponsShowsTheEmptyPage() {
        UserJobs.signIn("13800000917");
        FragmentActivity profile = UserJobs.build(FragmentActivity.class).setup().get();
        UseCouponActivity.start(profile, new ArrayList<>()); // the order sheet's coupon row with none received
        UseCouponActivity pick = UserJobs.build(UseCouponActivity.class, Shadows.shadowOf(profile).getNextStartedActivity()).setup().get();
        assertTrue(UserJobs.shows(pick.getWindow().getDecorView(), "竟然一点优惠券都没有"));
        UserJobs.closeAll();
    }

    /** The order sheet among the dialogs shown (a loading dialog comes and goes over it). */
    private static View sheet() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(R.id.do_order_tv) != null) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The list row showing text, scrolled to. */
    private static View row(RecyclerView list, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (UserJobs.shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
