package com.cybetra.yami.ui.home;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.hotchat.PrivatAndPublicChatFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** H11: the private chat panel opened on a room user's card lists a conversation with that user at its top. */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void panelOpensOnTheChosenUser() {
        User other = UserJobs.signIn("13800000111");
        UserJobs.signIn("13800000112");
        UserSession.connectRongIM();
        AppCompatActivity room = UserJobs.build(AppCompatActivity.class).setup().get();

        PrivatAndPublicChatFragment panel = PrivatAndPublicChatFragment.newInstance(other.customerId, other.nickName, "", "party_room_page");
        panel.show(room.getSupportFragmentManager(), "private_chat");

        assertTrue(UserJobs.await(() -> panel.getView() != null && UserJobs.shows(panel.getView(), other.nickName)));
    }
}
