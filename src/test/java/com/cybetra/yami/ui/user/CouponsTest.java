package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.payorder.MyOrdersTest;
import com.cybetra.yami.ui.payorder.activity.MyOrderNewActivity;
import com.cybetra.yami.ui.payorder.fragment.SendOrderNewFragment;
import com.cybetra.yami.ui.user.activity.CouponListActivity;
import com.cybetra.yami.ui.user.activity.UseCouponActivity;
import com.cybetra.yami.ui.user.bean.User;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U14: coupons the user received are listed by state from the "Me" tab; one picked on the order sheet a profile page opens lowers the price paid (as the sheet rounds it), is listed as used and shows on the order's detail. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void couponsAreListedAndOneLowersAnOrdersPrice() {
        User provider = UserJobs.signIn("13870000059");
        UserJobs.setPrice("声音恋人", "40", "9"); // 36 notes
        User customer = UserJobs.signIn("13870000060");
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

        // the companion's profile page opens the order sheet on its first skill: two of 声音恋人 (one too many tapped, and one taken off)
        Activity profile = orderFrom(provider);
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
        // 我的优惠券 -> 已使用: the 八折券 card's figure is its 8
        UserJobs.tap(me.findViewById(R.id.cp_ly));
        Activity list = UserJobs.build(CouponListActivity.class, Shadows.shadowOf(me).getNextStartedActivity()).setup().get();
        UserJobs.tap((View) ((SlidingTabLayout) list.findViewById(R.id.sliding_tab_ly)).getTitleView(1).getParent());
        assertTrue(UserJobs.await(() -> UserJobs.shows(list.getWindow().getDecorView(), "八折券")));
        assertEquals("8", ((TextView) ((View) UserJobs.withText(list.getWindow().getDecorView(), "八折券").getParent()).findViewById(R.id.tv_zhe)).getText().toString());
        // the order's detail, from my orders, shows the coupon's saving
        MyOrderNewActivity mine = MyOrdersTest.open();
        RecyclerView sent = MyOrdersTest.rows(mine, SendOrderNewFragment.class);
        assertTrue(UserJobs.await(() -> sent.getChildCount() > 0));
        Activity detail = MyOrdersTest.detail(mine, sent);
        assertTrue(UserJobs.await(() -> UserJobs.shows(detail.findViewById(R.id.tv_discoupon), "-14音符")));
        assertTrue(detail.findViewById(R.id.tv_discoupon).isShown());
    }

    @Test
    public void noCouponsShowsTheEmptyPage() {
        User provider = UserJobs.signIn("13870000059");
        UserJobs.signIn("13800000917");
        Activity profile = orderFrom(provider);
        assertTrue(UserJobs.await(() -> sheet() != null));
        UserJobs.tap(sheet().findViewById(R.id.line_usequan)); // the order sheet's coupon row with none received
        UseCouponActivity pick = UserJobs.build(UseCouponActivity.class, Shadows.shadowOf(profile).getNextStartedActivity()).setup().get();
        assertTrue(UserJobs.shows(pick.getWindow().getDecorView(), "竟然一点优惠券都没有"));
    }

    @Test
    public void aCouponUsedUpLeavesThePlainTabTitle() {
        User provider = UserJobs.signIn("13800000918");
        User customer = UserJobs.signIn("13800000919");
        PaidForTest.credit(customer.customerId, 100);
        RetrofitClient.getSecondaryApi().receiveCoupon(customer.customerId, "c1").toBlocking().first();
        Activity coupons = UserJobs.build(CouponListActivity.class).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(coupons.getWindow().getDecorView(), "未使用(1)")));

        // the coupon is used on an order, then the unused tab is shown again
        HashMap<String, String> mine = new HashMap<>();
        mine.put("type", "0");
        mine.put("customerId", customer.customerId);
        HashMap<String, String> order = new HashMap<>();
        order.put("serviceId", provider.customerId);
        order.put("customerSkillId", "11");
        order.put("customerCouponId", RetrofitClient.getSecondaryApi().getCouponList(RetrofitClient.toStringJsonBody(mine)).toBlocking().first().getData().get(0).customerCouponId);
        RetrofitClient.getTertiaryApi().doOrder(RetrofitClient.toStringJsonBody(order)).toBlocking().first();
        SlidingTabLayout tabs = coupons.findViewById(R.id.sliding_tab_ly);
        UserJobs.tap((View) tabs.getTitleView(1).getParent());
        UserJobs.tap((View) tabs.getTitleView(0).getParent());
        assertTrue(UserJobs.await(() -> "未使用".contentEquals(tabs.getTitleView(0).getText())));
    }

    /** Taps the 下单 button of the companion's profile page, once it has loaded; returns the page. */
    private static Activity orderFrom(User companion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class).putExtra("extra_user_id", companion.customerId);
        Activity page = UserJobs.build(PersonalHomePageActivity.class, intent).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(page.getWindow().getDecorView(), companion.nickName + "的主页")));
        UserJobs.tap(page.findViewById(R.id.txt_user_subscribe));
        return page;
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
