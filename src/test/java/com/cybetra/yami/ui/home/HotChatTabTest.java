/*
 * Robolectric tests for the hot-chat dialog fragment, shown on a bare host activity at tab 0 (the
 * square) or tab 1 (gifts). Each test creates its data before opening the dialog: accounts by
 * phone number, balance credits, and gift or headline requests awaited with toBlocking().first().
 * open() builds the host and waits until the dialog's input view exists, and its host field is
 * what the signed-out test later reads. The @After method closes activities and resets the local
 * IM server, so one test's square messages do not appear in later tests.
 */
package com.cybetra.yami.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.HotCharFreeCountBean;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomContainDialogFragment;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomTabFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.activity.LoginCodeActivity;
import com.cybetra.yami.ui.user.bean.User;

import io.rong.imlib.LocalImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot-chat dialog: its square tab (chat) and its gift-headline tab (H10, ranking of gifts sent). */
@RunWith(RobolectricTestRunner.class)
public class HotChatTabTest {

    /**
     * Null until open() runs, then replaced by each open() call; the signed-out test reads it
     * through shadowOf after sending.
     */
    private AppCompatActivity host;

    @After
    public void finishActivities() {
        UserJobs.closeAll();
        LocalImServer.get().reset();
    }

    /**
     * Showing the dialog commits a fragment transaction that runs later, so getView() can still be
     * null straight after show(); waiting for tv_input makes the returned dialog ready for send()
     * and findViewById.
     */
    private HotChatRoomContainDialogFragment open(int tab) {
        host = UserJobs.build(AppCompatActivity.class).setup().get();
        HotChatRoomContainDialogFragment dialog = HotChatRoomContainDialogFragment.newInstance(tab);
        dialog.show(host.getSupportFragmentManager(), "hot");
        // The await result is not asserted here; if it times out, the test fails later at its own
        // assertions.
        UserJobs.await(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.tv_input) != null);
        return dialog;
    }

    /**
     * Root must be a view returned after open(), so that tv_input and rl_send already exist.
     */
    private static void send(View root, String text) {
        ((TextView) root.findViewById(R.id.tv_input)).setText(text);
        UserJobs.tap(root.findViewById(R.id.rl_send));
    }

    @Test
    public void textSentInTheSquareTabShowsInItsList() {
        UserJobs.signIn("13800000121");
        // The IM connection is made before the dialog opens, as in the other square tests, so the
        // sent text can arrive back in the list.
        UserSession.connectRongIM();
        View root = open(0).getView();

        send(root, "热聊你好");

        // await polls until the square's list shows the text; assertTrue turns a timeout into a
        // failure.
        assertTrue(UserJobs.await(() -> HomeJobs.listed(root.findViewById(R.id.recyclerView_hot_room), "热聊你好")));
    }

    @Test
    public void giftHeadlineTabRanksTheGiftSent() {
        User anchor = UserJobs.signIn("13800000122");
        // The sender signs in last, so the credit and the gift request below run under the
        // sender's account.
        User sender = UserJobs.signIn("13800000123");
        PaidForTest.credit(sender.customerId, 1000);
        Map<String, String> gift = new HashMap<>();
        // The room id is "1" followed by the anchor's customerId; for example, customerId "42"
        // gives "142".
        gift.put("roomId", "1" + anchor.customerId);
        gift.put("giftBaseNo", "g1");
        gift.put("anchorId", anchor.customerId);
        // Blocking on first() records the gift before tab 1 opens, so the ranking's first load can
        // already include it.
        RetrofitClient.getQuaternaryApi().sendGift(RetrofitClient.toStringJsonBody(gift)).toBlocking().first();

        HotChatRoomContainDialogFragment dialog = open(1);

        // The nickname may appear anywhere in the dialog's view tree, not only in one row.
        assertTrue(UserJobs.await(() -> UserJobs.shows(dialog.getView(), sender.nickName)));
    }

    @Test
    public void paidHeadlineShowsAboveTheSquare() {
        User author = UserJobs.signIn("13800000124");
        PaidForTest.credit(author.customerId, 1000);
        Map<String, Object> headline = new HashMap<>();
        headline.put("headId", 0);
        headline.put("content", "今晚一起唱歌");
        headline.put("price", 5);
        RetrofitClient.getQuaternaryApi().sendHeadLine(RetrofitClient.toObjectJsonBody(headline)).toBlocking().first();

        View root = open(0).getView();

        // Both conditions are checked because rl_head can hold the text while it is still hidden.
        assertTrue(UserJobs.await(() -> UserJobs.shows(root.findViewById(R.id.rl_head), "今晚一起唱歌")
                && root.findViewById(R.id.rl_head).getVisibility() == View.VISIBLE));
    }

    /** Today's free headlines as the presenter hands them over, 3 used of 5: the square tab's price shows both counts. */
    @Test
    public void freeHeadlineCountShowsBothNumbers() {
        UserJobs.signIn("13800000125");
        HotChatRoomContainDialogFragment dialog = open(0);
        // get() throws if no HotChatRoomTabFragment is attached to the dialog's child fragment
        // manager yet.
        HotChatRoomTabFragment tab = (HotChatRoomTabFragment) dialog.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HotChatRoomTabFragment).findFirst().get();
        HotCharFreeCountBean free = new HotCharFreeCountBean();
        free.freeX = 3;
        free.freeY = 5;

        // The tab's callback is called directly with the filled bean, so no network reply is
        // involved; 3 and 5 must appear as 免费(3/5).
        tab.onFreeCountLoaded(free);

        assertEquals("免费(3/5)", ((TextView) dialog.getView().findViewById(R.id.tv_voice_price)).getText().toString());
    }

    @Test
    public void signedOutSendGoesToLoginAndSendsNothing() {
        UserJobs.backend();
        // No account signs in after logout, so tapping send must lead to the login screen.
        UserSession.logout();
        View root = open(0).getView();

        send(root, "未登录");

        // The dialog starts the login screen through its host, so the host's shadow records the
        // intent; getNextStartedActivity also removes it from the queue.
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Checked once, straight after the tap, rather than awaited.
        assertFalse(HomeJobs.listed(root.findViewById(R.id.recyclerView_hot_room), "未登录"));
    }
}
