/*
 * Tests private chat end to end under Robolectric, using the backend helpers and a local IM server
 * that is reset before each test and into which the tests post messages. A test acts as one user,
 * then switches to the other by closing all screens, saving the other as the session user and
 * reconnecting IM, so the receiving side is read through the app's own screens. Helpers open a
 * chat or the 消息 tab, inject the other user's texts and matched-chat texts, count adapter rows by
 * type and sent state, and read the IM client's unread count. Some helpers are static and shared
 * with the call, order and card tests.
 */
package com.cybetra.yami.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.MessageProcessor;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.app.ShellTest;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.PickMessage;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.garrolia.pick.im.model.UserEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.LocalImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

/**
 * M1, M2: a private chat sends text, pictures and voice (recorded on the input's first slot) to the other user, whose
 * conversation list and open chat show what arrives with its unread count; a recall shows as one's own and as a plain
 * label; a first text after matched-chat messages is listed once; paging past matched-chat messages comes to rest.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    /**
     * Both users sign in before each test. me signs in last and stays the session user until a
     * test saves other.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private User other;
    private User me;

    @Before
    public void signIn() {
        // The IM server is reset first, so an earlier test's messages stay out of this test's
        // histories and unread counts.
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
        // Draining the main looper lets the connection finish before any chat or tab is built.
        ShadowLooper.idleMainLooper();
    }

    private ConversationActivity openChat(User with) {
        // The launcher only fires an intent. The activity is built from it here because
        // Robolectric does not launch started activities.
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
            // Matches on the entity's content rather than on views, so a row counts even when it
            // has not been laid out.
            if (text.equals(((ConversationMessage) row).getEntity().getContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void textReachesTheOtherUser() {
        ConversationActivity chat = sendText("你好");

        // The input box must be empty after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.msg_edt_input)).getText().toString());

        // Switches to the receiving side: the sender's screens are destroyed, other becomes the
        // session user and reconnects, and then opens the chat with me.
        close();
        UserSession.saveUser(other);
        connect();
        ConversationActivity reply = openChat(me);
        assertTrue(UserJobs.await(() -> shows(reply, "你好")));
    }

    @Test
    public void conversationListShowsTheChatAndOpensIt() {
        RecyclerView list = otherUsersConversations("在吗");
        assertTrue(UserJobs.shows(list, "在吗"));

        // Tapping the first child only works because otherUsersConversations has laid the list
        // out.
        UserJobs.tap(list.getChildAt(0));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        // The chat that other opens must target me's customer id.
        assertEquals(me.customerId, opened.getStringExtra("targetId"));
    }

    @Test
    public void longPressOnAConversationAsksToDeleteItAndOpensNothing() {
        RecyclerView list = otherUsersConversations("在吗");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // the shell's sign-in pop-up comes from its own request: landing during the press, it would take the press
        assertTrue(UserJobs.await(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> UserJobs.shows(dialog.getWindow().getDecorView(), "已连续签到"))));

        // held past the long-press timeout, then let go
        View row = list.getChildAt(0);
        // The down event is at time 0 and the up event at 1000 ms, with one second of looper time
        // run in between. That holds the press longer than the long-press timeout.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认要删除这个会话吗？"));
        // The loop above drained the earlier intents, so a null here means the long press started
        // no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** I write text; the other user's 消息 tab lists the conversation, laid out. */
    private RecyclerView otherUsersConversations(String text) {
        sendText(text);
        close();
        UserSession.saveUser(other);
        connect();
        View tab = openMessageTab();
        // The tab loads conversations asynchronously, so the test waits for both the list view and
        // a nonzero item count.
        assertTrue(UserJobs.await(() -> tab.findViewById(R.id.base_recycler_view) != null
                && ((RecyclerView) tab.findViewById(R.id.base_recycler_view)).getAdapter().getItemCount() > 0));
        RecyclerView list = tab.findViewById(R.id.base_recycler_view);
        // Sizing the list explicitly creates its rows, so callers can find them by index or by
        // text.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** MainActivity, the signed-in user's main screen, with its 消息 tab (MessageMainFragment) tapped open; the tab's view. */
    public static View openMessageTab() {
        ShellTest.bindMqtt();
        MainActivity main = UserJobs.build(MainActivity.class).setup().get();
        UserJobs.tap(main.getMainBottomTabBar().findViewWithTag(MainActivity.TAB_MESSAGE)); // the bar tags each tab's view with its position
        // Returns the tab fragment's view rather than the activity, so callers search only within
        // that tab.
        return main.getMainBottomTabBar().getTabFragment(MainActivity.TAB_MESSAGE).getView();
    }

    private void otherWrites(String text) {
        writes(other, me, text);
    }

    /** The app of from writing to to: a text built as ImMessageManager builds it there, sent through the IM stand-in. */
    public static void writes(User from, User to, String text) {
        // The text carries from's profile both in its entity and in its UserInfo. It is posted as
        // from to the local IM server, addressed to to's PRIVATE conversation.
        PickMessage content = MessageFactory.createTextMessage(to.customerId,
                new UserEntity(from.customerId, from.nickName, "", from.headPortraitUrl, "", from.sex, from.age), text);
        content.setUserInfo(new UserInfo(from.customerId, from.nickName, Uri.parse("")));
        LocalImServer.get().post(from.customerId, Message.obtain(to.customerId, Conversation.ConversationType.PRIVATE, content));
    }

    private static boolean listShows(RecyclerView list, String text) {
        // The list is laid out again before each look, because rows added while the test waits
        // need a layout before they are bound to views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return UserJobs.shows(list, text);
    }

    private static int rows(ConversationActivity chat, int type, Message.SentStatus status) {
        int n = 0;
        for (Object row : chat.getAdapter().getData()) {
            ConversationMessage m = (ConversationMessage) row;
            // A null status counts rows of the given type in any sent state.
            n += m.getItemType() == type && (status == null || m.getSentStatus() == status) ? 1 : 0;
        }
        return n;
    }

    private static int unread() {
        // The count starts at -1 so the await can tell when the callback has run. If the callback
        // reports an error or never fires, -1 is returned.
        AtomicInteger count = new AtomicInteger(-1);
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer value) {
                count.set(value);
            }

            @Override
            public void onError(Integer value, RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
        // The result of await is ignored. On a timeout the -1 is returned, and it fails the
        // caller's comparison.
        UserJobs.await(() -> count.get() >= 0);
        return count.get();
    }

    @Test
    public void theOtherUsersTextsUpdateTheListAndTheOpenChat() {
        connect();
        View tab = openMessageTab();
        assertTrue(UserJobs.await(() -> tab.findViewById(R.id.base_recycler_view) != null));
        RecyclerView list = tab.findViewById(R.id.base_recycler_view);

        otherWrites("第一条");
        otherWrites("第二条");
        // After the two injected texts, the list must show both the last text and the badge "2".
        assertTrue(UserJobs.await(() -> listShows(list, "第二条") && listShows(list, "2")));
        assertEquals(2, unread());

        UserJobs.tap(list.getChildAt(0));
        ConversationActivity chat = UserJobs.build(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(UserJobs.await(() -> shows(chat, "第一条") && shows(chat, "第二条")));
        // Opening the chat is expected to mark the conversation read, so the unread count is
        // awaited down to zero.
        assertTrue(UserJobs.await(() -> unread() == 0));
        otherWrites("第三条");
        // A text that arrives while the chat is open must be added to that chat.
        assertTrue(UserJobs.await(() -> shows(chat, "第三条")));
    }

    /** A picture the album picker hands back, as the picker returns it. */
    private void pickPicture(ConversationActivity chat, File picture) {
        ViewGroup plugins = chat.findViewById(R.id.plugin_layout);
        // The second slot starts the picker for a result. The test answers that intent itself,
        // putting the chosen path under "key_picture_arraylist".
        UserJobs.tap(plugins.getChildAt(1));
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_picture_arraylist", picked));
    }

    private File file(String name) throws IOException {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A name ending in .jpg gets a real 64 by 48 JPEG so the picture can be decoded. Any
            // other name gets 512 zero bytes.
            if (name.endsWith(".jpg")) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(new byte[512]);
            }
        }
        return f;
    }

    /** Each follows the other (the voice slot and calls are for users who do). */
    static void followEachOther(User a, User b) {
        // Each follow is made while the follower is the saved session user: b follows a first,
        // then a follows b. a is left as the session user.
        UserSession.saveUser(b);
        RetrofitClient.getDefaultApi().follow("1", b.customerId, a.customerId).toBlocking().first();
        UserSession.saveUser(a);
        RetrofitClient.getDefaultApi().follow("1", a.customerId, b.customerId).toBlocking().first();
    }

    /** Records a clip of about two seconds on the input's first slot (录音): its panel's button held, then let go. */
    static void recordVoice(ConversationActivity chat) {
        UserJobs.tap(((ViewGroup) chat.findViewById(R.id.plugin_layout)).getChildAt(0));
        assertTrue(UserJobs.await(() -> chat.findViewById(R.id.recorder_iv_button) != null));
        View button = chat.findViewById(R.id.recorder_iv_button);
        // the panel shown as a device shows it (Robolectric keeps its windows hidden), so its clock runs
        ((View) chat.findViewById(R.id.recorder_chr_time).getParent()).dispatchWindowVisibilityChanged(View.VISIBLE);
        // The long click starts recording. 2500 ms of looper time then runs the recorder's clock
        // before the up event ends the hold.
        button.performLongClick();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void sentPicturesAndVoiceStayInTheChatAndReachTheOtherUser() throws IOException {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        followEachOther(me, other);
        connect();
        ConversationActivity chat = openChat(other);
        pickPicture(chat, file("a.jpg"));
        assertTrue(UserJobs.await(() -> rows(chat, ConversationMessage.IMAGE_SENT_TYPE, Message.SentStatus.SENT) == 1));
        pickPicture(chat, file("b.jpg"));
        recordVoice(chat);
        assertTrue(UserJobs.await(() -> rows(chat, ConversationMessage.IMAGE_SENT_TYPE, Message.SentStatus.SENT) == 2
                && rows(chat, ConversationMessage.VOICE_SENT_TYPE, Message.SentStatus.SENT) == 1));
        // After one more second, the counts in any sent state must still be 2 and 1, so rows added
        // late also fail.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, rows(chat, ConversationMessage.IMAGE_SENT_TYPE, null));
        assertEquals(1, rows(chat, ConversationMessage.VOICE_SENT_TYPE, null));

        close();
        UserSession.saveUser(other);
        connect();
        ConversationActivity reply = openChat(me);
        // On other's side, the same messages must arrive as receive-type rows: two pictures and
        // one voice clip.
        assertTrue(UserJobs.await(() -> rows(reply, ConversationMessage.IMAGE_RECEIVE_TYPE, null) == 2
                && rows(reply, ConversationMessage.VOICE_RECEIVE_TYPE, null) == 1));
    }

    @Test
    public void ownRecallShowsAsOwnAndAsTheOtherUsersToThem() {
        ConversationActivity chat = sendText("说错了");
        RecyclerView list = chat.findViewById(R.id.rv_conversation);
        listShows(list, "说错了");
        // Long-pressing the row's text opens the message menu as a popup window, and its recall
        // item is tapped next.
        UserJobs.withText(list, "说错了").performLongClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        UserJobs.tap(menu.getContentView().findViewById(R.id.msg_tv_menu_dialog_recall));
        assertTrue(UserJobs.await(() -> listShows(list, "你撤回了一条消息")));

        close();
        UserSession.saveUser(other);
        connect();
        ConversationActivity reply = openChat(me);
        RecyclerView theirs = reply.findViewById(R.id.rv_conversation);
        assertTrue(UserJobs.await(() -> listShows(theirs, "对方撤回了一条消息")));
        // the recall row shows its label only
        assertEquals(View.GONE, ((View) UserJobs.withText(theirs, "对方撤回了一条消息").getParent()).findViewById(R.id.msg_click_to_view).getVisibility());
    }

    /** The other user's text in a matched chat, which the private chat leaves out. */
    private void otherWritesInAMatch(String text) {
        // The text is built as a matched-chat message addressed to me. It is posted from other in
        // the same PRIVATE conversation type as ordinary texts.
        PickMessage match = MessageFactory.createMatchTextMessage(me.customerId, text, "1");
        match.setUserInfo(new UserInfo(other.customerId, other.nickName, Uri.parse("")));
        LocalImServer.get().post(other.customerId, Message.obtain(me.customerId, Conversation.ConversationType.PRIVATE, match));
    }

    @Test
    public void firstTextAfterMatchedChatMessagesIsListedOnce() {
        connect();
        otherWritesInAMatch("匹配");
        otherWritesInAMatch("匹配二");
        // sendText connects again and opens the chat after the two matched-chat texts have been
        // posted.
        ConversationActivity chat = sendText("第一句");
        RecyclerView list = chat.findViewById(R.id.rv_conversation);
        listShows(list, "第一句");
        // The list is checked again after one second of looper time, so a late reload is caught.
        // Only the single sent text may be in the adapter.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        listShows(list, "第一句");
        assertEquals(1, chat.getAdapter().getData().size());
    }

    @Test
    public void pagingPastMatchedChatMessagesComesToRest() {
        connect();
        otherWrites("最早");
        // Forty-five matched-chat messages are placed between the oldest text and the two newest
        // ones.
        for (int i = 0; i < 45; i++) {
            otherWritesInAMatch("匹配" + i);
        }
        otherWrites("新一");
        otherWrites("新二");
        ShadowLooper.idleMainLooper();
        ConversationActivity chat = openChat(other);
        assertTrue(UserJobs.await(() -> shows(chat, "新一") && shows(chat, "新二")));

        // the list shows its top row: the next page, all matched-chat messages, is fetched and the list comes to rest
        RecyclerView list = chat.findViewById(R.id.rv_conversation);
        listShows(list, "新一");
        // Runs main-looper tasks one at a time, up to 500, and stops once the looper is idle.
        // Paging that kept posting work would use up the bound and fail the idle check.
        for (int i = 0; i < 500 && !shadowOf(android.os.Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(android.os.Looper.getMainLooper()).isIdle());
        // Exactly two rows are expected: the two newest texts, without "最早" behind the
        // matched-chat messages.
        assertEquals(2, chat.getAdapter().getData().size());
    }

    /** A history with a recalled message (the IM leaves its notice in its place): a friend notice after it still shows as a notice. */
    @Test
    public void friendNoticeAfterARecalledMessageShowsAsANotice() {
        // The recall notice is put before the subscribe notice in the history list that gets
        // filtered.
        Message recalled = Message.obtain(other.customerId, Conversation.ConversationType.PRIVATE,
                new RecallNotificationMessage(me.customerId, System.currentTimeMillis(), "RC:TxtMsg"));
        Message notice = Message.obtain(other.customerId, Conversation.ConversationType.PRIVATE,
                MessageFactory.createSubscribeMessage(other.customerId, "1"));
        List<Message> history = new ArrayList<>(Arrays.asList(recalled, notice));
        // The list is filtered with false. The notice's parsed content must then read "即可成为好友".
        new MessageProcessor().filterMessages(history, false);
        assertEquals("即可成为好友", ((MsgNotifyEntity) MessageFactory.parseEntity(notice.getContent()).getMsgContent()).content);
    }
}
