package com.cybetra.yami.ui.payorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.bean.DaVInfoBean;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.SkillBean;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.payorder.activity.PayOrderActivity;
import com.cybetra.yami.ui.payorder.activity.SelectOrderActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1: ordering two of a companion's skill moves on to the order's payment screen, which pays it from the balance. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    @Test
    public void orderIsPlacedAndPaidFromTheBalance() {
        User provider = UserJobs.signIn("13800000401");
        User customer = UserJobs.signIn("13800000402");
        PaidForTest.credit(customer.customerId, 100);
        DaVInfoBean companion = new DaVInfoBean();
        companion.customerId = provider.customerId;
        companion.nickName = "陪玩";
        companion.age = "20";
        SkillBean skill = new SkillBean();
        skill.productId = "11";
        skill.skillId = "11";
        skill.name = "声音恋人";
        skill.price = "20";
        companion.vProductTags = Collections.singletonList(skill);
        SelectOrderActivity activity = Robolectric.buildActivity(SelectOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectOrderActivity.class).putExtra("data", companion)).setup().get();

        UserJobs.tap(activity.findViewById(R.id.order_num_add));
        assertEquals("40", ((TextView) activity.findViewById(R.id.totalPrice)).getText().toString());
        UserJobs.tap(activity.findViewById(R.id.pay_btn)); // clears the quick-click guard an earlier test may have left

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(UserJobs.await(() -> shadow.peekNextStartedActivity() != null));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("orderId"));
        assertEquals("40", next.getStringExtra("orderMoney"));
        assertEquals(100.0, balance(customer), 0);

        // the pay screen shows the balance and pays the order from it
        PayOrderActivity pay = UserJobs.build(PayOrderActivity.class, next).setup().get();
        assertTrue(UserJobs.await(() -> "(100.00元)".contentEquals(((TextView) pay.findViewById(R.id.yuer_tv)).getText())));
        UserJobs.tap(pay.findViewById(R.id.yuer_way));
        UserJobs.tap(pay.findViewById(R.id.pay_btn));
        assertTrue(UserJobs.await(pay::isFinishing));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "支付成功"));
        assertEquals(60.0, balance(customer), 0);
    }

    /** From a companion's profile the order sheet places an order paid from the balance; a second one, too dear, sends the user to recharge. */
    @Test
    public void orderSheetFromAProfilePaysOrSendsToRecharge() {
        User provider = UserJobs.signIn("13800000403");
        User customer = UserJobs.signIn("13800000404");
        PaidForTest.credit(customer.customerId, 30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class).putExtra("extra_user_id", provider.customerId);
        Activity page = UserJobs.build(PersonalHomePageActivity.class, intent).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(page.getWindow().getDecorView(), provider.nickName + "的主页")));

        Dialog sheet = openSheet(page);
        UserJobs.tap(sheet.findViewById(R.id.do_order_tv)); // a skill booked for a time first asks the time
        UserJobs.tap(sheet.findViewById(R.id.do_order_tv));
        assertTrue(UserJobs.await(() -> !sheet.isShowing()));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "下单成功"));
        assertEquals(ConversationActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10.0, balance(customer), 0);

        Dialog second = openSheet(page);
        UserJobs.tap(second.findViewById(R.id.do_order_tv));
        UserJobs.tap(second.findViewById(R.id.do_order_tv));
        assertTrue(UserJobs.await(() -> shadowOf(page).peekNextStartedActivity() != null));
        assertEquals(RechargeCashActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isShowing());
        assertEquals(10.0, balance(customer), 0);
        assertEquals(1, RetrofitClient.getTertiaryApi().getUserOrderList(RetrofitClient.toStringJsonBody(Collections.singletonMap("orderStatus", "1")))
                .toBlocking().first().getData().size());
    }

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    /** Taps the profile's order button and returns the order sheet it opens. */
    private static Dialog openSheet(Activity page) {
        int before = ShadowDialog.getShownDialogs().size();
        UserJobs.tap(page.findViewById(R.id.txt_user_subscribe));
        Dialog[] sheet = new Dialog[1];
        assertTrue(UserJobs.await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (Dialog d : shown.subList(before, shown.size())) {
                sheet[0] = d.isShowing() && d.findViewById(R.id.do_order_tv) != null ? d : sheet[0];
            }
            return sheet[0] != null;
        }));
        return sheet[0];
    }

    private static double balance(User user) {
        return RetrofitClient.getTertiaryApi().getMyBalance(user.customerId).toBlocking().first().getData().rechargeAmounts;
    }
}
