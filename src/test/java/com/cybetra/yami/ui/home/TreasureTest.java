/*
 * Drives the wealth expedition page reached from HotChatRoomActivity's entry. openExpedition taps
 * the entry and finds the page among the first fragment's children. hide() opens the send sheet,
 * picks a red-packet view by its id and taps send, and sent() reads the signed-in user's hidden
 * treasures back from the backend. Assertions compare that list with what the page, its toasts and
 * its nested fragments show; shown() returns only fragments whose view already exists. Tests that
 * expect a treasure to be hidden credit the user first, and the test without credit expects a
 * refusal.
 */
package com.cybetra.yami.ui.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.model.TreasureDetailModel;
import com.cybetra.yami.ui.home.bean.TreasureConfigBean;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomActivity;
import com.cybetra.yami.ui.home.hotchat.expedition.WealthExpeditionActionDefinite;
import com.cybetra.yami.ui.home.hotchat.expedition.WealthExpeditionDefiniteFragment;
import com.cybetra.yami.ui.home.hotchat.expedition.WealthExpeditionFragment;
import com.cybetra.yami.ui.home.hotchat.expedition.WealthExpeditionRankFragment;
import com.cybetra.yami.ui.home.hotchat.expedition.WealthExpeditionSendFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H9: treasures hidden from the expedition page, opened from the hot-chat square's entry. */
@RunWith(RobolectricTestRunner.class)
public class TreasureTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void hiddenTreasureReachesTheBackendAndIsListed() {
        User sender = UserJobs.signIn("13800000091");
        PaidForTest.credit(sender.customerId, 1000);
        WealthExpeditionFragment page = openExpedition();

        // Picks the second red packet; the next assertions show the backend records it as 500.
        WealthExpeditionSendFragment sheet = hide(page, R.id.flRed2);

