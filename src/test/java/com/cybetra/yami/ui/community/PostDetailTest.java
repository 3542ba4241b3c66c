package com.cybetra.yami.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenterLifecycleTest;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.ui.community.activity.CommentDetailsNewActivity;
import com.cybetra.yami.ui.community.activity.DynamicDetailsFromVideoActivity;
import com.cybetra.yami.ui.community.activity.DynamicDetailsNewActivity;
import com.cybetra.yami.ui.msg.plugins.emoji.EmojiFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** K2: a post opened from the feed shows its text; a comment typed under it is posted and listed; a reply in a comment's screen is counted. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    @Test
    public void postOpensFromTheFeedAndTakesAComment() {
        User author = UserJobs.signIn("13800000531");
        String dyId = FeedTest.post("今晚谁来唱歌");
        User me = UserJobs.signIn("13800000532");
        DynamicDetailsNewActivity post = openPost(dyId);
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

    /** K2: a comment's "共N条回复" opens its reply screen, where a reply is posted and counted (a blank one is refused); an answer to a reply stays under the comment. */
    @Test
    public void replyInTheCommentScreenIsCounted() {
        UserJobs.signIn("13800000533");
        String dyId = FeedTest.post("周末去爬山");
        User first = UserJobs.signIn("13800000534");
        String commentId = comment(dyId, first, "我也去");
        reply(dyId, commentId, first, "加一");
        UserJobs.signIn("13800000535");
        DynamicDetailsNewActivity post = openPost(dyId);
        RecyclerView comments = post.findViewById(R.id.recycle_view);
        assertTrue(laidOutAwait(comments, () -> UserJobs.shows(comments, "共1条回复")));
        UserJobs.tap(comments.findViewById(R.id.llTotalComment1));
        Intent opened = shadowOf(post).getNextStartedActivity();
        Activity replies = Robolectric.buildActivity(CommentDetailsNewActivity.class, opened).setup().get();
        View screen = replies.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, replies.getString(R.string.msg_comment_num, "1"))));

        EditText input = replies.findViewById(R.id.et_content);
        input.requestFocus();
        shadowOf(replies).setCurrentFocus(input);
        input.setText("  ");
        UserJobs.tap(replies.findViewById(R.id.iv_send));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "请输入有效内容"));
        input.setText("带上我");
        UserJobs.tap(replies.findViewById(R.id.iv_send));
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, replies.getString(R.string.msg_comment_num, "2"))));
        // the new reply goes in under the comment: on this short screen the user scrolls down to it
        RecyclerView list = replies.findViewById(R.id.recycle_view);
        list.scrollToPosition(1);
        assertTrue(UserJobs.await(() -> UserJobs.shows(list, "带上我")));
        assertEquals(2, RetrofitClient.getQuaternaryApi().getCommentList(body("commentId", commentId)).toBlocking().first().getData().subCommentNum);

        // an answer to the first reply goes in under the same comment, and is still there when the screen is opened again
        list.scrollToPosition(2);
        assertTrue(UserJobs.await(() -> row(list, "加一") != null));
        UserJobs.tap(row(list, "加一").findViewById(R.id.ll_content));
        input.setText("回你");
        UserJobs.tap(replies.findViewById(R.id.iv_send));
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, replies.getString(R.string.msg_comment_num, "3"))));
        Activity again = Robolectric.buildActivity(CommentDetailsNewActivity.class, opened).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(again.getWindow().getDecorView(), again.getString(R.string.msg_comment_num, "3"))));
        RecyclerView reopened = again.findViewById(R.id.recycle_view);
        reopened.scrollToPosition(1);
        assertTrue(UserJobs.await(() -> row(reopened, "回复@" + first.nickName + ": 回你") != null));
        UserJobs.closeAll();
    }

    /** K2: in a comment's reply screen, the highlighted "@name" of a reply opens the page of the user it answers, not of its writer. */
    @Test
    public void replyNamedUserOpensFromTheReply() {
        UserJobs.signIn("13800000548");
        String dyId = FeedTest.post("下午打球");
        User first = UserJobs.signIn("13800000549");
        String commentId = comment(dyId, first, "我带球");
        UserJobs.signIn("13800000550");
        RetrofitClient.getQuaternaryApi().addUserSubComment(body("commentId", commentId, "commentBody", "我带水", "type", "3",
                "dyId", dyId, "recalledUid", first.uid)).toBlocking().first();
        Activity feed = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup().get();
        CommentDetailsNewActivity.startDetails(feed, "", commentId, 1);
        Activity replies = Robolectric.buildActivity(CommentDetailsNewActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView list = replies.findViewById(R.id.recycle_view);
        list.scrollToPosition(1);
        assertTrue(UserJobs.await(() -> row(list, "回复@" + first.nickName + ": 我带水") != null));
        TextView line = (TextView) UserJobs.withText(list, "回复@" + first.nickName + ": 我带水");
        ((android.text.Spanned) line.getText()).getSpans(0, line.length(), android.text.style.ClickableSpan.class)[0].onClick(line);
        Activity page = Robolectric.buildActivity(com.cybetra.yami.ui.home.activity.PersonalHomePageActivity.class, shadowOf(replies).getNextStartedActivity()).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(page.getWindow().getDecorView(), first.nickName + "的主页")));
        UserJobs.closeAll();
    }

    /** K2: a comment with two replies shows each reply as "name:" then its text. */
    @Test
    public void twoRepliesShowNameThenText() {
        UserJobs.signIn("13800000536");
        String dyId = FeedTest.post("明天去钓鱼");
        User first = UserJobs.signIn("13800000537");
        String commentId = comment(dyId, first, "算我一个");
        for (String reply : new String[]{"带竿", "带饵"}) {
            reply(dyId, commentId, first, reply);
        }
        UserJobs.signIn("13800000538");
        DynamicDetailsNewActivity post = openPost(dyId);
        RecyclerView comments = post.findViewById(R.id.recycle_view);
        assertTrue(laidOutAwait(comments, () -> UserJobs.shows(comments, "共2条回复")));
        for (int id : new int[]{R.id.tv_username_inner1, R.id.tv_username_inner2}) {
            assertEquals(first.nickName + ":", ((TextView) comments.findViewById(id)).getText().toString());
        }
        for (int id : new int[]{R.id.tv_content_inner1, R.id.tv_content_inner2}) {
            String text = ((TextView) comments.findViewById(id)).getText().toString();
            assertTrue(text, text.equals("带竿") || text.equals("带饵"));
        }
        UserJobs.closeAll();
    }

    /** K2: the emoji button and the send button work while nothing on the screen holds focus (the input never tapped), on the post and on a comment's screen. */
    @Test
    public void emojiAndSendWithoutFocus() {
        UserJobs.signIn("13800000539");
        String dyId = FeedTest.post("一起看电影");
        User first = UserJobs.signIn("13800000540");
        String commentId = comment(dyId, first, "几点");
        UserJobs.signIn("13800000541");
        DynamicDetailsNewActivity post = openPost(dyId);
        View screen = post.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "全部评论(1)")));
        UserJobs.tap(post.findViewById(R.id.tv_emoji));
        assertTrue(emojiShown(post));
        ((EditText) post.findViewById(R.id.et_content)).setText("八点");
        UserJobs.tap(post.findViewById(R.id.iv_send));
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "全部评论(2)")));

        // the comment's reply screen, opened as the post's "共N条回复" opens it
        CommentDetailsNewActivity.startDetails(post, "", commentId, 1);
        Activity replies = Robolectric.buildActivity(CommentDetailsNewActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        View repliesScreen = replies.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(repliesScreen, replies.getString(R.string.msg_comment_num, "0"))));
        UserJobs.tap(replies.findViewById(R.id.tv_emoji));
        assertTrue(emojiShown((FragmentActivity) replies));
        ((EditText) replies.findViewById(R.id.et_content)).setText("好的");
        UserJobs.tap(replies.findViewById(R.id.iv_send));
        assertTrue(UserJobs.await(() -> UserJobs.shows(repliesScreen, replies.getString(R.string.msg_comment_num, "1"))));
        UserJobs.closeAll();
    }

    /** Whether the screen shows its emoji panel. */
    private static boolean emojiShown(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmojiFragment && f.isAdded() && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    /** K2: on a video post the author deletes his comment and, before the delete is answered, taps another comment to answer it: the deleted one goes, the other stays. */
    @Test
    public void deletedCommentGoesWhileAnotherIsTapped() {
        User me = UserJobs.signIn("13800000546");
        RetrofitClient.getQuaternaryApi().publishDynamic(body("content", "我的新视频", "dyType", "3",
                "url", "http://127.0.0.1/v.mp4", "thumbnailUrl", "http://127.0.0.1/v.png")).toBlocking().first();
        String dyId = FeedTest.feedOf(me, me).get(0).dyId + "";
        comment(dyId, me, "第一条");
        comment(dyId, me, "第二条");
        Activity feed = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup().get();
        DynamicDetailsFromVideoActivity.start(feed, dyId, false, 0, 1.0);
        DynamicDetailsFromVideoActivity post = Robolectric.buildActivity(DynamicDetailsFromVideoActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView comments = post.findViewById(R.id.recycle_view);
        assertTrue(laidOutAwait(comments, () -> row(comments, "第一条") != null && row(comments, "第二条") != null));

        // a long press on the first comment offers to delete it; the second is tapped right after
        row(comments, "第一条").findViewById(R.id.etv_sentContent).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_menu_del).performClick();
        row(comments, "第二条").performClick();
        assertTrue(laidOutAwait(comments, () -> row(comments, "第一条") == null));
        assertTrue(row(comments, "第二条") != null);
        UserJobs.closeAll();
    }

    /** K2: a video post plays when opened; closing its screen releases the player and the shared video manager. */
    @Test
    public void closedVideoPostReleasesItsPlayer() {
        User me = UserJobs.signIn("13800000547");
        RetrofitClient.getQuaternaryApi().publishDynamic(body("content", "看我的视频", "dyType", "3",
                "url", "http://127.0.0.1/v.mp4", "thumbnailUrl", "http://127.0.0.1/v.png")).toBlocking().first();
        Activity feed = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup().get();
        DynamicDetailsFromVideoActivity.start(feed, FeedTest.feedOf(me, me).get(0).dyId + "", false, 0, 1.0);
        ActivityController<DynamicDetailsFromVideoActivity> post = Robolectric.buildActivity(DynamicDetailsFromVideoActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        View player = post.get().findViewById(R.id.videoView);
        assertTrue(UserJobs.await(() -> GSYVideoManager.instance().listener() == player));
        post.pause().stop().destroy();
        assertNull(GSYVideoManager.instance().listener());
    }

    /** The post's screen, started the way the feed starts it, from its screen. */
    private static DynamicDetailsNewActivity openPost(String dyId) {
        Activity feed = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup().get();
        DynamicDetailsNewActivity.start(feed, dyId, true, -1);
        return Robolectric.buildActivity(DynamicDetailsNewActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
    }

    /** Waits for the check while the comment list is laid out on a phone-sized screen, as it is shown. */
    private static boolean laidOutAwait(RecyclerView list, BooleanSupplier check) {
        return UserJobs.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return check.getAsBoolean();
        });
    }

    /** The row of the list on screen that shows text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UserJobs.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The user's comment on the post; returns its id. */
    private static String comment(String dyId, User by, String text) {
        return RetrofitClient.getQuaternaryApi().addComment(body("uid", by.uid, "dyId", dyId, "commentBody", text)).toBlocking().first().getData().id;
    }

    /** The user's reply under a comment of the post (a reply to himself). */
    private static void reply(String dyId, String commentId, User by, String text) {
        RetrofitClient.getQuaternaryApi().addUserSubComment(body("commentId", commentId, "uid", by.uid, "commentBody", text, "type", "2",
                "dyId", dyId, "recalledUid", by.uid)).toBlocking().first();
    }

    private static okhttp3.RequestBody body(String... kv) {
        java.util.Map<String, String> m = new java.util.HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return RetrofitClient.toStringJsonBody(m);
    }

    /** K2: a comment posted this very second is dated 刚刚 in the list (the adapter's date). */
    @Test
    public void commentOfThisSecondIsDatedJustNow() {
        assertEquals("刚刚", DateUtils.getRelativeTime(System.currentTimeMillis()));
    }
}
