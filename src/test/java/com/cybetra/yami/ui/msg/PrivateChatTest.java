package com.cybetra.yami.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenterLifecycleTest;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.fragment.MessageMainFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.rong.imlib.LocalImServer;

/** M1, M2: a private chat sends text to the other user, whose conversation list then shows it and opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private User other;
    private User me;

    @Before
    public void signIn() {
        LocalImServer.get().reset();
        other = UserJobs.signIn("13800000511");
        me = UserJobs.signIn("13800000512");
    }

    /** Destroys the screens opened so far (a user switch closes them in the app). */
    @After
    public void close() {
        UserJobs.closeAll();
    }

    private void connect() {
        UserSession.connectRongIM();
        ShadowLooper.idleMainLooper();
    }

    private ConversationActivity openChat(User with) {
        ConversationLauncher.startConversation(app, with.nickName, with.customerId, "");
        return UserJobs.build(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private ConversationActivity sendText(String text) {
        connect();
        ConversationActivity chat = openChat(other);
        ((EditText) chat.findViewById(R.id.msg_edt_input)).setText(text);
        UserJobs.tap(chat.findViewById(R.id.tv_send));
        // sent (after the risk check's round trip) before the test switches users
        assertTrue(UserJobs.await(() -> shows(chat, text)));
        return chat;
    }

    private static boolean shows(ConversationActivity chat, String text) {
        for (Object row : chat.getAdapter().getData()) {
            if (text.equals(((ConversationMessage) row).getEntity().getContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void textReachesTheOtherUser() {
        ConversationActivity chat = sendText("你好");

        assertEquals("", ((EditText) chat.findViewById(R.id.msg_edt_input)).getText().toString());

        close();
        UserSession.saveUser(other);
        connect();
        ConversationActivity reply = openChat(me);
        assertTrue(UserJobs.await(() -> shows(reply, "你好")));
    }

    @Test
    public void conversationListShowsTheChatAndOpensIt() {
        sendText("在吗");
        close();
        UserSession.saveUser(other);
        connect();

        // hosted as MainActivity's tab bar hosts it, in a BaseActivity
        AppCompatActivity host = UserJobs.build(BasePresenterLifecycleTest.ProbeActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageMainFragment()).commitNow();
        assertTrue(UserJobs.await(() -> host.findViewById(R.id.base_recycler_view) != null
                && ((RecyclerView) host.findViewById(R.id.base_recycler_view)).getAdapter().getItemCount() > 0));
        RecyclerView list = host.findViewById(R.id.base_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(UserJobs.shows(list, "在吗"));

        UserJobs.tap(list.getChildAt(0));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(me.customerId, opened.getStringExtra("targetId"));
    }
}
