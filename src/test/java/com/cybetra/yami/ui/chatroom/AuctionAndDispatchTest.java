/*
 * Covers two dialogs that take actions inside a party room, each shown directly on a bare
 * AppCompatActivity. The auction dialog tests a bid twice: first with no funds, then after
 * crediting the bidder. It checks the bidder's remaining coins and the seller's balance. The order
 * sheet is tested by picking a skill, a price and a time, then submitting. Its callback must
 * receive the room and skill. Both tests sign users in one after another, and the last sign-in is
 * the one the requests run as.
 */
package com.cybetra.yami.ui.chatroom;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.OrderDispatchBean;
import com.cybetra.yami.ui.chatroom.view.fragment.JoinSellDialogFragment;
import com.cybetra.yami.ui.chatroom.view.fragment.orderdispatch.OrderSubmitDialogFragment;
import com.cybetra.yami.ui.live.model.GiftListBean;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import backend.PaidForTest;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C6: joining an auction and dispatching an order in a party room. Nothing in the program opens these dialogs yet,
 * so each is shown by its own start method, as a room would.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionAndDispatchTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own freshly set-up
     * host activity.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void auctionBidIsRefusedUntilTheBalancePaysItThenReachesTheMicUser() {
        User seller = UserJobs.signIn("13800000301");
        // The bidder signs in last, so the dialog's balance lookup and bids are made as the
        // bidder.
        User bidder = UserJobs.signIn("13800000302");
        CRMicListBean mic = new CRMicListBean();
        mic.customerId = seller.customerId;
        mic.uid = seller.uid;
        mic.nickName = seller.nickName;
        CRBean room = new CRBean();
        // The room id is "1" followed by the owner's customer id, the same form the dispatch test
        // uses.
        room.roomId = "1" + seller.customerId;
        GiftListBean gift = new GiftListBean();
        gift.giftBaseNo = "g2";
        gift.giftPrice = "10";
        JoinSellDialogFragment sell = JoinSellDialogFragment.newInstance();
        sell.setSellData(mic, room, gift, "g2", "", "棒棒糖", "10", "", "", "", "5");
        sell.setFragmentManager(host.getSupportFragmentManager());
        sell.showNow(host.getSupportFragmentManager(), "sell");
        // The coin text is empty until the balance reply arrives, so the test waits for it before
        // bidding.
        TextView coins = sell.getDialog().findViewById(R.id.tv_recharge_amounts);
        assertTrue(UserJobs.await(() -> coins.getText().length() > 0));

        bid(sell);
        // With no funds, the bid brings up the recharge prompt instead of going through.
        assertTrue(UserJobs.await(() -> UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的音符余额不足,马上去充值?")));

        PaidForTest.credit(bidder.customerId, 15);
        bid(sell);
        // After a credit of 15 and a bid of 10, the bidder shows 5.00.
        assertTrue(UserJobs.await(() -> "5.00".contentEquals(coins.getText())));
        // The seller's balance rises by the full price of 10, compared with no tolerance.
        assertEquals(10.0, RetrofitClient.getTertiaryApi().getMyBalance(seller.customerId).toBlocking().first().getData().redAmounts, 0);
    }

    /** Taps the gift row and confirms the bid. */
    private static void bid(JoinSellDialogFragment sell) {
        UserJobs.tap(sell.getDialog().findViewById(R.id.ll_gift_info));
        // Each bid asks for confirmation in an AlertDialog, whose positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void dispatchNeedsAServiceTimeThenReachesTheRoom() {
        User boss = UserJobs.signIn("13800000303");
        User host = UserJobs.signIn("13800000304");
        // This local host is the room owner and shadows the activity field, so the activity is
        // reached through this.host below.
        String roomId = "1" + host.customerId;
        HashMap<String, String> p = new HashMap<>();
        p.put("roomId", roomId);
        // The host is signed in last, so the room is opened as its owner before the order is
        // dispatched to it.
        RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        OrderDispatchBean[] dispatched = new OrderDispatchBean[1];
        // The callback is a Kotlin function, so it returns Unit.INSTANCE after storing the
        // dispatched bean in a one-slot array the lambda can write to.
        OrderSubmitDialogFragment.Companion.start(this.host.getSupportFragmentManager(), new OrderSubmitDialogFragment.Companion.LunchConfig(
                roomId, "夜话", host.customerId, boss.customerId, "", boss.nickName, "1"), null, d -> {
            dispatched[0] = d;
            return Unit.INSTANCE;
        });
        // Running the pending transaction makes the sheet findable by its tag at once.
        this.host.getSupportFragmentManager().executePendingTransactions();
        OrderSubmitDialogFragment sheet = (OrderSubmitDialogFragment) this.host.getSupportFragmentManager().findFragmentByTag("OrderSubmitDialogFragment");
        TextView submit = sheet.getDialog().findViewById(R.id.tv_submit);

        // the skills arrive from the stand-in after the sheet opens; until then a tap offers none
        assertTrue(UserJobs.await(() -> {
            // The tap is repeated inside the wait until a choice dialog appears, which means the
            // skills have loaded.
            UserJobs.tap(sheet.getDialog().findViewById(R.id.view_type));
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        }));
        // The first skill offered is picked, and its name is checked at the end.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        UserJobs.tap(sheet.getDialog().findViewById(R.id.view_price));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A skill and a price alone do not enable submit.
        assertFalse(submit.isEnabled());

        UserJobs.tap(sheet.getDialog().findViewById(R.id.view_time));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the time picker with its preset time is enough to enable submit.
        assertTrue(submit.isEnabled());
        UserJobs.tap(submit);
        // Submission goes through the server, so the test waits until the callback has stored the
        // bean.
        assertTrue(UserJobs.await(() -> dispatched[0] != null));
        assertEquals(roomId, dispatched[0].getRoomId());
        // This is the name of the first skill picked earlier.
        assertEquals("声音恋人", dispatched[0].getSkillItemName());
    }
}
