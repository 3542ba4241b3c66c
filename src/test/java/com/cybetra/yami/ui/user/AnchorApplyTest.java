/*
 * Checks three voice-companion screens against the backend, and each test signs in its own account
 * first. The skill certification screen must list 声音恋人 among the skills still to certify, while
 * its unlocked side shows the empty text. The voice screen records a take held for six seconds and
 * saves it on commit. The wallet's apply row, once confirmed in its dialog, opens the join form.
 * Submitting that form shows the registration dialog and sets applyBigvStatus to 1 at the backend.
 */
package com.cybetra.yami.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.activity.AuthVoiceNActivity;
import com.cybetra.yami.ui.user.activity.BigVAuthActivity;
import com.cybetra.yami.ui.user.activity.JoinAnchorActivity;
import com.cybetra.yami.ui.user.activity.MyWalletActivity;
import com.cybetra.yami.ui.user.bean.DaVSkillBean;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U7: skill certification lists the skills still to certify; applying as a voice companion registers the application. */
@RunWith(RobolectricTestRunner.class)
public class AnchorApplyTest {

    @Test
    public void skillCertificationListsTheSkillsToCertify() {
        UserJobs.signIn("13800000040");
        Activity skills = Robolectric.buildActivity(BigVAuthActivity.class).setup().get();
        // This is awaited because the list may be filled after setup returns; the visible
        // un_lock_empty_tv then marks the certified side as empty.
        assertTrue(UserJobs.await(() -> UserJobs.shows(skills.findViewById(R.id.lock_rv), "声音恋人")));
        assertEquals(View.VISIBLE, skills.findViewById(R.id.un_lock_empty_tv).getVisibility());
    }

    /** A voice take held past five seconds is kept: commit uploads it and the screen closes saved. */
    @Test
    public void aVoiceTakeOverFiveSecondsIsUploaded() {
        UserJobs.signIn("13800000057");
        // Recording audio on Android needs RECORD_AUDIO, so that permission and storage access are
        // granted before the screen is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The skill passed under "extra_voice_info" names the skill the take is for: id "11",
        // 声音恋人.
        DaVSkillBean skill = new DaVSkillBean();
        skill.skillId = "11";
        skill.name = "声音恋人";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthVoiceNActivity.class).putExtra("extra_voice_info", skill);
        Activity voice = Robolectric.buildActivity(AuthVoiceNActivity.class, intent).setup().get();
        View hold = voice.findViewById(R.id.record_ing_pressed_ly);
        // Down and up reach the hold area with a down time of 0 and the current uptime. Between
        // them the main looper's clock moves 6 seconds, past the five-second minimum. After the
        // release, 1 more second lets the posted work run.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        UserJobs.tap(voice.findViewById(R.id.btn_complete));
        assertTrue(UserJobs.await(voice::isFinishing));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "保存成功"));
    }

    @Test
    public void applyingFromTheWalletRegistersTheApplication() {
        User user = UserJobs.signIn("13870000009");
        // All four status extras are set to 0 for the wallet to read at setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)
                .putExtra("vState", 0).putExtra("state", 0).putExtra("applyBigvStatus", 0).putExtra("anchorStatus", 0);
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
        UserJobs.tap(wallet.findViewById(R.id.linehz));
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // getNextStartedActivity returns the intent that the dialog's confirm started. Checking
        // its class before building proves the confirm leads to the join form.
        Intent started = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(JoinAnchorActivity.class.getName(), started.getComponent().getClassName());
        Activity join = Robolectric.buildActivity(JoinAnchorActivity.class, started).setup().get();

        UserJobs.tap(join.findViewById(R.id.img_submit));
        // This polls until the latest dialog is showing with the registration text; a null or
        // hidden dialog just keeps await polling.
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已登记成功，我们将在3个工作日内与您取得联系，请保持手机畅通，感谢您对Yami的支持~")));
        // applyBigvStatus of 1 from getCustomerCenter shows the backend recorded the application,
        // not only the screen.
        assertEquals(1, RetrofitClient.getDefaultApi().getCustomerCenter(Long.parseLong(user.customerId)).toBlocking().first().getData().applyBigvStatus);
    }
}
