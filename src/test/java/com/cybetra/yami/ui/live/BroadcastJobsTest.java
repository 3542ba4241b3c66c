package com.cybetra.yami.ui.live;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.view.StartLiveActivity;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** L2: a host prepares a broadcast and starts it; the host room opens on the room the backend started. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest {

    @Test
    public void startingABroadcastOpensTheHostRoomWithTheTitle() {
        User me = UserJobs.signIn("13800000101");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartLiveActivity start = Robolectric.buildActivity(StartLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class)).setup().visible().get();
        EditText title = start.findViewById(R.id.title_et);
        assertTrue(UserJobs.await(() -> title.length() > 0));
        title.setText("夜谈");
        UserJobs.tap(start.findViewById(R.id.start_live_tv));
        // no cover uploaded yet: the screen suggests one, the host goes on without
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative) != null));
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative));
        assertTrue(UserJobs.await(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null));

        Intent live = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1" + me.customerId, ((LiveToStartBean) live.getSerializableExtra("extra_start_live_bean")).roomId);
        assertTrue(start.isFinishing());
    }
}
