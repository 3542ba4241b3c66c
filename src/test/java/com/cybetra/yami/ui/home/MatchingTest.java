package com.cybetra.yami.ui.home;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.activity.SounderMatchingActivity;
import com.cybetra.yami.ui.home.bean.MakeOrderBean;
import com.cybetra.yami.ui.home.module.matching.MatchingRandomUserHeadModel;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;
import com.orhanobut.hawk.Hawk;

import io.rong.imlib.LocalImServer;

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
 * once the voice actor takes it the search ends with them. */
@RunWith(RobolectricTestRunner.class)
public class MatchingTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
        LocalImServer.get().reset();
    }

    @Before
    public void micAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void anOnlineVoiceActorTakesTheMatch() {
        UserJobs.signIn("13800000061");
        RetrofitClient.getQuaternaryApi().sendLiveHeart(RetrofitClient.toStringJsonBody(Collections.emptyMap())).toBlocking().first();
        UserJobs.signIn("13800000062");
        Hawk.put("matchingGender", MatchingRandomUserHeadModel.Gender.All);

        Activity matching = UserJobs.build(SounderMatchingActivity.class).setup().get();

        TextView button = matching.findViewById(R.id.tv_onekey_match);
        assertTrue(UserJobs.await(() -> "暂停寻找".contentEquals(button.getText())));
        UserJobs.tap(button);
        assertTrue(UserJobs.await(() -> !"暂停寻找".contentEquals(button.getText())));
    }

    @Test
    public void theVoiceActorTakingTheMatchEndsTheSearch() {
        User actor = UserJobs.signIn("13824000014");
        RetrofitClient.getDefaultApi().updateUserInfo(RetrofitClient.toStringJsonBody(Collections.singletonMap("sex", "1"))).toBlocking().first();
        RetrofitClient.getQuaternaryApi().sendLiveHeart(RetrofitClient.toStringJsonBody(Collections.emptyMap())).toBlocking().first();
        UserJobs.signIn("13824000015");
        UserSession.connectRongIM();
        Hawk.put("matchingGender", MatchingRandomUserHeadModel.Gender.Boy);
        Activity matching = UserJobs.build(SounderMatchingActivity.class).setup().get();
        TextView button = matching.findViewById(R.id.tv_onekey_match);
        assertTrue(UserJobs.await(() -> "暂停寻找".contentEquals(button.getText())));

        UserJobs.signIn("13824000014"); // the voice actor's side takes the order the match brought them
        MakeOrderBean taken = RetrofitClient.getGatewayApi().acceptMatchOrder(RetrofitClient.toStringJsonBody(Collections.emptyMap()))
                .toBlocking().first().getData();
        assertEquals(actor.customerId, taken.getVoiceActorId());

        // the order hall's message ends the search with the voice actor who took it
        assertTrue(UserJobs.await(() -> matching.findViewById(R.id.view_matching_succeed).getVisibility() == View.VISIBLE));
        assertFalse("暂停寻找".contentEquals(button.getText()));
    }
}
