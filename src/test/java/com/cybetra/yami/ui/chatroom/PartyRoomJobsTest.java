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
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1, C3, C5: entering a party room and what the user does inside it. */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomJobsTest {

    /** The owner opens the room with the given settings; returns the room id. */
    private static String openRoom(String phone, String... settings) {
        User owner = UserJobs.signIn(phone);
        String roomId = "1" + owner.customerId;
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        p.put("roomTitle", "夜话");
        for (int i = 0; i < settings.length; i += 2) {
            p.put(settings[i], settings[i + 1]);
        }
        RetrofitClient.getQuaternaryApi().saveRoomSetting(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        return roomId;
    }

    /** The guest's party room screen, started as ChatRoomActivity.start starts it, once it shows the room. */
    private static ChatRoomActivity enter(String roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chat_room_id", roomId);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(room.getWindow().getDecorView(), "夜话")));
        return room;
    }

    private static boolean seated(String roomId, String customerId) {
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        for (CRMicListBean seat : RetrofitClient.getQuaternaryApi().getMicList(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().micList) {
            if (customerId.equals(seat.customerId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lockedRoomAsksForThePasswordThenOpensTheRoom() {
        String roomId = openRoom("13800000111", "lockState", "1", "password", "1234");
        UserJobs.signIn("13800000112");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomCheckActivity.class)
                .putExtra("chat_room_id", roomId).putExtra("source_page", "home_page");
        ChatRoomCheckActivity check = Robolectric.buildActivity(ChatRoomCheckActivity.class, intent).setup().get();

        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pw_et)).setText("9999");
        UserJobs.tap(dialog.findViewById(R.id.sure_tv));
        assertTrue(UserJobs.await(() -> UserJobs.shows(dialog.getWindow().getDecorView(), "密码错误，请重新输入")));

        ((EditText) dialog.findViewById(R.id.pw_et)).setText("1234");
        UserJobs.tap(dialog.findViewById(R.id.sure_tv));
        assertTrue(UserJobs.await(check::isFinishing));
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(roomId, next.getStringExtra("chat_room_id"));

        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, next).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(room.getWindow().getDecorView(), "夜话")));
    }

    @Test
    public void guestTakesAFreeMicSeat() {
        String roomId = openRoom("13800000131", "micMode", "0");
        User guest = UserJobs.signIn("13800000132");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatRoomActivity room = enter(roomId);

        UserJobs.tap(room.findViewById(R.id.user1));

        assertTrue(UserJobs.await(() -> seated(roomId, guest.customerId)));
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
        assertTrue(UserJobs.await(() -> RetrofitClient.getQuaternaryApi().getPartyDetail(RetrofitClient.toStringJsonBody(p))
                .toBlocking().first().getData().isCollect == 1));
    }
}
