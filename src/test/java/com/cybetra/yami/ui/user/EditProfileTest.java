package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.activity.EditUserInfoActivity;
import com.cybetra.yami.ui.user.activity.ModifySignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U4: the sign edited in its sub-screen is saved by the backend and shown by the profile editor; an empty sign is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private static ModifySignActivity openSignEditor(String sign) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModifySignActivity.start(host, "");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        ModifySignActivity editor = Robolectric.buildActivity(ModifySignActivity.class, started).setup().get();
        ((TextView) editor.findViewById(R.id.sign_et)).setText(sign);
        UserJobs.tap(editor.findViewById(R.id.save_tv));
        return editor;
    }

    @Test
    public void editedSignIsShownByTheProfileEditor() {
        UserJobs.signIn("13800000004");
        ModifySignActivity editor = openSignEditor("今天也要开心");
        assertTrue(UserJobs.await(editor::isFinishing));
        Activity profile = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        profile.onWindowFocusChanged(true);
        assertTrue(UserJobs.await(() -> "今天也要开心".contentEquals(((TextView) profile.findViewById(R.id.sign_tv)).getText())));
    }

    @Test
    public void emptySignIsRefused() {
        UserJobs.signIn("13800000014");
        ModifySignActivity editor = openSignEditor("   ");
        assertFalse(editor.isFinishing());
        assertEquals("请输入您的签名", ShadowToast.getTextOfLatestToast());
    }
}
