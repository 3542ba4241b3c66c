package com.cybetra.yami.ui.msg;

import com.cybetra.yami.ui.user.UserJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RongCallAction;
import com.cybetra.yami.ui.msg.plugins.media.callkit.RongCallKit;
import com.cybetra.yami.ui.msg.plugins.media.callkit.SingleCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

/** M3: an audio call placed through the call kit dials the other user, shows the call time once answered, and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Test
    public void audioCallDialsConnectsAndHangsUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RongCallKit.startCall(app, "2002", RongCallAction.ACTION_OUTGOING_CALL.getName(), RongCallCommon.CallMediaType.AUDIO);
        Intent started = shadowOf(app).getNextStartedActivity();
        SingleCallActivity screen = Robolectric.buildActivity(SingleCallActivity.class, started).setup().get();

        RongCallSession call = RongCallClient.getInstance().getCallSession();
        assertNotNull(call);
        assertEquals("2002", call.getTargetId());
        assertEquals(RongCallCommon.CallMediaType.AUDIO, call.getMediaType());

        RongCallClient.getInstance().acceptCall(call.getCallId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.msg_tv_time).getVisibility());

        UserJobs.withText(screen.getWindow().getDecorView(), "挂断").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(RongCallClient.getInstance().getCallSession());
        assertTrue(screen.isFinishing());
    }
}
