package com.cybetra.yami.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.UserCardBean;
import com.cybetra.yami.ui.msg.activity.ConversationSettingActivity;
import com.cybetra.yami.ui.msg.dialog.MatchUserCardDialogFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** M4: following the matched stranger from the user card reaches the backend and updates the card; blocking from the chat
 * settings and lifting it there show in the settings reopened, and not in the blocked one's. */
@RunWith(RobolectricTestRunner.class)
public class MatchCardTest {

    @Test
    public void followFromTheCardIsStoredAndShown() {
        User stranger = UserJobs.signIn("13800000031");
        User me = UserJobs.signIn("13800000032");
        UserCardBean card = new UserCardBean();
        card.customerId = Long.parseLong(stranger.customerId);
        card.fansNum = 4;

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MatchUserCardDialogFragment dialog = MatchUserCardDialogFragment.newInstance(card);
        boolean[] followed = {false};
        dialog.setFollowListener(() -> followed[0] = true);
        dialog.show(host.getSupportFragmentManager(), "");
        ShadowLooper.idleMainLooper();

        View like = dialog.getView().findViewById(R.id.txt_like);
        assertEquals(View.VISIBLE, like.getVisibility());
        like.performClick();

        assertTrue(UserJobs.await(() -> followed[0]));
        assertEquals(View.GONE, like.getVisibility());
        assertEquals("5", ((TextView) dialog.getView().findViewById(R.id.fans_tv)).getText().toString());
        assertTrue(RetrofitClient.getDefaultApi().queryFollowState(me.customerId, stranger.customerId, 0).toBlocking().first().getData());
    }

    /** The chat settings for other, opened afresh (ConversationSettingActivity.start), once it shows them and has asked whether they are blocked. */
    private static SwitchButton openSettings(User other, boolean blocked) {
        ConversationSettingActivity.start(UserJobs.build(AppCompatActivity.class).setup().get(), other.customerId);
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
        UserSession.connectRongIM(); // the IM client keeps the blacklist too
        ShadowLooper.idleMainLooper();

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
