/*
 * Checks the rich ranking end to end. A gift is first sent through the backend in a freshly opened
 * party room; then the room is entered, its private-messages panel is opened, and the rich
 * headline in that panel is tapped. The test then waits until the ranking dialog shows both the
 * sender's and the anchor's nicknames. The banner helper looks the panel up by tag on every call
 * because the panel and its flipper appear asynchronously.
 */
package com.cybetra.yami.ui.home;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.PartyRoomJobsTest;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.msg.widget.RicheRankBannerItemView;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.PaidForTest;

import static org.junit.Assert.assertTrue;

/** H10: the rich ranking lists who sent a gift, with the receiver. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void richRankingListsTheGiftSent() {
        // The room is opened for the anchor's account; signing that account in next gives the
        // anchor's user record for the gift's anchorId.
        String roomId = PartyRoomJobsTest.openRoom("13800000101");
        User anchor = UserJobs.signIn("13800000101");
        User sender = UserJobs.signIn("13800000102");
        // The sender is signed in last and credited, so the gift below is paid from the sender's
        // balance.
        PaidForTest.credit(sender.customerId, 1000);
        Map<String, String> gift = new HashMap<>();
        gift.put("roomId", roomId);
        gift.put("giftBaseNo", "g1");
        gift.put("anchorId", anchor.customerId);
        RetrofitClient.getQuaternaryApi().sendGift(RetrofitClient.toStringJsonBody(gift)).toBlocking().first();

        // the room's private messages panel heads its list with the rich headline; a tap on it opens the rich ranking
        ChatRoomActivity room = PartyRoomJobsTest.enter(roomId);
        UserJobs.tap(room.findViewById(R.id.img_private_message));
        // The panel and its flipper come up asynchronously, so the banner is polled until it
        // exists.
        assertTrue(UserJobs.await(() -> banner(room) != null));
        UserJobs.tap(banner(room));
        // findFragment walks up from the banner view to the fragment that owns it; the ranking
        // dialog is looked for among that fragment's child fragments, not the activity's.
        Fragment chats = FragmentManager.findFragment(banner(room));
        assertTrue(UserJobs.await(() -> chats.getChildFragmentManager().findFragmentByTag("RicheRankDialogFragment") != null));
        Fragment ranking = chats.getChildFragmentManager().findFragmentByTag("RicheRankDialogFragment");

        // The dialog's view is null until it is created, so the null check has to come before the
        // text checks.
        assertTrue(UserJobs.await(() -> ranking.getView() != null && UserJobs.shows(ranking.getView(), sender.nickName)
                && UserJobs.shows(ranking.getView(), anchor.nickName)));
    }

    /** The rich headline in the shown private messages panel, or null. */
    private static View banner(ChatRoomActivity room) {
        DialogFragment panel = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("private_chat");
        // Null when the panel is not added yet or its view is not created yet; the loop below then
        // ends at once and null is returned.
        ViewFlipper flipper = panel == null || panel.getView() == null ? null : panel.getView().findViewById(R.id.view_flipper);
        // Returns the first RicheRankBannerItemView among the flipper's children, whichever child
        // is currently flipped in.
        for (int i = 0; flipper != null && i < flipper.getChildCount(); i++) {
            if (flipper.getChildAt(i) instanceof RicheRankBannerItemView) {
                return flipper.getChildAt(i);
            }
        }
        return null;
    }
}
