package com.cybetra.yami.ui.home;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.SignInEntity;
import com.cybetra.yami.ui.home.dialog.SignInDialogFragment;
import com.cybetra.yami.ui.home.dialog.SignInSuccessFragment;
import com.cybetra.yami.ui.user.UserJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H2: the daily sign-in pop-up signs the day in; the success pop-up follows and the day counts. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void signingInShowsTheRewardAndCountsTheDay() {
        UserJobs.signIn("13800000021");
        SignInEntity entity = signInState();
        assertEquals(1, entity.getIsPop());
        AppCompatActivity activity = UserJobs.build(AppCompatActivity.class).setup().get();
        SignInDialogFragment dialog = SignInDialogFragment.newInstance(entity);
        dialog.show(activity.getSupportFragmentManager(), "sign_in");
        assertTrue(UserJobs.await(() -> dialog.getDialog() != null && dialog.getDialog().isShowing()));

        dialog.getDialog().findViewById(R.id.image_get_reward).performClick();

        assertTrue(UserJobs.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SignInSuccessFragment)));
        assertTrue(UserJobs.shows(activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SignInSuccessFragment).findFirst().get().getView(), "已连续签到1天"));
        assertEquals(1, signInState().getIsSign());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        UserJobs.signIn("13800000022");
        SignInEntity entity = signInState();
        AppCompatActivity activity = UserJobs.build(AppCompatActivity.class).setup().get();
        SignInDialogFragment first = SignInDialogFragment.newInstance(entity);
        first.show(activity.getSupportFragmentManager(), "first");
        assertTrue(UserJobs.await(() -> first.getDialog() != null));
        first.getDialog().findViewById(R.id.image_get_reward).performClick();
        assertTrue(UserJobs.await(() -> signInState().getIsSign() == 1));

        SignInDialogFragment again = SignInDialogFragment.newInstance(entity);
        again.show(activity.getSupportFragmentManager(), "again");
        assertTrue(UserJobs.await(() -> again.getDialog() != null));
        again.getDialog().findViewById(R.id.image_get_reward).performClick();
        UserJobs.await(() -> !again.isAdded());

        assertTrue(again.isAdded());
        assertEquals(1, signInState().getSeriesDay());
    }

    private static SignInEntity signInState() {
        RequestBody body = RetrofitClient.toStringJsonBody(Collections.singletonMap("customerId", UserSession.getCustomerId()));
        return RetrofitClient.getSecondaryApi().getSignIn(body).toBlocking().first().getData();
    }
}
