package com.cybetra.yami.ui.msg;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.msg.activity.SystemMessageActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** M6: a new follower reaches the followed user's system notices. */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SystemMessageActivity> screen;

    @After
    public void close() {
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void newFollowerIsInTheSystemNotices() {
        User star = UserJobs.signIn("13800000541");
        User fan = UserJobs.signIn("13800000540");
        RetrofitClient.getDefaultApi().follow("1", fan.customerId, star.customerId).toBlocking().first();
        UserJobs.signIn("13800000541");

        // as SystemMessageActivity.start builds it
        Intent intent = new Intent(app, SystemMessageActivity.class).putExtra("extra_message_type", SystemMessageActivity.TYPE_SYSTEM);
        screen = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycle_view);
        assertTrue(UserJobs.await(() -> list.getAdapter().getItemCount() > 0));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(UserJobs.shows(list, "新的关注"));
    }
}
