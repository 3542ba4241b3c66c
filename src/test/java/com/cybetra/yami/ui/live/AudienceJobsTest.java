package com.cybetra.yami.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftObject;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.view.RoomPasswordDialog;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.live.model.GiftSendBean;
import com.cybetra.yami.ui.live.model.MedalListBean;
import com.cybetra.yami.ui.live.utils.LiveDataSync;
import com.cybetra.yami.ui.live.utils.db.GiftMessageStore;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.fragment.LiveUserFragment;
import com.cybetra.yami.ui.live.fragment.PrivateConversationFragment;
import com.cybetra.yami.ui.live.fragment.dialog.LiveUserRankingDialogFragment;
import com.cybetra.yami.ui.live.fragment.dialog.LiveUserCardDialogFragment;
import com.cybetra.yami.ui.live.im.view.FloatingInputView;
import com.cybetra.yami.ui.live.view.fragment.AudienceFragment;
import com.cybetra.yami.ui.live.view.fragment.GiftPluginFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;
import com.garrolia.pick.core.json.StringUtils;
import com.garrolia.pick.im.PickMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import backend.PaidForTest;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Viewer jobs in a live room: L1 watch and swipe, a locked party room's password, L4 chat, L5 gifts, L7 user card and follow, L8 viewer list, L9 private chat. */
@RunWith(RobolectricTestRunner.class)
public class AudienceJobsTest {
    private ActivityController<AudienceActivity> room;

    @Before
    public void forgetSwipeList() {
        UserCache.getInstance().setTagList(null);
    }