        assertTrue(UserJobs.await(() -> sent().size() == 1));
        assertEquals("500", sent().get(0).treasureAmounts);
        // the page reloads the stand-in's list: its count, and the list in place of the empty text
        assertTrue(UserJobs.await(() -> sheet.getDialog() == null && UserJobs.shows(page.getView().findViewById(R.id.tvCount), "1")));
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.wealthList).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.empty_data_tv).getVisibility());
        // The rank label opens the ranking as a child fragment of the page, which shown() finds.
        UserJobs.tap(page.getView().findViewById(R.id.rank_label_tv));
        assertTrue(UserJobs.await(() -> shown(page, WealthExpeditionRankFragment.class) != null
                && UserJobs.shows(shown(page, WealthExpeditionRankFragment.class).getView(), "探险榜")));
    }

    @Test
    public void treasureBeyondTheBalanceIsRefused() {
        // No credit here, so the balance cannot cover the first red packet.
        UserJobs.signIn("13800000092");
        WealthExpeditionFragment page = openExpedition();

        hide(page, R.id.flRed1);

        assertTrue(UserJobs.await(() -> ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), "余额不足")));
        // The refused send must leave nothing recorded on the backend.
        assertTrue(sent().isEmpty());
    }

    /** A config of one amount, as the presenter hands it over: only that amount's red packet is left to pick. */
    @Test
    public void aSingleAmountLeavesOnlyItsRedPacket() {
        UserJobs.signIn("13800000093");
        WealthExpeditionFragment page = openExpedition();
        UserJobs.tap(page.getView().findViewById(R.id.tv_send));
        assertTrue(UserJobs.await(() -> shown(page, WealthExpeditionSendFragment.class) != null));
        WealthExpeditionSendFragment sheet = shown(page, WealthExpeditionSendFragment.class);
        // Waiting for "500" ensures the sheet's own config has loaded, so it cannot overwrite the
        // config handed over below.
        assertTrue(UserJobs.await(() -> UserJobs.shows(sheet.getView(), "500")));
        TreasureConfigBean config = new TreasureConfigBean();
        // A success code with a single denomination is passed straight to the sheet, as the
        // presenter would pass it.
        config.resultCode = "200";
        config.denominations = "300";

        sheet.showTreasureConfig(config);

        assertEquals(View.GONE, sheet.getView().findViewById(R.id.flRed2).getVisibility());
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.flRed3).getVisibility());
        // The remaining packet takes the single amount, so flRed1 shows 300 while flRed2 and
        // flRed3 are gone.
        assertTrue(UserJobs.shows(sheet.getView().findViewById(R.id.flRed1), "300"));
    }

    /** A user who took a share of a treasure finds it on the second tab of the details, opened from the hide sheet. */
    @Test
    public void aTakenShareIsListedInTheDetails() {
        User sender = UserJobs.signIn("13847030011");
        PaidForTest.credit(sender.customerId, 1000);
        hide(openExpedition(), R.id.flRed2);
        assertTrue(UserJobs.await(() -> sent().size() == 1));
        HashMap<String, String> p = new HashMap<>();
        // The send number of the one treasure just hidden identifies it for the second user.
        p.put("sendNo", sent().get(0).sendNo);
        // The sender's screens are closed before switching users, so none of them outlives the
        // sign-in.
        UserJobs.closeAll();
        UserJobs.signIn("13847030012");
        // The second user takes a share; the amount the backend reports builds the text the
        // details tab must show.
        String amount = RetrofitClient.getQuaternaryApi().receiveOutTreasure(RetrofitClient.toStringJsonBody(p)).toBlocking().first()
                .getData().successMsgVO.receiveAmount;
        WealthExpeditionFragment page = openExpedition();

        UserJobs.tap(page.getView().findViewById(R.id.tv_send));
        assertTrue(UserJobs.await(() -> shown(page, WealthExpeditionSendFragment.class) != null));
        UserJobs.tap(shown(page, WealthExpeditionSendFragment.class).getView().findViewById(R.id.ivSendDetail));

        assertTrue(UserJobs.await(() -> shown(page, WealthExpeditionDefiniteFragment.class) != null));
        WealthExpeditionDefiniteFragment details = shown(page, WealthExpeditionDefiniteFragment.class);
        // The parent of the tab title is tapped, as in the profile tests, to switch to the second
        // tab.
        UserJobs.tap((View) UserJobs.withText(details.getView(), "探险明细").getParent());
        // The tab's fragment is a child of the details fragment, so shown() searches under that
        // fragment, not under the page.
        assertTrue(UserJobs.await(() -> shown(details, WealthExpeditionActionDefinite.class) != null
                && UserJobs.shows(shown(details, WealthExpeditionActionDefinite.class).getView(), "探险金额:+" + amount + "音符")));
    }

    /** Taps the square's expedition entry as the user does and returns the page it opens. */
    private static WealthExpeditionFragment openExpedition() {
        HotChatRoomActivity square = UserJobs.build(HotChatRoomActivity.class).setup().get();
        assertTrue(UserJobs.await(() -> square.findViewById(R.id.expedition_enter_view) != null
                && square.findViewById(R.id.expedition_enter_view).getVisibility() == View.VISIBLE));
        UserJobs.tap(square.findViewById(R.id.expedition_enter_view));
        // The square's first fragment is taken to host the expedition page; the page is then
        // awaited among its children.
        Fragment host = square.getSupportFragmentManager().getFragments().get(0);
        assertTrue(UserJobs.await(() -> shown(host, WealthExpeditionFragment.class) != null));
        return shown(host, WealthExpeditionFragment.class);
    }

    /** Opens the hide sheet from the page, picks the amount and taps send. */
    private static WealthExpeditionSendFragment hide(WealthExpeditionFragment page, int amount) {
        UserJobs.tap(page.getView().findViewById(R.id.tv_send));
        assertTrue(UserJobs.await(() -> shown(page, WealthExpeditionSendFragment.class) != null));
        WealthExpeditionSendFragment sheet = shown(page, WealthExpeditionSendFragment.class);
        // The wait for "500" ensures the amounts are on the sheet before one is picked.
        assertTrue(UserJobs.await(() -> UserJobs.shows(sheet.getView(), "500")));
        // The amount argument is the id of the red-packet view to tap, not a sum of money.
        UserJobs.tap(sheet.getView().findViewById(amount));
        UserJobs.tap(sheet.getView().findViewById(R.id.tv_send));
        return sheet;
    }

    private static <T extends Fragment> T shown(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so callers can use getView() on the result
            // without a null check.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The treasures the signed-in user hid, as the backend stand-in holds them. */
    private static List<TreasureDetailModel> sent() {
        // The body is empty; the test relies on the backend scoping the list to the user signed in
        // last.
        return RetrofitClient.getQuaternaryApi().getTreasureDetailList(RetrofitClient.toStringJsonBody(Collections.emptyMap()))
                .toBlocking().first().getData();
    }
}
