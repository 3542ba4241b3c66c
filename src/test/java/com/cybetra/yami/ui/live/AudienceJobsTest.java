package com.cybetra.yami.ui.live;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.fragment.AudienceFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;
import com.garrolia.pick.core.json.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import static org.junit.Assert.assertTrue;

/** Viewer jobs in a live room: L1 watch and swipe. */
@RunWith(RobolectricTestRunner.class)
public class AudienceJobsTest {
    private ActivityController<AudienceActivity> room;

    @Before
    public void forgetSwipeList() {
        UserCache.getInstance().setTagList(null);
    }

    @After
    public void leave() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        UserCache.getInstance().setTagList(null);
    }

    static String broadcast(String phone, String title) {
        UserJobs.signIn(phone);
        HashMap<String, String> params = new HashMap<>();
        params.put("roomTitle", title);
        return RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(params)).toBlocking().first().getData().roomId;
    }

    /** Enters the room the way the room lists do, through AudienceActivity.start. */
    private AudienceActivity watch(String roomId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AudienceActivity.start(caller, null, roomId);
        room = Robolectric.buildActivity(AudienceActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().visible();
        return room.get();
    }

    private static boolean showsHost(AudienceActivity viewer, String nickName) {
        View name = viewer.findViewById(R.id.tv_userName);
        return name != null && UserJobs.shows(name, StringUtils.truncate(nickName, 6));
    }

    private static CurrentLiveInfoBean shown(AudienceActivity viewer) {
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudienceFragment) {
                return ((AudienceFragment) f).getCurrentLiveInfo();
            }
        }
        return null;
    }

    @Test
    public void viewerSeesTheHostAndSwipesToTheNextRoom() {
        User host = UserJobs.signIn("13800000103");
        String first = broadcast("13800000103", "晚安");
        broadcast("13800000105", "早安");
        UserJobs.signIn("13800000104");
        AudienceActivity viewer = watch(first);
        assertTrue(UserJobs.await(() -> showsHost(viewer, host.nickName)));

        // the next room is the hottest other broadcast the backend lists
        String next = null;
        for (String id : RetrofitClient.getQuaternaryApi().getLiveTags("30").toBlocking().first().getData()) {
            next = next == null && !id.equals(first) ? id : next;
        }
        String expected = next;
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertTrue(UserJobs.await(() -> shown(viewer) != null && expected.equals(shown(viewer).roomId)));
        assertTrue(UserJobs.await(() -> showsHost(viewer, shown(viewer).nickName)));
    }
}
