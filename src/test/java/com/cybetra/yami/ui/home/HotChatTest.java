package com.cybetra.yami.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomActivity;
import com.cybetra.yami.ui.user.UserJobs;

import io.rong.imlib.LocalImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/** H8: a text sent in the hot-chat square shows in its message list. */
@RunWith(RobolectricTestRunner.class)
public class HotChatTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @After
    public void clearIm() {
        LocalImServer.get().reset(); // the square's messages stay out of later tests' conversations
    }

    @Test
    public void sentTextShowsInTheSquare() {
        UserJobs.signIn("13800000081");
        UserSession.connectRongIM();
        ActivityController<HotChatRoomActivity> controller = UserJobs.build(HotChatRoomActivity.class).setup();
        Activity square = controller.get();
        UserJobs.await(() -> square.findViewById(R.id.tv_input) != null);

        ((TextView) square.findViewById(R.id.tv_input)).setText("广场你好");
        UserJobs.tap(square.findViewById(R.id.rl_send));

        View list = square.findViewById(R.id.recyclerView_hot_room);
        assertTrue(UserJobs.await(() -> HomeJobs.listed(list, "广场你好")));
    }
}
