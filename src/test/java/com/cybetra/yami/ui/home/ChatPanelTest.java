package com.cybetra.yami.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.hotchat.PrivatAndPublicChatFragment;
import com.cybetra.yami.ui.home.hotchat.RelationChatFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import backend.RelationForTest;
import io.rong.imlib.LocalImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** H11: the private chat panel opened on a room user's card sends a text that the other user's panel and the private
 * messages of the relationship panel then show; the relationship panel lists the partner and calls them. */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
        LocalImServer.get().reset();
    }

    @Test
    public void textSentInThePanelReachesTheOtherUsersPanel() {
        User other = UserJobs.signIn("13824000030");
        UserJobs.signIn("13837000101");
        send(other, "也问个好");
        User me = UserJobs.signIn("13824000031");
        send(other, "面板你好");

        UserSession.saveUser(other);
        UserSession.connectRongIM();
        View reply = open(PrivatAndPublicChatFragment.newInstance(me.customerId, me.nickName, "", "party_room_page"));
        assertTrue(UserJobs.await(() -> reply.findViewById(R.id.chat_rv) != null && HomeJobs.listed(reply.findViewById(R.id.chat_rv), "面板你好")));

        // the relationship panel's private messages read the latest texts as sent
        UserJobs.closeAll();
        View relation = open(RelationChatFragment.newInstance("", "", ""));
        assertTrue(UserJobs.await(() -> HomeJobs.listed(relation, "面板你好") && HomeJobs.listed(relation, "也问个好")));
    }

    /** The signed-in user sends text to the other user in the panel opened on their card, and sees it there. */
    private static void send(User other, String text) {
        UserSession.connectRongIM();
        View panel = open(PrivatAndPublicChatFragment.newInstance(other.customerId, other.nickName, "", "party_room_page"));
        assertTrue(UserJobs.await(() -> UserJobs.shows(panel, other.nickName) && panel.findViewById(R.id.msg_edt_input) != null));

        ((EditText) panel.findViewById(R.id.msg_edt_input)).setText(text);
        UserJobs.tap(panel.findViewById(R.id.msg_send_iv));
        assertTrue(UserJobs.await(() -> HomeJobs.listed(panel.findViewById(R.id.chat_rv), text)));
        UserJobs.closeAll();
    }

    @Test
    public void relationshipPanelCallsThePartner() {
        User partner = UserJobs.signIn("13824000019");
        User me = UserJobs.signIn("13824000020");
        RelationForTest.pair(me.customerId, partner.customerId);
        UserSession.connectRongIM();
        View panel = open(RelationChatFragment.newInstance("", "", ""));

        UserJobs.tap((View) UserJobs.withText(panel.findViewById(R.id.slid_tab_layout), "我的关系").getParent());
        assertTrue(UserJobs.await(() -> HomeJobs.row(panel, partner.nickName) != null));
        UserJobs.tap(HomeJobs.row(panel, partner.nickName).findViewById(R.id.tv_call));
        // once the backend has told the partner, the call waits out its countdown
        assertTrue(UserJobs.await(() -> {
            TextView call = HomeJobs.row(panel, partner.nickName).findViewById(R.id.tv_call);
            return !call.isEnabled() && call.getText().toString().matches("召唤\\d+");
        }));
    }

    /** The panel shown over a room screen, as a room user's card opens it; its view once it has one. */
    private static View open(DialogFragment panel) {
        AppCompatActivity room = UserJobs.build(AppCompatActivity.class).setup().get();
        panel.show(room.getSupportFragmentManager(), "chat_panel");
        UserJobs.await(() -> panel.getView() != null);
        return panel.getView();
    }
}
