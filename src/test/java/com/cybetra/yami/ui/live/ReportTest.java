/*
 * A signed-in user opens the report screen, picks the second reason the backend lists, and submits
 * twice. Three characters of text leave the screen open, and the longer text closes it once the
 * report is sent.
 */
package com.cybetra.yami.ui.live;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** L10: a report lists the backend's reasons, refuses a too short text and is sent with a reason and enough text. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void reportNeedsAReasonAndTenCharacters() {
        User me = UserJobs.signIn("13870000015");
        // The report targets the signed-in user's own customerId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("dynamic_target_customer_id", me.customerId);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().visible().get();
        RecyclerView reasons = activity.findViewById(R.id.recycle_view);
        assertTrue(UserJobs.await(() -> UserJobs.shows(reasons, "辱骂攻击")));

        // Laying out 1080 by 1920 binds the reason rows so getChildAt(1), the second reason,
        // exists.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1080, 1920);
        UserJobs.tap(reasons.getChildAt(1));
        EditText content = activity.findViewById(R.id.et_content);
        content.setText("太短了");
        UserJobs.tap(activity.findViewById(R.id.submit));
        // Checked at once, with no waiting, because the refusal of short text keeps the screen
        // open.
        assertFalse(activity.isFinishing());

        // This text is 13 characters long, which is at least ten.
        content.setText("他在房间里一直辱骂别的用户");
        UserJobs.tap(activity.findViewById(R.id.submit));
        // The test waits because the screen finishes only after the report is sent.
        assertTrue(UserJobs.await(activity::isFinishing));
    }
}
