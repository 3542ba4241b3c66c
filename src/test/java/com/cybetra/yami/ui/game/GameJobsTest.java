/*
 * Exercises the game room screens and the game entries. Each test signs users in through UserJobs
 * and prepares server state through the Retrofit APIs. It then starts a screen from a bare
 * AppCompatActivity host with that screen's static start helper. Next it builds the started
 * activity from the intent Robolectric captured, and waits for names or views to appear. Where
 * several users are involved, the tests sign in again to switch which account the screens act as.
 * The Unity tests read UnityPlayer.sent, a static list of outgoing messages. setUp resets that
 * list and UnityGameActivity.isTaskLaunched before each test.
 */
package com.cybetra.yami.ui.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.game.activity.BombCatActivity;
import com.cybetra.yami.ui.game.activity.CreateGameRoomActivity;
import com.cybetra.yami.ui.game.activity.GameDispatherActivity;
import com.cybetra.yami.ui.game.activity.GameResDownloadActivity;
import com.cybetra.yami.ui.game.activity.GameRoomUserListActivity;
import com.cybetra.yami.ui.game.activity.GameRoomUserManagerListActivity;
import com.cybetra.yami.ui.game.activity.InviteFriendActivity;
import com.cybetra.yami.ui.game.activity.SingIntoActivity;
import com.cybetra.yami.ui.home.dialog.CreateGameRoomDialog;
import com.cybetra.yami.ui.home.hotchat.RelationChatFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;
import com.quatatec.lib_component_bombcat.zadanmao.CardLayout;
import com.quatatec.lib_component_common.vo.CanvasSeatInfoVo;
import com.quatatec.lib_component_hider.widget.HiderMicUser;
import com.quatatec.lib_component_hider.widget.HiderReadyView;
import com.quatatec.lib_component_sing.widget.ChatGameSingMicUser;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.ui.UnityGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.simple.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8: create a game room, invite a friend into it, list who is in it. C9: a Unity game on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * Both fields are static. Clearing sent makes the "last message" index in the Unity tests
     * point at this test's messages. Resetting the flag keeps an earlier test's value from
     * reaching this one.
     */
    @Before
    public void setUp() {
        UnityPlayer.sent.clear();
        UnityGameActivity.isTaskLaunched = false;
    }

    @After
    public void tearDown() {
        UserJobs.closeAll();
    }

    /**
     * Builds the activity from the given intent, or from none for the bare host. It runs it
     * through Robolectric's setup (create, start, postCreate, resume, visible) and returns the
     * instance.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return UserJobs.build(type, intent).setup().get();
    }

    @Test
    public void createdRoomInvitesTheChosenFriendAndOpensTheRoom() {
        User friend = UserJobs.signIn("13800000901");
        User me = UserJobs.signIn("13800000900");
        // Creates the follow between the two accounts, so the invite screen has the friend to
        // list. "me" was signed in last, so later screens act as "me".
        RetrofitClient.getDefaultApi().follow("1", me.customerId, friend.customerId).toBlocking().first();

        // the home game tab's create button opens the dialog; bomb-cat is picked, no room exists yet
        FragmentActivity host = open(AppCompatActivity.class, null);
        new CreateGameRoomDialog().show(host.getSupportFragmentManager(), "CreateGameRoomDialog");
        // Idling the main looper commits the dialog's fragment transaction. Without it,
        // findFragmentByTag or getView below could be null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        UserJobs.tap(host.getSupportFragmentManager().findFragmentByTag("CreateGameRoomDialog").getView().findViewById(R.id.v_bomb));
        // The start is awaited rather than read at once, because it can follow asynchronous work
        // after the tap.
        assertTrue(UserJobs.await(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent form = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateGameRoomActivity.class.getName(), form.getComponent().getClassName());

        CreateGameRoomActivity create = open(CreateGameRoomActivity.class, form);
        ((EditText) create.findViewById(R.id.ed_room_name)).setText("炸弹猫房");
        UserJobs.tap(create.findViewById(R.id.ivNext));
        Intent invite = shadowOf(create).getNextStartedActivity();
        assertEquals(InviteFriendActivity.class.getName(), invite.getComponent().getClassName());

        InviteFriendActivity inviting = open(InviteFriendActivity.class, invite);
        View screen = inviting.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, friend.nickName)));
        RecyclerView follows = screen.findViewById(R.id.rv_friends);
        // Ticks the first row. The only follow set up here is the friend, whose name was just
        // awaited on this screen.
        UserJobs.tap(follows.getChildAt(0).findViewById(R.id.iv_check));
        UserJobs.tap(inviting.findViewById(R.id.ivNext));

        // the room opens only once the invitation went out: through the resources screen, by the room's channel
        assertTrue(UserJobs.await(() -> shadowOf(inviting).peekNextStartedActivity() != null));
        Intent room = shadowOf(inviting).getNextStartedActivity();
        assertEquals(GameResDownloadActivity.class.getName(), room.getComponent().getClassName());
        // The channel is "c1" followed by the owner's customerId, so customerId 900 gives "c1900".
        assertEquals("c1" + me.customerId, room.getStringExtra("chat_room_channel"));
    }

    @Test
    public void roomUserListShowsWhoIsInTheRoom() {
        User me = UserJobs.signIn("13800000902");
        // Creates a room with an empty JSON body as the signed-in user. The returned roomId is the
        // only input the list screen needs from the server.
        String roomId = RetrofitClient.getQuaternaryApi().createRandomRoom(RetrofitClient.toStringJsonBody(new HashMap<>()))
                .toBlocking().first().getData().roomId;

        FragmentActivity host = open(AppCompatActivity.class, null);
        GameRoomUserListActivity.start(host, "0", "4", roomId, false, 0);
        Activity list = open(GameRoomUserListActivity.class, shadowOf(host).getNextStartedActivity());
        View screen = list.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, me.nickName)));
        // A count of 1 shows the creator is the only member the list reports.
        assertTrue(UserJobs.shows(screen, "当前房间人数(1)"));
    }

    @Test
    public void managerListShowsEachManagersName() {
        User manager = UserJobs.signIn("13800000907");
        // The manager signs in first. This second sign-in becomes the acting user, who creates the
        // room and makes the manager a room manager.
        UserJobs.signIn("13800000906");
        HashMap<String, String> set = new HashMap<>();
        set.put("roomId", RetrofitClient.getQuaternaryApi().createRandomRoom(RetrofitClient.toStringJsonBody(new HashMap<>()))
                .toBlocking().first().getData().roomId);
        set.put("customerId", manager.customerId);
        set.put("type", "1");
        RetrofitClient.getQuaternaryApi().setRoomManager(RetrofitClient.toStringJsonBody(set)).toBlocking().first();

        FragmentActivity host = open(AppCompatActivity.class, null);
        GameRoomUserManagerListActivity.start(host, true, "4", set.get("roomId"));
        Activity list = open(GameRoomUserManagerListActivity.class, shadowOf(host).getNextStartedActivity());
        View screen = list.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, manager.nickName)));
        // Besides the name, the test requires the tvFang view to be visible on this screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvFang).getVisibility());
    }

    @Test
    public void bombCatRoomOpensItsTableWithThePlayersSeated() {
        User me = UserJobs.signIn("13800000908");
        String roomId = RetrofitClient.getQuaternaryApi().createRandomRoom(RetrofitClient.toStringJsonBody(new HashMap<>()))
                .toBlocking().first().getData().roomId;

        FragmentActivity host = open(AppCompatActivity.class, null);
        GameResDownloadActivity.start(host, roomId, "5");
        Activity download = open(GameResDownloadActivity.class, shadowOf(host).getNextStartedActivity());
        // The intent is read right after setup with no wait, so the download screen must start the
        // game during its own setup.
        Intent room = shadowOf(download).getNextStartedActivity();
        assertEquals(BombCatActivity.class.getName(), room.getComponent().getClassName());
        View table = open(BombCatActivity.class, room).getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(table.findViewById(R.id.ll_seats), me.nickName)));
        // Checks that the card area is the bomb-cat library's CardLayout, not merely that a view
        // with that id exists.
        assertTrue(table.findViewById(R.id.userCardList) instanceof CardLayout);
    }

    @Test
    public void singGameSeatsTheSignedInPlayerInTheFirstSeat() {
        ViewGroup seats = singSeats(UserJobs.signIn("13800000909"));
        // The first seat reports a seated user and the second does not, so the player sits only in
        // the first seat.
        assertTrue(((ChatGameSingMicUser) seats.getChildAt(0)).getSeatUser());
        assertTrue(!((ChatGameSingMicUser) seats.getChildAt(1)).getSeatUser());
    }

    /** Opens the sing game as its entry does and returns its seats, once the player shows in the first. */
    private ViewGroup singSeats(User me) {
        FragmentActivity host = open(AppCompatActivity.class, null);
        SingIntoActivity.Companion.start(host, 8);
        View screen = open(SingIntoActivity.class, shadowOf(host).getNextStartedActivity()).getWindow().getDecorView();
        ViewGroup seats = screen.findViewById(R.id.ll_sing_seats);
        // Waits until the first seat shows the player's name before returning, so callers can use
        // the seats without waiting again.
        assertTrue(UserJobs.await(() -> UserJobs.shows(seats.getChildAt(0), me.nickName)));
        return seats;
    }

    @Test
    public void singSeatTurnedLockedNoLongerShowsItsPlayer() {
        User me = UserJobs.signIn("13800000983");
        ChatGameSingMicUser seat = (ChatGameSingMicUser) singSeats(me).getChildAt(0);
        CanvasSeatInfoVo locked = new CanvasSeatInfoVo();
        locked.setState(2);
        // Refills the player's seat with seat info that carries only state 2. The test requires
        // the player's name to disappear afterwards.
        seat.fillSeat(locked, me.customerId);
        assertTrue(!UserJobs.shows(seat, me.nickName));
    }

    @Test
    public void spyQuickMatchSeatsThePlayerWithTheReadyControl() {
        User me = UserJobs.signIn("13800000910");
        FragmentActivity host = open(AppCompatActivity.class, null);
        GameDispatherActivity.start(host, "2");
        View screen = open(GameDispatherActivity.class, shadowOf(host).getNextStartedActivity()).getWindow().getDecorView();
        ViewGroup seats = screen.findViewById(R.id.ll_hider_seats);
        assertTrue(UserJobs.await(() -> UserJobs.shows(seats.getChildAt(0), me.nickName)));
        assertTrue(((HiderMicUser) seats.getChildAt(0)).getSeatUser());
        assertTrue(!((HiderMicUser) seats.getChildAt(1)).getSeatUser());
        // The ready control's action view must be visible once the player is seated.
        assertEquals(View.VISIBLE, ((HiderReadyView) screen.findViewById(R.id.hiderReadyView)).getActionView().getVisibility());
    }

    @Test
    public void werewolfQuickMatchAsksTheGameForAMatchOnceItStarts() {
        User me = UserJobs.signIn("13800000903");
        FragmentActivity host = open(AppCompatActivity.class, null);
        GameDispatherActivity.start(host, "3");
        GameDispatherActivity dispatcher = open(GameDispatherActivity.class, shadowOf(host).getNextStartedActivity());
        // The Unity activity is started during the dispatcher's setup, so its intent is already
        // queued.
        Intent game = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(UnityGameActivity.class.getName(), game.getComponent().getClassName());

        open(UnityGameActivity.class, game); // the engine reports its start (8001) once its scene runs
        // Takes the last message sent. Earlier messages may come first, and setUp cleared the
        // list, so all of them are from this test.
        String match = UnityPlayer.sent.get(UnityPlayer.sent.size() - 1);
        assertTrue(match, match.startsWith("GameMain.UnityReceivePlatformMsg:"));
        // Checks the payload by substring rather than parsing it: it must carry msgId "1001",
        // startMode 1 and the user's customerId.
        assertTrue(match, match.contains("\"msgId\":\"1001\"") && match.contains("\"startMode\":1") && match.contains(me.customerId));
    }

    @Test
    public void werewolfGameOpensWhenTheAppRunsInASingleTask() {
        User me = UserJobs.signIn("13800000981");
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Registers exactly one app task with the ActivityManager shadow, so task lookups made
        // while the game opens find a single task.
        shadowOf(manager).setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        FragmentActivity host = open(AppCompatActivity.class, null);
        GameDispatherActivity.start(host, "3");
        Intent game = shadowOf(open(GameDispatherActivity.class, shadowOf(host).getNextStartedActivity())).getNextStartedActivity();

        open(UnityGameActivity.class, game);
        String match = UnityPlayer.sent.get(UnityPlayer.sent.size() - 1);
        assertTrue(match, match.contains("\"msgId\":\"1001\"") && match.contains(me.customerId));
    }

    @Test
    public void privateChatOpensOnceWhenTheGameAsksForItTwice() {
        UserJobs.signIn("13800000982");
        FragmentActivity host = open(AppCompatActivity.class, null);
        GameDispatherActivity.start(host, "3");
        Intent game = shadowOf(open(GameDispatherActivity.class, shadowOf(host).getNextStartedActivity())).getNextStartedActivity();
        UnityGameActivity unity = open(UnityGameActivity.class, game);
        for (int i = 0; i < 2; i++) {
            // Posts the same message twice on the EVENT_UNITY_MESSAGE tag and idles after each
            // post, so each one is handled before the count is taken.
            EventBus.getDefault().post("{\"msgId\":\"20001\",\"openPLetter\":true}", "EVENT_UNITY_MESSAGE");
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Exactly one RelationChatFragment must exist, so a second request for the private chat
        // does not add another.
        assertEquals(1, unity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RelationChatFragment).count());
    }

    @Test
    public void ownerTakesAnotherUserOutOfTheRoomButCannotRemoveThemself() {
        User guest = UserJobs.signIn("13800000905");
        User me = UserJobs.signIn("13800000904");
        HashMap<String, String> room = new HashMap<>();
        room.put("roomId", RetrofitClient.getQuaternaryApi().createRandomRoom(RetrofitClient.toStringJsonBody(new HashMap<>()))
                .toBlocking().first().getData().roomId);
        // Switches to the guest, who enters the room by fetching its info, then switches back so
        // the owner views the list.
        UserJobs.signIn("13800000905");
        RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(room)).toBlocking().first(); // the guest enters
        UserJobs.signIn("13800000904");

        FragmentActivity host = open(AppCompatActivity.class, null);
        GameRoomUserListActivity.start(host, "2", "4", room.get("roomId"), true, 5); // a high game room, the viewer its owner
        Activity list = open(GameRoomUserListActivity.class, shadowOf(host).getNextStartedActivity());
        View screen = list.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, guest.nickName)));
        RecyclerView rows = screen.findViewById(R.id.mRecyclerView);
        View guestRow = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            boolean isGuest = UserJobs.shows(row, guest.nickName);
            // For every visible row, the remove button must be visible exactly when the row is the
            // guest's, so the owner's own row never offers it.
            assertEquals(isGuest, row.findViewById(R.id.tv_remove).getVisibility() == View.VISIBLE);
            guestRow = isGuest ? row : guestRow;
        }
        UserJobs.tap(guestRow.findViewById(R.id.tv_remove));
        // Waits for both conditions together: the count drops back to 1 and the guest's name is
        // gone.
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "当前房间人数(1)") && !UserJobs.shows(screen, guest.nickName)));
        assertTrue(UserJobs.shows(screen, me.nickName));
    }
}
