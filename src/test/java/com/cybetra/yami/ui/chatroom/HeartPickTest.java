/*
 * Runs the heart-pick round of a friends-mode room. The owner hosts from seat 1, the guests take
 * seats and pick each other through the backend, and the owner's room screen drives the reveal.
 * Each API call acts as whoever UserJobs.signIn signed in last, so the tests switch users between
 * calls. The screen built by enter is kept in screen so that close can take it through pause, stop
 * and destroy after each test. The last test shows MatchSuccessDialog directly on a bare activity,
 * with no room.
 */
package com.cybetra.yami.ui.chatroom;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.api.YamiApiService;
import com.cybetra.yami.ui.chatroom.model.RelationShipDownModel;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.chatroom.widget.MatchSuccessDialog;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserMateBean;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C6: the heart-pick round of a party room in friends mode. */
@RunWith(RobolectricTestRunner.class)
public class HeartPickTest {

    private ActivityController<ChatRoomActivity> screen;

    @After
    public void close() {
        // Null when the test never entered a room, as in the no-match dialog test.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Builds a request body holding roomId plus the given key/value pairs; kv is read two at a
     * time, so an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static HashMap<String, String> body(String roomId, String... kv) {
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    /** The signed-in user enters the room and takes the seat. */
    private static void seat(YamiApiService api, String roomId, int number) {
        // The room info is fetched before the seat request, so the user has entered the room
        // before asking for a seat.
        api.getChatRoomInfo(RetrofitClient.toStringJsonBody(body(roomId))).toBlocking().first();
        api.updateAnchorLinkMic(RetrofitClient.toStringJsonBody(body(roomId, "type", "1", "number", String.valueOf(number)))).toBlocking().first();
    }

    /** The signed-in owner opens the room in friends mode and hosts it from seat 1; returns the room id. */
    private static String hostFriendsRoom(User host) {
        // The room id is the owner's customer id with a leading 1; for example, customer 42 owns
        // room 142.
        String roomId = "1" + host.customerId;
        YamiApiService api = RetrofitClient.getQuaternaryApi();
        // The room info is loaded before its settings are saved; linkMicMode 1 is the friends mode
        // the round needs, as the refusal test shows by switching it to 0.
        api.getChatRoomInfo(RetrofitClient.toStringJsonBody(body(roomId))).toBlocking().first();
        api.saveRoomSetting(RetrofitClient.toStringJsonBody(body(roomId, "roomTitle", "心动派对", "linkMicMode", "1"))).toBlocking().first();
        seat(api, roomId, 1);
        return roomId;
    }

    private ChatRoomActivity enter(String roomId) {
        screen = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chat_room_id", roomId));
        return screen.setup().get();
    }

    @Test
    public void hostRevealsThePicksAndTheMatchedGuestsBecomePartners() {
        String roomId = hostFriendsRoom(UserJobs.signIn("13800000611"));
        YamiApiService api = RetrofitClient.getQuaternaryApi();
        User woman = UserJobs.signIn("13800000612");
        // Each seat call applies to the user signed in just before it, so the woman takes seat 2
        // and the man takes seat 6.
        seat(api, roomId, 2);
        User man = UserJobs.signIn("13800000613");
        seat(api, roomId, 6);
        UserJobs.signIn("13800000611");
        // Back as the owner, two step calls move the round on twice, so the screen opens at the
        // third step's banner.
        api.nextPalStep(RetrofitClient.toObjectJsonBody(new HashMap<>(body(roomId)))).toBlocking().first();
        api.nextPalStep(RetrofitClient.toObjectJsonBody(new HashMap<>(body(roomId)))).toBlocking().first();
        UserJobs.signIn("13800000612");
        // Each guest makes a type 1 pick of the other, which gives a mutual match for the reveal.
        api.chooseCustomer(RetrofitClient.toObjectJsonBody(new HashMap<>(body(roomId, "chooseCustomerId", man.customerId, "type", "1")))).toBlocking().first();
        UserJobs.signIn("13800000613");
        api.chooseCustomer(RetrofitClient.toObjectJsonBody(new HashMap<>(body(roomId, "chooseCustomerId", woman.customerId, "type", "1")))).toBlocking().first();

        UserJobs.signIn("13800000611");
        // The owner signs in again before entering, so the screen belongs to the seat-1 host whose
        // step taps count.
        ChatRoomActivity room = enter(roomId);
        assertTrue(UserJobs.await(() -> UserJobs.shows(room.findViewById(R.id.iv_banner_hint), "3.选择心动")));

        // The step view answers only the seat-1 user once the mic list has come; a tap before that only toasts.
        for (int tries = 0; tries < 10 && !UserJobs.shows(room.findViewById(R.id.iv_banner_hint), "4.公布结果"); tries++) {
            // The toast is cleared so that each try waits either for a fresh refusal or for the
            // reveal banner; at most ten taps are made.
            ShadowToast.reset();
            UserJobs.tap(room.findViewById(R.id.crStepView));
            UserJobs.await(() -> ShadowToast.getLatestToast() != null
                    || UserJobs.shows(room.findViewById(R.id.iv_banner_hint), "4.公布结果"));
        }

        assertTrue(UserJobs.shows(room.findViewById(R.id.iv_banner_hint), "4.公布结果"));
        // The partner list is read as the woman, who after the reveal must have exactly one
        // relation, the man.
        UserJobs.signIn("13800000612");
        HashMap<String, Object> page = new HashMap<>();
        page.put("page", 1);
        page.put("pageSize", 20);
        List<RelationShipDownModel> partners = api.queryRelationList(RetrofitClient.toObjectJsonBody(page)).toBlocking().first().getData();
        assertEquals(1, partners.size());
        assertEquals(man.customerId, partners.get(0).getCustomerId());
    }

    @Test
    public void aRefusedStepShowsWhyAndStaysWhereItWas() {
        String roomId = hostFriendsRoom(UserJobs.signIn("13800000621"));
        ChatRoomActivity room = enter(roomId);
        // The owner's seat shows the step view before the room info wires it: wait for the friends template's banner.
        assertTrue(UserJobs.await(() -> room.findViewById(R.id.crStepView).getVisibility() == View.VISIBLE
                && UserJobs.shows(room.findViewById(R.id.iv_banner_hint), "1.嘉宾上麦")));
        // The room is switched out of friends mode behind the open screen, so the screen's next
        // step request is refused by the backend.
        RetrofitClient.getQuaternaryApi().saveRoomSetting(RetrofitClient.toStringJsonBody(body(roomId, "linkMicMode", "0"))).toBlocking().first();

        UserJobs.tap(room.findViewById(R.id.crStepView));

        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null
                && UserJobs.shows(ShadowToast.getLatestToast().getView(), "房间不在交友模式")));
        // The banner is checked without waiting: after a refusal it must still show the first
        // step.
        assertTrue(UserJobs.shows(room.findViewById(R.id.iv_banner_hint), "1.嘉宾上麦"));
    }

    /** A reveal where nobody matched (the result's match list is empty) plays the no-match animation and closes. */
    @Test
    public void aRevealWithoutMatchesClosesTheResult() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageUserMateBean result = new MessageUserMateBean();
        result.matchList = new ArrayList<>();
        MatchSuccessDialog dialog = MatchSuccessDialog.newInstance(result, "1");
        dialog.showNow(host.getSupportFragmentManager(), "mate");
        // matchFinished is polled because the dialog finishes after its animation, not inside
        // showNow.
        assertTrue(UserJobs.await(() -> dialog.matchFinished));
    }
}
