package com.cybetra.yami.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.activity.SounderMatchingActivity;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.home.module.matching.MatchingRandomUserHeadModel;
import com.cybetra.yami.ui.msg.activity.MatchConversationActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;
import com.airbnb.lottie.LottieAnimationView;
import com.orhanobut.hawk.Hawk;

import io.rong.imlib.LocalImServer;

import backend.OperationsForTest;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H7: quick matching publishes a match order as the screen opens and a voice actor online gets it; pausing cancels it;
 * once the voice actor takes it the search ends with them and, its animations played, the matched chat opens; with nobody of the
 * picked sex online the search, the first one too, ends on the recommend list. */
@RunWith(RobolectricTestRunner.class)
public class MatchingTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
        LocalImServer.get().reset();
        OperationsForTest.clear();
    }

    @Before
    public void micAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // A device creates the manifest's providers as the app's process starts, the util library's among them: it
        // hands the app to the library (Utils.init), whose activity tracking AppUtils.isAppForeground reads. This host
        // creates a provider only when it is first asked for, so the library kept tracking an earlier test's app (whose
        // last screen had stopped) and took this one for in the background: start it, from the manifest, as the device does.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.cybetra.yami.utilcode.fileprovider").close();
    }

    @Test
    public void anOnlineVoiceActorTakesTheMatch() {
        UserJobs.signIn("13800000061"); // a woman, as accounts start (sex 0)
        RetrofitClient.getQuaternaryApi().sendLiveHeart(RetrofitClient.toStringJsonBody(Collections.emptyMap())).toBlocking().first();
        UserJobs.signIn("13800000062");
        Hawk.put("matchingGender", MatchingRandomUserHeadModel.Gender.Girl); // girls picked on the screen's filter

        Activity matching = UserJobs.build(SounderMatchingActivity.class).setup().get();

        TextView button = matching.findViewById(R.id.tv_onekey_match);
        assertTrue(UserJobs.await(() -> "暂停寻找".contentEquals(button.getText())));
        UserJobs.tap(button);
        assertTrue(UserJobs.await(() -> !"暂停寻找".contentEquals(button.getText())));
    }

    @Test
    public void theVoiceActorTakingTheMatchOpensTheChat() {
        User actor = UserJobs.signIn("13824000014");
        RetrofitClient.getDefaultApi().updateUserInfo(RetrofitClient.toStringJsonBody(Collections.singletonMap("sex", "1"))).toBlocking().first();
        RetrofitClient.getQuaternaryApi().sendLiveHeart(RetrofitClient.toStringJsonBody(Collections.emptyMap())).toBlocking().first();
        UserJobs.signIn("13824000015");
        UserSession.connectRongIM();
        Hawk.put("matchingGender", MatchingRandomUserHeadModel.Gender.Boy);
        Activity matching = openFromHome();
        TextView button = matching.findViewById(R.id.tv_onekey_match);
        assertTrue(UserJobs.await(() -> "暂停寻找".contentEquals(button.getText())));

        UserJobs.signIn("13824000014"); // the voice actor's side takes the order the match brought them
        MakeOrderBean taken = RetrofitClient.getGatewayApi().acceptMatchOrder(RetrofitClient.toStringJsonBody(Collections.emptyMap()))
                .toBlocking().first().getData();
        assertEquals(actor.customerId, taken.getVoiceActorId());

        // the order hall's message ends the search with the voice actor who took it: the success view's animations show
        assertTrue(UserJobs.await(() -> matching.findViewById(R.id.view_matching_succeed).isShown()));
        assertFalse("暂停寻找".contentEquals(button.getText()));
        LottieAnimationView lh = matching.findViewById(R.id.animation_view);
        LottieAnimationView xdt = matching.findViewById(R.id.animation_view2);
        assertTrue(UserJobs.await(() -> lh.getComposition() != null && xdt.getComposition() != null));
        assertTrue(UserJobs.await(() -> xdt.isShown() && xdt.getWidth() > 0 && xdt.getHeight() > 0 && lh.getHeight() > 0));
        // A shown window marks its images' drawables visible; this host reports every window hidden, so ImageView
        // never does and Lottie waits to play: mark them visible as the device's window does.
        lh.getDrawable().setVisible(true, false);
        xdt.getDrawable().setVisible(true, false);

        // the second animation ends (the first one playing too) and the matched chat opens with the voice actor
        assertTrue(UserJobs.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertTrue(lh.getProgress() > 0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(actor.customerId, ((MakeOrderBean) chat.getSerializableExtra("match_order")).getVoiceActorId());
    }

    @Test
    public void withNobodyOfThePickedSexOnlineTheRecommendationsShow() {
        UserJobs.signIn("13870000063");
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", "速配推荐的直播"))).toBlocking().first();
        UserJobs.signIn("13824000017");
        OperationsForTest.heartbeatsLapse(); // nobody online
        Activity matching = openFromHome();
        View recommended = matching.findViewById(R.id.view_matching_defeated);
        // the first search, as the screen opens, finds nobody: the recommend list shows
        assertTrue(UserJobs.await(() -> recommended.isShown() && UserJobs.shows(recommended, "速配推荐的直播")));

        UserJobs.tap(matching.findViewById(R.id.iv_right_action_img)); // 只看女生 picked on the filter, then search again
        UserJobs.tap(matching.findViewById(R.id.tv_girl));
        TextView button = matching.findViewById(R.id.tv_onekey_match);
        UserJobs.tap(button);
        assertTrue(UserJobs.await(() -> recommended.isShown() && UserJobs.shows(recommended, "速配推荐的直播")));
        assertEquals("继续寻找", button.getText().toString());
    }

    /** The home tab's 匹配 entry opens the matching screen, which publishes the match as it opens. */
    private static Activity openFromHome() {
        OperationsForTest.publishHomeModule("匹配", "yami://com.cybetra.yami/native_no_params?a_name=home.activity.SounderMatchingActivity");
        View home = HomeFeedTest.homeTab();
        assertTrue(UserJobs.await(() -> home.findViewById(R.id.top_module_rv) != null && UserJobs.shows(home.findViewById(R.id.top_module_rv), "匹配")));
        UserJobs.tapRow(home.findViewById(R.id.top_module_rv), "匹配");
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the system hands the yami link to MainActivity, its receiver, which routes it (SchemeRouter.handleIntent)
        Activity host = (Activity) home.findViewById(R.id.top_module_rv).getContext();
        assertEquals(MainActivity.class.getName(), host.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SchemeRouter.handleIntent(host, link);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SounderMatchingActivity.class.getName(), opened.getComponent().getClassName());
        return UserJobs.build(SounderMatchingActivity.class, opened).setup().get();
    }
}
