/*
 * Robolectric tests that drive a room owner's management flows against the server: renaming the
 * room, the management dialog's manager, mute, blacklist and kick tabs, and blacklisting or
 * kicking a seated guest from his card. Server state is set up and checked with blocking
 * RetrofitClient calls made as whichever user UserJobs.signIn last signed in, so each test
 * switches accounts before calls that must come from the owner or the guest. The guest-card flows
 * go seatGuest, then manage, then tapRow, and rows lays out the popup's list. The management tests
 * go managementDialog, then dialog, then page to reach each tab's fragment view. tips scans the
 * started intents for the tips screen and then looks for its text in any showing dialog.
 */
package com.cybetra.yami.ui.chatroom;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.fragment.ChatRoomDefriendsFragment;
import com.cybetra.yami.ui.chatroom.fragment.ChatRoomListManageFragment;
import com.cybetra.yami.ui.chatroom.fragment.ChatRoomManagerFragmentDialog;
import com.cybetra.yami.ui.chatroom.fragment.ChatRoomSilentLisFragment;
import com.cybetra.yami.ui.chatroom.fragment.ChatRoomWorkOutListFragment;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomSettingActivity;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.live.view.activity.GlobalProhibitInChatTipsActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C4: the owner's room settings and management dialog, opened from the room's "more" menu; kicking or blacklisting a guest
 *  from his card. */
@RunWith(RobolectricTestRunner.class)
public class RoomManagementTest {

    /**
     * JUnit runs this after every test, including a failed one, so UserJobs.closeAll is reached
     * whatever the test left open.
     */
    @After
    public void closeScreens() {
        UserJobs.closeAll();
    }

    private static String roomTitle(String roomId) {
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        // Blocks on the first emission of the room-info call and takes the title from its data; it
        // reads as whichever account is signed in at that moment.
        return RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().roomTitle;
    }

    @Test
    public void ownerRenamesTheRoomFromItsSettings() {
        // The assertion below expects the room opened here to carry the title 夜话 before any edit.
        String roomId = PartyRoomJobsTest.openRoom("13800000044");
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);
        PartyRoomJobsTest.tapMore(room, 1);
        Intent next = shadowOf(room).getNextStartedActivity();
        ChatRoomSettingActivity settings = UserJobs.build(ChatRoomSettingActivity.class, next).setup().get();
        EditText title = settings.findViewById(R.id.title_et);
        assertTrue(UserJobs.await(() -> "夜话".equals(title.getText().toString())));

