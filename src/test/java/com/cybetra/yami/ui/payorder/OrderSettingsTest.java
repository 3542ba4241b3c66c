/*
 * Exercises OrderSettingNewActivity against the server for newly signed-in companions. Each check
 * reads the stored settings back through `settings`, which calls getSkillInfo afresh every time.
 * The second test changes 哄睡's price and discount, reopens the screen to see the saved price, then
 * sets repeat days on the SelectRepeatActivity started from the settings screen. The last test
 * calls DialogHelper.showDoublePicker directly with no second column.
 */
package com.cybetra.yami.ui.payorder;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.ui.payorder.activity.OrderSettingNewActivity;
import com.cybetra.yami.ui.payorder.activity.SelectRepeatActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P3: the order settings list the companion's skills, and switching order taking off is saved; a skill's price and discount, and the days repeated. */
@RunWith(RobolectricTestRunner.class)
public class OrderSettingsTest {

    @Test
    public void takingOrdersIsSwitchedOffAndSaved() {
        User companion = UserJobs.signIn("13800000501");
        // Built directly with Robolectric, not through UserJobs.
        OrderSettingNewActivity activity = Robolectric.buildActivity(OrderSettingNewActivity.class).setup().get();
        LinearLayout skills = activity.findViewById(R.id.order_set_ly);
        // The skill rows load asynchronously; three are expected for this account.
        assertTrue(UserJobs.await(() -> skills.getChildCount() == 3));
        CompoundButton takeOrders = activity.findViewById(R.id.order_set_sb);
        // A new companion starts with order taking on.
        assertTrue(takeOrders.isChecked());

        // Unchecking goes through the switch's change listener, which saves. The server read is
        // polled until it shows "0".
        takeOrders.setChecked(false);

        assertTrue(UserJobs.await(() -> "0".equals(settings(companion).receiveStatus)));
        // Turning order taking off leaves all three skills in the stored list.
        assertEquals(3, settings(companion).customerSkillList.size());
    }

    @Test
    public void aPriceDiscountAndRepeatDaysAreSaved() {
        User companion = UserJobs.signIn("13800000502");
        OrderSettingNewActivity activity = UserJobs.build(OrderSettingNewActivity.class).setup().get();
        LinearLayout skills = activity.findViewById(R.id.order_set_ly);
        assertTrue(UserJobs.await(() -> skills.getChildCount() == 3));

        // 哄睡's price panel: three prices from 30, and the discounts
        View sleep = skills.getChildAt(1);
        UserJobs.tap(sleep.findViewById(R.id.price_label_ly));
        // Opening the panel shows the base price of 30 per use.
        assertTrue(UserJobs.shows(sleep, "30音符/次"));
        // each pick saves all the settings: the next is picked once it is saved, as a user's later tap is
        UserJobs.tapRow(sleep.findViewById(R.id.price_rv), "40音符");
        // The 40 pick is stored as item ext id "121". The wait must pass before the discount is
        // tapped, because each pick saves all the settings.
        assertTrue(UserJobs.await(() -> "121".equals(settings(companion).customerSkillList.get(1).oldSkillItemExtId)));
        UserJobs.tapRow(sleep.findViewById(R.id.discount_rv), "9折");
        assertTrue(UserJobs.await(() -> "9".equals(settings(companion).customerSkillList.get(1).oldDiscountRate)));
        UserJobs.tapRow(sleep.findViewById(R.id.discount_rv), "8折"); // the discount changed once more
        // 40 at 8折 gives 40 × 0.8 = 32.
        assertTrue(UserJobs.shows(sleep, "32音符/次"));
        assertTrue(UserJobs.await(() -> "8".equals(settings(companion).customerSkillList.get(1).oldDiscountRate)));
        // The later discount pick leaves the saved price item unchanged.
        assertEquals("121", settings(companion).customerSkillList.get(1).oldSkillItemExtId);
        // opened again, the row shows the price saved
        LinearLayout again = UserJobs.build(OrderSettingNewActivity.class).setup().get().findViewById(R.id.order_set_ly);
        assertTrue(UserJobs.await(() -> again.getChildCount() == 3 && UserJobs.shows(again.getChildAt(1), "32音符/次")));

        // the repeat days: two picked, one tapped twice
        UserJobs.tap(activity.findViewById(R.id.select_repeat_ly));
        // The tap starts SelectRepeatActivity. Robolectric only records the intent, so the screen
        // is built from it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        SelectRepeatActivity days = UserJobs.build(SelectRepeatActivity.class, next).setup().get();
        View screen = days.getWindow().getDecorView();
        assertTrue(UserJobs.shows(screen, "重复"));
        for (String day : new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}) {
            assertTrue(UserJobs.shows(screen, day));
        }
        // Monday and Friday are tapped once. Wednesday is tapped twice, which turns it on and then
        // off again.
        UserJobs.tap(days.findViewById(R.id.monday_ly));
        UserJobs.tap(days.findViewById(R.id.wednesday_ly));
        UserJobs.tap(days.findViewById(R.id.wednesday_ly));
        UserJobs.tap(days.findViewById(R.id.friday_ly));
        assertTrue(days.findViewById(R.id.friday_iv).isSelected());
        assertFalse(days.findViewById(R.id.wednesday_iv).isSelected());
        // Once the day screen is finished, the settings screen's repeat text and the stored week
        // map must both reflect the two days.
        days.finish();

        assertEquals("周一 周五", ((TextView) activity.findViewById(R.id.repeat_cycle_tv)).getText().toString().trim());
        assertTrue(UserJobs.await(() -> "1".equals(settings(companion).weekDataMap.friday)));
        assertEquals("1", settings(companion).weekDataMap.monday);
        assertEquals("0", settings(companion).weekDataMap.wednesday);
    }

    /** The time picker given no second column opens with the first one, and reports the item picked there. */
    @Test
    public void aTimePickerWithOneColumnOpensAndReportsThePick() {
        UserJobs.signIn("13800000503");
        OrderSettingNewActivity activity = UserJobs.build(OrderSettingNewActivity.class).setup().get();
        // A one-element array lets the lambda record the pick, since a local variable it captures
        // cannot be reassigned.
        String[] picked = new String[1];
        // The second column's list is null, "08" is the first column's start value, and the
        // callback receives both columns' picks.
        DialogHelper.showDoublePicker(activity, "请选择开始时间", "", "08", "", Arrays.asList("07", "08", "09"), null, "",
                (hour, minute) -> picked[0] = hour);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        UserJobs.tap(UserJobs.withText(picker.getWindow().getDecorView(), "确定"));
        // Confirming without turning the wheel reports the start value "08".
        assertEquals("08", picked[0]);
    }

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    private static SkillInfoNewOuter settings(User companion) {
        // Reads the signed-in companion's saved skills, switch and week map from the server,
        // blocking for the first response.
        return RetrofitClient.getTertiaryApi().getSkillInfo(companion.customerId).toBlocking().first().getData();
    }
}
