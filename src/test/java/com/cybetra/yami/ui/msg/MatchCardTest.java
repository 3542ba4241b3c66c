package com.cybetra.yami.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.bean.UserCardBean;
import com.cybetra.yami.ui.msg.dialog.MatchUserCardDialogFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** M4: following the matched stranger from the user card reaches the backend and updates the card. */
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
}
