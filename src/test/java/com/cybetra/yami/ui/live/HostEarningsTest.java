/*
 * The host has the backend start a broadcast, and a credited viewer sends gift g3 to it through
 * the API. The host then signs back in and opens LiveActivity on that started broadcast. Tapping
 * the earnings entry must show a popup naming the viewer with "x1".
 */
package com.cybetra.yami.ui.live;

import android.content.Intent;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.live.presenter.LaunchPkPresenter;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.PaidForTest;

import static org.junit.Assert.assertTrue;

/** L11: the host opens the earnings list from the room's head bar and sees the gift a viewer sent. */
@RunWith(RobolectricTestRunner.class)
public class HostEarningsTest {

    @Test
    public void earningsListShowsTheViewersGift() {
        User host = UserJobs.signIn("13870000033");
        // An empty JSON body starts the broadcast with no fields set.
        LiveToStartBean room = RetrofitClient.getQuaternaryApi().startLive(LaunchPkPresenter.body(new JSONObject())).toBlocking().first().getData();
        User viewer = UserJobs.signIn("13870000034");
        // The credit lets the viewer pay for the gift that follows.
        PaidForTest.credit(viewer.customerId, 100);
        JSONObject gift = new JSONObject();
        gift.put("giftBaseNo", "g3");
        gift.put("anchorId", host.customerId);
        gift.put("roomId", room.roomId);
        RetrofitClient.getQuaternaryApi().sendGift(LaunchPkPresenter.body(gift)).toBlocking().first();

        // The host signs back in because the room screen acts as the signed-in user.
        UserJobs.signIn("13870000033");
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("extra_start_live_bean", room));
        LiveActivity live = controller.setup().get();
        UserJobs.tap(live.findViewById(R.id.tv_earnings));
        // The popup is fetched inside each poll because it appears only after the earnings data
        // arrives.
        assertTrue(UserJobs.await(() -> {
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && UserJobs.shows(popup.getContentView(), viewer.nickName)
                    && UserJobs.shows(popup.getContentView(), "x1");
        }));
        // Torn down here in lifecycle order, since this class has no after-method.
        controller.pause().stop().destroy();
    }
}
