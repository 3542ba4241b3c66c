package com.cybetra.yami.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.fragment.HomeFragment;
import com.cybetra.yami.ui.home.widget.tabbar.MainBottomTabBar;
import com.cybetra.yami.ui.user.UserJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertTrue;

/** H1: the home tab, MainActivity's first, lists the live rooms on air. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    /** A plain screen of the app's own base class, standing where MainActivity holds its bottom bar. */
    public static class Host extends BaseActivity {
        @Override
        public int getLayoutId() {
            return 0;
        }
    }

    @Test
    public void homeTabListsTheLiveRoomOnAir() {
        UserJobs.signIn("13800000071");
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", "首页直播测试")))
                .toBlocking().first();
        UserJobs.signIn("13800000072");

        // hosted as MainActivity's bottom bar hosts its first tab (signed in, MainActivity stops at its MQTT connect)
        ActivityController<Host> host = UserJobs.build(Host.class).setup();
        Host main = host.get();
        MainBottomTabBar bar = new MainBottomTabBar(main);
        bar.setOrientation(LinearLayout.VERTICAL); // as activity_main.xml sets it
        main.setContentView(bar);
        bar.setUp(main);
        bar.addTab(HomeFragment.class);
        bar.setCurrentTab(0);

        View screen = main.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, "首页直播测试")));
    }
}
