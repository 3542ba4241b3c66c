/*
 * Exercises audio calls under Robolectric, both directly through the call kit and from a chat's
 * input slots. The first test starts a call, accepts it on the call client and clicks the hang-up
 * text. The chat tests reset the local IM server, sign two users in, set their follow state at the
 * backend, and open the chat through openChat. They then tap plugin slots and check the call
 * client's session, the started activity and the latest toast. closeAll after each test destroys
 * the screens that were built.
 */
package com.cybetra.yami.ui.msg;

import com.cybetra.yami.ui.user.UserJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RongCallAction;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RongCallKit;
import com.cybetra.yami.ui.msg.plugins.media.callkit.SingleCallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.LocalImServer;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

/**
 * M3: an audio call placed through the call kit dials the other user, shows the call time once answered, and hangs up;
 * from a chat, the call slot's panel dials when the two follow each other and the call ends in one call record; a
 * one-way follow is refused both the voice slot and the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @After
    public void close() {
        // The call and chat activities built by a test are destroyed here so they do not carry
        // into the next test.
        UserJobs.closeAll();
    }

    @Test
    public void audioCallDialsConnectsAndHangsUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted on the shadowed application before the call starts, so the
        // permission check in the call path passes without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RongCallKit.startCall(app, "2002", RongCallAction.ACTION_OUTGOING_CALL.getName(), RongCallCommon.CallMediaType.AUDIO);
        // startCall only fires an intent, and Robolectric does not launch it. The test builds
        // SingleCallActivity from that intent itself.
        Intent started = shadowOf(app).getNextStartedActivity();
        SingleCallActivity screen = Robolectric.buildActivity(SingleCallActivity.class, started).setup().get();

        RongCallSession call = RongCallClient.getInstance().getCallSession();
        assertNotNull(call);
        assertEquals("2002", call.getTargetId());
        assertEquals(RongCallCommon.CallMediaType.AUDIO, call.getMediaType());

        // Accepting on the client answers the call. The call-time view is expected to be visible
        // right after.
        RongCallClient.getInstance().acceptCall(call.getCallId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.msg_tv_time).getVisibility());

        UserJobs.withText(screen.getWindow().getDecorView(), "挂断").performClick();
        // Running the main looper lets the posted hang-up work finish before the session and the
        // screen are checked.
        ShadowLooper.idleMainLooper();
        assertNull(RongCallClient.getInstance().getCallSession());
        assertTrue(screen.isFinishing());
    }

    /** The chat with other, opened as a row of the 消息 tab opens it. */
    private static ConversationActivity openChat(Application app, User other) {
        // Connects the session user to IM, then drains the main looper so the connection completes
        // before the chat is built.
        UserSession.connectRongIM();
        ShadowLooper.idleMainLooper();
        ConversationLauncher.startConversation(app, other.nickName, other.customerId, "");
        return UserJobs.build(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void voiceCallDialledFromTheChatEndsInOneCallRecord() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LocalImServer.get().reset();
        User other = UserJobs.signIn("13870000037");
        User me = UserJobs.signIn("13870000038");
        PrivateChatTest.followEachOther(me, other);
        ConversationActivity chat = openChat(app, other);

        // the call slot (fifth) opens the call panel; its voice call asks the backend whether the two follow each other
        UserJobs.tap(((ViewGroup) chat.findViewById(R.id.plugin_layout)).getChildAt(4));
        // The panel only exists after the tap's work runs, so its audio button is polled for
        // rather than looked up once.
        assertTrue(UserJobs.await(() -> chat.findViewById(R.id.tv_call_audio) != null));
        UserJobs.tap(chat.findViewById(R.id.tv_call_audio));
        // The call screen starts only once the follow check comes back, so the test waits for a
        // started intent before building it.
        assertTrue(UserJobs.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        SingleCallActivity screen = UserJobs.build(SingleCallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RongCallSession call = RongCallClient.getInstance().getCallSession();
        assertEquals(other.customerId, call.getTargetId());
        assertEquals(RongCallCommon.CallMediaType.AUDIO, call.getMediaType());
        assertEquals("正在等待对方接受邀请…", ((TextView) screen.findViewById(R.id.chat_tv_connecting)).getText().toString());

        RongCallClient.getInstance().acceptCall(call.getCallId());
        // Once the call is accepted, the connecting label must be cleared to empty text.
        assertEquals("", ((TextView) screen.findViewById(R.id.chat_tv_connecting)).getText().toString());
        UserJobs.tap(UserJobs.withText(screen.getWindow().getDecorView(), "挂断"));
        assertTrue(UserJobs.await(() -> screen.isFinishing()));
        // One second of looper time lets the call record reach the chat after the hang-up. The
        // count of MEDIA_SENT_TYPE rows must then be exactly one, so either a missing record or a
        // repeated one fails.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int records = 0;
        for (Object row : chat.getAdapter().getData()) {
            records += ((ConversationMessage) row).getItemType() == ConversationMessage.MEDIA_SENT_TYPE ? 1 : 0;
        }
        assertEquals(1, records);
    }

    @Test
    public void aOneWayFollowIsRefusedTheVoiceSlotAndTheCall() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LocalImServer.get().reset();
        User other = UserJobs.signIn("13870000039");
        User me = UserJobs.signIn("13870000040");
        // Only me follows other here, with no reverse follow, which leaves the follow one-way for
        // both checks below.
        RetrofitClient.getDefaultApi().follow("1", me.customerId, other.customerId).toBlocking().first();
        ConversationActivity chat = openChat(app, other);
        ViewGroup slots = chat.findViewById(R.id.plugin_layout);

        // The toasts are reset before each tap, so getLatestToast can only be a toast that this
        // tap produced.
        ShadowToast.reset();
        UserJobs.tap(slots.getChildAt(0));
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "互相关注后，才可使用该功能")));
        // When the voice slot is refused, the recorder panel must not be inflated.
        assertNull(chat.findViewById(R.id.recorder_iv_button));

        ShadowToast.reset();
        UserJobs.tap(slots.getChildAt(4));
        assertTrue(UserJobs.await(() -> chat.findViewById(R.id.tv_call_audio) != null));
        UserJobs.tap(chat.findViewById(R.id.tv_call_audio));
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "互相关注后，才可使用该功能")));
        // The refused call must leave the call client with no session.
        assertNull(RongCallClient.getInstance().getCallSession());
    }
}
