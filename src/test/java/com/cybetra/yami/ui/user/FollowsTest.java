package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.app.ShellTest;
import com.cybetra.yami.ui.home.activity.FollowFansActivity;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.fragment.ChatRoomDynamicFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.rong.imlib.LocalImServer;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U11: the follows list shows whom the user follows (live only those on air), the fans list who follows the user; the saved-rooms tab lists collected rooms. */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
        LocalImServer.get().reset();
    }

    @Test
    public void followsAndFansListsShowBothSides() {
        User star = UserJobs.signIn("13870000023");
        User fan = UserJobs.signIn("13870000021");
        RetrofitClient.getDefaultApi().follow("1", fan.customerId, star.customerId).toBlocking().first();

        // as the "Me" tab opens it: index 0 is the follows tab
        Intent follows = new Intent(RuntimeEnvironment.getApplication(), FollowFansActivity.class).putExtra("index", 0);
        Activity activity = Robolectric.buildActivity(FollowFansActivity.class, follows).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(activity.getWindow().getDecorView(), star.nickName)));

        UserJobs.signIn("13870000023");
        Intent fans = new Intent(RuntimeEnvironment.getApplication(), FollowFansActivity.class).putExtra("index", 1);
        Activity starSide = Robolectric.buildActivity(FollowFansActivity.class, fans).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(starSide.getWindow().getDecorView(), fan.nickName)));
        // the star follows nobody: the follows tab shows its empty page
        Activity none = Robolectric.buildActivity(FollowFansActivity.class, follows).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(none.getWindow().getDecorView(), "您还未关注任何人哦~")));
    }

    @Test
    public void savedRoomsTabListsTheCollectedRoom() {
        User owner = UserJobs.signIn("13870000026");
        String roomId = "1" + owner.customerId;
        HashMap<String, String> room = new HashMap<>();
        room.put("roomId", roomId);
        RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(room)).toBlocking().first();
        String title = RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(room)).toBlocking().first().getData().roomTitle;
        UserJobs.signIn("13870000025");
        room.put("type", "1");
        RetrofitClient.getQuaternaryApi().followRoom(RetrofitClient.toStringJsonBody(room)).toBlocking().first();

        MainActivity main = followTab();
        Fragment tabs = main.getMainBottomTabBar().getTabFragment(MainActivity.TAB_FOLLOW);
        View screen = main.getWindow().getDecorView();
        UserJobs.tap((View) UserJobs.withText(screen, "派对收藏").getParent()); // the saved-rooms tab loads when shown
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "派对(1)"))); // the header counts the collected rooms
        RecyclerView list = null;
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof ChatRoomDynamicFragment) {
                list = f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the room's row, below the header
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, title)));
    }

    /** A followed user on air is reported live (its row opens the live viewer on that room); one who only opened a party room
     * is not (the 关注 tab's live count: ShellTest). */
    @Test
    public void onlyBroadcastersAreReportedLive() {
        User onAir = UserJobs.signIn("13870000027");
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(java.util.Collections.singletonMap("roomTitle", "在播"))).toBlocking().first();
        User party = UserJobs.signIn("13870000028");
        HashMap<String, String> room = new HashMap<>();
        room.put("roomId", "1" + party.customerId);
        RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(room)).toBlocking().first(); // the owner opens the party room
        User me = UserJobs.signIn("13870000029");
        RetrofitClient.getDefaultApi().follow("1", me.customerId, onAir.customerId).toBlocking().first();
        RetrofitClient.getDefaultApi().follow("1", me.customerId, party.customerId).toBlocking().first();

        Intent follows = new Intent(RuntimeEnvironment.getApplication(), FollowFansActivity.class).putExtra("index", 0);
        Activity activity = Robolectric.buildActivity(FollowFansActivity.class, follows).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        assertTrue(UserJobs.await(() -> row(list, onAir.nickName) != null && row(list, party.nickName) != null));
        UserJobs.tap(row(list, party.nickName));
        assertEquals(PersonalHomePageActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserJobs.tap(row(list, onAir.nickName));
        Intent viewer = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AudienceActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("1" + onAir.customerId, viewer.getStringExtra("live_room_id"));
    }

    /** MainActivity, the signed-in user's main screen, with its "关注" tab (DynamicFragment) tapped open. */
    private static MainActivity followTab() {
        ShellTest.bindMqtt();
        MainActivity main = UserJobs.build(MainActivity.class).setup().get();
        UserJobs.tap(main.getMainBottomTabBar().findViewWithTag(MainActivity.TAB_FOLLOW)); // the bar tags each tab's view with its position
        return main;
    }

    /** The list's row showing text. */
    private static View row(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int c = 0; c < list.getChildCount(); c++) {
            if (UserJobs.shows(list.getChildAt(c), text)) {
                return list.getChildAt(c);
            }
        }
        return null;
    }
}
