/*
 * Checks order handling from the message screens with Robolectric and the backend helpers. The
 * first test places an order with a companion and opens the chat with the customer as the
 * companion. It follows the action text from "接单" to "立即开始" and then reads the order's status from
 * the backend. The second test compares the 消息 tab's page count for a plain user and for a
 * certified voice actor. It then takes one of two quick matches from the actor's lobby, expecting
 * the matched chat to start and only that order to leave the list.
 */
package com.cybetra.yami.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.fragment.MessageOrderLobby;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.msg.activity.MatchConversationActivity;
import com.cybetra.yami.ui.msg.adapter.MsgLobbyAdapter;
import com.cybetra.yami.ui.msg.bean.MsgOrderLobbyBean;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.PaidForTest;
import backend.VoiceActorForTest;

/**
 * M5: an order placed with a companion shows as a card above the companion's chat with the customer; "接单" takes it.
 * A voice actor's 消息 tab has the order lobby as its second tab (other users' has one tab), which lists the customers'
 * open quick matches; "抢单" takes one into the matched chat and off the lobby.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatOrderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept here so close can pause, stop and destroy the chat. It stays null in
     * the lobby test, which opens no chat.
     */
    private ActivityController<ConversationActivity> chat;

    @After
    public void close() {
        if (chat != null) chat.pause().stop().destroy();
        UserJobs.closeAll();
    }

    /**
     * Looked up fresh on each call, so it can return null until the order card is laid out. The
     * awaits below check for that before reading the text.
     */
    private TextView action() {
        return chat.get().findViewById(R.id.right_action_tv);
    }

    @Test
    public void companionTakesTheOrderFromTheChat() {
        User companion = UserJobs.signIn("13800000551");
        User customer = UserJobs.signIn("13800000552");
        PaidForTest.credit(customer.customerId, 100);
        String orderId = UserJobs.placeOrder(companion, "12");

        // The customer was the last to sign in, so the companion signs in again to see the chat
        // from the companion's side.
        UserJobs.signIn("13800000551");
        ConversationLauncher.startConversation(app, customer.nickName, customer.customerId, "");
        chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(UserJobs.await(() -> action() != null && "接单".contentEquals(action().getText())));
        assertEquals("哄睡", ((TextView) chat.get().findViewById(R.id.product_name_tv)).getText().toString());

        UserJobs.tap(action());
        assertTrue(UserJobs.await(() -> "立即开始".contentEquals(action().getText())));
        Map<String, String> byId = Collections.singletonMap("orderId", orderId);
        // The order is fetched by its orderId, and its orderStatus must read 1 once the take is
        // done.
        assertEquals(1, RetrofitClient.getDefaultApi().getOrderDetail(RetrofitClient.toStringJsonBody(byId)).toBlocking().first().getData().orderStatus);
    }

    private ViewPager messageTabs() {
        ViewPager pager = PrivateChatTest.openMessageTab().findViewById(R.id.view_pager);
        // The pager's adapter is set only after the tab loads, so it is awaited before the pager
        // is returned.
        assertTrue(UserJobs.await(() -> pager.getAdapter() != null));
        return pager;
    }

    /** A customer's quick match as the matching screen publishes it; returns its order id. */
    private static String quickMatch(String phone) {
        UserJobs.signIn(phone);
        // Sends the same body the matching screen does, as the user who just signed in. The order
        // id is taken from the reply's data.
        return RetrofitClient.getGatewayApi().makeMatchOrder(RetrofitClient.toStringJsonBody(Collections.singletonMap("matchGender", "2")))
                .toBlocking().first().getData().getOrderId();
    }

    /** The order ids the lobby lists, as its rows show them. */
    private static List<String> listed(RecyclerView lobby) {
        List<String> ids = new ArrayList<>();
        for (MsgOrderLobbyBean.Lobby row : ((MsgLobbyAdapter) lobby.getAdapter()).getLobbies()) {
            // publishId is turned into a string so it can be compared with the order id strings
            // that quickMatch returns.
            ids.add(String.valueOf(row.publishId));
        }
        return ids;
    }

    @Test
    public void voiceActorTakesAnOrderFromTheLobby() {
        UserJobs.signIn("13800000553");
        ViewPager tabs = messageTabs();
        // A user who is not a voice actor must get a single page.
        assertEquals(1, tabs.getAdapter().getCount());

        User actor = UserJobs.signIn("13800000554");
        VoiceActorForTest.certify(actor.customerId);
        RetrofitClient.getQuaternaryApi().sendLiveHeart(RetrofitClient.toStringJsonBody(Collections.emptyMap())).toBlocking().first();
        String first = quickMatch("13800000555");
        String second = quickMatch("13800000556");

        User signedIn = UserJobs.signIn("13800000554");
        // The locally saved user is given vStatus 2 before the tab is opened. The tab is then
        // expected to reach two pages.
        signedIn.vStatus = 2;
        UserSession.saveUser(signedIn);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        ViewPager actorTabs = messageTabs();
        assertTrue(UserJobs.await(() -> actorTabs.getAdapter().getCount() == 2));
        actorTabs.setCurrentItem(1);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) actorTabs.getAdapter();
        // The test waits until page 1 is a MessageOrderLobby and is resumed, so its view and list
        // exist before the list is searched.
        assertTrue(UserJobs.await(() -> pages.getItem(1) instanceof MessageOrderLobby && pages.getItem(1).isResumed()));
        RecyclerView lobby = pages.getItem(1).getView().findViewById(R.id.recycle_view);
        assertTrue(UserJobs.await(() -> listed(lobby).contains(first) && listed(lobby).contains(second)));

        // Measuring and laying the list out at 1080 by 1920 makes the RecyclerView create its view
        // holders. Without it, findViewHolderForAdapterPosition would return null.
        lobby.measure(0, 0);
        lobby.layout(0, 0, 1080, 1920);
        UserJobs.tap(lobby.findViewHolderForAdapterPosition(listed(lobby).indexOf(first)).itemView.findViewById(R.id.btn_to_order));
        assertTrue(UserJobs.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(MatchConversationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Both conditions are awaited together: the take must remove first, while second must
        // still be listed.
        assertTrue(UserJobs.await(() -> !listed(lobby).contains(first) && listed(lobby).contains(second)));
    }
}