        // An empty title must be refused: a toast asks for a title and the settings screen stays
        // open.
        title.setText("");
        UserJobs.tap(settings.findViewById(R.id.save_content_tv));
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "请输入房间标题")));
        assertFalse(settings.isFinishing());

        title.setText("夜谈");
        UserJobs.tap(settings.findViewById(R.id.save_content_tv));
        // A valid title closes the settings screen, and the new title must then show both in the
        // room's own window and in the server's room info.
        assertTrue(UserJobs.await(settings::isFinishing));
        assertTrue(UserJobs.await(() -> UserJobs.shows(room.getWindow().getDecorView(), "夜谈")));
        assertEquals("夜谈", roomTitle(roomId));
    }

    @Test
    public void managementTabsListTheRoomsManagersAndMutedUsers() {
        // Both guests sign in first so their accounts and customerIds exist before the owner opens
        // the room.
        User manager = UserJobs.signIn("13800000042");
        User muted = UserJobs.signIn("13800000043");
        String roomId = PartyRoomJobsTest.openRoom("13800000041");
        // The owner signs in again so the setRoomManager and setShutUp calls below are sent as
        // him.
        User owner = UserJobs.signIn("13800000041");
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("customerId", manager.customerId);
        p.put("type", "1");
        RetrofitClient.getQuaternaryApi().setRoomManager(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        // p keeps roomId and type "1" from the manager call; only customerId changes and minute is
        // added before the mute.
        p.put("customerId", muted.customerId);
        p.put("minute", "4"); // the duration list's 1天
        RetrofitClient.getQuaternaryApi().setShutUp(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);

        ChatRoomManagerFragmentDialog dialog = managementDialog(room);
        View managers = page(dialog, ChatRoomListManageFragment.class);
        assertTrue(UserJobs.await(() -> UserJobs.shows(managers, manager.nickName)));
        // The manager tab must list only the appointed manager, not the owner or the muted guest.
        assertFalse(UserJobs.shows(managers, owner.nickName) || UserJobs.shows(managers, muted.nickName));

        // The tap goes to the parent of the 禁言 label found in the dialog's window, the view the
        // tab switch is tapped through.
        UserJobs.tap((View) UserJobs.withText(dialog.getDialog().getWindow().getDecorView(), "禁言").getParent());
        assertTrue(UserJobs.await(() -> page(dialog, ChatRoomSilentLisFragment.class) != null
                && UserJobs.shows(page(dialog, ChatRoomSilentLisFragment.class), muted.nickName)));
        assertFalse(UserJobs.shows(page(dialog, ChatRoomSilentLisFragment.class), owner.nickName));
        // the muted row shows when the mute ends: a day on
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // The expiry is one day on: 86400000 ms is 24 × 60 × 60 × 1000, formatted in the default
        // time zone. The prefix ends in a space, so the time of day follows the date.
        assertTrue(((TextView) page(dialog, ChatRoomSilentLisFragment.class).findViewById(R.id.txt_time)).getText().toString()
                .startsWith("禁言时间:  " + tomorrow + " "));
    }

    /** The owner lifts one of two mutes on the management dialog's 禁言 tab and the one blacklisting on its 黑名单 tab,
     *  which then shows its empty view; the room holds neither any more. */
    @Test
    public void ownerLiftsAMuteAndABlacklistingFromTheDialogsTabs() {
        // Three guests sign in first so their customerIds exist. The owner opens the room after
        // them and is the one signed in for the setup calls.
        User first = UserJobs.signIn("13800002721");
        User second = UserJobs.signIn("13800002722");
        User blacked = UserJobs.signIn("13800002723");
        String roomId = PartyRoomJobsTest.openRoom("13800002724");
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("type", "1");
        p.put("minute", "4");
        // Both mutes reuse p, with type "1" and minute "4", and only customerId changes per guest.
        for (User muted : new User[]{first, second}) {
            p.put("customerId", muted.customerId);
            RetrofitClient.getQuaternaryApi().setShutUp(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        }
        p.put("customerId", blacked.customerId);
        // The blacklisting reuses the same p, so it also carries type and minute, with the third
        // guest's customerId.
        RetrofitClient.getQuaternaryApi().setBlacklist(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);
        ChatRoomManagerFragmentDialog dialog = managementDialog(room);

        lift(dialog, "禁言", ChatRoomSilentLisFragment.class, first.nickName);
        // Lifting one mute must leave the other guest listed.
        assertTrue(UserJobs.shows(page(dialog, ChatRoomSilentLisFragment.class), second.nickName));
        lift(dialog, "黑名单", ChatRoomDefriendsFragment.class, blacked.nickName);
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "解禁成功")));
        // With its only row lifted, the 黑名单 tab must show its empty-list text.
        assertTrue(UserJobs.shows(page(dialog, ChatRoomDefriendsFragment.class), "还没有人被拉黑呦~"));

        HashMap<String, String> q = new HashMap<>();
        q.put("roomId", roomId);
        // With only roomId in the body, the test expects the list to hold exactly the one mute
        // still in force.
        List<UserCardInfoBean> muted = RetrofitClient.getQuaternaryApi().queryRoomUsersByType(RetrofitClient.toStringJsonBody(q)).toBlocking().first().getData();
        assertEquals(1, muted.size());
        assertEquals(second.nickName, muted.get(0).nickName);
        // The formerly blacklisted guest signs in and must get code 000000 back from the room info
        // call now that the blacklisting is lifted.
        UserJobs.signIn("13800002723");
        assertEquals("000000", RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(q)).toBlocking().first().getReturnCode());
    }

    /** Opens the dialog's tab and taps the lift on the row showing nickName, offered (not greyed) to the owner; the row leaves. */
    private static void lift(ChatRoomManagerFragmentDialog dialog, String tab, Class<?> type, String nickName) {
        // Switches tab through the parent of the tab's label, then waits for that tab's fragment
        // view to list the nickname.
        UserJobs.tap((View) UserJobs.withText(dialog.getDialog().getWindow().getDecorView(), tab).getParent());
        assertTrue(UserJobs.await(() -> page(dialog, type) != null && UserJobs.shows(page(dialog, type), nickName)));
        View row = UserJobs.withText(page(dialog, type), nickName);
        // Climbs from the nickname's text view to the first ancestor that contains tv_remove,
        // which is taken as the row.
        while (row.findViewById(R.id.tv_remove) == null) {
            row = (View) row.getParent();
        }
        TextView remove = row.findViewById(R.id.tv_remove);
        // The remove label's current text colour must equal the color_FF2F31 resource, the colour
        // of an action offered to the owner.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.color_FF2F31), remove.getCurrentTextColor());
        UserJobs.tap(remove);
        // After the tap, the row must leave the tab's list.
        assertTrue(UserJobs.await(() -> !UserJobs.shows(page(dialog, type), nickName)));
    }

    /** The owner blacklists a seated guest from his card's 管理 (the first time on a device shows the tips first); the
     *  guest is then refused entry, as a kicked guest is. */
    @Test
    public void ownerBlacklistsAGuestWhoIsThenRefusedEntry() {
        User guest = UserJobs.signIn("13800000050");
        String roomId = seatGuest("13800000049", "13800000050");
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);

        // The first 拉黑 on this device leads to the tips screen and not to an action.
        tapRow(manage(room), "拉黑");
        assertTrue(tips("被踢出或拉黑的用户会被移出房间，在踢出期间或拉黑后不能再进入房间"));
        // The latest popup is dismissed so that manage reopens the card and its popup from
        // scratch.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tapRow(manage(room), "拉黑");
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "已拉黑用户")));
        // The blacklisting must remove the guest from his seat on the server.
        assertTrue(UserJobs.await(() -> PartyRoomJobsTest.seat(roomId, guest.customerId) == null));

        UserJobs.signIn("13800000050");
        // The guest reopens the room by its id in the chat_room_id extra and must be turned away
        // on the tips screen, with the room finishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chat_room_id", roomId);
        ChatRoomActivity refused = UserJobs.build(ChatRoomActivity.class, intent).setup().get();
        assertTrue(tips("你已被该房间拉黑"));
        assertTrue(refused.isFinishing());
    }

    /** Once the tips screen for a first 拉黑 has opened, the popup's next tap is an action again: 踢出房间 offers its times. */
    @Test
    public void afterTheBlacklistTipsTheOwnerKicksFromTheSamePopup() {
        User guest = UserJobs.signIn("13800004050");
        String roomId = seatGuest("13800004049", "13800004050");
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);
        View manage = manage(room);

        // the first 拉黑 on this device opens the tips screen and leaves the popup showing
        tapRow(manage, "拉黑");
        // The kick row now offers its durations, but since none is chosen the guest must still be
        // seated.
        tapRow(manage, "踢出房间");
        assertTrue(rows(manage, "1天"));
        assertTrue(PartyRoomJobsTest.seat(roomId, guest.customerId) != null);
    }

    /** The owner's room (mics free to take) with the guest seated on seat 2, the owner signed in again; its id. */
    private static String seatGuest(String owner, String guest) {
        // Opens the room with micMode "0" so the guest can take a mic without the owner's
        // approval.
        String roomId = PartyRoomJobsTest.openRoom(owner, "micMode", "0");
        UserJobs.signIn(guest);
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        // Makes the room-info call as the guest and discards its result. It is only made before he
        // takes the mic.
        RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        p.put("type", "1");
        // type "1" with number "2" puts the guest on seat 2.
        p.put("number", "2");
        RetrofitClient.getQuaternaryApi().updateUserMic(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        // The owner signs in again so the caller continues as him.
        UserJobs.signIn(owner);
        return roomId;
    }

    /** The seated guest's card (seat 2, the first seat view) -> 管理: the manage popup's rows. */
    private static View manage(ChatRoomActivity room) {
        Fragment host = PartyRoomJobsTest.roomFragment(room);
        // The tap on user1 repeats inside the awaited condition until a card is shown whose
        // txt_manage is visible.
        assertTrue(UserJobs.await(() -> {
            UserJobs.tap(room.findViewById(R.id.user1));
            return PartyRoomJobsTest.shown(host, "") != null
                    && PartyRoomJobsTest.shown(host, "").getView().findViewById(R.id.txt_manage).getVisibility() == View.VISIBLE;
        }));
        UserJobs.tap(PartyRoomJobsTest.shown(host, "").getView().findViewById(R.id.txt_manage));
        // The manage popup is found as the application's latest popup window and must be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void ownerKicksASeatedGuestForAChosenTimeAndTheGuestIsKeptOut() {
        String roomId = seatGuest("13800000047", "13800000048");
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);
        View manage = manage(room);

        // the first kick on this device explains it on the tips screen; the second offers the durations
        tapRow(manage, "踢出房间");
        assertTrue(tips("被踢出或拉黑的用户会被移出房间，在踢出期间或拉黑后不能再进入房间"));
        tapRow(manage, "踢出房间");
        for (String time : new String[]{"5分钟", "1小时", "7天", "30天"}) {
            assertTrue(rows(manage, time));
        }
        // Choosing 1天 sends the kick, which the owner sees confirmed in a toast.
        tapRow(manage, "1天");
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "已踢出该用户")));
        // the management dialog's 踢出 tab shows when the kick ends: a day on
        ChatRoomManagerFragmentDialog dialog = managementDialog(room);
        UserJobs.tap((View) UserJobs.withText(dialog.getDialog().getWindow().getDecorView(), "踢出").getParent());
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // Each step is checked inside the wait because the 踢出 tab's fragment and its row may not
        // exist yet. The expiry is one day on, as on the mute tab.
        assertTrue(UserJobs.await(() -> page(dialog, ChatRoomWorkOutListFragment.class) != null
                && page(dialog, ChatRoomWorkOutListFragment.class).findViewById(R.id.txt_time) != null
                && ((TextView) page(dialog, ChatRoomWorkOutListFragment.class).findViewById(R.id.txt_time)).getText().toString().startsWith("踢出时间:  " + tomorrow + " ")));

        // The kicked guest signs in and reopens the room by id; he must be refused with the
        // removal text and the room screen must finish.
        UserJobs.signIn("13800000048");
        Intent again = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chat_room_id", roomId);
        ChatRoomActivity refused = UserJobs.build(ChatRoomActivity.class, again).setup().get();
        assertTrue(tips("你已被移出该房间"));
        assertTrue(refused.isFinishing());
    }

    /** Whether the manage popup's list, laid out, has a row showing text. */
    private static boolean rows(View manage, String text) {
        RecyclerView list = manage.findViewById(R.id.rv_idenManager);
        // measure(0, 0) passes UNSPECIFIED specs. The layout then gives the list 1080 × 1920
        // bounds, so the RecyclerView creates row views that UserJobs.shows can search.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return UserJobs.shows(list, text);
    }

    private static void tapRow(View manage, String text) {
        assertTrue(rows(manage, text));
        View v = UserJobs.withText(manage, text);
        // Climbs from the text view to its first ancestor with a click listener, the view that
        // takes the row's tap.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        UserJobs.tap(v);
    }

    /** Whether the tips screen opens and shows text. */
    private static boolean tips(String text) {
        // the tips screen's start, wherever it stands among the screens started meanwhile
        Intent[] started = new Intent[1];
        if (!UserJobs.await(() -> {
            // Drains started intents until one targets GlobalProhibitInChatTipsActivity. Intents
            // for other screens are consumed and dropped.
            for (Intent i; started[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started[0] = GlobalProhibitInChatTipsActivity.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return started[0] != null;
        })) {
            return false;
        }
        // The tips screen is built from the matched intent so its dialog is created.
        UserJobs.build(GlobalProhibitInChatTipsActivity.class, started[0]).setup();
        // a user card from manage()'s repeated taps may open after it, so any showing dialog counts
        return UserJobs.await(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && UserJobs.shows(d.getWindow().getDecorView(), text)));
    }

    @Test
    public void aKickedGuestsOpenRoomClosesOnItsTipsScreen() {
        // The room gets a distinct title so enterFromLobby can find it in the lobby by that title.
        String roomId = PartyRoomJobsTest.openRoom("13800000045", "roomTitle", "踢人夜话");
        User owner = UserJobs.signIn("13800000045");
        // the guest's phone: his own id read as the room's own (a sign-out between accounts clears it)
        UserInfoHolder.clearCachedChannelId();
        User guest = UserJobs.signIn("13800000046");
        ChatRoomActivity room = PartyRoomJobsTest.enterFromLobby("踢人夜话");
        // The guest's cached channel id must equal his own customerId after entering.
        assertEquals(guest.customerId, UserInfoHolder.getCachedChannelId());

        // the owner kicks him for five minutes (the kick list's first row, code 1), as the management popup of his card sends it
        UserJobs.signIn("13800000045");
        // The kick body is built by hand with fastjson and sent as a JSON RequestBody, with minute
        // as an integer, as the card's popup sends it.
        com.alibaba.fastjson.JSONObject kick = new com.alibaba.fastjson.JSONObject();
        kick.put("loginCustomerId", owner.customerId);
        kick.put("customerId", guest.customerId);
        kick.put("type", "1");
        kick.put("roomId", roomId);
        kick.put("minute", 1);
        RetrofitClient.getQuaternaryApi().kickMember(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"),
                kick.toJSONString())).toBlocking().first();

        // The guest's room must finish once the kick reaches it. Its next started activity must be
        // the tips screen, which shows the removal text and stays open.
        assertTrue(UserJobs.await(room::isFinishing));
        Intent tips = shadowOf(room).getNextStartedActivity();
        assertEquals(GlobalProhibitInChatTipsActivity.class.getName(), tips.getComponent().getClassName());
        GlobalProhibitInChatTipsActivity shown = UserJobs.build(GlobalProhibitInChatTipsActivity.class, tips).setup().get();
        assertTrue(UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你已被移出该房间"));
        assertFalse(shown.isFinishing());
    }

    /** The room's management dialog, opened from the more menu's third entry as the owner opens it. */
    private static ChatRoomManagerFragmentDialog managementDialog(ChatRoomActivity room) {
        // Opens the third entry of the more menu as the owner, then waits until the room fragment
        // holds the dialog fragment.
        PartyRoomJobsTest.tapMore(room, 3);
        Fragment host = PartyRoomJobsTest.roomFragment(room);
        assertTrue(UserJobs.await(() -> dialog(host) != null));
        return dialog(host);
    }

    /**
     * Returns the first child fragment that is a ChatRoomManagerFragmentDialog with a created
     * dialog, or null while there is none yet.
     */
    private static ChatRoomManagerFragmentDialog dialog(Fragment host) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof ChatRoomManagerFragmentDialog && ((ChatRoomManagerFragmentDialog) f).getDialog() != null) {
                return (ChatRoomManagerFragmentDialog) f;
            }
        }
        return null;
    }

    /**
     * Returns the view of the dialog's first child fragment of the given type. It is null if no
     * such fragment exists, and may be null if the fragment's view isn't made yet.
     */
    private static View page(ChatRoomManagerFragmentDialog dialog, Class<?> type) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }
}
