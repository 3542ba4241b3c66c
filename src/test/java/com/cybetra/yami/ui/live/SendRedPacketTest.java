/*
 * Drives the red-packet screen under Robolectric against the backend helpers, passing the user's
 * own room id in the "live_room_id" extra the screen reads. One test funds the wallet, fills in
 * the amount, the count and the command, taps send, and waits for the shown balance to drop by the
 * amount. The other enters an eleven-digit amount on each fragment the screen holds and reads each
 * fragment's hint.
 */
package com.cybetra.yami.ui.live;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.ui.live.view.activity.SendRedPackageActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.PaidForTest;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** L6: a command red packet sent into the room takes its coins from the wallet the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class SendRedPacketTest {

    @Test
    public void sentPacketLowersTheShownBalance() throws ReflectiveOperationException {
        User me = UserJobs.signIn("13800000082");
        String roomId = UserJobs.ownRoom(me);
        // The wallet gets 1000 coins so the label can be matched by its ending. 1000 minus the 100
        // entered below gives the 900 awaited after the tap.
        PaidForTest.credit(me.customerId, 1000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRedPackageActivity.class).putExtra("live_room_id", roomId);
        SendRedPackageActivity activity = Robolectric.buildActivity(SendRedPackageActivity.class, intent).setup().visible().get();
        TextView balance = activity.findViewById(R.id.tv_total_symbol_balance);
        // The balance arrives asynchronously, so the test polls it. endsWith ignores whatever
        // symbol comes before the number.
        assertTrue(UserJobs.await(() -> balance.getText().toString().endsWith("1000")));

        ((EditText) activity.findViewById(R.id.tv_red_symbol_count)).setText("100");
        ((EditText) activity.findViewById(R.id.tv_redp_count)).setText("5");
        ((EditText) activity.findViewById(R.id.tv_input_command)).setText("恭喜发财");
        // This reset must come just before the tap. If a click guard had seen a recent tap in an
        // earlier test, it could drop this one, and the balance would never reach 900.
        forgetEarlierTaps();
        UserJobs.tap(activity.findViewById(R.id.tv_sendRedp));
        assertTrue(UserJobs.await(() -> balance.getText().toString().endsWith("900")));
    }

    @Test
    public void aNoteAmountOfElevenDigitsIsShownAsOverTheBalanceOnBothTabs() {
        User me = UserJobs.signIn("13800000084");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRedPackageActivity.class).putExtra("live_room_id", UserJobs.ownRoom(me));
        SendRedPackageActivity activity = Robolectric.buildActivity(SendRedPackageActivity.class, intent).setup().visible().get();
        int pages = 0;
        // Each fragment the activity's manager holds is checked. The count must come to exactly
        // two, so a third fragment fails the assertion after the loop.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            View view = page.getView();
            ((EditText) view.findViewById(R.id.tv_red_symbol_count)).setText("12345678901");
            assertEquals("音符余额不足", ((TextView) view.findViewById(R.id.tv_hint_symbol)).getText().toString());
            pages++;
        }
        assertEquals(2, pages);
    }

    /** The click guards keep the last tap in statics, which outlive the test (and its clock) that made it. */
    private static void forgetEarlierTaps() throws ReflectiveOperationException {
        // Both fields are static, so they are set with a null receiver. With lastClickTime at
        // zero, the next click looks far from any earlier one, and setting enabled to true reopens
        // ButterKnife's shared debounce gate.
        Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
