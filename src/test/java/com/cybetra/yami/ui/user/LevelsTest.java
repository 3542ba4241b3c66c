/*
 * Robolectric tests of the level screen and its level page. Each test signs a user in by phone,
 * then either starts the screen the way the app does or hosts the page in a probe activity. It
 * then checks that the backend's data reaches the views: the first two tests wait for the user's
 * nickname to appear, and the third waits for the picture frame to get a drawable.
 */
package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenterLifecycleTest;
import com.cybetra.yami.ui.chatroom.widget.CustomHeightViewPager;
import com.cybetra.yami.ui.user.activity.UserInfoLevelActivity;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.fragment.MyLevelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U8: the level screen shows the signed-in user's level card from the backend (level 1 before any experience, 2 next). */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    @Test
    public void levelScreenShowsTheUsersLevel() {
        User user = UserJobs.signIn("13800000008");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start is called on a plain host so that the intent the screen builds for itself is
        // recorded by the host's shadow and then replayed into buildActivity, instead of the test
        // building that intent.
        UserInfoLevelActivity.start(host, false);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(UserInfoLevelActivity.class, started).setup().get();
        // The nickname marks the moment the backend's reply has been bound, so the level fields
        // are read only after this wait.
        assertTrue(UserJobs.await(() -> UserJobs.shows(activity.getWindow().getDecorView(), user.nickName)));
        TextView level = activity.findViewById(R.id.tv_level_1);
        TextView next = activity.findViewById(R.id.tv_level_2);
        // Example: texts "1" and "2" pass because the next-level field must be exactly one above
        // the current one; parseInt throws if either field holds anything but an integer.
        assertEquals(Integer.parseInt(level.getText().toString()) + 1, Integer.parseInt(next.getText().toString()));
    }

    /** The level page (no screen of the app hosts it) comes back with its activity after a rotation. */
    @Test
    public void levelPageComesBackAfterARotation() {
        User user = UserJobs.signIn("13870000601");
        ActivityController<BasePresenterLifecycleTest.ProbeActivity> host = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup();
        // commitNow adds the page synchronously, so it is attached under the tag "level" before
        // the recreate below.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyLevelFragment.Companion.newInstance(new CustomHeightViewPager(host.get())), "level").commitNow();
        // recreate destroys and rebuilds the activity, so the page is looked up again by its tag
        // rather than reusing the instance created above.
        host.recreate();
        Fragment page = host.get().getSupportFragmentManager().findFragmentByTag("level");
        assertTrue(UserJobs.await(() -> UserJobs.shows(page.requireView(), user.nickName)));
        host.pause().stop().destroy();
    }

    /** The level card shows the user's picture (the default one, for a user who set none) in its full-size frame. */
    @Test
    public void levelCardShowsTheUsersPicture() {
        UserJobs.signIn("13800000018");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoLevelActivity.start(host, false);
        Activity activity = Robolectric.buildActivity(UserInfoLevelActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ImageView picture = activity.findViewById(R.id.user_icon_iv);
        // The picture arrives asynchronously, so its drawable is waited for instead of being read
        // at once.
        assertTrue(UserJobs.await(() -> picture.getDrawable() != null));
    }
}
