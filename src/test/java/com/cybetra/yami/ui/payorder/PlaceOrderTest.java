package com.cybetra.yami.ui.payorder;

import android.content.Intent;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.bean.DaVInfoBean;
import com.cybetra.yami.ui.home.bean.SkillBean;
import com.cybetra.yami.ui.payorder.activity.PayOrderActivity;
import com.cybetra.yami.ui.payorder.activity.SelectOrderActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1: ordering two of a companion's skill pays it from the balance and moves on to the order's payment screen. */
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
        assertEquals(60.0, RetrofitClient.getTertiaryApi().getMyBalance(customer.customerId).toBlocking().first().getData().rechargeAmounts, 0);
    }
}
