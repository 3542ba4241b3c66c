package com.cybetra.yami.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.framework.res.fragment.NormalDialogFragment;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.app.ShellTest;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.user.activity.BigVAuthActivity;
import com.cybetra.yami.ui.user.activity.MyTrackActivity;
import com.cybetra.yami.ui.user.activity.MyWalletActivity;
import com.cybetra.yami.ui.user.activity.SkillCenterAndOrderSetActivity;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.LocalImServer;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U3: the "Me" tab shows the signed-in user's card from the backend; its menu opens the wallet and the anchor application. U7: its skill row opens the skill centre
 * and its order settings. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
        LocalImServer.get().reset();
    }

    /** MainActivity, the signed-in user's main screen, with its Me tab (UserCenterFragment) tapped open. */
    static ActivityController<MainActivity> openMeTab() {
        ShellTest.bindMqtt();
        ActivityController<MainActivity> shell = UserJobs.build(MainActivity.class).setup();
        UserJobs.tap(shell.get().getMainBottomTabBar().findViewWithTag(MainActivity.TAB_MINE)); // the bar tags each tab's view with its position
        return shell;
    }

    @Test
    public void showsTheUserAndOpensTheWallet() {
        User user = UserJobs.signIn("13870000004");
        MainActivity activity = openMeTab().get();
        // once the user's centre loads, 申请声优 shows for a user who is no companion, 我的技能 not
        View mySkill = activity.findViewById(R.id.ll_my_skill), applyPlayer = activity.findViewById(R.id.ll_apply_player);
        TextView nick = activity.findViewById(R.id.txt_nick_name);
        assertTrue(UserJobs.await(() -> user.nickName.contentEquals(nick.getText()) && applyPlayer.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, mySkill.getVisibility());
        assertEquals("0音符", ((TextView) activity.findViewById(R.id.txt_wallet_number)).getText().toString());

        UserJobs.tap(activity.findViewById(R.id.ll_my_wallet));
        Intent wallet = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertTrue(wallet.hasExtra("anchorStatus"));

        UserJobs.tap(activity.findViewById(R.id.ll_apply_player));
        assertEquals(BigVAuthActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back from 足迹 the tab asks for the user's centre again; leaving at once, before the reply is shown, is quiet. */
    @Test
    public void leavingRightAfterTheTabReloads() {
        User user = UserJobs.signIn("13800000350");
        ActivityController<MainActivity> host = openMeTab();
        TextView nick = host.get().findViewById(R.id.txt_nick_name);
        assertTrue(UserJobs.await(() -> user.nickName.contentEquals(nick.getText())));
        UserJobs.tap(host.get().findViewById(R.id.ll_track));
        assertEquals(MyTrackActivity.class.getName(), Shadows.shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        host.pause().stop();
        CustomerCenterBean shown = UserSession.customerCenter;
        host.restart().start().resume();
        assertTrue(UserJobs.await(() -> UserSession.customerCenter != shown));
        host.get().onBackPressed(); // the main screen leaves on a second Back
        host.get().onBackPressed();
        assertTrue(host.get().isFinishing());
        host.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(host.get().isDestroyed());
    }

    /** An unverified user's order, live and anchor entries ask for real-name verification first; the fans-medal
     * entry opens its in-app link. */
    @Test
    public void entriesForAnUnverifiedUser() {
        UserJobs.signIn("13870000005");
        MainActivity activity = openMeTab().get();
        Fragment me = activity.getMainBottomTabBar().getTabFragment(MainActivity.TAB_MINE);
        for (int entry : new int[]{R.id.txt_user_start_order, R.id.txt_user_live_player, R.id.ll_apply_live_anchor}) {
            // the entries act once the user's profile has loaded
            assertTrue(UserJobs.await(() -> {
                UserJobs.tap(activity.findViewById(entry));
                ShadowLooper.idleMainLooper();
                return !me.getChildFragmentManager().getFragments().isEmpty();
            }));
            assertTrue(me.getChildFragmentManager().getFragments().get(0) instanceof NormalDialogFragment);
            ((NormalDialogFragment) me.getChildFragmentManager().getFragments().get(0)).dismiss();
            ShadowLooper.idleMainLooper();
        }
        UserJobs.tap(activity.findViewById(R.id.ll_fans_medal));
        assertTrue(Shadows.shadowOf(activity).getNextStartedActivity().getDataString().startsWith("yami://com.cybetra.yami/jump?url="));
    }

    /** Its order-settings tab lists the skills taken; a skill switched off is saved with 保存. */
    @Test
    public void mySkillOpensTheSkillCentre() {
        User user = UserJobs.signIn("13870000050");
        MainActivity activity = openMeTab().get();
        UserJobs.tap(activity.findViewById(R.id.ll_my_skill));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SkillCenterAndOrderSetActivity.class.getName(), started.getComponent().getClassName());
        SkillCenterAndOrderSetActivity centre = UserJobs.build(SkillCenterAndOrderSetActivity.class, started).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(centre.getWindow().getDecorView(), "声音恋人")));

        LinearLayout rows = openOrderSettings(centre);
        assertTrue(UserJobs.await(() -> rows.getChildCount() == 3));
        UserJobs.tap(rows.getChildAt(2).findViewById(R.id.order_skill_sb)); // 游戏陪玩 off
        UserJobs.tap(centre.findViewById(R.id.save_content_tv));

        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "保存成功")));
        SkillInfoNewOuter saved = RetrofitClient.getTertiaryApi().getSkillInfo(user.customerId).toBlocking().first().getData();
        assertEquals("0", saved.customerSkillList.get(2).switchStatus);
        UserJobs.closeAll();

        // opened again, the tab lists the two skills still taken
        SkillCenterAndOrderSetActivity again = UserJobs.build(SkillCenterAndOrderSetActivity.class, started).setup().get();
        LinearLayout shown = openOrderSettings(again);
        assertTrue(UserJobs.await(() -> shown.getChildCount() == 2));
        UserJobs.closeAll();
    }

    /** Selects the skill centre's 接单设置 tab; returns its skill rows. */
    private static LinearLayout openOrderSettings(SkillCenterAndOrderSetActivity centre) {
        UserJobs.tap((View) UserJobs.withText(centre.findViewById(R.id.stl_view), "接单设置").getParent());
        return centre.findViewById(R.id.order_set_ly);
    }
}
