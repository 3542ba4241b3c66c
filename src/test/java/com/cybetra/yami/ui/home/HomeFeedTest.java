package com.cybetra.yami.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.app.ShellTest;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomActivity;
import com.cybetra.yami.ui.user.UserJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.rong.imlib.LocalImServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1: the home tab, MainActivity's first, lists the live rooms on air; its category filter narrows them to one category, 全部 shows them all again. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
        LocalImServer.get().reset();
    }

    @Test
    public void homeTabListsTheLiveRoomOnAir() {
        UserJobs.signIn("13800000071");
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", "首页直播测试")))
                .toBlocking().first();
        UserJobs.signIn("13870000014");

        View screen = homeTab();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, "首页直播测试")));
    }

    @Test
    public void categoryFilterNarrowsTheList() {
        UserJobs.signIn("13824000011");
        startLive("颜值分类直播", "5");
        UserJobs.signIn("13824000012");
        startLive("才艺分类直播", "6");
        UserJobs.signIn("13824000013");

        View screen = homeTab();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, "颜值分类直播") && HomeJobs.listed(screen, "才艺分类直播")));
        UserJobs.tap(categoryButton(screen));
        // a label near the screen's bottom scrolls the list up first and shows the popup a moment later
        assertTrue(UserJobs.await(() -> popupShows("才艺")));
        UserJobs.tap(UserJobs.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "才艺"));
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, "才艺分类直播") && !HomeJobs.listed(screen, "颜值分类直播")));

        UserJobs.tap(categoryButton(screen)); // back to every room: 全部, the categories' 热门
        assertTrue(UserJobs.await(() -> popupShows("全部")));
        UserJobs.tap(UserJobs.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "全部"));
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, "颜值分类直播") && HomeJobs.listed(screen, "才艺分类直播")));
    }

    /** A square with one message: its bullet rows on the home tab take them in and settle, without refilling without end. */
    @Test
    public void hotChatRowsSettleOnAShortSquare() {
        UserJobs.signIn("13824000032");
        UserSession.connectRongIM();
        HotChatRoomActivity square = UserJobs.build(HotChatRoomActivity.class).setup().get();
        UserJobs.await(() -> square.findViewById(R.id.tv_input) != null);
        ((TextView) square.findViewById(R.id.tv_input)).setText("短广场");
        UserJobs.tap(square.findViewById(R.id.rl_send));
        assertTrue(UserJobs.await(() -> HomeJobs.listed(square.findViewById(R.id.recyclerView_hot_room), "短广场")));
        UserJobs.closeAll();

        View screen = homeTab();
        assertTrue(UserJobs.await(() -> screen.findViewById(R.id.rv_1) != null && ((RecyclerView) screen.findViewById(R.id.rv_1)).getAdapter().getItemCount() > 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(((RecyclerView) screen.findViewById(R.id.rv_1)).getAdapter().getItemCount() < 100); // refilled on every bind it held thousands within a second
    }

    private static void startLive(String title, String type) {
        HashMap<String, String> room = new HashMap<>();
        room.put("roomTitle", title);
        room.put("liveTypeId", type);
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(room)).toBlocking().first();
    }

    private static boolean popupShows(String text) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && UserJobs.shows(popup.getContentView(), text);
    }

    /** The category label's button, its row brought back into view (finding the rooms scrolls the list below it). */
    private static View categoryButton(View screen) {
        RecyclerView list = screen.findViewById(R.id.home_rv);
        for (int i = 0; screen.findViewById(R.id.click_view) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        return screen.findViewById(R.id.click_view);
    }

    /** The home tab: MainActivity, the signed-in user's main screen, opens on it. */
    static View homeTab() {
        ShellTest.bindMqtt();
        return UserJobs.build(MainActivity.class).setup().get().getWindow().getDecorView();
    }
}
