package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.activity.UserInfoLevelActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U8: the level screen shows the signed-in user's level card from the backend (level 1 before any experience, 2 next). */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    @Test
    public void levelScreenShowsTheUsersLevel() {
        User user = UserJobs.signIn("13800000008");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoLevelActivity.start(host, false);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(UserInfoLevelActivity.class, started).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(activity.getWindow().getDecorView(), user.nickName)));
        TextView level = activity.findViewById(R.id.tv_level_1);
        TextView next = activity.findViewById(R.id.tv_level_2);
        assertEquals(Integer.parseInt(level.getText().toString()) + 1, Integer.parseInt(next.getText().toString()));
    }

    /** The level card shows the user's picture (the default one, for a user who set none) in its full-size frame. */
    @Test
    public void levelCardShowsTheUsersPicture() {
        UserJobs.signIn("13800000018");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoLevelActivity.start(host, false);
        Activity activity = Robolectric.buildActivity(UserInfoLevelActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView picture = activity.findViewById(R.id.user_icon_iv);
        assertTrue(UserJobs.await(() -> picture.getDrawable() != null));
    }
}
