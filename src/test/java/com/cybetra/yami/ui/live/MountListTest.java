package com.cybetra.yami.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.scheme.handler.SchemeJumpHandler;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.activity.VCarListActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserVcarBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** L11: the mount list (reached by its scheme route) shows the mounts the user owns; wearing one and taking it off reach the backend,
 *  and a worn mount shows when its owner enters a live room. */
@RunWith(RobolectricTestRunner.class)
public class MountListTest {

    @Test
    public void ownedMountIsWornShownOnEnteringARoomThenTakenOff() {
        User user = UserJobs.signIn("13800000120");
        PaidForTest.credit(user.customerId, 300);
        HashMap<String, String> exchange = new HashMap<>();
        exchange.put("productId", "p1");
        exchange.put("receiveCustomerId", user.customerId);
        RetrofitClient.getDefaultApi().exchangeProduct(RetrofitClient.toStringJsonBody(exchange)).toBlocking().first();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Uri route = Uri.parse("yami://com.cybetra.yami/native_no_params?a_name=live.view.activity.VCarListActivity");
        SchemeJumpHandler.getInstance().handleIntent(host, new Intent(Intent.ACTION_VIEW, route));
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VCarListActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<VCarListActivity> screen = Robolectric.buildActivity(VCarListActivity.class, started).setup();
        View list = screen.get().findViewById(R.id.vCarList);
        assertTrue(UserJobs.await(() -> UserJobs.shows(laidOut(list), "跑车座驾(6天)")));

        UserJobs.tap(UserJobs.withText(list, "使用"));
        assertTrue(UserJobs.await(() -> UserJobs.shows(laidOut(list), "取消使用")));
        assertTrue(mount(user).isWearing);

        // entering a live room, its owner's worn mount shows there with his name
        String roomId = AudienceJobsTest.broadcast("13800002909", "座驾");
        UserJobs.signIn("13800000120");
        // as the login screen does: the owner's IM connection
        UserSession.connectRongIM();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AudienceActivity.start(caller, null, roomId);
        ActivityController<AudienceActivity> room = Robolectric.buildActivity(AudienceActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().visible();
        // the car view plays the mount's animation under the owner's name; the renderer stand-in ends it at once, so the
        // view is gone again by now, holding what it showed
        View car = room.get().findViewById(R.id.view_vCar);
        assertTrue(UserJobs.await(() -> UserJobs.shows(car.findViewById(R.id.tvVCarName), "跑车座驾") && UserJobs.shows(car.findViewById(R.id.tvVCarUser), user.nickName)));
        room.pause().stop().destroy();

        UserJobs.tap(UserJobs.withText(list, "取消使用"));
        assertTrue(UserJobs.await(() -> UserJobs.shows(laidOut(list), "使用")));
        assertEquals(false, mount(user).isWearing);
        screen.pause().stop().destroy();
    }

    /** The list with its rows bound, as a layout pass binds them. */
    private static View laidOut(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static UserVcarBean mount(User user) {
        HashMap<String, String> me = new HashMap<>();
        me.put("customerId", user.customerId);
        return RetrofitClient.getDefaultApi().getUserVcarList(RetrofitClient.toStringJsonBody(me)).toBlocking().first().getData().get(0);
    }
}
