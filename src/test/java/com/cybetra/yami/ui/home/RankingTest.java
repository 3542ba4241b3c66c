package com.cybetra.yami.ui.home;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.hotchat.RicheRankDialogFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.PaidForTest;

import static org.junit.Assert.assertTrue;

/** H10: the rich ranking lists who sent a gift, with the receiver. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void richRankingListsTheGiftSent() {
        User anchor = UserJobs.signIn("13800000101");
        User sender = UserJobs.signIn("13800000102");
        PaidForTest.credit(sender.customerId, 1000);
        Map<String, String> gift = new HashMap<>();
        gift.put("roomId", "1" + anchor.customerId);
        gift.put("giftBaseNo", "g1");
        gift.put("anchorId", anchor.customerId);
        RetrofitClient.getQuaternaryApi().sendGift(RetrofitClient.toStringJsonBody(gift)).toBlocking().first();

        AppCompatActivity host = UserJobs.build(AppCompatActivity.class).setup().get();
        RicheRankDialogFragment ranking = new RicheRankDialogFragment();
        ranking.show(host.getSupportFragmentManager(), "");

        assertTrue(UserJobs.await(() -> ranking.getView() != null && UserJobs.shows(ranking.getView(), sender.nickName)
                && UserJobs.shows(ranking.getView(), anchor.nickName)));
    }
}
