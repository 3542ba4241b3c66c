package com.cybetra.yami.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.activity.CategaryActivity;
import com.cybetra.yami.ui.home.activity.CategaryListActivity;
import com.cybetra.yami.ui.home.activity.ChatRoomCategoryActivity;
import com.cybetra.yami.ui.home.activity.LiveCategoryActivity;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5, H6: the skill categories lead to the voice actors offering one; the live and party lobbies list the open rooms. */
@RunWith(RobolectricTestRunner.class)
public class LobbiesTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void skillCategoryListsItsVoiceActorsAndOpensTheirPage() {
        UserJobs.signIn("13800000051");
        User actor = UserJobs.signIn("13800000052");
        UserJobs.signIn("13800000051");
        Activity categories = UserJobs.build(CategaryActivity.class).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(categories.getWindow().getDecorView(), "哄睡")));

        UserJobs.tap(HomeJobs.row(categories.getWindow().getDecorView(), "哄睡").findViewById(R.id.line_head));
        Intent list = shadowOf(categories).getNextStartedActivity();
        assertEquals(CategaryListActivity.class.getName(), list.getComponent().getClassName());
        Activity actors = UserJobs.build(CategaryListActivity.class, list).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(actors.getWindow().getDecorView(), actor.nickName)));

        UserJobs.tap(HomeJobs.row(actors.getWindow().getDecorView(), actor.nickName).findViewById(R.id.item_view));
        Intent page = shadowOf(actors).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(actor.customerId, page.getStringExtra("extra_user_id"));
    }

    @Test
    public void liveLobbyListsTheOpenLiveRoom() {
        UserJobs.signIn("13800000053");
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", "直播大厅测试")))
                .toBlocking().first();
        UserJobs.signIn("13800000054");
        Activity lobby = UserJobs.build(LiveCategoryActivity.class,
                HomeJobs.startedBy(host -> LiveCategoryActivity.start(host, "1"))).setup().get();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(lobby.getWindow().getDecorView(), "直播大厅测试")));
    }

    @Test
    public void partyLobbyListsTheOpenPartyRoom() {
        User owner = UserJobs.signIn("13800000055");
        UserJobs.ownRoom(owner);
        UserJobs.signIn("13800000056");
        Activity lobby = UserJobs.build(ChatRoomCategoryActivity.class,
                HomeJobs.startedBy(host -> ChatRoomCategoryActivity.start(host, "1"))).setup().get();
        View screen = lobby.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, owner.nickName + "的房间")));
    }
}
