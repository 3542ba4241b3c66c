package com.cybetra.yami.ui.payorder;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.payorder.activity.OrderSettingNewActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P3: the order settings list the companion's skills, and switching order taking on is saved. */
@RunWith(RobolectricTestRunner.class)
public class OrderSettingsTest {

    @Test
    public void takingOrdersIsSwitchedOnAndSaved() {
        User companion = UserJobs.signIn("13800000501");
        OrderSettingNewActivity activity = Robolectric.buildActivity(OrderSettingNewActivity.class).setup().get();
        LinearLayout skills = activity.findViewById(R.id.order_set_ly);
        assertTrue(UserJobs.await(() -> skills.getChildCount() == 3));
        CompoundButton takeOrders = activity.findViewById(R.id.order_set_sb);
        assertTrue(!takeOrders.isChecked());

        takeOrders.setChecked(true);

        assertTrue(UserJobs.await(() -> "1".equals(RetrofitClient.getTertiaryApi().getSkillInfo(companion.customerId)
                .toBlocking().first().getData().receiveStatus)));
        assertEquals(3, RetrofitClient.getTertiaryApi().getSkillInfo(companion.customerId).toBlocking().first().getData().customerSkillList.size());
    }
}
