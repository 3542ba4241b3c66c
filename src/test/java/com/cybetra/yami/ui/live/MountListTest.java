package com.cybetra.yami.ui.live;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.scheme.handler.SchemeJumpHandler;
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

/** L11: the mount list (reached by its scheme route) shows the mounts the user owns; wearing one and taking it off reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class MountListTest {

    @Test
    public void ownedMountIsWornThenTakenOff() {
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
        assertTrue(UserJobs.await(() -> UserJobs.shows(laidOut(list), "跑车座驾(7天)")));

        UserJobs.tap(UserJobs.withText(list, "使用"));
        assertTrue(UserJobs.await(() -> UserJobs.shows(laidOut(list), "取消使用")));
        assertTrue(mount(user).isWearing);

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
