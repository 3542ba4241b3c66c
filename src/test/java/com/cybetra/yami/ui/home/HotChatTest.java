package com.cybetra.yami.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomActivity;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomPreSendActivity;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.user.UserJobs;

import io.rong.imlib.LocalImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** H8: a text sent in the hot-chat square shows in its message list; a paid headline the balance can't pay offers a recharge. */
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

    @Test
    public void aPaidHeadlineWithAShortBalanceOffersARecharge() {
        UserJobs.signIn("13824000016");
        Activity sheet = UserJobs.build(HotChatRoomPreSendActivity.class,
                HomeJobs.startedBy(host -> HotChatRoomPreSendActivity.start(host, "余额不足的头条"))).setup().get();
        TextView price = sheet.findViewById(R.id.tv_voice_number);
        assertTrue(UserJobs.await(() -> price.getText().length() > 0));

        UserJobs.tap(sheet.findViewById(R.id.tv_head_line_send));
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你的余额不足，马上去充值？")));
        MessageHeadLineBean shown = RetrofitClient.getQuaternaryApi().getHeadline().toBlocking().first().getData();
        assertTrue(shown == null || !"余额不足的头条".equals(shown.getContent()));
    }
}
