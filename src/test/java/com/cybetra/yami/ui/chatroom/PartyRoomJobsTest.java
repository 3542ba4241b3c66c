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

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1, C2, C3, C5, C6, C7: entering a party room and what the user does inside it. */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomJobsTest {

    @After
    public void closeScreens() {
        UserJobs.closeAll();
    }

    /** The owner opens the room with the given settings; returns the room id. */
    private static String openRoom(String phone, String... settings) {
        String roomId = UserJobs.ownRoom(UserJobs.signIn(phone));
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("roomTitle", "夜话");
        for (int i = 0; i < settings.length; i += 2) {
            p.put(settings[i], settings[i + 1]);
        }
        RetrofitClient.getQuaternaryApi().saveRoomSetting(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        return roomId;
    }

    /** The guest's party room screen, started as ChatRoomActivity.start starts it, once it shows the room. */
    private ChatRoomActivity enter(String roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chat_room_id", roomId);
        ChatRoomActivity room = UserJobs.build(ChatRoomActivity.class, intent).setup().get();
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

    /** The dialog showing under tag in the given fragment's child manager, or null. */
    private static DialogFragment shown(Fragment host, String tag) {
        DialogFragment d = (DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag);
        return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
    }

    private static Fragment roomFragment(ChatRoomActivity room) {
        return androidx.fragment.app.FragmentManager.findFragment(room.findViewById(R.id.img_egg));
    }

    private static boolean showsPart(android.view.View view, String text) {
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
    private static boolean listShows(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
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
        UserJobs.signIn("13800000162");
        ChatRoomActivity room = enter(roomId);

        UserJobs.tap(room.findViewById(R.id.img_input));
        Fragment host = roomFragment(room);
        assertTrue(UserJobs.await(() -> shown(host, "input") != null));
        FloatingInputView input = (FloatingInputView) shown(host, "input");
        ((EditText) input.getView().findViewById(R.id.et_content)).setText("大家晚上好");
        UserJobs.tap(input.getView().findViewById(R.id.rl_send));

        assertTrue(UserJobs.await(() -> listShows(room.findViewById(R.id.rv_message_list), "大家晚上好")));
    }

    @Test
    public void guestBuysHammersAndSmashesAnEgg() {
        String roomId = openRoom("13800000171");
        User guest = UserJobs.signIn("13800000172");
        PaidForTest.credit(guest.customerId, 1000);
        ChatRoomActivity room = enter(roomId);

        UserJobs.tap(room.findViewById(R.id.img_egg));
        Fragment host = roomFragment(room);
        assertTrue(UserJobs.await(() -> shown(host, "EggGameFragment") != null));
        EggGameFragment egg = (EggGameFragment) shown(host, "EggGameFragment");
        UserJobs.tap(egg.getView().findViewById(R.id.img_buy));
        assertTrue(UserJobs.await(() -> shown(egg, "EggGameBuyHammerFragment") != null));
        UserJobs.tap(shown(egg, "EggGameBuyHammerFragment").getView().findViewById(R.id.tv_buy));
        assertTrue(UserJobs.await(() -> UserJobs.shows(egg.getView().findViewById(R.id.tv_money), "10")));

        UserJobs.tap(egg.getView().findViewById(R.id.view_open));

        HashMap<String, String> p = new HashMap<>();
        p.put("customerId", guest.customerId);
        assertTrue(UserJobs.await(() -> RetrofitClient.getSecondaryApi().queryHammer(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().getCount() == 9));
    }

    @Test
    public void hostSetsTheRoomsTalentEvent() {
        String roomId = openRoom("13800000181");
        ActivityController<androidx.appcompat.app.AppCompatActivity> host = UserJobs.build(androidx.appcompat.app.AppCompatActivity.class);
        EventHallEventActivity.start(host.setup().get(), roomId);
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<EventHallEventActivity> c = UserJobs.build(EventHallEventActivity.class, intent);
        EventHallEventActivity editor = c.setup().get();

        editor.etEventName.setText("歌王争霸");
        editor.etEventTitle.setText("第一轮");
        editor.etEventContent.setText("每人一首");
        UserJobs.tap(((ViewGroup) editor.fontColorSelectView.getChildAt(0)).getChildAt(2));
        UserJobs.tap(editor.tvConfirm);
        assertTrue(UserJobs.await(editor::isFinishing));

        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        java.util.Map<?, ?> event = (java.util.Map<?, ?>) RetrofitClient.getQuaternaryApi().queryTalentEvent(p).toBlocking().first().getData();
        assertEquals("歌王争霸|第一轮|每人一首|#FF5D00", event.get("eventName") + "|" + event.get("eventTitle") + "|"
                + event.get("eventContent") + "|" + event.get("eventNameColor"));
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
        assertTrue(UserJobs.await(() -> UserJobs.shows(egg.getView().findViewById(R.id.tv_money), "0")));

        UserJobs.tap(egg.getView().findViewById(R.id.view_open));

        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "锤子数量不足,去购买锤子")));
        HashMap<String, String> p = new HashMap<>();
        p.put("customerId", guest.customerId);
        assertTrue(RetrofitClient.getSecondaryApi().queryMyBonus(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData().isEmpty());
    }

    @Test
    public void leavingTheEventEditorWithUnsavedEditsAsksFirst() {
        String roomId = openRoom("13800000201");
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        p.put("eventName", "歌王争霸");
        RetrofitClient.getQuaternaryApi().saveTalentEvent(p).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventHallEventActivity.class).putExtra("roomId", roomId);
        ActivityController<EventHallEventActivity> c = UserJobs.build(EventHallEventActivity.class, intent);
        EventHallEventActivity editor = c.setup().get();
        assertTrue(UserJobs.await(() -> "歌王争霸".equals(editor.etEventName.getText().toString())));

        editor.etEventName.setText("歌后争霸");
        editor.onBackPressed();

        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "有修改内容，确定取消吗？")));
        assertTrue(!editor.isFinishing());
    }
}
