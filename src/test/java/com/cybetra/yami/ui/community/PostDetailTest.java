package com.cybetra.yami.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenterLifecycleTest;
import com.cybetra.yami.ui.community.activity.DynamicDetailsNewActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** K2: a post opened from the feed shows its text; a comment typed under it is posted and listed. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Test
    public void postOpensFromTheFeedAndTakesAComment() {
        User author = UserJobs.signIn("13800000531");
        String dyId = FeedTest.post("今晚谁来唱歌");
        User me = UserJobs.signIn("13800000532");
        // started the way the feed starts it, from its screen
        Activity feed = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup().get();
        DynamicDetailsNewActivity.start(feed, dyId, true, -1);
        DynamicDetailsNewActivity post = Robolectric.buildActivity(DynamicDetailsNewActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        android.view.View screen = post.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "今晚谁来唱歌")));

        // the comment icon focuses the input, as the user's tap on it does
        UserJobs.tap(post.findViewById(R.id.iv_reply));
        // Robolectric's activity reports no focus of its own: hand it the window's (the focused input)
        shadowOf(post).setCurrentFocus(post.getWindow().getCurrentFocus());
        ((EditText) post.findViewById(R.id.et_content)).setText("我来");
        UserJobs.tap(post.findViewById(R.id.iv_send));
        RecyclerView comments = post.findViewById(R.id.recycle_view);
        assertTrue(UserJobs.await(() -> comments.getAdapter().getItemCount() > 0));
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1920);
        assertTrue(UserJobs.shows(comments, "我来"));
        // the counts follow the new comment
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "全部评论(1)")));
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_replynum)).getText().toString());

        // following the author from the post hides the follow button
        UserJobs.tap(post.findViewById(R.id.txt_follow));
        assertTrue(UserJobs.await(() -> FeedTest.feedOf(author, me).get(0).isAttention == 1));
        assertTrue(UserJobs.await(() -> post.findViewById(R.id.txt_follow).getVisibility() == View.GONE));
    }
}
