/*
 * Each test signs in a fresh account and opens the profile editor the way the app does, through
 * UserEditActivity.start. The editor is then built from the intent that start produced. The save
 * test reads the profile back from the backend with a blocking getUserInfo call, so it checks what
 * was stored rather than what the screen shows.
 */
package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.activity.UserEditActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U2: a new account sets its nickname and gender; the backend keeps them. A name outside the rule is refused on the spot. */
@RunWith(RobolectricTestRunner.class)
public class SignUpProfileTest {

    private static UserEditActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only needs a host to launch from; the intent it queues on the host's shadow
        // carries the extras start sets.
        UserEditActivity.start(host, 2, "");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(UserEditActivity.class, started).setup().get();
    }

    @Test
    public void nicknameAndGenderAreSaved() {
        User user = UserJobs.signIn("13800000002");
        UserEditActivity activity = open();
        ((TextView) activity.findViewById(R.id.et_user_nick)).setText("新用户小明");
        // Choosing img_girl is what makes the stored sex read back as 0 below.
        UserJobs.tap(activity.findViewById(R.id.img_girl));
        UserJobs.tap(activity.findViewById(R.id.tv_save));
        assertTrue(UserJobs.await(activity::isFinishing));
        Map<String, String> query = new HashMap<>();
        query.put("customerId", user.customerId);
        // toBlocking().first() waits on the first reply, so the assertions see the backend's saved
        // record.
        User stored = RetrofitClient.getDefaultApi().getUserInfo(RetrofitClient.toStringJsonBody(query)).toBlocking().first().getData();
        assertEquals("新用户小明", stored.nickName);
        assertEquals(0, stored.sex);
    }

    @Test
    public void tooShortANameIsRefused() {
        UserJobs.signIn("13800000012");
        UserEditActivity activity = open();
        ((TextView) activity.findViewById(R.id.et_user_nick)).setText("明");
        UserJobs.tap(activity.findViewById(R.id.tv_save));
        // Asserted without await: a one-character name is refused locally, leaving the editor open
        // with the exact rule text as the latest toast.
        assertFalse(activity.isFinishing());
        assertEquals("用户名不符合规则，请输入2-10位用户名", ShadowToast.getTextOfLatestToast());
    }
}
