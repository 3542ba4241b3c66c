/*
 * Tests of three push-notification entry points: the dispatch activity given a push extra, the
 * Xiaomi receiver's click callback, and a view intent of an IM conversation. Each test builds the
 * payload a push would carry and hands it to the entry point. It then reads the next activity
 * started on the application and expects SplashActivity, carrying either the link under
 * "scheme_extra" or the IM message under "pushNotificationMessage".
 */
package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cybetra.yami.ui.app.SplashActivity;
import com.cybetra.yami.ui.user.service.PushDispatchActivity;
import com.cybetra.yami.ui.user.service.XiaoMiReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** U16: a tapped push notification's link reaches the start screen (the app not running), which routes it once started. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The same constant is both sent in the payload and expected in the extra, so equality shows
     * the link passes through unchanged.
     */
    private static final String LINK = "yami://com.cybetra.yami/native?name=system_message";

    @Test
    public void pushLinkOpensTheStartScreenWithIt() {
        // The link sits at n_extras.linkUrl inside the JSON string carried in the "JMessageExtra"
        // extra.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushDispatchActivity.class)
                .putExtra("JMessageExtra", "{\"n_extras\":{\"linkUrl\":\"" + LINK + "\"}}");
        Activity dispatch = Robolectric.buildActivity(PushDispatchActivity.class, push).setup().get();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("scheme_extra"));
        // Once it has forwarded the push, the dispatch screen finishes itself.
        assertTrue(dispatch.isFinishing());
    }

    @Test
    public void xiaomiClickWithALinkOrABrokenPayload() {
        XiaoMiReceiver receiver = new XiaoMiReceiver();
        MiPushMessage message = new MiPushMessage();
        // The Xiaomi payload wraps the same n_extras object one level deeper, under m_content.
        message.setContent("{\"m_content\":{\"n_extras\":{\"linkUrl\":\"" + LINK + "\"}}}");
        receiver.onNotificationMessageClicked(RuntimeEnvironment.getApplication(), message);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("scheme_extra"));

        // Content that is not JSON still opens the start screen, only without a link extra.
        message.setContent("not json");
        receiver.onNotificationMessageClicked(RuntimeEnvironment.getApplication(), message);
        next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("scheme_extra"));
    }

    @Test
    public void imPushClickReachesTheStartScreenWithItsMessage() {
        // a vendor push of an IM message opens the dispatch screen, which hands the message to the IM push receiver
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.cybetra.yami/conversation?isFromPush=true"))
                .putExtra("options", "{\"rc\":\"{\\\"conversationType\\\":\\\"1\\\",\\\"fromUserId\\\":\\\"100001\\\",\\\"id\\\":\\\"p1\\\"}\"}");
        Robolectric.buildActivity(PushDispatchActivity.class, push).setup();
        // The looper is run until idle so the broadcast is delivered before the started activity
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the click broadcast reaches the IM push receiver
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The target id comes from fromUserId in the rc JSON, which is stored as an escaped string
        // inside the options extra.
        assertEquals("100001", ((PushNotificationMessage) next.getParcelableExtra("pushNotificationMessage")).getTargetId());
    }
}
