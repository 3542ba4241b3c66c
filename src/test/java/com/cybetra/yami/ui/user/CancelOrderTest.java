package com.cybetra.yami.ui.user;

import android.content.Intent;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.activity.CancelOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U14: cancelling sends the order and the chosen reason; the backend refuses an order the user has no part in, and the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {

    @Test
    public void cancellingAnUnknownOrderIsRefused() {
        UserJobs.signIn("13800000014");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class).putExtra("orderId", "no-such-order");
        CancelOrderActivity activity = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        UserJobs.tap(activity.findViewById(R.id.submmit_btn));
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null
                && UserJobs.shows(ShadowToast.getLatestToast().getView(), "订单不存在")));
        assertFalse(activity.isFinishing());
    }
}
