package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.view.View;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.activity.BlackListActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U15 settings: the blacklist shows the users the account blocked, and taking one off removes it at the backend too. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

    @Test
    public void blockedUserIsListedAndCanBeTakenOff() {
        User blocked = UserJobs.signIn("13870000002");
        User me = UserJobs.signIn("13800000020");
        UserSession.connectRongIM(); // as the app does once signed in; the blacklist is kept by the IM client too
        Map<String, String> block = new HashMap<>();
        block.put("customerId", me.customerId);
        block.put("blackCustomerId", blocked.customerId);
        RetrofitClient.getDefaultApi().addBlack(RetrofitClient.toStringJsonBody(block)).toBlocking().first();

        Activity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, blocked.nickName)));
        UserJobs.tap(activity.findViewById(R.id.tv_remove_black));
        assertTrue(UserJobs.await(() -> !UserJobs.shows(screen, blocked.nickName)));

        Map<String, String> query = new HashMap<>();
        query.put("customerId", me.customerId);
        assertEquals(0, RetrofitClient.getDefaultApi().getBlackList(RetrofitClient.toStringJsonBody(query)).toBlocking().first().getData().count);
    }
}
