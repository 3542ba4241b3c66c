/*
 * Drives the profile screen under Robolectric against the backend reached through RetrofitClient.
 * Each test signs users in with UserJobs, opens PersonalHomePageActivity through an intent built
 * by HomeJobs.startedBy, and waits with UserJobs.await until the asynchronously loaded page shows
 * the expected text or views. Follow state is read back from the backend with blocking calls, so
 * the screen and the server are checked against each other. Sign-in order matters: the user signed
 * in last is the one viewing the page, and the tests rely on backend calls made after a sign-in
 * acting as that user.
 */
package com.cybetra.yami.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import backend.VoiceActorForTest;
import backend.PaidForTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H3: another user's profile page shows them; following from the heart reaches the backend, chat opens the conversation;
 * no order for one who is no voice actor; an approved voice actor's page shows their ID, their skills, the gifts they received
 * and their posts in its tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {

    /**
     * Runs after every test so that activities opened by one test are not still alive in the next.
     */
    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void followAndChatFromTheProfile() {
        User other = UserJobs.signIn("13870000008");
        // Signed in second, so this user's session is the one viewing the other user's page.
        User me = UserJobs.signIn("13870000010");
        Activity page = open(other.customerId);
        View screen = page.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, other.nickName + "的主页")));
        // The chat button is awaited because the profile arrives asynchronously; until it loads,
        // neither button's visibility means anything.
        assertTrue(UserJobs.await(() -> page.findViewById(R.id.txt_chat_no_anchor).isShown()));
        assertFalse(page.findViewById(R.id.txt_user_subscribe).isShown()); // no voice actor: chat only, no order

        // the page counts the new fan once the backend confirms; the next tap sends the state it then holds
        TextView fans = page.findViewById(R.id.fans_number_tv);
        // The count is kept as text and compared as text, so no number has to be parsed from the
        // label.
        String before = fans.getText().toString();
        UserJobs.tap(page.findViewById(R.id.ll_like));
        // Both conditions must hold: the backend records the follow, and the page's count has
        // moved away from the earlier text.
        assertTrue(UserJobs.await(() -> following(me, other) && !before.contentEquals(fans.getText())));
        UserJobs.tap(page.findViewById(R.id.ll_like));
        // The second tap unfollows, and the count returns to exactly the text it had before the
        // first tap.
        assertTrue(UserJobs.await(() -> !following(me, other) && before.contentEquals(fans.getText())));

        UserJobs.tap(page.findViewById(R.id.txt_chat_no_anchor));
        // Robolectric records the intent the tap started without launching the activity, so only
        // its target and extras are checked.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.customerId, chat.getStringExtra("targetId"));
    }

    @Test
    public void ownPageOffersNoFollow() {
        User me = UserJobs.signIn("13870000011");
        // The page is opened on the viewer's own id, so it should show as their own page.
        Activity page = open(me.customerId);
        assertTrue(UserJobs.await(() -> UserJobs.shows(page.getWindow().getDecorView(), "我的主页")));
        assertEquals(View.GONE, page.findViewById(R.id.ll_chat_no_anchor).getVisibility());
    }

    @Test
    public void approvedVoiceActorsPageShowsTheirIdSkillsGiftsAndPosts() {
        User actor = UserJobs.signIn("13870000064");
        // Certified before the page opens, so the page loads in its voice-actor form with the
        // order button and tabs.
        VoiceActorForTest.certify(actor.customerId);
        for (String text : new String[]{"第一条动态", "第二条动态"}) {
            // Both posts are made while the actor is signed in, so the test expects them to be the
            // actor's own.
            RetrofitClient.getQuaternaryApi().addDynamic(RetrofitClient.toStringJsonBody(Map.of("content", text, "dyType", "1"))).toBlocking().first();
        }
        User fan = UserJobs.signIn("13824000018");
        // Posted while the fan is signed in; the last assertion checks that it never shows on the
        // actor's page.
        RetrofitClient.getQuaternaryApi().addDynamic(RetrofitClient.toStringJsonBody(Map.of("content", "别人的动态", "dyType", "1"))).toBlocking().first();
        // The fan is credited first so that the two gifts below can be paid for.
        PaidForTest.credit(fan.customerId, 100);
        for (String gift : new String[]{"g1", "g2"}) {
            Map<String, String> sent = new HashMap<>();
            // The room id is "1" followed by the actor's id, and the actor is named as the
            // receiving anchor.
            sent.put("roomId", "1" + actor.customerId);
            sent.put("giftBaseNo", gift);
            sent.put("anchorId", actor.customerId);
            RetrofitClient.getQuaternaryApi().sendGift(RetrofitClient.toStringJsonBody(sent)).toBlocking().first();
        }
        Activity page = open(actor.customerId);
        View screen = page.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, actor.uid) && UserJobs.shows(screen, "技能")));
        assertTrue(page.findViewById(R.id.txt_user_subscribe).isShown());

        tab(page, "技能");
        assertTrue(UserJobs.await(() -> HomeJobs.listed(page.findViewById(R.id.view_pager_tab), "哄睡")));
        tab(page, "礼物");
        assertTrue(UserJobs.await(() -> HomeJobs.listed(page.findViewById(R.id.view_pager_tab), "玫瑰")
                && HomeJobs.listed(page.findViewById(R.id.view_pager_tab), "棒棒糖")));
        // Once gifts are listed, the tab's empty-state text must be hidden, not merely placed
        // behind the list.
        assertFalse(UserJobs.withText(screen, "Ta还没有收到礼物").isShown());
        tab(page, "动态");
        assertTrue(UserJobs.await(() -> HomeJobs.listed(page.findViewById(R.id.view_pager_tab), "第一条动态")
                && HomeJobs.listed(page.findViewById(R.id.view_pager_tab), "第二条动态")));
        assertFalse(HomeJobs.listed(page.findViewById(R.id.view_pager_tab), "别人的动态"));
    }

    /** Taps the page's tab of that title; its page lies on screen, below the header. */
    private static void tab(Activity page, String title) {
        // The parent of the title's text view is tapped, since the test treats that parent as the
        // tab that takes the click.
        UserJobs.tap((View) UserJobs.withText(page.findViewById(R.id.sliding_tag_layout), title).getParent());
        // A non-zero height shows that the pager was laid out and its page is really on screen.
        assertTrue(page.findViewById(R.id.view_pager_tab).getHeight() > 0);
    }

    private static Activity open(String userId) {
        Intent intent = HomeJobs.startedBy(host -> PersonalHomePageActivity.start(host, userId, 0));
        return UserJobs.build(PersonalHomePageActivity.class, intent).setup().get();
    }

    private static boolean following(User me, User other) {
        // Blocks until the backend answers; the result is the follow state as the backend holds
        // it, not as the page shows it.
        return RetrofitClient.getDefaultApi().queryFollowState(me.customerId, other.customerId, 0).toBlocking().first().getData();
    }
}
