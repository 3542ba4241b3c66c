/*
 * Tests of rankings the backend builds from gifts and from the watering game. Gifts are sent
 * straight through the API after crediting the sender, and YesterdayForTest moves one sender's
 * gifts to the previous day. As a result, the gift tests hold one gift yesterday and one today,
 * and a day list must show 10, never 20. The screens are then searched for nicknames and amounts.
 * The helpers page and dayPage dig list pages out of nested child fragments and return null until
 * those pages exist, which the waits allow for.
 */
package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.base.BasePresenterLifecycleTest;
import com.cybetra.yami.ui.chatroom.PartyRoomJobsTest;
import com.cybetra.yami.ui.chatroom.view.fragment.WaterFlowerGameFragment;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.live.fragment.EggAndFlowerRankDialog;
import com.cybetra.yami.ui.live.fragment.dialog.ChatRankingDialogFragment;
import com.cybetra.yami.ui.user.activity.UserRankingListActivity;
import com.cybetra.yami.ui.user.activity.UserRankingPreviousActivity;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.fragment.ChatRankingCharmFragment;
import com.cybetra.yami.ui.user.fragment.ChatRankingCharmListFragment;
import com.cybetra.yami.ui.user.fragment.ChatRankingTreasureListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import backend.PaidForTest;
import backend.YesterdayForTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U10: rankings computed by the backend: from the gifts sent (overall, by period, a party room's treasure and charm lists) and the watering game. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    @After
    public void closeScreens() {
        // Closes every screen after each test, so a later test's lookups see no screens left over
        // from this one.
        UserJobs.closeAll();
    }

    /** The sender (signed in) gives the receiver a gift worth 10 coins, in a room or overall (roomId null). */
    private static void gift(User sender, User receiver, String roomId) {
        // The sender is credited before each gift, so every call has funds of its own.
        PaidForTest.credit(sender.customerId, 10);
        HashMap<String, String> gift = new HashMap<>();
        gift.put("giftBaseNo", "g2");
        gift.put("receiveId", receiver.customerId);
        // A gift without a room leaves the roomId key out entirely rather than sending null.
        if (roomId != null) {
            gift.put("roomId", roomId);
        }
        // toBlocking().first() waits for the send reply, so the gift is recorded before the
        // caller's next step.
        RetrofitClient.getQuaternaryApi().sendGift(RetrofitClient.toStringJsonBody(gift)).toBlocking().first();
    }

    @Test
    public void roomTreasureRankingListsTheSenderNotTheReceiver() {
        String roomId = PartyRoomJobsTest.openRoom("13870000018");
        User receiver = UserJobs.signIn("13870000018");
        // The sender signs in last, so the gift calls below run as the sender.
        User sender = UserJobs.signIn("13870000019");
        gift(sender, receiver, roomId);
        // Worked example: the first gift of 10 is moved to yesterday and the second of 10 stays
        // today, so today's totals read 10; a total of 20 would mean yesterday's gift was counted.
        YesterdayForTest.giftsSentBy(sender.customerId); // yesterday's gift stays out of today's lists
        gift(sender, receiver, roomId);

        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);
        UserJobs.tap(room.findViewById(R.id.ll_rank)); // the ranking entry in the room's head
        // findFragment returns the fragment whose view holds the rank entry, and the dialog is
        // added to that fragment's child manager under the tag awaited below.
        Fragment host = FragmentManager.findFragment(room.findViewById(R.id.ll_rank));
        assertTrue(UserJobs.await(() -> host.getChildFragmentManager().findFragmentByTag("ChatRoomRankingDialog") != null));
        ChatRankingDialogFragment dialog = (ChatRankingDialogFragment) host.getChildFragmentManager().findFragmentByTag("ChatRoomRankingDialog");
        // the treasure page ranks by coins sent, the charm page beside it by coins received
        assertTrue(UserJobs.await(() -> page(dialog, ChatRankingTreasureListFragment.class) != null
                && UserJobs.shows(page(dialog, ChatRankingTreasureListFragment.class), sender.nickName)));
        // The negative check runs right after the positive wait, once the list has loaded.
        assertFalse(UserJobs.shows(page(dialog, ChatRankingTreasureListFragment.class), receiver.nickName));
        assertTrue(UserJobs.await(() -> page(dialog, ChatRankingCharmListFragment.class) != null
                && UserJobs.shows(page(dialog, ChatRankingCharmListFragment.class), receiver.nickName)));
        assertFalse(UserJobs.shows(page(dialog, ChatRankingCharmListFragment.class), sender.nickName));
        assertTrue(UserJobs.await(() -> dayPage(dialog) != null && UserJobs.shows(dayPage(dialog), receiver.nickName) && UserJobs.shows(dayPage(dialog), "10")));
        assertFalse(UserJobs.shows(dayPage(dialog), "20"));
    }

    /** The charm list's day page (its first ranking type). */
    private static View dayPage(ChatRankingDialogFragment dialog) {
        for (Fragment list : dialog.getChildFragmentManager().getFragments()) {
            // Lists of any other type iterate an empty list, so only the charm list's pages are
            // searched.
            for (Fragment f : list instanceof ChatRankingCharmListFragment ? list.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
                // Among the charm list's pages, the day page is the one whose ranking_type
                // argument is 1.
                if (f instanceof ChatRankingCharmFragment && f.requireArguments().getInt("ranking_type") == 1) {
                    return f.getView();
                }
            }
        }
        return null;
    }

    /** C7: watering the flower from the game's panel puts the waterer on its ranking. No screen opens the watering
     * game (README, Screens not joined): the tests' ProbeActivity shows it. */
    @Test
    public void wateringRankingListsTheWaterer() {
        User waterer = UserJobs.signIn("13870000020");
        PaidForTest.credit(waterer.customerId, 1000);
        HashMap<String, String> one = new HashMap<>();
        one.put("num", "1");
        // Buying one sunshine makes the panel's count start at 1.
        RetrofitClient.getSecondaryApi().buySunshine(RetrofitClient.toStringJsonBody(one)).toBlocking().first();

        FragmentActivity activity = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup().get();
        WaterFlowerGameFragment game = WaterFlowerGameFragment.newInstance("1" + waterer.customerId, "派对", 1);
        game.show(activity.getSupportFragmentManager(), "");
        assertTrue(UserJobs.await(() -> game.getDialog() != null && UserJobs.shows(game.getDialog().findViewById(R.id.tv_sunshine_num), "1")));
        UserJobs.tap(game.getDialog().findViewById(R.id.iv_play_one));
        // Watering once uses up the sunshine, so the count falls to 0 before the ranking is
        // opened.
        assertTrue(UserJobs.await(() -> UserJobs.shows(game.getDialog().findViewById(R.id.tv_sunshine_num), "0")));
        UserJobs.tap(game.getDialog().findViewById(R.id.iv_rank));
        FragmentManager panel = game.getChildFragmentManager();
        // The ranking dialog is sought among the game's child fragments and must have a view
        // before its text can be searched.
        assertTrue(UserJobs.await(() -> panel.getFragments().stream().anyMatch(f -> f instanceof EggAndFlowerRankDialog
                && f.getView() != null && UserJobs.shows(f.getView(), waterer.nickName))));
    }

    private static View page(ChatRankingDialogFragment dialog, Class<? extends Fragment> type) {
        // getChildFragmentManager throws on a fragment that is not attached, so an unadded dialog
        // yields no pages and the method returns null.
        for (Fragment f : dialog.isAdded() ? dialog.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void dayRankingsCountTheirOwnDayOnly() {
        User receiver = UserJobs.signIn("13870000053");
        User sender = UserJobs.signIn("13870000054");
        gift(sender, receiver, null);
        YesterdayForTest.giftsSentBy(sender.customerId);
        gift(sender, receiver, null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments 1, 1 and 0 are passed as the home page's entry passes them.
        UserRankingListActivity.start(host, 1, 1, 0); // as the home page's ranking entry does
        Activity today = UserJobs.build(UserRankingListActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // the receivers of the other tests' gifts rank beside him: the list is scrolled through, as a user does
        assertTrue(UserJobs.await(() -> com.cybetra.yami.ui.home.HomeJobs.listed(today.getWindow().getDecorView(), receiver.nickName)));
        // The API is cross-checked with the same day ranking (rankType 1, rankBizType 1): the
        // receiver's row must read "10".
        HashMap<String, Object> day = new HashMap<>();
        day.put("customerId", sender.customerId);
        day.put("rankType", 1);
        day.put("rankBizType", 1);
        assertTrue(RetrofitClient.getQuaternaryApi().getRankingList(RetrofitClient.toObjectJsonBody(day)).toBlocking().first().getData().rankingList
                .stream().anyMatch(row -> row.nickName.equals(receiver.nickName) && "10".equals(row.capacity)));

        // The previous-period screen is given the day type "1" under the list screen's
        // ranking-type key.
        Intent before = new Intent(host, UserRankingPreviousActivity.class).putExtra(UserRankingListActivity.RANKING_TYPE, "1"); // the day list's link
        Activity yesterday = UserJobs.build(UserRankingPreviousActivity.class, before).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(yesterday.getWindow().getDecorView(), receiver.nickName)));
        assertTrue(UserJobs.shows(yesterday.getWindow().getDecorView(), "10"));
        // Yesterday's list also shows 10, not 20, so today's gift stays out of it.
        assertFalse(UserJobs.shows(yesterday.getWindow().getDecorView(), "20"));
    }
}
