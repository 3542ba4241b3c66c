package com.cybetra.yami.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.PartyRoomJobsTest;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.home.hotchat.PrivateChatFragment2;
import com.cybetra.yami.ui.home.hotchat.RelationChatFragment;
import com.cybetra.yami.ui.msg.PrivateChatTest;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import backend.RelationForTest;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H11: the private chat panel opened on a room user's card sends a text that the other user's panel and the private
 * messages of the relationship panel then show; the relationship panel lists the partner and summons them, which the
 * partner sees as a system tip. */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
        LocalImServer.get().reset();
    }

    @Test
    public void textSentInThePanelReachesTheOtherUsersPanel() {
        String roomId = PartyRoomJobsTest.openRoom("13824000030", "micMode", "0");
        User other = UserJobs.signIn("13824000030");
        HashMap<String, String> seat = new HashMap<>();
        seat.put("roomId", roomId);
        seat.put("type", "1");
        seat.put("number", "2");
        RetrofitClient.getQuaternaryApi().updateUserMic(RetrofitClient.toStringJsonBody(seat)).toBlocking().first();
        UserJobs.signIn("13837000101");
        send(roomId, other, "也问个好");
        User me = UserJobs.signIn("13824000031");
        send(roomId, other, "面板你好");

        // the room's 私信 button opens the other user's panel on his chats; my row opens ours
        UserSession.saveUser(other);
        View reply = panel(roomId, null);
        assertTrue(UserJobs.await(() -> HomeJobs.listed(reply, me.nickName)));
        UserJobs.tap(HomeJobs.row(reply, me.nickName));
        assertTrue(UserJobs.await(() -> reply.findViewById(R.id.chat_rv) != null && HomeJobs.listed(reply.findViewById(R.id.chat_rv), "面板你好")));

        // the relationship panel's private messages read the latest texts as sent
        UserJobs.closeAll();
        View relation = open(RelationChatFragment.newInstance("", "", ""));
        assertTrue(UserJobs.await(() -> HomeJobs.listed(relation, "面板你好") && HomeJobs.listed(relation, "也问个好")));
    }

    /** The signed-in user's panel in the party room, opened by the seated user's card's (seat 2) 私信, or with no one
     *  given by the room's own 私信 button. */
    private static View panel(String roomId, User seated) {
        UserSession.connectRongIM();
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);
        Fragment host = PartyRoomJobsTest.roomFragment(room);
        assertTrue(seated == null || UserJobs.await(() -> {
            UserJobs.tap(room.findViewById(R.id.user1));
            return PartyRoomJobsTest.shown(host, "") != null && UserJobs.shows(PartyRoomJobsTest.shown(host, "").getView(), seated.nickName);
        }));
        UserJobs.tap(seated == null ? room.findViewById(R.id.img_private_message)
                : PartyRoomJobsTest.shown(host, "").getView().findViewById(R.id.txt_letter));
        DialogFragment panel = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("private_chat");
        assertTrue(UserJobs.await(() -> panel.getView() != null));
        return panel.getView();
    }

    /** The signed-in user sends text to the seated other user in the panel opened on his card, and sees it there. */
    private static void send(String roomId, User other, String text) {
        View panel = panel(roomId, other);
        assertTrue(UserJobs.await(() -> panel.findViewById(R.id.msg_edt_input) != null));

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

        // the partner's 消息 row and chat show the summon as a system tip with its text, not as a follow (回关)
        UserJobs.closeAll();
        UserSession.saveUser(partner);
        UserSession.connectRongIM();
        View tab = PrivateChatTest.openMessageTab();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(tab, "[系统提示]Ta召唤了你，快去找Ta吧~")));
        UserJobs.tap(HomeJobs.row(tab, "[系统提示]Ta召唤了你，快去找Ta吧~"));
        ConversationActivity chat = UserJobs.build(ConversationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(chat.findViewById(R.id.rv_conversation), "Ta召唤了你，快去找Ta吧~")));
        View tip = HomeJobs.row(chat.findViewById(R.id.rv_conversation), "Ta召唤了你，快去找Ta吧~");
        assertEquals(View.GONE, tip.findViewById(R.id.tv_subscribe).getVisibility());
    }

    /** A chat whose oldest message is no text (a recall notice) still lists the texts after it. */
    @Test
    public void textAfterARecallNoticeIsListedInThePanel() {
        User other = UserJobs.signIn("13824000055");
        User me = UserJobs.signIn("13824000056");
        UserSession.connectRongIM();
        LocalImServer.get().post(other.customerId, Message.obtain(me.customerId, Conversation.ConversationType.PRIVATE,
                new RecallNotificationMessage(other.customerId, System.currentTimeMillis(), "RC:TxtMsg")));
        PrivateChatTest.writes(other, me, "撤回后再说");

        PrivateChatFragment2 panel = PrivateChatFragment2.newInstance(other.customerId, other.nickName, "");
        AppCompatActivity host = UserJobs.build(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.showConversation(other.customerId);
        View view = panel.getView();
        assertTrue(UserJobs.await(() -> view.findViewById(R.id.chat_rv) != null && HomeJobs.listed(view.findViewById(R.id.chat_rv), "撤回后再说")));
    }

    /** The relationship panel shown over a plain screen (only the Unity screen opens it, and only the never-created
     * HomeGameTabFragment opens that: README, Screens not joined); its view. */
    private static View open(DialogFragment panel) {
        AppCompatActivity room = UserJobs.build(AppCompatActivity.class).setup().get();
        panel.show(room.getSupportFragmentManager(), "chat_panel");
        UserJobs.await(() -> panel.getView() != null);
        return panel.getView();
    }
}
