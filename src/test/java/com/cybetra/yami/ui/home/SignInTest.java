/*
 * Checks the daily sign-in pop-up that MainActivity shows as it opens. shownSignIn binds MQTT,
 * builds a new shell and waits until its SignInDialogFragment's dialog is showing. The test then
 * clicks the reward image and reads the sign-in state back from the backend for the customer in
 * UserSession. The refusal test opens two shells for the same user before clicking anything, so
 * the second pop-up is still up after the first has signed the day in.
 */
package com.cybetra.yami.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.app.ShellTest;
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

/** H2: the daily sign-in pop-up the signed-in shell shows as it opens signs the day in; the success pop-up follows and the day counts. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void signingInShowsTheRewardAndCountsTheDay() {
        UserJobs.signIn("13800000021");
        SignInDialogFragment dialog = shownSignIn();
        FragmentActivity main = dialog.requireActivity();

        // The click goes to the dialog's own view tree, since the dialog has a window separate
        // from the activity's.
        dialog.getDialog().findViewById(R.id.image_get_reward).performClick();

        assertTrue(UserJobs.await(() -> shown(main, SignInSuccessFragment.class) != null));
        assertTrue(UserJobs.shows(shown(main, SignInSuccessFragment.class).getView(), "已连续签到1天"));
        // The backend must record the day as signed, not just the pop-up claim it.
        assertEquals(1, signInState().getIsSign());
    }

    /** The day signed in from one shell, the pop-up another shell still shows is refused and stays. */
    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        UserJobs.signIn("13800000022");
        // Both shells are built before either click, so both pop-ups are showing.
        SignInDialogFragment first = shownSignIn(), again = shownSignIn();
        first.getDialog().findViewById(R.id.image_get_reward).performClick();
        assertTrue(UserJobs.await(() -> signInState().getIsSign() == 1));

        again.getDialog().findViewById(R.id.image_get_reward).performClick();
        // The wait is expected to time out, so its result is ignored; it gives any dismissal time
        // to happen before the next line checks that none did.
        UserJobs.await(() -> !again.isAdded());

        assertTrue(again.isAdded());
        // The refused click must not count a second day, so the series stays at one.
        assertEquals(1, signInState().getSeriesDay());
    }

    /** The pop-up the signed-in shell shows as it opens (MainActivity.showSignInDialog), once it is up. */
    private static SignInDialogFragment shownSignIn() {
        ShellTest.bindMqtt();
        // Each call builds a new shell, so every call yields its own pop-up.
        MainActivity main = UserJobs.build(MainActivity.class).setup().get();
        assertTrue(UserJobs.await(() -> shown(main, SignInDialogFragment.class) != null
                && ((SignInDialogFragment) shown(main, SignInDialogFragment.class)).getDialog().isShowing()));
        return (SignInDialogFragment) shown(main, SignInDialogFragment.class);
    }

    private static Fragment shown(FragmentActivity activity, Class<? extends Fragment> type) {
        // Only the activity's top-level fragments are searched; the first one of the given type is
        // returned, or null if there is none.
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null);
    }

    private static SignInEntity signInState() {
        // The customer id comes from UserSession, so the state read back is that of the user
        // signed in last.
        RequestBody body = RetrofitClient.toStringJsonBody(Collections.singletonMap("customerId", UserSession.getCustomerId()));
        return RetrofitClient.getSecondaryApi().getSignIn(body).toBlocking().first().getData();
    }
}
