package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.activity.FollowFansActivity;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.fragment.ChatRoomDynamicFragment;
import com.cybetra.yami.ui.user.fragment.DynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertTrue;

/** U11: the follows list shows whom the user follows, the fans list who follows the user; the saved-rooms tab lists collected rooms. */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    public static class TabHost extends BaseActivity {
        @Override
        public int getLayoutId() {
            return R.layout.view_recycle_view;
        }
    }

    @Test
    public void followsAndFansListsShowBothSides() {
        User star = UserJobs.signIn("13800000111");
        User fan = UserJobs.signIn("13800000110");
        RetrofitClient.getDefaultApi().follow("1", fan.customerId, star.customerId).toBlocking().first();

        // as the "Me" tab opens it: index 0 is the follows tab
        Intent follows = new Intent(RuntimeEnvironment.getApplication(), FollowFansActivity.class).putExtra("index", 0);
        Activity activity = Robolectric.buildActivity(FollowFansActivity.class, follows).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(activity.getWindow().getDecorView(), star.nickName)));

        UserJobs.signIn("13800000111");
        Intent fans = new Intent(RuntimeEnvironment.getApplication(), FollowFansActivity.class).putExtra("index", 1);
        Activity starSide = Robolectric.buildActivity(FollowFansActivity.class, fans).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(starSide.getWindow().getDecorView(), fan.nickName)));
        // the star follows nobody: the follows tab shows its empty page
        Activity none = Robolectric.buildActivity(FollowFansActivity.class, follows).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(none.getWindow().getDecorView(), "您还未关注任何人哦~")));
    }

    @Test
    public void savedRoomsTabListsTheCollectedRoom() {
        User owner = UserJobs.signIn("13800000113");
        String roomId = "1" + owner.customerId;
        HashMap<String, String> room = new HashMap<>();
        room.put("roomId", roomId);
        RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(room)).toBlocking().first();
        String title = RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(room)).toBlocking().first().getData().roomTitle;
        UserJobs.signIn("13800000112");
        room.put("type", "1");
        RetrofitClient.getQuaternaryApi().followRoom(RetrofitClient.toStringJsonBody(room)).toBlocking().first();

        // the main screen (a BaseActivity) hosts the tab as its bottom bar adds it
        FragmentActivity activity = Robolectric.buildActivity(TabHost.class).setup().get();
        DynamicFragment tabs = new DynamicFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        View screen = activity.getWindow().getDecorView();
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
}
