/*
 * Drives the room-title dialog against the test backend and reads the result back from it. The
 * test signs in, looks up the user's room id, shows the dialog with a typed title and taps its
 * modify button, then fetches the room's stored title through the party-detail call. A real title
 * must be stored and must close the dialog. A whitespace-only title must leave the dialog open and
 * the stored title unchanged. Because CommonUtils keeps its last tap time in a static field, one
 * @After method resets that field so the next test starts from a clean tap state.
 */
package com.cybetra.yami.ui.home;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.dialog.EditRoomTitleDialog;
import com.cybetra.yami.ui.user.UserJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H12: the room-title dialog renames the user's room on the backend; a blank name is not sent. */
@RunWith(RobolectricTestRunner.class)
public class EditRoomTitleTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void theNewTitleReachesTheRoomAndABlankOneDoesNot() {
        UserJobs.signIn("13800000023");
        // The room id comes from the start-live info of the signed-in customer, so title() later
        // reads the same room this dialog renames.
        String roomId = RetrofitClient.getQuaternaryApi().queryStartLiveInfo(body(Collections.singletonMap("customerId", UserSession.getCustomerId())))
                .toBlocking().first().getData().roomId;
        AppCompatActivity activity = UserJobs.build(AppCompatActivity.class).setup().get();

        EditRoomTitleDialog dialog = show(activity, roomId, "周末开黑");
        dialog.getDialog().findViewById(R.id.tv_do_modify).performClick();
        // Waiting until the dialog has left its fragment manager shows that the rename round trip
        // finished before the title is read back.
        assertTrue(UserJobs.await(() -> !dialog.isAdded()));
        assertEquals("周末开黑", title(roomId));

        // Without this step the second tap falls inside the double-tap window and is dropped, and
        // the blank-title checks below would then pass even if blanks were sent.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // taps 300 ms apart are two taps, not a double tap
        EditRoomTitleDialog blank = show(activity, roomId, "   ");
        blank.getDialog().findViewById(R.id.tv_do_modify).performClick();
        // Runs whatever the click posted to the main looper, so a dismissal, had one happened,
        // would already show in isAdded().
        ShadowLooper.idleMainLooper();
        assertTrue(blank.isAdded());
        assertEquals("周末开黑", title(roomId));
    }

    /** CommonUtils keeps the last tap's time and each test's clock starts over: the next test's taps must not look like double taps. */
    @After
    public void forgetTheLastTap() throws ReflectiveOperationException {
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so the target object is null; zero puts any later tap far from the
        // stored one.
        last.setLong(null, 0L);
    }

    private static EditRoomTitleDialog show(AppCompatActivity activity, String roomId, String text) {
        EditRoomTitleDialog dialog = EditRoomTitleDialog.newInstance(roomId, "");
        dialog.show(activity.getSupportFragmentManager(), text);
        assertTrue(UserJobs.await(() -> dialog.getDialog() != null));
        ((EditText) dialog.getDialog().findViewById(R.id.ed_room_title)).setText(text);
        return dialog;
    }

    private static String title(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("customerId", UserSession.getCustomerId());
        // Reads the title fresh from the backend instead of from the dialog, so the check covers
        // what was actually saved.
        return RetrofitClient.getQuaternaryApi().getPartyDetail(body(params)).toBlocking().first().getData().roomTitle;
    }

    private static okhttp3.RequestBody body(Map<String, String> params) {
        return RetrofitClient.toStringJsonBody(params);
    }
}
