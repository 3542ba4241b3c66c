/*
 * Drives a seated guest through the room's expression panel and checks two results of rolling the
 * dice: the roll reaches the room's IM channel, and the dice animation ends up decoded in
 * SvgaMemoryCache. It borrows the openRoom, enterFromLobby and seat helpers from
 * PartyRoomJobsTest. The panel helper returns the panel only while its dialog shows, so the same
 * check serves to wait for it to open and to close.
 */
package com.cybetra.yami.ui.chatroom;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.chatroom.view.fragment.EmojiPackageFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import android.Manifest;

import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.chatroom.model.StartCardGameBean;
import com.cybetra.yami.ui.live.utils.SvgaMemoryCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.LocalImServer;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** C7: the room's card/dice panel lists the games the backend offers for the room, and a game played reaches the room. */
@RunWith(RobolectricTestRunner.class)
public class CardGamePanelTest {

    @After
    public void closeScreens() {
        UserJobs.closeAll();
    }

    @Test
    public void guestOnASeatRollsTheDiceAndItPlaysOnHisSeat() throws Exception {
        String roomId = PartyRoomJobsTest.openRoom("13800000072", "micMode", "0", "roomTitle", "骰子夜话");
        User owner = UserJobs.signIn("13800000072");
        // Signing the guest in last makes him the user the room screen is entered as; owner is
        // kept only for his customer id.
        User guest = UserJobs.signIn("13800000073");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatRoomActivity room = PartyRoomJobsTest.enterFromLobby("骰子夜话");
        UserJobs.tap(room.findViewById(R.id.user1));
        assertTrue(UserJobs.await(() -> PartyRoomJobsTest.seat(roomId, guest.customerId) != null));

        UserJobs.tap(room.findViewById(R.id.llBottomBar).findViewById(R.id.iv_expression));
        // The expression panel is a child dialog of the room fragment, and that fragment is found
        // through the egg button it owns.
        Fragment host = androidx.fragment.app.FragmentManager.findFragment(room.findViewById(R.id.img_egg));
        assertTrue(UserJobs.await(() -> panel(host) != null && UserJobs.shows(panel(host).getDialog().getWindow().getDecorView(), "骰子")));
        EmojiPackageFragment panel = panel(host);
        // The entry is located by its label text, and the label's parent is what gets tapped.
        UserJobs.tap((View) UserJobs.withText(panel.getDialog().getWindow().getDecorView(), "骰子").getParent());

        assertTrue(UserJobs.await(() -> panel(host) == null));
        boolean rolled = false;
        // Replays the room's messages as the owner receives them; any message whose encoded
        // content contains 306 counts as the roll.
        for (Message m : LocalImServer.get().join(roomId, owner.customerId, 10)) {
            rolled |= new String(m.getContent().encode()).contains("306");
        }
        assertTrue(rolled);

        // his seat's player has played the game's animation (kept decoded by its URL)
        java.util.Map<String, String> p = new java.util.HashMap<>();
        p.put("roomId", roomId);
        String url = null;
        for (StartCardGameBean game : RetrofitClient.getQuaternaryApi().getEmojiList(RetrofitClient.toStringJsonBody(p)).toBlocking().first().getData()) {
            // The last entry named like the tapped one wins; url stays null when no entry matches.
            url = "骰子".equals(game.getName()) ? game.getDynamicUrl() : url;
        }
        // The copy is needed because a lambda can capture only an effectively final variable, and
        // url is reassigned in the loop.
        String dice = url;
        assertTrue(UserJobs.await(() -> SvgaMemoryCache.getInstance().getEntry(dice) != null));
    }

    private static EmojiPackageFragment panel(Fragment host) {
        // Null covers both a panel not yet added and one whose dialog is gone or no longer
        // showing.
        Fragment f = host.getChildFragmentManager().findFragmentByTag("EmojiPackageFragment");
        return f != null && ((EmojiPackageFragment) f).getDialog() != null && ((EmojiPackageFragment) f).getDialog().isShowing() ? (EmojiPackageFragment) f : null;
    }
}
