package com.cybetra.yami.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.UserCardBean;
import com.cybetra.yami.ui.msg.dialog.MatchUserCardDialogFragment;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.login.LoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** M4: following the matched stranger from the user card reaches the backend and updates the card. */
@RunWith(RobolectricTestRunner.class)
public class MatchCardTest {

    @Test
    public void followFromTheCardIsStoredAndShown() throws Exception {
        User stranger = signIn("13800000031");
        User me = signIn("13800000032");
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

        assertTrue(await(() -> followed[0]));
        assertEquals(View.GONE, like.getVisibility());
        assertEquals("5", ((TextView) dialog.getView().findViewById(R.id.fans_tv)).getText().toString());
        assertTrue(RetrofitClient.getDefaultApi().queryFollowState(me.customerId, stranger.customerId, 0).toBlocking().first().getData());
    }

    private static User signIn(String phone) throws Exception {
        String base = BackendServer.start();
        if (!base.equals(AppEnvironment.userServerUrl)) {
            AppEnvironment.userServerUrl = AppEnvironment.activityServerUrl = AppEnvironment.accountServerUrl = base;
            AppEnvironment.gatewayUrl = AppEnvironment.vcGatewayUrl = AppEnvironment.customerDeviceUrl = base;
            Field instance = RetrofitClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        RetrofitClient.getDefaultApi().requestLogin(phone, "8").toBlocking().first();
        User user = LoginApi.loginByCode(RuntimeEnvironment.getApplication(), phone, BackendServer.lastCode(phone), "")
                .toBlocking().first().getData();
        UserSession.saveUser(user);
        return user;
    }

    private static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return condition.getAsBoolean();
    }
}
