/*
 * Drives the wallet screens end to end under Robolectric: each test signs a user in through
 * UserJobs, sets up backend state with PaidForTest where it needs a balance, then walks the
 * screens by building each activity from the intent the previous one started. The checks cover
 * what the UI shows and what the balance endpoint reports afterwards. openWallet, next and balance
 * are the shared helpers, and next consumes started intents one at a time, so screens must be
 * followed in the order the app opens them. Toasts and dialogs are read as the latest one shown,
 * so each check comes right after the tap that should raise it.
 */
package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.activity.DialogPlayActivity;
import com.cybetra.yami.ui.user.activity.ExchangeActivity;
import com.cybetra.yami.ui.user.activity.ExchangeYfActivity;
import com.cybetra.yami.ui.user.activity.MyWalletActivity;
import com.cybetra.yami.ui.user.activity.RechargeCashActivity;
import com.cybetra.yami.ui.user.activity.RechargeSuccessActivity;
import com.cybetra.yami.ui.user.activity.SelectExchangeActivity;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;
import com.cybetra.yami.ui.user.bean.User;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** U5: the wallet shows the balance; a recharge through the payment stand-in stays unpaid; music notes exchange into notes. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** The wallet as the Me tab opens it, with the user's status flags. */
    private static MyWalletActivity openWallet() {
        // All four status extras are 0 and go on the intent before setup(), because setup() runs
        // the create-start-resume lifecycle in which the activity reads its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)
                .putExtra("vState", 0).putExtra("state", 0).putExtra("applyBigvStatus", 0).putExtra("anchorStatus", 0);
        return Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
    }

    /**
     * Pops the next intent the from activity started off its shadow's queue, checks that it
     * targets type, and builds that activity from the same intent so its extras arrive. If nothing
     * was started, started is null and getComponent throws, which fails the test.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Asks the backend directly rather than the UI; toBlocking().first() blocks the test thread
     * until the observable emits its first response.
     */
    private static MyBalanceBean balance(User user) {
        return RetrofitClient.getTertiaryApi().getMyBalance(user.customerId).toBlocking().first().getData();
    }

    @Test
    public void walletShowsTheBalance() {
        User user = UserJobs.signIn("13870000006");
        // Crediting before openWallet means the wallet's first balance load already includes the
        // 1200.
        PaidForTest.credit(user.customerId, 1200);
        MyWalletActivity wallet = openWallet();
        TextView shown = wallet.findViewById(R.id.my_balance);
        // The balance is loaded asynchronously, so the check is passed as a condition to
        // UserJobs.await rather than read at once; 1200 is expected with a grouping comma, as
        // "1,200".
        assertTrue(UserJobs.await(() -> "1,200".contentEquals(shown.getText())));
    }

    @Test
    public void rechargeThroughThePaymentStandInStaysUnpaid() {
        User user = UserJobs.signIn("13870000007");
        MyWalletActivity wallet = openWallet();
        UserJobs.tap(wallet.findViewById(R.id.recharge_btn));
        RechargeCashActivity recharge = next(wallet, RechargeCashActivity.class);
        UserJobs.tap(recharge.findViewById(R.id.recharge_btn));
        assertTrue(UserJobs.await(() -> "支付未能成功，请尝试打开支付宝".equals(ShadowToast.getTextOfLatestToast())));
        // The failure toast alone does not prove nothing was paid, so three more checks follow:
        // the recharge screen stays open, it started no other screen, and the backend recharge
        // total is still 0.
        assertFalse(recharge.isFinishing());
        assertNull(Shadows.shadowOf(recharge).getNextStartedActivity());
        assertEquals(0, (long) balance(user).rechargeAmounts);
    }

    @Test
    public void weChatAboveItsCapGoesOnThroughAlipay() {
        UserJobs.signIn("13800005101");
        MyWalletActivity wallet = openWallet();
        UserJobs.tap(wallet.findViewById(R.id.recharge_btn));
        RechargeCashActivity recharge = next(wallet, RechargeCashActivity.class);
        UserJobs.tap(recharge.findViewById(R.id.wx_way));
        ((TextView) recharge.findViewById(R.id.et_money)).setText("3500");
        UserJobs.tap(recharge.findViewById(R.id.recharge_btn));
        // The pay tap raises a dialog, and its right button is taken as the choice to go on; the
        // same failure toast as the direct recharge then shows that the payment ended on the
        // Alipay path.
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.right_btn_tv));
        assertTrue(UserJobs.await(() -> "支付未能成功，请尝试打开支付宝".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The first-recharge offer's pay sheet (as the room's offer opens it) with WeChat reporting the payment made. */
    @Test
    public void weChatPaidOfferShowsTheNotesBought() {
        UserJobs.signIn("13800005102");
        // A bare AppCompatActivity is enough as host, because the sheet only needs a support
        // FragmentManager to be shown.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogPlayActivity.newInstance("6").show(host.getSupportFragmentManager(), "dialog_play");
        // Runs the pending fragment transaction so the sheet is actually shown before the payment
        // event is posted.
        ShadowLooper.idleMainLooper();
        // The test runs on the main looper thread, and the bus delivers synchronously to
        // subscribers there, so the success screen's intent is already queued when next reads it.
        EventBus.getDefault().post("0", "recharge_wechat_success");
        RechargeSuccessActivity success = next(host, RechargeSuccessActivity.class);
        // The success line must end with the notes gained, 600 for this offer.
        assertTrue(((TextView) success.findViewById(R.id.tv_yf)).getText().toString().endsWith("获得600音符"));
    }

    @Test
    public void musicNotesExchangeIntoBlueNotes() {
        User user = UserJobs.signIn("13800000035");
        PaidForTest.credit(user.customerId, 500);
        MyWalletActivity wallet = openWallet();
        UserJobs.tap(wallet.findViewById(R.id.exchange_btn));
        ExchangeActivity exchange = next(wallet, ExchangeActivity.class);
        // Each tap starts the next screen, and next consumes that intent: wallet, then exchange,
        // then the choice of what to exchange, then the notes page.
        UserJobs.tap(exchange.findViewById(R.id.card_view2));
        SelectExchangeActivity select = next(exchange, SelectExchangeActivity.class);
        UserJobs.tap(select.findViewById(R.id.tv_useyf));
        ExchangeYfActivity notes = next(select, ExchangeYfActivity.class);
        TextView total = notes.findViewById(R.id.tv_rechargeamount);
        assertTrue(UserJobs.await(() -> "500".contentEquals(total.getText())));

        UserJobs.tap(notes.findViewById(R.id.recharge_btn));
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // No amount is typed, yet the exchange takes 100, so the 500 credited leaves a recharge
        // total of 400. After await sees 400, the blue balance read from the same finished
        // exchange must be 100.
        assertTrue(UserJobs.await(() -> balance(user).rechargeAmounts == 400));
        assertEquals(100, (long) balance(user).blueAmounts);
    }

    @Test
    public void exchangeAboveTheBalanceIsRefused() {
        User user = UserJobs.signIn("13800000036");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the notes page through its own start helper, music notes into red notes, for a
        // user who was credited nothing.
        ExchangeYfActivity.start(host, ExchangeYfActivity.TYPE_MUSIC, ExchangeYfActivity.TYPE_RED_NOTE);
        ExchangeYfActivity notes = next(host, ExchangeYfActivity.class);
        TextView total = notes.findViewById(R.id.tv_rechargeamount);
        // Waiting for "0" ensures the balance has loaded before the tap, so the refusal comes from
        // the amount and not from a page still loading.
        assertTrue(UserJobs.await(() -> "0".contentEquals(total.getText())));
        UserJobs.tap(notes.findViewById(R.id.recharge_btn));
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // The refusal is a second dialog raised after the confirm, so getLatestDialog now returns
        // it instead of the confirm dialog.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) refused.findViewById(R.id.tv_prompt_message)).getText().toString().contains("您的音符余额不足"));
        // The refused exchange must leave the red balance at 0.
        assertEquals(0, (long) balance(user).redAmounts);
    }
}
