/*
 * Drives the party room screens under Robolectric against the backend reached through
 * RetrofitClient. The tests cover entry (direct, from the lobby and through the password check),
 * seats and the mic queue, gifts, follows, red packets, chat, hot words, the egg game and the
 * talent event editor. Backend calls act as whoever UserJobs.signIn signed in last, so each test
 * switches users around its calls, and UserJobs.await polls until a condition holds.
 * CardGamePanelTest also uses the openRoom, enterFromLobby and seat helpers. closeScreens hands
 * cleanup to UserJobs.closeAll after every test.
 */
package com.cybetra.yami.ui.chatroom;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.chatroom.view.activity.EventHallEventActivity;
import android.view.ViewGroup;
import com.cybetra.yami.ui.chatroom.view.fragment.EggGameFragment;
import com.cybetra.yami.ui.live.im.view.FloatingInputView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.PaidForTest;
import com.cybetra.yami.ui.home.HomeJobs;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1, C2, C3, C5, C6, C7: entering a party room and what the user does inside it. */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomJobsTest {

    @After
    public void closeScreens() {
        // Runs after every test, so no screen from one test is still open when the next test signs
        // its users in.
        UserJobs.closeAll();
    }

    /** The owner opens the room with the given settings; returns the room id. */
    public static String openRoom(String phone, String... settings) {
        // Leaves the owner signed in, so a test must sign in someone else before acting as a
        // guest. The default title goes in before the pairs, so a roomTitle pair replaces it.
        String roomId = UserJobs.ownRoom(UserJobs.signIn(phone));
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("roomTitle", "夜话");
        // Settings are read as key/value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < settings.length; i += 2) {
            p.put(settings[i], settings[i + 1]);
        }
        RetrofitClient.getQuaternaryApi().saveRoomSetting(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        return roomId;
    }

    /** The guest's party room screen, started as ChatRoomActivity.start starts it, once it shows the room. */
    public static ChatRoomActivity enter(String roomId) {
        // Waits for the default title, so it suits only rooms opened without a roomTitle setting;
        // with any other title the assertion fails after the wait.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chat_room_id", roomId);
        ChatRoomActivity room = UserJobs.build(ChatRoomActivity.class, intent).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(room.getWindow().getDecorView(), "夜话")));
        return room;
    }

    /** The signed-in user enters the room titled title as from the party lobby: its card there, the room check, the room. */
    static ChatRoomActivity enterFromLobby(String title) {
        // The lobby is started through ChatRoomCategoryActivity.start with category 1, and its
        // intent is captured by HomeJobs.startedBy.
        android.app.Activity lobby = UserJobs.build(com.cybetra.yami.ui.home.activity.ChatRoomCategoryActivity.class,
                HomeJobs.startedBy(host -> com.cybetra.yami.ui.home.activity.ChatRoomCategoryActivity.start(host, "1"))).setup().get();
        android.view.View screen = lobby.getWindow().getDecorView();
        // The room's card appears only after the lobby's list has loaded, hence the wait before
        // its row is tapped.
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, title)));
        UserJobs.tap(HomeJobs.row(screen, title));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping a card must start the room check, not the room itself.
        assertEquals(ChatRoomCheckActivity.class.getName(), next.getComponent().getClassName());
        ChatRoomCheckActivity check = UserJobs.build(ChatRoomCheckActivity.class, next).setup().get();
        // The check finishes itself once entry is allowed, and the room is then built from the
        // intent the check started.
        assertTrue(UserJobs.await(check::isFinishing));
        ChatRoomActivity room = UserJobs.build(ChatRoomActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(room.getWindow().getDecorView(), title)));
        return room;
    }

    /** Whether the room screen has had the replies to all the requests it made (its presenter's subscriptions ended). */
    @SuppressWarnings("unchecked")
    private static boolean answered(ChatRoomActivity room) {
        // Reads the presenter's CompositeSubscription and its inner set through reflection, since
        // neither is exposed. An empty set counts as answered because allMatch is true when there
        // are no elements. A renamed field surfaces as IllegalStateException rather than as a
        // false result.
        try {
            java.lang.reflect.Field own = com.cybetra.yami.common.base.BasePresenter.class.getDeclaredField("subscriptions");
            java.lang.reflect.Field all = rx.subscriptions.CompositeSubscription.class.getDeclaredField("subscriptions");
            own.setAccessible(true);
            all.setAccessible(true);
            Object requests = own.get(((com.cybetra.yami.common.base.BaseFragment<?>) roomFragment(room)).presenter);
            return ((java.util.Set<rx.Subscription>) all.get(requests)).stream().allMatch(rx.Subscription::isUnsubscribed);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean seated(String roomId, String customerId) {
        return seat(roomId, customerId) != null;
    }

    /** The seat the user holds in the backend's mic list, or null. */
    static CRMicListBean seat(String roomId, String customerId) {
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        // Reads the mic list fresh on every call, so a poll in await sees seat changes as they
        // land.
        for (CRMicListBean seat : RetrofitClient.getQuaternaryApi().getMicList(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().micList) {
            // The comparison starts from the caller's id, so a seat with a null customerId is
            // skipped instead of throwing.
            if (customerId.equals(seat.customerId)) {
                return seat;
            }
        }
        return null;
    }

    /** Opens the room's "more" menu and taps its item for the given action (ChatRoomMoreBean.position). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void tapMore(ChatRoomActivity room, int action) {
        UserJobs.tap(room.findViewById(R.id.iv_more));
        // The menu opens as a popup window, taken as the latest one the application shadow
        // recorded.
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_list);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((com.cybetra.yami.ui.chatroom.model.ChatRoomMoreBean) adapter.getData().get(i)).position == action) {
                // The menu's rows aren't laid out here, so a holder for the matching row is
                // created and bound by hand and its button tapped. The match is on the item's
                // position field, not on its index in the list.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                UserJobs.tap(row.itemView.findViewById(R.id.ll_btn));
                return;
            }
        }
        // Reached only when no item in the menu carries that position.
        throw new AssertionError("no item " + action + " in the more menu");
    }

    @Test
    public void lockedRoomAsksForThePasswordThenOpensTheRoom() {
        // The room is locked with password 1234 before the guest tries to enter.
        String roomId = openRoom("13800000111", "lockState", "1", "password", "1234");
        UserJobs.signIn("13800000112");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomCheckActivity.class)
                .putExtra("chat_room_id", roomId).putExtra("source_page", "home_page");
        ChatRoomCheckActivity check = UserJobs.build(ChatRoomCheckActivity.class, intent).setup().get();

        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pw_et)).setText("9999");
        // A wrong password keeps the dialog open with an error message, and the same dialog takes
        // the second try.
        UserJobs.tap(dialog.findViewById(R.id.sure_tv));
        assertTrue(UserJobs.await(() -> UserJobs.shows(dialog.getWindow().getDecorView(), "密码错误，请重新输入")));

        ((EditText) dialog.findViewById(R.id.pw_et)).setText("1234");
        UserJobs.tap(dialog.findViewById(R.id.sure_tv));
        // The right password makes the check finish and start the room with the same id it was
        // given.
        assertTrue(UserJobs.await(check::isFinishing));
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(roomId, next.getStringExtra("chat_room_id"));

        ChatRoomActivity room = UserJobs.build(ChatRoomActivity.class, next).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(room.getWindow().getDecorView(), "夜话")));
    }

    /** The open room screen is sent to a second room and then back to the first (ChatRoomActivity.start on it again). */
    @Test
    public void guestSwitchesToAnotherRoomAndBack() {
        String first = openRoom("13847030001");
        String second = openRoom("13847030002", "roomTitle", "晨话");
        UserJobs.signIn("13847030003");
        ActivityController<ChatRoomActivity> c = UserJobs.build(ChatRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chat_room_id", first)).setup();
        // The decor view is read only once: newIntent keeps the same activity, so the view stays
        // live across both switches.
        android.view.View screen = c.get().getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "夜话")));

        c.newIntent(new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chat_room_id", second));
        // Each switch must show the new title and also drop the old one, so a screen still holding
        // the first room fails.
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "晨话") && !UserJobs.shows(screen, "夜话")));

        c.newIntent(new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chat_room_id", first));
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "夜话") && !UserJobs.shows(screen, "晨话")));
    }

    @Test
    public void guestTakesAFreeMicSeat() {
        String roomId = openRoom("13800000131", "micMode", "0");
        User guest = UserJobs.signIn("13800000132");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatRoomActivity room = enter(roomId);
        // the room's first loads come back before the tap: a mic list read before the seat was taken hides the switch
        assertTrue(UserJobs.await(() -> answered(room)));

        UserJobs.tap(room.findViewById(R.id.user1));

        assertTrue(UserJobs.await(() -> seated(roomId, guest.customerId)));
        android.view.View mic = room.findViewById(R.id.llBottomBar).findViewById(R.id.iv_mic);
        assertTrue(UserJobs.await(() -> mic.getVisibility() == android.view.View.VISIBLE));
        // selected is muted, micSwitch 0 on the seat
        boolean muted = mic.isSelected();
        UserJobs.tap(mic);
        // Each tap flips both the backend micSwitch and the button's selection. Starting selected,
        // the first tap gives micSwitch 1 and an unselected button, and the second gives micSwitch
        // 0 and a selected button again.
        assertTrue(UserJobs.await(() -> seat(roomId, guest.customerId).micSwitch == (muted ? 1 : 0) && mic.isSelected() != muted));
        UserJobs.tap(mic);
        assertTrue(UserJobs.await(() -> seat(roomId, guest.customerId).micSwitch == (muted ? 0 : 1) && mic.isSelected() == muted));
        int first = seat(roomId, guest.customerId).number;
        // Tapping the next seat moves the guest there: if he held number n, the backend must now
        // show n + 1.
        UserJobs.tap(room.findViewById(R.id.user2));
        assertTrue(UserJobs.await(() -> seat(roomId, guest.customerId) != null && seat(roomId, guest.customerId).number == first + 1));
        // More-menu item 4 opens the music popup, recognised by its add-music button.
        tapMore(room, 4);
        assertTrue(UserJobs.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_add_music) != null));
        // Item 5 opens the sound popup; tapping its notify_mic_back switch raises a toast at once,
        // so the toast is read without waiting.
        tapMore(room, 5);
        UserJobs.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.notify_mic_back));
        assertTrue(UserJobs.shows(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "使用有线耳机才能使用此功能"));
        android.view.View speaker = room.findViewById(R.id.llBottomBar).findViewById(R.id.iv_voice);
        // The speaker toggle changes its selection synchronously on the tap.
        UserJobs.tap(speaker);
        assertTrue(speaker.isSelected());
    }

    /** The guest asks for a mic in the queue popup of the room he entered from the lobby, the queue then holding queued users. */
    private static void queue(String roomId, String title, int queued) {
        ChatRoomActivity room = enterFromLobby(title);
        // The previous popup is kept so the wait can tell the newly shown queue popup apart from
        // an older one.
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        UserJobs.tap(room.findViewById(R.id.iv_up_mic));
        assertTrue(UserJobs.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
        UserJobs.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_operate));
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        assertTrue(UserJobs.await(() -> RetrofitClient.getQuaternaryApi().getMicWaitList(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().waitList.size() == queued));
        // Screens are closed here so the next guest signs in and enters with nothing left open.
        UserJobs.closeAll();
    }

    @Test
    public void twoGuestsQueueForAMicAndTheHostSeatsThemOnFreeSeats() {
        // With micMode 1 the guests get their seats through the queue popup.
        String roomId = openRoom("13800000141", "micMode", "1", "roomTitle", "排麦夜话");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User first = UserJobs.signIn("13800000142");
        queue(roomId, "排麦夜话", 1);
        User second = UserJobs.signIn("13800000143");
        queue(roomId, "排麦夜话", 2);

        // Back as the owner, who opens the same popup and sees both queued rows with their seat
        // buttons.
        UserJobs.signIn("13800000141");
        ChatRoomActivity host = enterFromLobby("排麦夜话");
        android.widget.PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        UserJobs.tap(host.findViewById(R.id.iv_up_mic));
        assertTrue(UserJobs.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before));
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waiting for the second row as well makes sure both rows are drawn before either one is
        // tapped.
        assertTrue(UserJobs.await(() -> UserJobs.shows(popup, "排麦人数2人") && HomeJobs.row(popup, second.nickName) != null));
        UserJobs.tap(HomeJobs.row(popup, first.nickName).findViewById(R.id.tv_up_mic));
        // Each seating must show on the backend and drop the shown queue count by one: from 2 to
        // 1, then to 0.
        assertTrue(UserJobs.await(() -> seated(roomId, first.customerId) && UserJobs.shows(popup, "排麦人数1人")));
        UserJobs.tap(HomeJobs.row(popup, second.nickName).findViewById(R.id.tv_up_mic));
        assertTrue(UserJobs.await(() -> seated(roomId, second.customerId) && UserJobs.shows(popup, "排麦人数0人")));

        // the first free seats after the host's (1), their mics closed as the guests' rooms start them
        assertEquals(2, seat(roomId, first.customerId).number);
        assertEquals(3, seat(roomId, second.customerId).number);
        assertEquals(0, seat(roomId, second.customerId).micSwitch);
    }

    @Test
    public void guestGivesAChosenCountThenAGiftTheBalanceCantPayIsRefused() {
        String roomId = openRoom("13800000157", "micMode", "0", "roomTitle", "送礼夜话");
        User owner = UserJobs.signIn("13800000157");
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("type", "1");
        p.put("number", "2");
        RetrofitClient.getQuaternaryApi().updateUserMic(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        User guest = UserJobs.signIn("13800000158");
        // A balance of 30 covers a count of 10 of this gift but not 99, as the balance checks
        // below trace.
        PaidForTest.credit(guest.customerId, 30);
        ChatRoomActivity room = enterFromLobby("送礼夜话");
        Fragment host = roomFragment(room);
        // The seat tap is repeated inside the wait because the seat shows its user only after the
        // mic list arrives, and until then no card opens.
        assertTrue(UserJobs.await(() -> {
            UserJobs.tap(room.findViewById(R.id.user1));
            return shown(host, "") != null && shown(host, "").getView().findViewById(R.id.txt_gift).getVisibility() == android.view.View.VISIBLE;
        }));
        UserJobs.tap(shown(host, "").getView().findViewById(R.id.txt_gift));
        assertTrue(UserJobs.await(() -> host.getView().findViewById(R.id.viewPager_gift) != null
                && UserJobs.shows(host.getView().findViewById(R.id.viewPager_gift), "玫瑰")));
        android.widget.TextView count = host.getView().findViewById(R.id.msg_tv_select_count);
        // Count 1 is the panel's starting choice, confirmed before it is changed.
        assertTrue(UserJobs.await(() -> "1".contentEquals(count.getText())));

        chooseCount(host.getView(), "10");
        UserJobs.tap(host.getView().findViewById(R.id.msg_tv_giving));
        // Ten of the gift took the balance from 30 to 20, and the owner's first gift record shows
        // the ten.
        assertTrue(UserJobs.await(() -> balance(guest) == 20));
        HashMap<String, String> gifts = new HashMap<>();
        gifts.put("customerId", owner.customerId);
        assertEquals(10, RetrofitClient.getQuaternaryApi().getPersonalGifts(RetrofitClient.toStringJsonBody(gifts)).toBlocking().first().getData().get(0).giftNum);

        // 99 of the same gift would cost more than the 20 left, so the gift is refused with a
        // toast and the balance stays at 20.
        chooseCount(host.getView(), "99");
        UserJobs.tap(host.getView().findViewById(R.id.msg_tv_giving));
        assertTrue(UserJobs.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && UserJobs.shows(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "余额不足")));
        assertEquals(20, balance(guest));
    }

    private static long balance(User user) {
        return (long) RetrofitClient.getTertiaryApi().getMyBalance(user.customerId).toBlocking().first().getData().rechargeAmounts;
    }

    /** Opens the gift panel's count list (a first tap closes a combo button still showing) and picks the row showing n. */
    private static void chooseCount(android.view.View panel, String n) {
        android.widget.TextView count = panel.findViewById(R.id.msg_tv_select_count);
        assertTrue(UserJobs.await(() -> {
            UserJobs.tap(panel.findViewById(R.id.layout_count));
            android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() && shown.getContentView().findViewById(R.id.gift_rv) != null;
        }));
        RecyclerView counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gift_rv);
        RecyclerView.Adapter<?> adapter = counts.getAdapter();
        // Rows are created and bound one at a time until one shows n; tapping it must then update
        // the selected-count label.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(counts, adapter.getItemViewType(i));
            bind(adapter, row, i);
            if (UserJobs.shows(row.itemView, n)) {
                UserJobs.tap(row.itemView);
                assertTrue(UserJobs.await(() -> n.contentEquals(count.getText())));
                return;
            }
        }
        // Thrown when no row in the list shows n.
        throw new AssertionError("no count " + n);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder row, int position) {
        adapter.bindViewHolder(row, position);
    }

    @Test
    public void guestFollowsTheHostFromHisSeatCard() {
        String roomId = openRoom("13800000153", "micMode", "0");
        User owner = UserJobs.signIn("13800000153");
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("type", "1");
        p.put("number", "2");
        RetrofitClient.getQuaternaryApi().updateUserMic(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        User guest = UserJobs.signIn("13800000154");
        ChatRoomActivity room = enter(roomId);
        Fragment host = roomFragment(room);

        // the seat shows its user once the mic list has come
        assertTrue(UserJobs.await(() -> {
            UserJobs.tap(room.findViewById(R.id.user1));
            return shown(host, "") != null && shown(host, "").getView().findViewById(R.id.txt_like).getVisibility() == android.view.View.VISIBLE;
        }));
        // The like button on the seat card follows that seat's user.
        UserJobs.tap(shown(host, "").getView().findViewById(R.id.txt_like));

        // The follow is checked on the card the backend serves for the guest viewing the owner:
        // attentionStatus becomes 1 once it lands.
        HashMap<String, String> card = new HashMap<>();
        card.put("viewCustomerId", owner.customerId);
        card.put("loginCustomerId", guest.customerId);
        assertTrue(UserJobs.await(() -> RetrofitClient.getQuaternaryApi().getUserCard(RetrofitClient.toStringJsonBody(card))
                .toBlocking().first().getData().attentionStatus == 1));
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "关注成功")));
    }

    @Test
    public void hostSendsARedPacketIntoTheRoom() {
        String roomId = openRoom("13800000155");
        User owner = UserJobs.signIn("13800000155");
        // 1000 is credited so the shown balance can be traced: 2000 is refused, and 100 leaves
        // 900.
        PaidForTest.credit(owner.customerId, 1000);
        ChatRoomActivity room = enter(roomId);
        tapMore(room, 0);
        // More-menu item 0 starts the red packet screen, which is built from the intent the room
        // started.
        Intent next = shadowOf(room).getNextStartedActivity();
        com.cybetra.yami.ui.live.view.activity.SendRedPackageActivity packet =
                UserJobs.build(com.cybetra.yami.ui.live.view.activity.SendRedPackageActivity.class, next).setup().visible().get();
        assertTrue(UserJobs.await(() -> ((android.widget.TextView) packet.findViewById(R.id.tv_total_symbol_balance)).getText().toString().endsWith("1000")));

        ((EditText) packet.findViewById(R.id.tv_red_symbol_count)).setText("2000");
        ((EditText) packet.findViewById(R.id.tv_redp_count)).setText("5");
        ((EditText) packet.findViewById(R.id.tv_input_command)).setText("恭喜发财");
        UserJobs.tap(packet.findViewById(R.id.tv_sendRedp));
        // The over-balance refusal already shows on the screen when it is checked, without a wait.
        assertTrue(UserJobs.shows(packet.getWindow().getDecorView(), "音符余额不足"));
        ((EditText) packet.findViewById(R.id.tv_red_symbol_count)).setText("100");
        UserJobs.tap(packet.findViewById(R.id.tv_sendRedp));
        assertTrue(UserJobs.await(() -> ((android.widget.TextView) packet.findViewById(R.id.tv_total_symbol_balance)).getText().toString().endsWith("900")));

        // Another user then finds exactly one entry waiting; the five shares count as one packet
        // in that list.
        UserJobs.signIn("13800000156");
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        assertEquals(1, RetrofitClient.getQuaternaryApi().getWaitReceiveRedPacket(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().envelopeCommandList.size());
    }

    @Test
    public void guestCollectsTheRoom() {
        String roomId = openRoom("13800000151");
        User guest = UserJobs.signIn("13800000152");
        ChatRoomActivity room = enter(roomId);

        UserJobs.tap(room.findViewById(R.id.follows));

        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("customerId", guest.customerId);
        // The collect state is read back as the guest through the party detail, with isCollect 1
        // once the tap lands.
        assertTrue(UserJobs.await(() -> RetrofitClient.getQuaternaryApi().getPartyDetail(RetrofitClient.toStringJsonBody(p))
                .toBlocking().first().getData().isCollect == 1));
    }

    /** The dialog showing under tag in the given fragment's child manager, or null. */
    public static DialogFragment shown(Fragment host, String tag) {
        // A fragment under the tag that isn't a DialogFragment throws ClassCastException. A dialog
        // that is added but not yet showing, or no longer showing, gives null, so callers can wait
        // for it to open.
        DialogFragment d = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
        return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
    }

    public static Fragment roomFragment(ChatRoomActivity room) {
        // The room's content is a fragment found through the egg button's view;
        // FragmentManager.findFragment throws IllegalStateException if that view sits in no
        // fragment.
        return androidx.fragment.app.FragmentManager.findFragment(room.findViewById(R.id.img_egg));
    }

    private static boolean showsPart(android.view.View view, String text) {
        // Matches text contained anywhere in a TextView, searching the view tree depth first and
        // stopping at the first hit.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (showsPart(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a row of the list, as its adapter draws it, shows the text. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static boolean listShows(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Draws every row into a new holder instead of reading the list's laid-out children, so
        // rows the list hasn't shown still count.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (showsPart(row.itemView, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void guestSaysSomethingInTheRoom() {
        String roomId = openRoom("13800000161");
        User guest = UserJobs.signIn("13800000162");
        PaidForTest.credit(guest.customerId, 10);
        HashMap<String, String> gift = new HashMap<>();
        gift.put("roomId", roomId);
        gift.put("giftBaseNo", "g1");
        // The anchor id is the room id without its first character.
        gift.put("anchorId", roomId.substring(1));
        RetrofitClient.getQuaternaryApi().sendGift(RetrofitClient.toStringJsonBody(gift)).toBlocking().first();
        ChatRoomActivity room = enter(roomId);

        UserJobs.tap(room.findViewById(R.id.img_input));
        Fragment host = roomFragment(room);
        assertTrue(UserJobs.await(() -> shown(host, "input") != null));
        FloatingInputView input = (FloatingInputView) shown(host, "input");
        // the fans medal the gift earned, listed in the input panel
        assertTrue(UserJobs.await(() -> ((RecyclerView) input.getView().findViewById(R.id.list_show_medal)).getAdapter().getItemCount() == 1));
        ((EditText) input.getView().findViewById(R.id.et_content)).setText("大家晚上好");
        UserJobs.tap(input.getView().findViewById(R.id.rl_send));

        // The sent text must come back into the room's message list, found by substring through
        // listShows.
        assertTrue(UserJobs.await(() -> listShows(room.findViewById(R.id.rv_message_list), "大家晚上好")));
    }

    /** Hot words that change again at once leave the shown ones in place; tapping a shown one still says it. */
    @Test
    public void guestTapsAHotWordRightAfterTheRoomChangedThem() throws InterruptedException {
        String roomId = openRoom("13800000221");
        User owner = UserJobs.signIn("13800000221");
        UserJobs.signIn("13800000222");
        ChatRoomActivity room = enter(roomId);
        // The owner joins the IM room so that his posts reach it.
        io.rong.imlib.LocalImServer.get().join(roomId, owner.customerId, 0);
        assertTrue(UserJobs.await(() -> answered(room)));
        // the strip takes new hot words at most once in 1.5 s of the wall clock, and the room's own (none) have just come
        Thread.sleep(1600);
        io.rong.imlib.LocalImServer.get().post(owner.customerId, io.rong.imlib.model.Message.obtain(roomId, io.rong.imlib.model.Conversation.ConversationType.CHATROOM,
                com.cybetra.yami.ui.live.im.messagebean.MessageTextBean.obtain("{\"type\":106,\"hotWordList\":[{\"id\":\"1\",\"content\":\"晚上好\"},{\"id\":\"2\",\"content\":\"欢迎新朋友\"}]}")));
        RecyclerView strip = room.findViewById(R.id.mRecyclerView);
        // The first batch fills the strip with its two words.
        assertTrue(UserJobs.await(() -> strip.getAdapter().getItemCount() == 2));
        io.rong.imlib.LocalImServer.get().post(owner.customerId, io.rong.imlib.model.Message.obtain(roomId, io.rong.imlib.model.Conversation.ConversationType.CHATROOM,
                com.cybetra.yami.ui.live.im.messagebean.MessageTextBean.obtain("{\"type\":106,\"hotWordList\":[{\"id\":\"3\",\"content\":\"加油\"}]}")));
        // The main looper is idled on both sides of the pause so the second batch is fully handled
        // before the tap, which is then made on the first batch's strip.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Thread.sleep(200); // the room parses its messages off the main thread
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // Tapping a word from the first batch checks that the word was kept and that a kept word
        // still posts to the room.
        UserJobs.tapRow(strip, "欢迎新朋友");

        assertTrue(UserJobs.await(() -> listShows(room.findViewById(R.id.rv_message_list), "欢迎新朋友")));
    }

    /** The room's volume count, once the room has sent it, opens a popup whose rank button opens the ranking page without a title. */
    @Test
    public void guestOpensTheVolumeRankingFromTheRoomsWaves() {
        String roomId = openRoom("13800000211");
        User owner = UserJobs.signIn("13800000211");
        UserJobs.signIn("13800000212");
        ChatRoomActivity room = enter(roomId);
        io.rong.imlib.LocalImServer.get().join(roomId, owner.customerId, 0);
        io.rong.imlib.LocalImServer.get().post(owner.customerId, io.rong.imlib.model.Message.obtain(roomId, io.rong.imlib.model.Conversation.ConversationType.CHATROOM,
                com.cybetra.yami.ui.live.im.messagebean.MessageTextBean.obtain("{\"type\":102,\"volume\":\"5\",\"showState\":1,\"copywriting\":\"\"}")));
        // The tap is repeated until the popup with the rank button shows, because the waves view
        // opens it only after the volume message has arrived.
        assertTrue(UserJobs.await(() -> {
            UserJobs.tap(room.findViewById(R.id.ll_waves));
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.tv_look_rank) != null;
        }));

        UserJobs.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_look_rank));

        // The ranking opens as a deep link whose url is the H5 share base plus the volume
        // indicator path, with no_title=1.
        assertEquals("yami://com.cybetra.yami/jump?url=" + com.cybetra.yami.common.environment.AppEnvironment.h5ShareUrl + "/volumeIndicator&no_title=1",
                shadowOf(room).getNextStartedActivity().getDataString());
    }

    @Test
    public void guestBuysHammersAndSmashesAnEgg() {
        String roomId = openRoom("13800000171");
        User guest = UserJobs.signIn("13800000172");
        ChatRoomActivity room = enter(roomId);

        UserJobs.tap(room.findViewById(R.id.img_egg));
        Fragment host = roomFragment(room);
        assertTrue(UserJobs.await(() -> shown(host, "EggGameFragment") != null));
        EggGameFragment egg = (EggGameFragment) shown(host, "EggGameFragment");
        UserJobs.tap(egg.getView().findViewById(R.id.img_buy));
        assertTrue(UserJobs.await(() -> shown(egg, "EggGameBuyHammerFragment") != null));
        // With no balance the purchase fails: the buy panel shows the shortage and the recharge
        // screen is started.
        UserJobs.tap(shown(egg, "EggGameBuyHammerFragment").getView().findViewById(R.id.tv_buy));
        assertTrue(UserJobs.await(() -> UserJobs.shows(shown(egg, "EggGameBuyHammerFragment").getView(), "余额不足!")));
        assertEquals(com.cybetra.yami.ui.user.activity.RechargeCashActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        // After 1000 is credited, the same buy panel buys again and the hammer count becomes 10.
        PaidForTest.credit(guest.customerId, 1000);
        UserJobs.tap(shown(egg, "EggGameBuyHammerFragment").getView().findViewById(R.id.tv_buy));
        assertTrue(UserJobs.await(() -> UserJobs.shows(egg.getView().findViewById(R.id.tv_money), "10")));

        // x1: the break animation shakes the egg's gift, then the panel takes taps again and counts one hammer fewer
        UserJobs.tap(egg.getView().findViewById(R.id.view_open));
        assertTrue(UserJobs.await(() -> egg.getView().findViewById(R.id.img_gift).getVisibility() == android.view.View.VISIBLE));
        // inShownWindow runs inside the wait so that each poll marks the current animation
        // visible. The panel then counts 10 - 1 = 9, which the backend confirms.
        assertTrue(UserJobs.await(() -> inShownWindow(egg) && smashable(egg) && UserJobs.shows(egg.getView().findViewById(R.id.tv_money), "9")));
        HashMap<String, String> p = new HashMap<>();
        p.put("customerId", guest.customerId);
        assertEquals(9, RetrofitClient.getSecondaryApi().queryHammer(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().getCount());

        // x10 with 9 hammers: more are offered; ten more bought from the panel's shop
        DialogFragment shop = shown(egg, "EggGameBuyHammerFragment");
        // The buy panel shown earlier is held in shop so that a newly shown one can be told apart
        // later. x10 with only 9 hammers must be refused with the buy prompt.
        UserJobs.tap(egg.getView().findViewById(R.id.tv_open_mode2));
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "锤子数量不足,去购买锤子")));
        // The refused x10 must leave all smash buttons usable.
        assertTrue(smashable(egg));
        UserJobs.tap(egg.getView().findViewById(R.id.img_buy));
        assertTrue(UserJobs.await(() -> shown(egg, "EggGameBuyHammerFragment") != null && shown(egg, "EggGameBuyHammerFragment") != shop));
        UserJobs.tap(shown(egg, "EggGameBuyHammerFragment").getView().findViewById(R.id.tv_buy));
        // 9 hammers plus the 10 bought give 19.
        assertTrue(UserJobs.await(() -> UserJobs.shows(egg.getView().findViewById(R.id.tv_money), "19")));

        // x10: the award lists the ten gifts, and the panel takes taps again with 9 hammers
        UserJobs.tap(egg.getView().findViewById(R.id.tv_open_mode2));
        assertTrue(UserJobs.await(() -> inShownWindow(egg) && shown(egg, "EggGameAwardFragment") != null));
        // Ten smashes give ten award rows, and 19 - 10 leaves 9.
        assertEquals(10, ((RecyclerView) shown(egg, "EggGameAwardFragment").getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(UserJobs.await(() -> smashable(egg) && UserJobs.shows(egg.getView().findViewById(R.id.tv_money), "9")));
        assertEquals(9, RetrofitClient.getSecondaryApi().queryHammer(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().getCount());
    }

    /**
     * A shown window marks its images' drawables visible; this host reports every window hidden, so the panel's
     * animation waits to play: mark it visible as the device's window does (again for each animation it loads).
     */
    private static boolean inShownWindow(EggGameFragment egg) {
        // Always returns true, so it can sit in an await condition and mark each newly loaded
        // animation on every poll; setVisible's false second argument asks the drawable not to
        // restart.
        android.graphics.drawable.Drawable animation = ((android.widget.ImageView) egg.getView().findViewById(R.id.animation_view)).getDrawable();
        if (animation != null) {
            animation.setVisible(true, false);
        }
        return true;
    }

    /** The egg panel's smash buttons take taps. */
    private static boolean smashable(EggGameFragment egg) {
        // Requires all four smash buttons to be enabled, so a panel that isn't taking taps yet
        // fails.
        return egg.getView().findViewById(R.id.view_open).isEnabled() && egg.getView().findViewById(R.id.tv_open_mode1).isEnabled()
                && egg.getView().findViewById(R.id.tv_open_mode2).isEnabled() && egg.getView().findViewById(R.id.tv_open_mode3).isEnabled();
    }

    @Test
    public void hostSetsTheRoomsTalentEvent() {
        String roomId = openRoom("13800000181");
        // EventHallEventActivity.start is called on a bare host activity so the test uses the
        // intent that start builds.
        ActivityController<androidx.appcompat.app.AppCompatActivity> host = UserJobs.build(androidx.appcompat.app.AppCompatActivity.class);
        EventHallEventActivity.start(host.setup().get(), roomId);
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<EventHallEventActivity> c = UserJobs.build(EventHallEventActivity.class, intent);
        EventHallEventActivity editor = c.setup().get();

        editor.etEventName.setText("歌王争霸");
        editor.etEventTitle.setText("第一轮");
        editor.etEventContent.setText("每人一首");
        // The third swatch in the colour picker's first row is chosen; the saved colour is checked
        // below.
        UserJobs.tap(((ViewGroup) editor.fontColorSelectView.getChildAt(0)).getChildAt(2));
        UserJobs.tap(editor.tvConfirm);
        assertTrue(UserJobs.await(editor::isFinishing));

        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        // The saved event is read back as a plain map and compared field by field in one joined
        // string, so a mismatch shows every field at once.
        java.util.Map<?, ?> event = (java.util.Map<?, ?>) RetrofitClient.getQuaternaryApi().queryTalentEvent(p).toBlocking().first().getData();
        assertEquals("歌王争霸|第一轮|每人一首|#FF5D00", event.get("eventName") + "|" + event.get("eventTitle") + "|"
                + event.get("eventContent") + "|" + event.get("eventNameColor"));
        // Reopening with the same intent must load the saved name into a fresh editor.
        ActivityController<EventHallEventActivity> reopened = UserJobs.build(EventHallEventActivity.class, intent);
        EventHallEventActivity again = reopened.setup().get();
        assertTrue(UserJobs.await(() -> "歌王争霸".equals(again.etEventName.getText().toString())));
    }

    @Test
    public void smashingWithoutHammersOffersToBuySome() {
        String roomId = openRoom("13800000191");
        User guest = UserJobs.signIn("13800000192");
        ChatRoomActivity room = enter(roomId);
        UserJobs.tap(room.findViewById(R.id.img_egg));
        Fragment host = roomFragment(room);
        assertTrue(UserJobs.await(() -> shown(host, "EggGameFragment") != null));
        EggGameFragment egg = (EggGameFragment) shown(host, "EggGameFragment");
        // Waits until the panel has loaded the zero hammer count before the tap.
        assertTrue(UserJobs.await(() -> UserJobs.shows(egg.getView().findViewById(R.id.tv_money), "0")));

        UserJobs.tap(egg.getView().findViewById(R.id.view_open));

        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "锤子数量不足,去购买锤子")));
        HashMap<String, String> p = new HashMap<>();
        p.put("customerId", guest.customerId);
        // An empty bonus list shows that the refused smash won nothing.
        assertTrue(RetrofitClient.getSecondaryApi().queryMyBonus(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().isEmpty());
    }

    @Test
    public void eggPanelsRankButtonOpensTheRankingAsADialogPage() {
        String roomId = openRoom("13800000213");
        UserJobs.signIn("13800000214");
        ChatRoomActivity room = enter(roomId);
        UserJobs.tap(room.findViewById(R.id.img_egg));
        Fragment host = roomFragment(room);
        assertTrue(UserJobs.await(() -> shown(host, "EggGameFragment") != null));

        UserJobs.tap(shown(host, "EggGameFragment").getView().findViewById(R.id.img_rank));

        // The ranking opens as a deep link to the smash-eggs list path with dialog_style=1 and
        // status_bar_black=0 appended.
        assertEquals("yami://com.cybetra.yami/jump?url=" + com.cybetra.yami.common.environment.AppEnvironment.h5ShareUrl
                + "/smashEggsList&dialog_style=1&status_bar_black=0", shadowOf(room).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingTheEventEditorWithUnsavedEditsAsksFirst() {
        String roomId = openRoom("13800000201");
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("eventName", "歌王争霸");
        // An event is saved first so the editor opens with a name to change.
        RetrofitClient.getQuaternaryApi().saveTalentEvent(p).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventHallEventActivity.class).putExtra("roomId", roomId);
        ActivityController<EventHallEventActivity> c = UserJobs.build(EventHallEventActivity.class, intent);
        EventHallEventActivity editor = c.setup().get();
        assertTrue(UserJobs.await(() -> "歌王争霸".equals(editor.etEventName.getText().toString())));

        editor.etEventName.setText("歌后争霸");
        // Going back with an edited name must ask for confirmation and leave the editor open.
        editor.onBackPressed();

        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "有修改内容，确定取消吗？")));
        assertTrue(!editor.isFinishing());
    }
}
