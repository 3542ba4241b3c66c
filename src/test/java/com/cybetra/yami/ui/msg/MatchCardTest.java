package com.cybetra.yami.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.HomeJobs;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.msg.activity.ConversationSettingActivity;
import com.cybetra.yami.ui.msg.activity.MatchConversationActivity;
import com.cybetra.yami.ui.msg.dialog.MatchUserCardDialogFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** M4: following the matched stranger from the user card reaches the backend and updates the card; blocking from the chat
 * settings (消息, the chat, its user button) and lifting it there show in the settings reopened, and not in the blocked one's. */
@RunWith(RobolectricTestRunner.class)
public class MatchCardTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    /** The matched chat a voice actor enters taking the stranger's quick match from the order lobby (MatchConversationActivity
     * is started with the order the lobby's take returns); tapping the stranger's portrait opens the card. */
    @Test
    public void followFromTheCardIsStoredAndShown() {
        User me = UserJobs.signIn("13800000032");
        RetrofitClient.getQuaternaryApi().sendLiveHeart(RetrofitClient.toStringJsonBody(new HashMap<>())).toBlocking().first();
        User stranger = UserJobs.signIn("13800000031");
        MatchConversationActivity chat = takeMatch(me, stranger);

        View card = openCard(chat), like = card.findViewById(R.id.txt_like);
        TextView fans = card.findViewById(R.id.fans_tv);
        assertEquals(View.VISIBLE, like.getVisibility());
        int before = Integer.parseInt(fans.getText().toString());
        like.performClick();

        assertTrue(UserJobs.await(() -> like.getVisibility() == View.GONE));
        assertEquals(String.valueOf(before + 1), fans.getText().toString());
        assertTrue(RetrofitClient.getDefaultApi().queryFollowState(me.customerId, stranger.customerId, 0).toBlocking().first().getData());
        // the chat keeps the follow: the card closed and opened again offers none
        UserJobs.tap(card.findViewById(R.id.ll_close));
        assertEquals(View.GONE, openCard(chat).findViewById(R.id.txt_like).getVisibility());
    }

    /** The stranger (signed in) makes a quick match; me takes it from the order lobby and enters the matched chat. */
    private static MatchConversationActivity takeMatch(User me, User stranger) {
        Map<String, String> order = new HashMap<>();
        order.put("orderId", RetrofitClient.getGatewayApi().makeMatchOrder(RetrofitClient.toStringJsonBody(order)).toBlocking().first().getData().getOrderId());
        order.put("customerId", stranger.customerId);
        UserSession.saveUser(me);
        MakeOrderBean taken = RetrofitClient.getGatewayApi().makeOrder(RetrofitClient.toStringJsonBody(order)).toBlocking().first().getData();
        MatchConversationActivity.start(RuntimeEnvironment.getApplication(), taken);
        return UserJobs.build(MatchConversationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** Each side of the matched chat shows one party: the stranger's portrait (right) beside the stranger's name. */
    @Test
    public void eachSideShowsItsOwnPartysName() {
        User me = UserJobs.signIn("13800006062");
        RetrofitClient.getQuaternaryApi().sendLiveHeart(RetrofitClient.toStringJsonBody(new HashMap<>())).toBlocking().first();
        User stranger = UserJobs.signIn("13800006061");
        MatchConversationActivity chat = takeMatch(me, stranger);

        assertEquals(stranger.nickName, ((TextView) chat.findViewById(R.id.text_right_name)).getText().toString());
        assertEquals(me.nickName, ((TextView) chat.findViewById(R.id.text_left_name)).getText().toString());
    }

    /** The card tapping the portrait opens (once the chat has loaded the stranger's card); its view. */
    private static View openCard(MatchConversationActivity chat) {
        FragmentManager fragments = chat.getSupportFragmentManager();
        assertTrue(UserJobs.await(() -> {
            if (fragments.getFragments().isEmpty()) {
                UserJobs.tap(chat.findViewById(R.id.portrait_right));
            }
            return !fragments.getFragments().isEmpty();
        }));
        return ((MatchUserCardDialogFragment) fragments.getFragments().get(0)).getView();
    }

    /** The chat settings for other, opened as the signed-in user does (消息 tab, the chat's row, the chat's user button), once
     * they show other and have asked whether other is blocked. */
    private static SwitchButton openSettings(User other, boolean blocked) {
        UserSession.connectRongIM(); // the signed-in user's chats; the IM client keeps the blacklist too
        ShadowLooper.idleMainLooper();
        View tab = PrivateChatTest.openMessageTab();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(tab, "聊两句")));
        UserJobs.tap(HomeJobs.row(tab, "聊两句"));
        Activity chat = UserJobs.build(ConversationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        UserJobs.tap(chat.findViewById(R.id.userInfo));
        Activity settings = UserJobs.build(ConversationSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        SwitchButton block = settings.findViewById(R.id.join_blank_cb);
        assertTrue(UserJobs.await(() -> UserJobs.shows(settings.getWindow().getDecorView(), other.nickName) && block.isChecked() == blocked));
        return block;
    }

    private static String blockedAtTheBackend(User me, User other) {
        Map<String, String> pair = new HashMap<>();
        pair.put("customerId", me.customerId);
        pair.put("blackCustomerId", other.customerId);
        return RetrofitClient.getDefaultApi().checkBlacklist(RetrofitClient.toStringJsonBody(pair)).toBlocking().first().getData();
    }

    @Test
    public void blockAndUnblockShowInReopenedSettings() {
        User other = UserJobs.signIn("13800000033");
        User me = UserJobs.signIn("13800000034");
        // a chat between them, listed in both 消息 tabs
        PrivateChatTest.writes(other, me, "聊两句");
        PrivateChatTest.writes(me, other, "聊两句");

        SwitchButton block = openSettings(other, false);
        // a first try thought better of: cancelled, the switch goes back off and nothing is stored
        UserJobs.tap(((View) block.getParent()).findViewById(R.id.stub_view));
        UserJobs.tap(UserJobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertFalse(block.isChecked());
        assertEquals("0", blockedAtTheBackend(me, other));
        UserJobs.tap(((View) block.getParent()).findViewById(R.id.stub_view));
        UserJobs.tap(UserJobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertTrue(UserJobs.await(() -> "1".equals(blockedAtTheBackend(me, other))));
        UserJobs.closeAll();

        // the blocked one has blocked no one: his settings for the blocker stay off
        UserSession.saveUser(other);
        openSettings(me, false);
        assertEquals("0", blockedAtTheBackend(other, me));
        UserJobs.closeAll();
        UserSession.saveUser(me);

        SwitchButton reopened = openSettings(other, true);
        UserJobs.tap(((View) reopened.getParent()).findViewById(R.id.stub_view));
        assertTrue(UserJobs.await(() -> !reopened.isChecked()));
        assertEquals("0", blockedAtTheBackend(me, other));
        UserJobs.closeAll();
        openSettings(other, false);
    }
}
