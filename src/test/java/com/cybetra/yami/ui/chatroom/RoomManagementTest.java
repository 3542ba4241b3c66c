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
import com.cybetra.yami.ui.chatroom.fragment.ChatRoomListManageFragment;
import com.cybetra.yami.ui.chatroom.fragment.ChatRoomManagerFragmentDialog;
import com.cybetra.yami.ui.chatroom.fragment.ChatRoomSilentLisFragment;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomSettingActivity;
import com.cybetra.yami.ui.live.view.activity.GlobalProhibitInChatTipsActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C4: the owner's room settings and management dialog, opened from the room's "more" menu; a guest blacklisted from his card. */
@RunWith(RobolectricTestRunner.class)
public class RoomManagementTest {

    @After
    public void closeScreens() {
        UserJobs.closeAll();
    }

    private static String roomTitle(String roomId) {
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        return RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().roomTitle;
    }

    @Test
    public void ownerRenamesTheRoomFromItsSettings() {
        String roomId = PartyRoomJobsTest.openRoom("13800000044");
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);
        PartyRoomJobsTest.tapMore(room, 1);
        Intent next = shadowOf(room).getNextStartedActivity();
        ChatRoomSettingActivity settings = UserJobs.build(ChatRoomSettingActivity.class, next).setup().get();
        EditText title = settings.findViewById(R.id.title_et);
        assertTrue(UserJobs.await(() -> "夜话".equals(title.getText().toString())));

        title.setText("");
        UserJobs.tap(settings.findViewById(R.id.save_content_tv));
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "请输入房间标题")));
        assertFalse(settings.isFinishing());

        title.setText("夜谈");
        UserJobs.tap(settings.findViewById(R.id.save_content_tv));
        assertTrue(UserJobs.await(settings::isFinishing));
        assertTrue(UserJobs.await(() -> UserJobs.shows(room.getWindow().getDecorView(), "夜谈")));
        assertEquals("夜谈", roomTitle(roomId));
    }

    @Test
    public void managementTabsListTheRoomsManagersAndMutedUsers() {
        User manager = UserJobs.signIn("13800000042");
        User muted = UserJobs.signIn("13800000043");
        String roomId = PartyRoomJobsTest.openRoom("13800000041");
        User owner = UserJobs.signIn("13800000041");
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("customerId", manager.customerId);
        p.put("type", "1");
        RetrofitClient.getQuaternaryApi().setRoomManager(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        p.put("customerId", muted.customerId);
        p.put("minute", "4"); // the duration list's 1天
        RetrofitClient.getQuaternaryApi().setShutUp(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);

        PartyRoomJobsTest.tapMore(room, 3);
        Fragment host = androidx.fragment.app.FragmentManager.findFragment(room.findViewById(R.id.img_egg));
        assertTrue(UserJobs.await(() -> dialog(host) != null));
        ChatRoomManagerFragmentDialog dialog = dialog(host);
        View managers = page(dialog, ChatRoomListManageFragment.class);
        assertTrue(UserJobs.await(() -> UserJobs.shows(managers, manager.nickName)));
        assertFalse(UserJobs.shows(managers, owner.nickName) || UserJobs.shows(managers, muted.nickName));

        UserJobs.tap((View) UserJobs.withText(dialog.getDialog().getWindow().getDecorView(), "禁言").getParent());
        assertTrue(UserJobs.await(() -> page(dialog, ChatRoomSilentLisFragment.class) != null
                && UserJobs.shows(page(dialog, ChatRoomSilentLisFragment.class), muted.nickName)));
        assertFalse(UserJobs.shows(page(dialog, ChatRoomSilentLisFragment.class), owner.nickName));
        // the muted row shows when the mute ends: a day on
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(((TextView) page(dialog, ChatRoomSilentLisFragment.class).findViewById(R.id.txt_time)).getText().toString()
                .startsWith("禁言时间:  " + tomorrow + " "));
    }

    /** The owner blacklists a seated guest from his card's 管理 (the first time on a device shows the tips first); the
     *  guest is then refused entry, as a kicked guest is. */
    @Test
    public void ownerBlacklistsAGuestWhoIsThenRefusedEntry() {
        User guest = UserJobs.signIn("13800000050");
        String roomId = PartyRoomJobsTest.openRoom("13800000049", "micMode", "0");
        UserJobs.signIn("13800000050");
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        p.put("type", "1");
        p.put("number", "2");
        RetrofitClient.getQuaternaryApi().updateUserMic(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        UserJobs.signIn("13800000049");
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);

        tapRow(manage(room), "拉黑");
        Intent tips = shadowOf(room).getNextStartedActivity();
        assertEquals(GlobalProhibitInChatTipsActivity.class.getName(), tips.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tapRow(manage(room), "拉黑");
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "已拉黑用户")));
        assertTrue(UserJobs.await(() -> PartyRoomJobsTest.seat(roomId, guest.customerId) == null));

        UserJobs.signIn("13800000050");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chat_room_id", roomId);
        ChatRoomActivity refused = UserJobs.build(ChatRoomActivity.class, intent).setup().get();
        assertTrue(UserJobs.await(refused::isFinishing));
        Intent why = shadowOf(refused).getNextStartedActivity();
        assertEquals(GlobalProhibitInChatTipsActivity.class.getName(), why.getComponent().getClassName());
        assertEquals("你已被该房间拉黑", why.getStringExtra("EXTRA_TIPS_MSG"));
    }

    /** The seated guest's card (seat 2, the first seat view) -> 管理: the manage popup's rows. */
    private static View manage(ChatRoomActivity room) {
        Fragment host = PartyRoomJobsTest.roomFragment(room);
        assertTrue(UserJobs.await(() -> {
            UserJobs.tap(room.findViewById(R.id.user1));
            return PartyRoomJobsTest.shown(host, "") != null
                    && PartyRoomJobsTest.shown(host, "").getView().findViewById(R.id.txt_manage).getVisibility() == View.VISIBLE;
        }));
        UserJobs.tap(PartyRoomJobsTest.shown(host, "").getView().findViewById(R.id.txt_manage));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        RecyclerView rows = popup.getContentView().findViewById(R.id.rv_idenManager);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return popup.getContentView();
    }

    /** Taps the row (the nearest clickable parent) that shows text. */
    private static void tapRow(View root, String text) {
        View v = UserJobs.withText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        UserJobs.tap(v);
    }

    private static ChatRoomManagerFragmentDialog dialog(Fragment host) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof ChatRoomManagerFragmentDialog && ((ChatRoomManagerFragmentDialog) f).getDialog() != null) {
                return (ChatRoomManagerFragmentDialog) f;
            }
        }
        return null;
    }

    private static View page(ChatRoomManagerFragmentDialog dialog, Class<?> type) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }
}
