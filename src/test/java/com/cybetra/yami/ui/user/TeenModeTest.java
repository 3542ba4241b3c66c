/*
 * enter() walks the two-step password screen: it types the first password, taps next, waits for
 * the confirm step, types the second and taps confirm. It then returns the screen so a test can
 * read what it started. Outcomes are read from the shadow's next started intent and from Hawk,
 * where a matching password is kept under a key built from the signed-in customer id.
 */
package com.cybetra.yami.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.module.juvenile.JuvenileProtectionPwdActivity;
import com.cybetra.yami.ui.user.module.juvenile.JuvenileProtectionSetActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** U15 teen mode: the password is typed twice; a match is kept for the user and opens teen mode, a mismatch is refused. */
@RunWith(RobolectricTestRunner.class)
public class TeenModeTest {

    private static JuvenileProtectionPwdActivity enter(String first, String second) {
        JuvenileProtectionPwdActivity activity = Robolectric.buildActivity(JuvenileProtectionPwdActivity.class).setup().get();
        View next = activity.findViewById(R.id.tv_next), sure = activity.findViewById(R.id.sure_tv);
        assertTrue(next.isShown() && !sure.isShown()); // one step at a time: 确定 only after 下一步
        ((TextView) activity.findViewById(R.id.pw_et)).setText(first);
        UserJobs.tap(UserJobs.withText(next, "下一步"));
        // Waits for the second step rather than assuming one looper run after the tap is enough to
        // swap the views.
        assertTrue(UserJobs.await(() -> sure.isShown() && !next.isShown()));
        ((TextView) activity.findViewById(R.id.pw_et_2)).setText(second);
        // withText also checks that the confirm view shows exactly that text; otherwise it returns
        // null and tap throws.
        UserJobs.tap(UserJobs.withText(activity.findViewById(R.id.sure_tv), "确定"));
        return activity;
    }

    @Test
    public void matchingPasswordsTurnTeenModeOn() {
        UserJobs.signIn("13800000015");
        JuvenileProtectionPwdActivity activity = enter("1234", "1234");
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(JuvenileProtectionSetActivity.class.getName(), next.getComponent().getClassName());
        // The key is the fixed prefix plus the customer id, so each signed-in user keeps a
        // password of their own.
        assertEquals("1234", Hawk.get("JuvenileProtectionPWD_" + UserSession.getCustomerId()));
    }

    /** The lock screen that follows outlasts a rotation: only leaving it ends the app. */
    @Test
    public void lockScreenOutlastsRotation() {
        UserJobs.signIn("13800000016");
        Intent lock = Shadows.shadowOf(enter("1234", "1234")).getNextStartedActivity();
        ActivityController<JuvenileProtectionSetActivity> screen = Robolectric.buildActivity(JuvenileProtectionSetActivity.class, lock).setup();
        JuvenileProtectionSetActivity before = screen.get();
        // The qualifier adds landscape; configurationChange applies it, and the assertion below
        // expects a new instance, that is, a recreated screen.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        // built anew, it still asks for the password
        assertTrue(screen.get() != before && !screen.get().isFinishing() && screen.get().findViewById(R.id.pw_et) != null);
    }

    @Test
    public void differentPasswordsAreRefused() {
        // This test signs in no user; the refusal is judged only by what the screen starts and
        // shows.
        JuvenileProtectionPwdActivity activity = enter("1234", "4321");
        // getNextStartedActivity returns null when the screen started nothing.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "两次密码不匹配，请重新输入"));
    }
}
