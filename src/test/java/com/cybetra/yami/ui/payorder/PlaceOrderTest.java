/*
 * Places and pays orders through SelectOrderActivity, PayOrderActivity and the order sheet on a
 * companion's profile, against live server calls. Balances are credited with PaidForTest and read
 * back with `balance`. Skills are switched off with `saveSettings` before the profile is opened.
 * Sheet-opening helpers count the dialogs shown before a tap, so that only a dialog shown later,
 * still showing and holding `do_order_tv` counts as the sheet. The noon test shifts the default
 * time zone so the local time is about 8 in the morning, and restores it in a finally block.
 */
package com.cybetra.yami.ui.payorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.bean.DaVInfoBean;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.SkillBean;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.payorder.activity.PayOrderActivity;
import com.cybetra.yami.ui.payorder.activity.SelectOrderActivity;
import com.cybetra.yami.ui.payorder.bean.OrderBean;
import com.cybetra.yami.ui.payorder.bean.OrderSetParams;
import com.cybetra.yami.ui.payorder.bean.OrderSkillCommitItem;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;
import com.cybetra.yami.ui.user.bean.OrderDetailNew;
import com.cybetra.yami.ui.user.bean.User;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import backend.PaidForTest;
import backend.VoiceActorForTest;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1: ordering two of a companion's skill moves on to the order's payment screen, which pays it from the balance; the companion's order settings decide what is offered. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    @Test
    public void orderIsPlacedAndPaidFromTheBalance() {
        User provider = UserJobs.signIn("13800000401");
        User customer = UserJobs.signIn("13800000402");
        PaidForTest.credit(customer.customerId, 100);
        // The companion is built by hand and passed as the "data" extra, so this screen needs no
        // profile load.
        DaVInfoBean companion = new DaVInfoBean();
        companion.customerId = provider.customerId;
        companion.nickName = "陪玩";
        companion.age = "20";
        SkillBean skill = new SkillBean();
        skill.productId = "11";
        skill.skillId = "11";
        skill.name = "声音恋人";
        // One skill at 20 per unit.
        skill.price = "20";
        companion.vProductTags = Collections.singletonList(skill);
        SelectOrderActivity activity = Robolectric.buildActivity(SelectOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectOrderActivity.class).putExtra("data", companion)).setup().get();

        // One tap on add makes two units: 2 × 20 = 40.
        UserJobs.tap(activity.findViewById(R.id.order_num_add));
        assertEquals("40", ((TextView) activity.findViewById(R.id.totalPrice)).getText().toString());
        UserJobs.tap(activity.findViewById(R.id.pay_btn)); // clears the quick-click guard an earlier test may have left

        ShadowActivity shadow = shadowOf(activity);
        // The order is created asynchronously before the pay screen is started, so this polls for
        // the intent.
        assertTrue(UserJobs.await(() -> shadow.peekNextStartedActivity() != null));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("orderId"));
        assertEquals("40", next.getStringExtra("orderMoney"));
        // Creating the order charges nothing; the balance is still the 100 credited.
        assertEquals(100.0, balance(customer), 0);

        // the pay screen shows the balance and pays the order from it
        PayOrderActivity pay = UserJobs.build(PayOrderActivity.class, next).setup().get();
        assertTrue(UserJobs.await(() -> "(100.00元)".contentEquals(((TextView) pay.findViewById(R.id.yuer_tv)).getText())));
        // Picks the balance as the way to pay before paying.
        UserJobs.tap(pay.findViewById(R.id.yuer_way));
        UserJobs.tap(pay.findViewById(R.id.pay_btn));
        assertTrue(UserJobs.await(pay::isFinishing));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "支付成功"));
        // Paying deducts the order: 100 − 40 = 60.
        assertEquals(60.0, balance(customer), 0);
    }

    /** A companion with an empty skill tag list: the order screen opens, and pay places nothing as no skill is chosen. */
    @Test
    public void orderScreenOpensForACompanionWithNoSkillTags() {
        User provider = UserJobs.signIn("13800000408");
        UserJobs.signIn("13800000409");
        DaVInfoBean companion = new DaVInfoBean();
        companion.customerId = provider.customerId;
        companion.nickName = "陪玩";
        companion.age = "20";
        // An empty tag list, not null, is the case under test.
        companion.vProductTags = new ArrayList<>();
        SelectOrderActivity activity = Robolectric.buildActivity(SelectOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectOrderActivity.class).putExtra("data", companion)).setup().get();

        UserJobs.tap(activity.findViewById(R.id.pay_btn));
        // No skill means no order, so no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** From a companion's profile the order sheet places an order paid from the balance; a second one, too dear, sends the user to recharge. */
    @Test
    public void orderSheetFromAProfilePaysOrSendsToRecharge() {
        User provider = UserJobs.signIn("13800000403");
        User customer = UserJobs.signIn("13800000404");
        // 30 is enough for one order of 20 but not for a second.
        PaidForTest.credit(customer.customerId, 30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class).putExtra("extra_user_id", provider.customerId);
        Activity page = UserJobs.build(PersonalHomePageActivity.class, intent).setup().get();
        // The profile loads asynchronously; its title confirms that the provider's data arrived.
        assertTrue(UserJobs.await(() -> UserJobs.shows(page.getWindow().getDecorView(), provider.nickName + "的主页")));

        Dialog sheet = openSheet(page);
        UserJobs.tap(sheet.findViewById(R.id.do_order_tv)); // a skill booked for a time first asks the time
        UserJobs.tap(sheet.findViewById(R.id.do_order_tv));
        assertTrue(UserJobs.await(() -> !sheet.isShowing()));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "下单成功"));
        // After ordering, the profile starts a conversation screen.
        assertEquals(ConversationActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // 30 − 20 = 10 remains.
        assertEquals(10.0, balance(customer), 0);

        Dialog second = openSheet(page);
        UserJobs.tap(second.findViewById(R.id.do_order_tv));
        UserJobs.tap(second.findViewById(R.id.do_order_tv));
        // With 10 left, the second order cannot be paid, so the recharge screen is started
        // instead.
        assertTrue(UserJobs.await(() -> shadowOf(page).peekNextStartedActivity() != null));
        assertEquals(RechargeCashActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The sheet stays open and nothing is charged.
        assertTrue(second.isShowing());
        assertEquals(10.0, balance(customer), 0);
        // Only the first order is listed under order status "1" for the signed-in customer.
        assertEquals(1, RetrofitClient.getTertiaryApi().getUserOrderList(RetrofitClient.toStringJsonBody(Collections.singletonMap("orderStatus", "1")))
                .toBlocking().first().getData().size());
    }

    /** At about 8 in the morning, 12:00 today picked on the order sheet's time wheels is taken as a later time and shown. */
    @Test
    public void aNoonTimeIsTakenFromTheTimePicker() {
        TimeZone zone = TimeZone.getDefault();
        // The current hour in UTC, from 0 to 23.
        long utcHour = System.currentTimeMillis() / 3600000 % 24;
        // The offset that puts local time at 8:xx. Adding 36 keeps the operand non-negative, and
        // the result lies between −12 and +11 hours. Examples: at UTC hour 3, (8 − 3 + 36) % 24 −
        // 12 = 5, so UTC+5 and local 8. At hour 20, (8 − 20 + 36) % 24 − 12 = −12, so UTC−12 and
        // local 8.
        TimeZone morning = new SimpleTimeZone((int) ((8 - utcHour + 36) % 24 - 12) * 3600000, "morning");
        TimeZone.setDefault(morning);
        TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss").setTimeZone(morning); // the format the library keeps from before
        try {
            User provider = UserJobs.signIn("13800000413");
            UserJobs.signIn("13800000414");
            Activity page = UserJobs.build(PersonalHomePageActivity.class, profile(provider)).setup().get();
            assertTrue(UserJobs.await(() -> UserJobs.shows(page.getWindow().getDecorView(), provider.nickName + "的主页")));
            Dialog sheet = openSheet(page);
            UserJobs.tap(sheet.findViewById(R.id.do_order_tv)); // asks the time
            Dialog picker = ShadowDialog.getLatestDialog();
            List<NumberPicker> wheels = new ArrayList<>();
            collectWheels(picker.getWindow().getDecorView(), wheels);
            // The wheels are found in depth-first order; index 1 is set to 12 and index 2 to 0.
            turn(wheels.get(1), 12);
            turn(wheels.get(2), 0);
            View confirm = picker.findViewById(R.id.order_tv_dialog_header_confirm);
            // 12:00 is later than about 8:00 today, so confirm is enabled.
            assertTrue(confirm.isEnabled());
            UserJobs.tap(confirm);
            assertEquals("今天 12:00", ((TextView) sheet.findViewById(R.id.time_tv)).getText().toString());
            assertTrue(!picker.isShowing());
        } finally {
            // Restored in finally so a failure cannot leak the shifted zone into later tests.
            TimeZone.setDefault(zone);
            TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss").setTimeZone(zone);
        }
    }

    /** The user turns the wheel to this row. */
    private static void turn(NumberPicker wheel, int row) {
        int old = wheel.getValue();
        // NumberPicker.setValue does not notify its listener, so the listener the shadow holds is
        // called by hand with the old and new values, as a user's turn would.
        wheel.setValue(row);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, row);
    }

    private static void collectWheels(View view, List<NumberPicker> wheels) {
        // Wheels are added in depth-first child order, which fixes the indexes used above.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /**
     * A companion who turned orders off is resting; another, who turned 游戏陪玩 off, is offered for the two other skills:
     * the profile's skill tab lists those at the prices set and opens the order sheet on the skill tapped, and the remark typed goes with the order.
     */
    @Test
    public void orderSettingsDecideWhatIsOffered() {
        User resting = UserJobs.signIn("13800000405");
        // The resting account turns order taking off and changes no skill.
        saveSettings("0", null);
        User provider = UserJobs.signIn("13800000406");
        // The provider is certified before its settings are saved.
        VoiceActorForTest.certify(provider.customerId);
        // Keeps order taking on and switches skill "13" off.
        saveSettings("1", "13");
        // 40 at discount 9 gives 40 × 0.9 = 36.
        UserJobs.setPrice("哄睡", "40", "9"); // 36 notes
        User customer = UserJobs.signIn("13800000407");
        PaidForTest.credit(customer.customerId, 100);

        Activity restingPage = UserJobs.build(PersonalHomePageActivity.class, profile(resting)).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(restingPage.getWindow().getDecorView(), resting.nickName + "的主页")));
        // Counted before the tap so the assertion below can show that no new dialog, and thus no
        // sheet, appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        UserJobs.tap(restingPage.findViewById(R.id.txt_user_subscribe));
        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "声优正在休息中")));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        Activity page = UserJobs.build(PersonalHomePageActivity.class, profile(provider)).setup().get();
        View decor = page.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(decor, "技能")));
        // The tab's label sits inside the view that takes the click, so its parent is tapped.
        UserJobs.tap((View) UserJobs.withText(page.findViewById(R.id.sliding_tag_layout), "技能").getParent());
        RecyclerView skills = page.findViewById(R.id.expert_skill_rv);
        assertTrue(UserJobs.await(() -> skills.getAdapter() != null && skills.getAdapter().getItemCount() == 2)); // the skill turned off is not listed
        // Exact width with at-most height, then a layout to the measured height, so that every row
        // is bound before the rows are searched.
        skills.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        skills.layout(0, 0, 1080, skills.getMeasuredHeight());
        for (int i = 0; i < skills.getChildCount(); i++) {
            if (UserJobs.shows(skills.getChildAt(i), "哄睡")) {
                assertTrue(UserJobs.shows(skills.getChildAt(i), "36") && UserJobs.shows(skills.getChildAt(i), "声量 0"));
                // Tapping the 哄睡 row opens the order sheet on that skill.
                UserJobs.tap(skills.getChildAt(i));
            }
        }
        // Only dialogs shown after the earlier count can be this sheet.
        Dialog sheet = shownSheet(dialogs);
        // The sheet offers the same two skills as the tab.
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.skill_gridview)).getAdapter().getItemCount());
        assertEquals("哄睡", ((TextView) sheet.findViewById(R.id.tv_skill)).getText().toString());
        EditText remark = sheet.findViewById(R.id.remark_et);
        remark.getText().append("九点以后");
        remark.getText().append("\n"); // the return key adds no line
        remark.getText().append("谢谢");
        // The first tap asks the time and the second places the order, as in the profile test
        // above.
        UserJobs.tap(sheet.findViewById(R.id.do_order_tv));
        UserJobs.tap(sheet.findViewById(R.id.do_order_tv));
        assertTrue(UserJobs.await(() -> !sheet.isShowing()));

        List<OrderBean> orders = RetrofitClient.getTertiaryApi().getUserOrderList(RetrofitClient.toStringJsonBody(Collections.singletonMap("orderStatus", "1")))
                .toBlocking().first().getData();
        assertEquals(1, orders.size());
        OrderDetailNew placed = RetrofitClient.getDefaultApi().getOrderDetail(RetrofitClient.toStringJsonBody(Collections.singletonMap("orderId", orders.get(0).orderId)))
                .toBlocking().first().getData();
        assertEquals("哄睡", placed.skillName);
        // The remark is stored without the newline typed between its parts.
        assertEquals("九点以后谢谢", placed.remark);
        // One 哄睡 order at 36: 100 − 36 = 64.
        assertEquals(64.0, balance(customer), 0);
        // the skill turned off is not ordered even when named
        assertNull(UserJobs.placeOrder(provider, provider.customerId + "13"));
        // The refused order leaves the balance unchanged.
        assertEquals(64.0, balance(customer), 0);
    }

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    /** Taps the profile's order button and returns the order sheet it opens. */
    private static Dialog openSheet(Activity page) {
        // The dialog count before the tap marks where the new sheet will appear in the shown list.
        int before = ShadowDialog.getShownDialogs().size();
        UserJobs.tap(page.findViewById(R.id.txt_user_subscribe));
        return shownSheet(before);
    }

    /** The order sheet shown after the first `before` dialogs. */
    private static Dialog shownSheet(int before) {
        // An array so the polling lambda can store what it finds.
        Dialog[] sheet = new Dialog[1];
        assertTrue(UserJobs.await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (Dialog d : shown.subList(before, shown.size())) {
                // Scans only dialogs shown after `before` and keeps the last one that is showing
                // and holds `do_order_tv`. Earlier matches are overwritten.
                sheet[0] = d.isShowing() && d.findViewById(R.id.do_order_tv) != null ? d : sheet[0];
            }
            return sheet[0] != null;
        }));
        return sheet[0];
    }

    private static Intent profile(User user) {
        return new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class).putExtra("extra_user_id", user.customerId);
    }

    /** The signed-in companion's order settings as the settings screen saves them: taking orders, and a skill switched off. */
    private static void saveSettings(String receiveStatus, String skillOff) {
        OrderSetParams params = new OrderSetParams();
        params.receiveStatus = receiveStatus;
        OrderSkillCommitItem off = new OrderSkillCommitItem();
        off.skillItemId = skillOff;
        off.switchStatus = "0";
        params.customerSkillList = skillOff == null ? new ArrayList<>() : Collections.singletonList(off);
        // The parameters are sent as a UTF-8 JSON body, blocking for the first response so the
        // settings exist before the next step.
        RetrofitClient.getTertiaryApi().updateOrderSetting(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params)))
                .toBlocking().first();
    }

    private static double balance(User user) {
        // Reads the current balance from the server on every call, so each assertion sees the
        // latest stored amount.
        return RetrofitClient.getTertiaryApi().getMyBalance(user.customerId).toBlocking().first().getData().rechargeAmounts;
    }
}
