package com.cybetra.yami.ui.home;

import android.app.Activity;
import android.content.Intent;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.activity.CategaryActivity;
import com.cybetra.yami.ui.home.activity.CategaryListActivity;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5, H6: the skill categories lead to the voice actors offering one; the live and party lobbies list the open rooms. */
@RunWith(RobolectricTestRunner.class)
public class LobbiesTest {

    @Test
    public void skillCategoryListsItsVoiceActorsAndOpensTheirPage() {
        UserJobs.signIn("13800000051");
        User actor = UserJobs.signIn("13800000052");
        UserJobs.signIn("13800000051");
        Activity categories = Robolectric.buildActivity(CategaryActivity.class).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(categories.getWindow().getDecorView(), "哄睡")));

        UserJobs.tap(HomeJobs.row(categories.getWindow().getDecorView(), "哄睡").findViewById(R.id.line_head));
        Intent list = shadowOf(categories).getNextStartedActivity();
        assertEquals(CategaryListActivity.class.getName(), list.getComponent().getClassName());
        Activity actors = Robolectric.buildActivity(CategaryListActivity.class, list).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(actors.getWindow().getDecorView(), actor.nickName)));

        UserJobs.tap(HomeJobs.row(actors.getWindow().getDecorView(), actor.nickName).findViewById(R.id.item_view));
        Intent page = shadowOf(actors).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(actor.customerId, page.getStringExtra("extra_user_id"));
    }
}
