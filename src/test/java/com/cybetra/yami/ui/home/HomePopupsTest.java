/*
 * Opens MainActivity under Robolectric after seeding the test backend, then checks the dialogs it
 * raises on start. A published release brings up an offer whose 更新 button starts a VIEW intent for
 * the download link. A broadcast started and never ended brings up a notice whose 继续直播 button
 * starts LiveActivity. Queued home pop-ups appear one at a time, the next after the page opened
 * from one is left or after one is cancelled. Dialogs are found through ShadowDialog's list of
 * shown dialogs, and started activities through the shared ShadowApplication queue. The @After
 * closes activities and clears the seeded operations so they do not carry into the next test.
 */
package com.cybetra.yami.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.xh5.XBrowserActivity;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.user.UserJobs;

import backend.OperationsForTest;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H12: as the main screen opens it offers a newer release, takes up a broadcast left on air, and shows the home pop-ups in turn. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {

    /**
     * The application's shadow, shared by the permission grant and by nextStarted, which reads and
     * drains its started-activity queue.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void granted() {
        // Granted before each test so that MainActivity's start already finds these permissions
        // held.
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void finish() {
        UserJobs.closeAll();
        OperationsForTest.clear();
    }

    @Test
    public void aNewerReleaseIsOfferedWithItsDownload() {
        UserJobs.signIn("13824000023");
        OperationsForTest.publishRelease("99999", "9.9.9", "https://download.example/yami-9.9.9.apk");
        openMain();
        assertTrue(UserJobs.await(() -> shown("发现新版本 9.9.9") != null));
        UserJobs.tap(UserJobs.withText(shown("发现新版本 9.9.9"), "更新"));
        assertEquals("https://download.example/yami-9.9.9.apk", nextStarted(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void aBroadcastLeftOnAirIsTakenUpAgain() {
        UserJobs.signIn("13824000024");
        // The live is started and never ended, which leaves it on air when the main screen opens.
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", "意外退出的直播")))
                .toBlocking().first();
        openMain();
        assertTrue(UserJobs.await(() -> shown("直播意外退出") != null));
        UserJobs.tap(UserJobs.withText(shown("直播意外退出"), "继续直播"));
        assertTrue(UserJobs.await(() -> nextStarted(null) != null));
        // nextStarted only peeks at the match it finds, so this call pops that same intent.
        assertEquals(LiveActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePopupsShowOneAfterTheOther() {
        UserJobs.signIn("13824000025");
        OperationsForTest.queueHomePopup("", "https://h5.example/activity/spring");
        // The middle pop-up links to an in-app scheme instead of a web page; the test closes it
        // with its cancel button.
        OperationsForTest.queueHomePopup("", "yami://com.cybetra.yami/native_no_params?a_name=home.activity.MsgOrderActivity");
        OperationsForTest.queueHomePopup("", "https://h5.example/activity/summer");
        ActivityController<MainActivity> main = openMain();
        assertTrue(UserJobs.await(() -> popup() != null));
        View first = popup();
        UserJobs.tap(first.findViewById(R.id.iv_dialog)); // the first one's link opens its page
        assertEquals(XBrowserActivity.class.getName(), nextStarted(null).getComponent().getClassName());
        // Opening the page closes the pop-up, and the next one waits for the screen to return.
        assertTrue(popup() == null);
        // Pausing and resuming stands in for coming back from the opened page, which is when the
        // queue moves on.
        main.pause().resume(); // back from the page: the next one follows
        // A different decor view means a new dialog, not the first one shown again.
        assertTrue(UserJobs.await(() -> popup() != null && popup() != first));
        View second = popup();
        UserJobs.tap(second.findViewById(R.id.iv_cancel)); // closed without a look: the next one follows
        assertTrue(UserJobs.await(() -> popup() != null && popup() != second));
        UserJobs.tap(popup().findViewById(R.id.iv_dialog)); // the third one's link opens
        Intent page = nextStarted(null);
        assertEquals(XBrowserActivity.class.getName(), page.getComponent().getClassName());
        // Only the start of the URL is checked, which allows for anything appended to the link.
        assertTrue(page.getStringExtra(SchemeConstants.URL_PARAM).startsWith("https://h5.example/activity/summer"));
    }

    private static ActivityController<MainActivity> openMain() {
        // the system binds the manifest's MQTT service for the shell's message connection
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class),
                Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
        // setup() takes the activity through create, start and resume, which is when the start-up
        // dialogs are requested.
        return UserJobs.build(MainActivity.class).setup();
    }

    /** The decor view of a dialog on screen that shows the text, or null. */
    private static View shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs can remain in the shown list, so only those still showing are
            // matched.
            if (dialog.isShowing() && UserJobs.shows(dialog.getWindow().getDecorView(), text)) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The home pop-up on screen, or null. */
    private static View popup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A home pop-up is told apart from the other dialogs by its cancel view.
            if (dialog.isShowing() && dialog.getWindow().getDecorView().findViewById(R.id.iv_cancel) != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The first started activity of the action (any, for null), dropping the others started before it. */
    private Intent nextStarted(String action) {
        // Peeks at the head of the queue and returns it without removing it when it matches;
        // otherwise it pops the head and checks the next one. For example, with a MainActivity
        // intent followed by an XBrowserActivity intent and a null action, the first is dropped
        // and the second is returned.
        for (Intent next; (next = app.peekNextStartedActivity()) != null; app.getNextStartedActivity()) {
            // With a null action, intents that have no component or that target MainActivity
            // itself are skipped.
            if (action == null ? next.getComponent() != null && !next.getComponent().getClassName().equals(MainActivity.class.getName())
                    : action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }
}
