package com.cybetra.yami.ui.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cybetra.yami.common.base.BasePresenterLifecycleTest;
import com.cybetra.yami.ui.community.activity.DynamicDetailsNewActivity;
import com.cybetra.yami.ui.user.UserJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** K2: a post opened from the feed shows its text (the comment send needs window focus that Robolectric does not report). */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Test
    public void postOpensFromTheFeed() {
        UserJobs.signIn("13800000531");
        String dyId = FeedTest.post("今晚谁来唱歌");
        UserJobs.signIn("13800000532");
        // started the way the feed starts it, from its screen
        Activity feed = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup().get();
        DynamicDetailsNewActivity.start(feed, dyId, true, -1);
        DynamicDetailsNewActivity post = Robolectric.buildActivity(DynamicDetailsNewActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        android.view.View screen = post.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "今晚谁来唱歌")));
    }
}