    @After
    public void leave() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        UserCache.getInstance().setTagList(null);
    }

    static String broadcast(String phone, String title) {
        UserJobs.signIn(phone);
        HashMap<String, String> params = new HashMap<>();
        params.put("roomTitle", title);
        return RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(params)).toBlocking().first().getData().roomId;
    }

    /** Enters the room the way the room lists do, through AudienceActivity.start. */
    private AudienceActivity watch(String roomId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AudienceActivity.start(caller, null, roomId);
        room = Robolectric.buildActivity(AudienceActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().visible();
        return room.get();
    }

    /** Opens the room as a viewer and waits until it is shown. */
    private AudienceActivity watching(String roomId) {
        AudienceActivity viewer = watch(roomId);
        assertTrue(UserJobs.await(() -> shown(viewer) != null));
        return viewer;
    }

    private static boolean showsHost(AudienceActivity viewer, String nickName) {
        View name = viewer.findViewById(R.id.tv_userName);
        return name != null && UserJobs.shows(name, StringUtils.truncate(nickName, 6));
    }

    private static CurrentLiveInfoBean shown(AudienceActivity viewer) {
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudienceFragment) {
                return ((AudienceFragment) f).getCurrentLiveInfo();
            }
        }
        return null;
    }

    @Test
    public void viewerSeesTheHostAndSwipesToTheNextRoom() {
        User host = UserJobs.signIn("13800000103");
        String first = broadcast("13800000103", "晚安");
        broadcast("13800000105", "早安");
        UserJobs.signIn("13800000104");
        AudienceActivity viewer = watch(first);
        assertTrue(UserJobs.await(() -> showsHost(viewer, host.nickName)));

        // the next room is the hottest other broadcast the backend lists
        String next = null;
        for (String id : RetrofitClient.getQuaternaryApi().getLiveTags("30").toBlocking().first().getData()) {
            next = next == null && !id.equals(first) ? id : next;
        }
        String expected = next;
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        // the pager settles frame by frame, as drawing would move it
        assertTrue(UserJobs.await(() -> {
            pager.computeScroll();
            return shown(viewer) != null && expected.equals(shown(viewer).roomId);
        }));
        assertTrue(UserJobs.await(() -> showsHost(viewer, shown(viewer).nickName)));
    }

    @Test
    public void typedChatReachesTheRoomAndShows() {
        String roomId = broadcast("13800000106", "聊天");
        UserJobs.signIn("13800000107");
        AudienceActivity viewer = watching(roomId);
        RecyclerView messages = viewer.findViewById(R.id.rv_message_list);

        UserJobs.tap(viewer.findViewById(R.id.live_input).findViewById(R.id.tv_content));
        DialogFragment input = (DialogFragment) shownFragment(viewer, FloatingInputView.class);
        ((EditText) input.getDialog().findViewById(R.id.et_content)).setText("主播晚上好");
        UserJobs.tap(input.getDialog().findViewById(R.id.rl_send));

        assertTrue(UserJobs.await(() -> sentToRoom(roomId, "主播晚上好")));
        assertTrue(UserJobs.await(() -> shows(messages, "主播晚上好")));
    }

    /** Another viewer's chat whose sender has no picture set: the row names that sender beside the text. */
    @Test
    public void chatFromASenderWithoutAPictureNamesTheSender() {
        String roomId = broadcast("13800002911", "头像");
        UserJobs.signIn("13800002912");
        AudienceActivity viewer = watching(roomId);
        RecyclerView messages = viewer.findViewById(R.id.rv_message_list);

        JSONObject chat = new JSONObject();
        chat.put("type", 1);
        chat.put("content", "大家晚上好");
        JSONObject sender = new JSONObject();
        sender.put("uid", "2913");
        sender.put("customerId", "2913");
        sender.put("name", "没头像的人");
        chat.put("sendUser", sender);
        LocalImServer.get().join(roomId, "2913", 0);
        LocalImServer.get().post("2913", Message.obtain(roomId, Conversation.ConversationType.CHATROOM, MessageTextBean.obtain(chat.toJSONString())));
        assertTrue(UserJobs.await(() -> shows(messages, "大家晚上好")));
        assertTrue(shows(messages, "没头像的人"));
    }

    @Test
    public void twoGiftsArePaidAtTheirPricesThenAShortBalanceIsRefused() {
        String roomId = broadcast("13800000108", "送礼");
        User me = UserJobs.signIn("13800000109");
        PaidForTest.credit(me.customerId, 111);
        AudienceActivity viewer = watching(roomId);

        UserJobs.tap(viewer.findViewById(R.id.live_input).findViewById(R.id.img_gift));
        Fragment gifts = shownFragment(viewer, GiftPluginFragment.class);
        TextView balance = gifts.getView().findViewById(R.id.msg_tv_yf_count);
        assertTrue(UserJobs.await(() -> "111".contentEquals(balance.getText())));
        // the panel opens on the first gift of the catalogue (玫瑰, 1 coin); each pick takes the last count listed, 1
        TextView count = gifts.getView().findViewById(R.id.msg_tv_select_count);
        assertTrue(UserJobs.await(() -> "1".contentEquals(count.getText())));
        UserJobs.tap(gifts.getView().findViewById(R.id.msg_tv_giving));
        assertPaid(me, balance, 110, roomId, 1);

        tapCell(gifts.getView(), "棒棒糖");
        UserJobs.tap(gifts.getView().findViewById(R.id.msg_tv_giving));
        assertPaid(me, balance, 100, roomId, 2);

        // a 城堡 costs more than is left: the panel offers a recharge, nothing is paid
        tapCell(gifts.getView(), "城堡");
        UserJobs.tap(gifts.getView().findViewById(R.id.msg_tv_giving));
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的音符余额不足,马上去充值?")));
        assertPaid(me, balance, 100, roomId, 2);

        // a 玫瑰 sent and the panel closed in the same moment, before the send's reply: the gift still reaches the room, no error
        tapCell(gifts.getView(), "玫瑰");
        gifts.getView().findViewById(R.id.msg_tv_giving).performClick();
        UserJobs.tap(gifts.getView().findViewById(R.id.view_area));
        assertTrue(UserJobs.await(() -> shownFragment(viewer, GiftPluginFragment.class) == null));
        assertTrue(UserJobs.await(() -> giftsIn(roomId) == 3));
        assertEquals(99, RetrofitClient.getTertiaryApi().getMyBalance(me.customerId).toBlocking().first().getData().rechargeAmounts, 0);
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().startsWith("连接服务器失败"));
    }

    /** L6: the host's password red packet: the viewer types its password into the chat, opens the packet that pops up and gets a share. */
    @Test
    public void viewerTypesAPacketsPasswordAndOpensIt() {
        User host = UserJobs.signIn("13800002931");
        String roomId = broadcast("13800002931", "口令");
        PaidForTest.credit(host.customerId, 100);
        HashMap<String, String> packet = new HashMap<>();
        packet.put("roomId", roomId);
        packet.put("envelopeAmount", "50");
        packet.put("envelopeFlag", "1");
        packet.put("envelopeNum", "5");
        packet.put("envelopeSign", "恭喜发财");
        RetrofitClient.getQuaternaryApi().sendRedPacket(RetrofitClient.toStringJsonBody(packet)).toBlocking().first();
        User me = UserJobs.signIn("13800002932");
        AudienceActivity viewer = watching(roomId);
        // the room's waiting packets have come (they show nothing until the password is typed)
        assertTrue(UserJobs.await(() -> holdsPasswordPacket(viewer.findViewById(R.id.rp_red_pack_view))));

        UserJobs.tap(viewer.findViewById(R.id.live_input).findViewById(R.id.tv_content));
        DialogFragment input = (DialogFragment) shownFragment(viewer, FloatingInputView.class);
        ((EditText) input.getDialog().findViewById(R.id.et_content)).setText("恭喜发财");
        UserJobs.tap(input.getDialog().findViewById(R.id.rl_send));
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_open) != null));
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_open));
        assertTrue(UserJobs.await(() -> RetrofitClient.getTertiaryApi().getMyBalance(me.customerId).toBlocking().first().getData().rechargeAmounts > 0));
    }

    private static boolean holdsPasswordPacket(View packets) {
        try {
            java.lang.reflect.Field field = packets.getClass().getDeclaredField("commandRedPackets");
            field.setAccessible(true);
            List<?> list = (List<?>) field.get(packets);
            return list != null && !list.isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** L5: combo gift sends kept on the device go up when a room opens (LiveDataSync.syncPending); a send kept while that upload is
     * in flight stays for its own batch. */
    @Test
    public void aGiftKeptWhileTheKeptGiftsGoUpStaysKept() {
        UserJobs.signIn("13800002933");
        String banner = "banner" + System.nanoTime();
        GiftMessageStore.insert(App.getInstance(), comboHit(banner, "2"), "", banner + "-2");
        LiveDataSync.syncPending();
        GiftMessageStore.insert(App.getInstance(), comboHit(banner, "3"), "", banner + "-3");
        assertTrue(UserJobs.await(() -> GiftMessageStore.queryRange(App.getInstance(), banner, 2, 2).isEmpty()));
        assertEquals(1, GiftMessageStore.queryRange(App.getInstance(), banner, 3, 3).size());
    }

    private static HashMap<String, String> comboHit(String banner, String hitIndex) {
        HashMap<String, String> hit = new HashMap<>();
        hit.put("giftBaseNo", "1");
        hit.put("hitFlag", "1");
        hit.put("hitIndex", hitIndex);
        hit.put("bannerMsgNo", banner);
        return hit;
    }

    /** The stand-in holds the balance left, and the panel shows it once the sends' replies are in (the panel shows its own
     * estimate at once, so the replies are waited for: the room gets a gift message for each). */
    private static void assertPaid(User me, TextView balance, int left, String roomId, int gifts) {
        assertTrue(UserJobs.await(() -> RetrofitClient.getTertiaryApi().getMyBalance(me.customerId).toBlocking().first().getData().rechargeAmounts == left));
        assertTrue(UserJobs.await(() -> giftsIn(roomId) == gifts));
        assertTrue(UserJobs.await(() -> String.valueOf(left).contentEquals(balance.getText())));
    }

    /** The gift messages the IM stand-in's room holds. */
    private static int giftsIn(String roomId) {
        int n = 0;
        for (Message m : LocalImServer.get().join(roomId, "observer", 50)) {
            n += m.getContent() instanceof MessageGiftObject ? 1 : 0;
        }
        return n;
    }

    /** Taps a gift's cell in the panel's grid, the grid laid out as on screen. */
    private static void tapCell(View panel, String giftName) {
        View grid = panel.findViewById(R.id.viewPager_gift);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 600);
        View cell = UserJobs.withText(grid, giftName);
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        UserJobs.tap(cell);
    }

    @Test
    public void lockedPartyRoomFromAMarqueeAfterASwipeAsksForItsPassword() {
        // a party room whose owner locked it through the room settings call
        User owner = UserJobs.signIn("13800000117");
        String party = UserJobs.ownRoom(owner);
        HashMap<String, String> settings = new HashMap<>();
        settings.put("roomId", party);
        settings.put("lockState", "1");
        settings.put("password", "1234");
        RetrofitClient.getQuaternaryApi().saveRoomSetting(RetrofitClient.toStringJsonBody(settings)).toBlocking().first();
        String first = broadcast("13800000118", "跑马灯");
        broadcast("13800002003", "滑走");
        UserJobs.signIn("13800000119");
        UserSession.connectRongIM();
        AudienceActivity viewer = watching(first);
        // the viewer swipes on to the next room, and the marquee comes there
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        assertTrue(UserJobs.await(() -> {
            pager.computeScroll();
            return shown(viewer) != null && !first.equals(shown(viewer).roomId) && showsHost(viewer, shown(viewer).nickName);
        }));
        String roomId = shown(viewer).roomId;

        // the marquee the server sends every room for a big gift in that party room (room type 2)
        JSONObject marquee = new JSONObject();
        marquee.put("type", 211);
        marquee.put("roomType", 2);
        marquee.put("roomId", party);
        marquee.put("giftNum", 1);
        marquee.put("giftName", "火箭");
        marquee.put("sendUser", Collections.singletonMap("customerId", owner.customerId));
        LocalImServer.get().join(roomId, "system", 0);
        LocalImServer.get().post("system", Message.obtain(roomId, Conversation.ConversationType.CHATROOM, MessageGiftObject.obtain(marquee.toJSONString())));
        View banner = viewer.findViewById(R.id.information_broadcast_view);
        assertTrue(UserJobs.await(() -> banner.getVisibility() == View.VISIBLE));

        UserJobs.tap(banner);
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() instanceof RoomPasswordDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pw_et)).setText("9999");
        UserJobs.tap(dialog.findViewById(R.id.sure_tv));
        assertTrue(UserJobs.await(() -> UserJobs.shows(dialog.getWindow().getDecorView(), "密码错误，请重新输入")));

        ((EditText) dialog.findViewById(R.id.pw_et)).setText("1234");
        UserJobs.tap(dialog.findViewById(R.id.sure_tv));
        assertTrue(UserJobs.await(() -> !dialog.isShowing()));
        Intent next = Shadows.shadowOf(viewer).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(party, next.getStringExtra("chat_room_id"));
    }

    /** The first fragment of that class the screen holds, at any depth. */
    private static <T extends Fragment> T shownFragment(AudienceActivity viewer, Class<T> type) {
        return find(viewer.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The host's card, opened by a tap on the host's avatar at the top of the room. */
    private static View openHostCard(AudienceActivity viewer, User host) {
        UserJobs.tap(viewer.findViewById(R.id.view_LiveAnchor).findViewById(R.id.iv_headImage));
        assertTrue(UserJobs.await(() -> shownFragment(viewer, LiveUserCardDialogFragment.class) != null));
        View card = shownFragment(viewer, LiveUserCardDialogFragment.class).getDialog().getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> containsText(card, host.nickName)));
        return card;
    }

    @Test
    public void viewerFollowsTheHostFromItsUserCard() {
        User host = UserJobs.signIn("13800000110");
        String roomId = broadcast("13800000110", "关注");
        UserJobs.signIn("13870000022");
        AudienceActivity viewer = watching(roomId);

        View card = openHostCard(viewer, host);
        UserJobs.tap(card.findViewById(R.id.txt_like));
        assertTrue(UserJobs.await(() -> card.findViewById(R.id.txt_like).getVisibility() == View.GONE));
        assertEquals("1", ((TextView) card.findViewById(R.id.fans_tv)).getText().toString());
        HashMap<String, String> room = new HashMap<>();
        room.put("roomId", roomId);
        assertEquals("1", RetrofitClient.getQuaternaryApi().getCurrentLiveInfo(RetrofitClient.toStringJsonBody(room)).toBlocking().first().getData().fansNum);
    }

    @Test
    public void privateChatFromTheUserCardReachesTheHost() {
        User host = UserJobs.signIn("13870000024");
        String roomId = broadcast("13870000024", "私信");
        UserJobs.signIn("13800000113");
        // as the login screen does: the viewer's IM connection, not one an earlier test left open
        UserSession.connectRongIM();
        AudienceActivity viewer = watching(roomId);

        UserJobs.tap(openHostCard(viewer, host).findViewById(R.id.txt_letter));
        assertTrue(UserJobs.await(() -> shownFragment(viewer, PrivateConversationFragment.class) != null
                && shownFragment(viewer, PrivateConversationFragment.class).getView() != null));
        View chat = shownFragment(viewer, PrivateConversationFragment.class).getView();
        ((EditText) chat.findViewById(R.id.msg_edt_input)).setText("主播你好");
        UserJobs.tap(chat.findViewById(R.id.msg_send_iv));
        // the IM stand-in took it for the host: the conversation with the host holds it as sent
        assertTrue(UserJobs.await(() -> lastPrivate(host.customerId).contains("主播你好")));
    }

    @Test
    public void aManagerMutesAndUnmutesAViewerFromTheViewerList() {
        User muted = UserJobs.signIn("13800002907");
        User manager = UserJobs.signIn("13800002906");
        String roomId = broadcast("13800002908", "房管");
        // the host made a manager, as the host's manage popup does
        HashMap<String, String> make = new HashMap<>();
        make.put("roomId", roomId);
        make.put("viewCustomerId", manager.customerId);
        make.put("state", "1");
        RetrofitClient.getQuaternaryApi().setRoomManager(RetrofitClient.toStringJsonBody(make)).toBlocking().first();
        UserJobs.signIn("13800002907");
        HashMap<String, String> room = new HashMap<>();
        room.put("roomId", roomId);
        RetrofitClient.getQuaternaryApi().getCurrentLiveInfo(RetrofitClient.toStringJsonBody(room)).toBlocking().first();
        UserJobs.signIn("13800002906");
        AudienceActivity viewer = watching(roomId);

        // 房间禁言 for 30 days mutes the viewer in the host's room; the next card offers 解除禁言, which lifts it
        BroadcastJobsTest.tapRow(BroadcastJobsTest.manage(viewer, muted), "房间禁言");
        BroadcastJobsTest.tapRow(BroadcastJobsTest.latestPopup(), "30天");
        assertTrue(UserJobs.await(() -> BroadcastJobsTest.listed(roomId, false, muted)));
        BroadcastJobsTest.tapRow(BroadcastJobsTest.manage(viewer, muted), "解除禁言");
        assertTrue(UserJobs.await(() -> !BroadcastJobsTest.listed(roomId, false, muted)));
        assertTrue(UserJobs.shows(BroadcastJobsTest.manage(viewer, muted), "房间禁言"));
    }

    /** The muted viewer's open room is told of the mute (30 days) and of its lifting: its input gives way to when the mute
     *  ends, then comes back. */
    @Test
    public void aMutedViewersOpenRoomShowsTheMuteUntilItIsLifted() {
        User muted = UserJobs.signIn("13800002702");
        String roomId = broadcast("13800002701", "禁言");
        UserJobs.signIn("13800002702");
        UserSession.connectRongIM();
        AudienceActivity viewer = watching(roomId);
        TextView ban = viewer.findViewById(R.id.tv_shut_up_time);
        String end = "你已经被禁言到" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L)) + " ";

        speak(muted, "1");
        assertTrue(UserJobs.await(() -> ban.getVisibility() == View.VISIBLE && ban.getText().toString().startsWith(end)));
        speak(muted, "0");
        assertTrue(UserJobs.await(() -> ban.getVisibility() == View.GONE && viewer.findViewById(R.id.tv_content).getVisibility() == View.VISIBLE));
    }

    /** The host mutes (state 1, for 30 days) or lets speak (0) the viewer, as his manage popup sends it; then the viewer's phone again. */
    private static void speak(User viewer, String state) {
        UserJobs.signIn("13800002701");
        HashMap<String, String> p = new HashMap<>();
        p.put("viewCustomerId", viewer.customerId);
        p.put("state", state);
        p.put("minute", "6");
        RetrofitClient.getQuaternaryApi().setLiveMemberSpeak(RetrofitClient.toStringJsonBody(p)).toBlocking().first();
        UserJobs.signIn("13800002702");
    }

    @Test
    public void viewerWearsAndTakesOffTheHostsFansMedalFromTheChatInput() {
        User host = UserJobs.signIn("13800002904");
        User other = UserJobs.signIn("13800002910");
        String roomId = broadcast("13800002904", "勋章");
        User me = UserJobs.signIn("13800002905");
        // with no medal yet, the panel's header says so
        AudienceActivity viewer = watch(roomId);
        View none = medalPanel(viewer);
        assertTrue(UserJobs.await(() -> none.getVisibility() == View.VISIBLE && UserJobs.shows(none.findViewById(R.id.text_number_medal), "(共0个)")
                && none.findViewById(R.id.text_empty_title).isShown() && !none.findViewById(R.id.layout_normal).isShown()));

        // a gift the balance can't pay earns nothing; gifts to the host and to another user earn the viewer their two fans
        // medals, the open panel's header shows each at once
        assertEquals(204, gift(host, roomId).resultCode);
        PaidForTest.credit(me.customerId, 10);
        for (User to : new User[]{host, other}) {
            gift(to, roomId);
            assertTrue(UserJobs.await(() -> UserJobs.shows(none.findViewById(R.id.text_number_medal), to == host ? "(共1个)" : "(共2个)")));
        }
        assertTrue(none.findViewById(R.id.layout_normal).isShown() && !none.findViewById(R.id.text_empty_title).isShown());
        // the room's chat tells of each medal earned (of none for the unpaid gift), once the medal's picture has loaded
        RecyclerView messages = viewer.findViewById(R.id.rv_message_list);
        assertTrue(UserJobs.await(() -> systemRows(messages, "恭喜" + me.nickName + "粉丝等级升级") == 2));
        room.pause().stop().destroy();

        // the chat input's medal button opens the panel on the host's medal, offering 佩戴
        View panel = medalPanel(watch(roomId));
        TextView button = panel.findViewById(R.id.text_cancel_medal);
        assertTrue(UserJobs.await(() -> panel.getVisibility() == View.VISIBLE && shows(panel.findViewById(R.id.list_show_medal), host.nickName)
                && "佩戴".contentEquals(button.getText())));
        UserJobs.tap(button);
        assertTrue(UserJobs.await(() -> "卸下".contentEquals(button.getText())));
        assertTrue(medal(host).isWear);
        UserJobs.tap(button);
        assertTrue(UserJobs.await(() -> "佩戴".contentEquals(button.getText())));
        assertEquals(false, medal(host).isWear);
    }

    /** Sends a 玫瑰 to a user in the room, as the gift panel does. */
    private static GiftSendBean gift(User to, String roomId) {
        HashMap<String, String> gift = new HashMap<>();
        gift.put("giftBaseNo", "g1");
        gift.put("anchorId", to.customerId);
        gift.put("roomId", roomId);
        return RetrofitClient.getQuaternaryApi().sendGift(RetrofitClient.toStringJsonBody(gift)).toBlocking().first().getData();
    }

    /** The system notice rows (msg_item_chat_room_system) of the room's chat that hold a text, the rows bound as the list lays them out. */
    private static int systemRows(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            n += row.getItemViewType() == R.layout.msg_item_chat_room_system
                    && ((TextView) row.itemView.findViewById(R.id.tv_content)).getText().toString().contains(text) ? 1 : 0;
        }
        return n;
    }

    /** The medal panel of the room's chat input, opened by the input's medal button. */
    private static View medalPanel(AudienceActivity viewer) {
        assertTrue(UserJobs.await(() -> shown(viewer) != null));
        UserJobs.tap(viewer.findViewById(R.id.live_input).findViewById(R.id.tv_content));
        Dialog input = ((DialogFragment) shownFragment(viewer, FloatingInputView.class)).getDialog();
        UserJobs.tap(input.findViewById(R.id.layout_left));
        return input.findViewById(R.id.view_fans_medal);
    }

    /** The signed-in viewer's fans medal of the host, as the backend keeps it. */
    private static MedalListBean.ListBean medal(User host) {
        HashMap<String, String> me = new HashMap<>();
        me.put("customerId", UserSession.getCustomerId());
        return RetrofitClient.getQuaternaryApi().getMedalList(RetrofitClient.toStringJsonBody(me)).toBlocking().first().getData().list.get(0);
    }

    @Test
    public void viewerListShowsWhoIsInTheRoom() {
        String roomId = broadcast("13800000114", "在线");
        User first = UserJobs.signIn("13800000115");
        HashMap<String, String> room = new HashMap<>();
        room.put("roomId", roomId);
        RetrofitClient.getQuaternaryApi().getCurrentLiveInfo(RetrofitClient.toStringJsonBody(room)).toBlocking().first();
        UserJobs.signIn("13800000116");
        AudienceActivity viewer = watching(roomId);

        UserJobs.tap(viewer.findViewById(R.id.view_LiveAnchor).findViewById(R.id.ll_rank));
        assertTrue(UserJobs.await(() -> shownFragment(viewer, LiveUserRankingDialogFragment.class) != null));
        View sheet = shownFragment(viewer, LiveUserRankingDialogFragment.class).getDialog().getWindow().getDecorView();
        UserJobs.tap((View) UserJobs.withText(sheet, "在线").getParent());
        assertEquals(4, ((ViewPager) sheet.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(UserJobs.await(() -> shownFragment(viewer, LiveUserFragment.class) != null
                && shows(shownFragment(viewer, LiveUserFragment.class).getView().findViewById(R.id.base_recycler_view), first.nickName)));
    }

    private static String lastPrivate(String with) {
        List<Message> last = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, with, 1);
        return last == null || last.isEmpty() || last.get(0).getSentStatus() != Message.SentStatus.SENT
                || !(last.get(0).getContent() instanceof PickMessage) ? "" : ((PickMessage) last.get(0).getContent()).getContent();
    }

    /** What the IM stand-in's room holds, as a member joining it would get it. */
    private static boolean sentToRoom(String roomId, String text) {
        for (Message m : LocalImServer.get().join(roomId, "observer", 50)) {
            if (m.getContent() instanceof MessageTextBean && ((MessageTextBean) m.getContent()).getContent().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A text anywhere in the list's rows, the row views bound as the list lays them out. */
    private static boolean shows(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return containsText(list, text);
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
