package com.cybetra.yami.ui.home;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.dialog.EditRoomTitleDialog;
import com.cybetra.yami.ui.user.UserJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H12: the room-title dialog renames the user's room on the backend; a blank name is not sent. */
@RunWith(RobolectricTestRunner.class)
public class EditRoomTitleTest {

    @Test
    public void theNewTitleReachesTheRoomAndABlankOneDoesNot() throws InterruptedException {
        UserJobs.signIn("13800000023");
        String roomId = RetrofitClient.getQuaternaryApi().queryStartLiveInfo(body(Collections.singletonMap("customerId", UserSession.getCustomerId())))
                .toBlocking().first().getData().roomId;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        EditRoomTitleDialog dialog = EditRoomTitleDialog.newInstance(roomId, "");
        dialog.show(activity.getSupportFragmentManager(), "title");
        assertTrue(UserJobs.await(() -> dialog.getDialog() != null));
        ((EditText) dialog.getDialog().findViewById(R.id.ed_room_title)).setText("周末开黑");
        dialog.getDialog().findViewById(R.id.tv_do_modify).performClick();

        assertTrue(UserJobs.await(() -> !dialog.isAdded()));
        assertEquals("周末开黑", title(roomId));

        Thread.sleep(350); // a second tap within 300 ms counts as a double tap and is dropped
        EditRoomTitleDialog blank = EditRoomTitleDialog.newInstance(roomId, "");
        blank.show(activity.getSupportFragmentManager(), "blank");
        assertTrue(UserJobs.await(() -> blank.getDialog() != null));
        ((EditText) blank.getDialog().findViewById(R.id.ed_room_title)).setText("   ");
        blank.getDialog().findViewById(R.id.tv_do_modify).performClick();
        assertTrue(blank.isAdded());
        assertEquals("周末开黑", title(roomId));
        Thread.sleep(850); // CommonUtils keeps the last tap's time: the next test's first tap must not look like a double tap
    }

    private static String title(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("customerId", UserSession.getCustomerId());
        return RetrofitClient.getQuaternaryApi().getPartyDetail(body(params)).toBlocking().first().getData().roomTitle;
    }

    private static okhttp3.RequestBody body(Map<String, String> params) {
        return RetrofitClient.toStringJsonBody(params);
    }
}
