package com.cybetra.yami.ui.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomActivity;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomBottomView;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomPreSendActivity;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import backend.PaidForTest;

import io.rong.imlib.LocalImServer;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H8: a text sent in the hot-chat square shows in its message list; a paid headline goes out, one the balance can't pay offers a recharge. */
@RunWith(RobolectricTestRunner.class)
public class HotChatTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @After
    public void clearIm() {
        LocalImServer.get().reset(); // the square's messages stay out of later tests' conversations
    }

    @Test
    public void sentTextShowsInTheSquare() {
        UserJobs.signIn("13800000081");
        UserSession.connectRongIM();
        ActivityController<HotChatRoomActivity> controller = UserJobs.build(HotChatRoomActivity.class).setup();
        Activity square = controller.get();
        UserJobs.await(() -> square.findViewById(R.id.tv_input) != null);

        ((TextView) square.findViewById(R.id.tv_input)).setText("广场你好");
        UserJobs.tap(square.findViewById(R.id.rl_send));

        View list = square.findViewById(R.id.recyclerView_hot_room);
        assertTrue(UserJobs.await(() -> HomeJobs.listed(list, "广场你好")));
    }

    /** A draft written in the square's bottom bar goes along into the input the emoji button opens. */
    @Test
    public void theDraftGoesIntoTheInputTheEmojiButtonOpens() {
        UserJobs.signIn("13800000083");
        Activity square = UserJobs.build(HotChatRoomActivity.class).setup().get();
        UserJobs.await(() -> square.findViewById(R.id.tv_input) != null);

        ((TextView) square.findViewById(R.id.tv_input)).setText("还没写完");
        UserJobs.tap(square.findViewById(R.id.rl_emoji));

        HotChatRoomBottomView bar = square.findViewById(R.id.llBottomBar);
        assertTrue(UserJobs.await(() -> bar.getFloatingInputView() != null && bar.getFloatingInputView().getView() != null));
        EditText input = bar.getFloatingInputView().getView().findViewById(R.id.et_input);
        assertEquals("还没写完", input.getText().toString());
    }

    /** From the home tab's square card, MainActivity open underneath: a paid headline goes out and shows on the open square's top,
     * a second one the balance can't pay offers a recharge and leaves the first on top. */
    @Test
    public void aPaidHeadlineIsSentAndOneBeyondTheBalanceRefused() {
        UserJobs.signIn("13831000001"); // another user's two messages: a quiet square, whose rows on the home tab run through them and stop
        UserSession.connectRongIM();
        Activity before = UserJobs.build(HotChatRoomActivity.class).setup().get();
        for (String text : new String[]{"头条前一", "头条前二"}) {
            UserJobs.await(() -> before.findViewById(R.id.tv_input) != null);
            ((TextView) before.findViewById(R.id.tv_input)).setText(text);
            UserJobs.tap(before.findViewById(R.id.rl_send));
            assertTrue(UserJobs.await(() -> HomeJobs.listed(before.findViewById(R.id.recyclerView_hot_room), text)));
        }
        UserJobs.closeAll();

        User user = UserJobs.signIn("13824000016");
        UserSession.connectRongIM();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class),
                Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
        MainActivity main = UserJobs.build(MainActivity.class).setup().get();
        assertTrue(UserJobs.await(() -> main.findViewById(R.id.root_view) != null));
        UserJobs.tap(main.findViewById(R.id.root_view));
        Activity square = UserJobs.build(HotChatRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(UserJobs.await(() -> square.findViewById(R.id.img_top_line) != null));
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS); // read a while: the rows underneath settle, the main thread stays free

        Activity sheet = headline(square, "第一条头条");
        // the first headline's price, as the sheet quotes it: nothing left for the second, which must outbid it
        PaidForTest.credit(user.customerId, Long.parseLong(((TextView) sheet.findViewById(R.id.tv_voice_number)).getText().toString()));
        UserJobs.tap(sheet.findViewById(R.id.tv_head_line_send));
        assertTrue(UserJobs.await(sheet::isFinishing));
        assertEquals("第一条头条", RetrofitClient.getQuaternaryApi().getHeadline().toBlocking().first().getData().getContent());
        View top = square.findViewById(R.id.rl_head_line); // the square, still open, puts it on top as the news of it arrives
        assertTrue(UserJobs.await(() -> UserJobs.shows(top, "第一条头条")));

        Activity second = headline(square, "余额不足的头条");
        UserJobs.tap(second.findViewById(R.id.tv_head_line_send));
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你的余额不足，马上去充值？")));
        assertEquals("第一条头条", RetrofitClient.getQuaternaryApi().getHeadline().toBlocking().first().getData().getContent());
        assertTrue(UserJobs.shows(top, "第一条头条"));
    }

    /** Another user's headline goes out while the sheet is open: the sheet's quoted price is refused, and the sheet says why. */
    @Test
    public void aHeadlineOutbidWhileItsSheetIsOpenIsRefusedWithTheReason() {
        User rival = UserJobs.signIn("13824000091");
        User user = UserJobs.signIn("13824000092");
        Activity square = UserJobs.build(HotChatRoomActivity.class).setup().get();
        assertTrue(UserJobs.await(() -> square.findViewById(R.id.img_top_line) != null));
        Activity sheet = headline(square, "慢了一步的头条");
        long price = Long.parseLong(((TextView) sheet.findViewById(R.id.tv_voice_number)).getText().toString());

        UserSession.saveUser(rival);
        PaidForTest.credit(rival.customerId, price);
        HashMap<String, Object> bid = new HashMap<>();
        bid.put("content", "抢先的头条");
        bid.put("price", price);
        RetrofitClient.getQuaternaryApi().sendHeadLine(RetrofitClient.toObjectJsonBody(bid)).toBlocking().first();
        UserSession.saveUser(user);

        UserJobs.tap(sheet.findViewById(R.id.tv_head_line_send));
        assertTrue(UserJobs.await(() -> ("出价需不低于" + (price + 1)).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Writes the text as a headline in the square's bottom bar and sends it; returns the price sheet it opens. */
    private static Activity headline(Activity square, String text) {
        if (!square.findViewById(R.id.img_top_line).isSelected()) {
            UserJobs.tap(square.findViewById(R.id.img_top_line));
        }
        ((TextView) square.findViewById(R.id.tv_input)).setText(text);
        UserJobs.tap(square.findViewById(R.id.rl_send));
        assertTrue(UserJobs.await(() -> shadowOf(square).peekNextStartedActivity() != null));
        Activity sheet = UserJobs.build(HotChatRoomPreSendActivity.class, shadowOf(square).getNextStartedActivity()).setup().get();
        assertTrue(UserJobs.await(() -> ((TextView) sheet.findViewById(R.id.tv_voice_number)).getText().length() > 0));
        return sheet;
    }
}
