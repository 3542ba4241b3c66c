/*
 * Robolectric tests that drive the host's side of a live broadcast through its real screens
 * against the backend. Each test signs in through UserJobs, has the backend start a broadcast, and
 * builds LiveActivity from an intent carrying the resulting LiveToStartBean. The helpers chain
 * together: card opens the viewer list and a viewer's card, manage opens that card's manage popup,
 * and tapRow climbs from a text to its clickable row. laidOut forces a layout pass so RecyclerView
 * rows bind before their text is searched. The room field and the static LiveActivity.isLiving are
 * shared state that leave resets after every test.
 */
package com.cybetra.yami.ui.live;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.live.fragment.LiveUserFragment;
import com.cybetra.yami.ui.live.fragment.dialog.LiveUserCardDialogFragment;
import com.cybetra.yami.ui.live.fragment.dialog.LiveUserRankingDialogFragment;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;
import com.cybetra.yami.ui.live.view.AddTopicDialog;
import com.cybetra.yami.ui.live.view.LocalMusicSelectActivity;
import com.cybetra.yami.ui.live.view.StartLiveActivity;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.live.view.fragment.GiftPluginFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import java.util.HashMap;
import java.util.List;

import backend.PaidForTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** L2/L3/L7/L11: a host prepares a broadcast and starts it, hosts the room it opens (sound effects, moderating a viewer) and ends it with a summary. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest {
    /**
     * Controller of the host room a test built, kept so leave can tear it down; it stays null in
     * tests that never build a LiveActivity.
     */
    private ActivityController<LiveActivity> room;

    /**
     * Runs after each test and takes the room through pause, stop and destroy in the lifecycle's
     * order; it skips this when no room was built.
     */
    @After
    public void leave() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        // isLiving is static, so it outlives the activity; it is reset even when no room was built
        // so the next test starts without it.
        LiveActivity.isLiving = false;
    }

    @Test
    public void startingABroadcastOpensTheHostRoomWithTheTitle() {
        // The signed-in user's customerId later forms the expected room id.
        User me = UserJobs.signIn("13870000016");
        // The grant is placed on the application's shadow before the start screen is built, so the
        // screen sees it on its first check.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartLiveActivity start = Robolectric.buildActivity(StartLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class)).setup().visible().get();
        EditText title = start.findViewById(R.id.title_et);
        // The title field fills in asynchronously, so the test waits until it is non-empty and
        // then overwrites that text.
        assertTrue(UserJobs.await(() -> title.length() > 0));
        title.setText("夜谈");
        UserJobs.tap(start.findViewById(R.id.start_live_tv));
        // no cover uploaded yet: the screen suggests one, the host goes on without
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative) != null));
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative));
        // peek leaves the started intent in the queue; getNextStartedActivity below then consumes
        // it.
        assertTrue(UserJobs.await(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null));

        Intent live = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The room id is the string "1" followed by the customerId, not a sum; for example,
        // customerId "42" gives "142".
        assertEquals("1" + me.customerId, ((LiveToStartBean) live.getSerializableExtra("extra_start_live_bean")).roomId);
        assertTrue(start.isFinishing());
    }

    @Test
    public void endingTheBroadcastShowsItsSummary() {
        UserJobs.signIn("13870000017");
        // setup runs create, start and resume, and visible attaches the window so taps reach the
        // views; storing the controller in room lets leave destroy it.
        room = Robolectric.buildActivity(LiveActivity.class, hostIntent()).setup().visible();
        LiveActivity host = room.get();
        // The summary view is looked up before closing because the same view later turns visible.
        View summary = host.findViewById(R.id.id_layout_live_finish);

        UserJobs.tap(host.findViewById(R.id.iv_close_live));
        // Confirms the close in the dialog that the close button opened.
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // The head bar turns INVISIBLE rather than GONE once ending completes; the audience count
        // is "0" because no viewer entered.
        assertTrue(UserJobs.await(() -> host.findViewById(R.id.id_layout_live_head).getVisibility() == View.INVISIBLE));
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("0", ((TextView) host.findViewById(R.id.tv_finish_audience_count)).getText().toString());
    }

    /** The host room as StartLiveActivity opens it, on a broadcast the backend started. */
    private static Intent hostIntent() {
        // Starts a broadcast on the backend as whoever is currently signed in, so callers must
        // sign in as the host first.
        HashMap<String, String> params = new HashMap<>();
        params.put("roomTitle", "晚安");
        // toBlocking().first() waits on the test thread for the backend's reply and takes the
        // started broadcast's data.
        LiveToStartBean bean = RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(params)).toBlocking().first().getData();
        return new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("extra_start_live_bean", bean);
    }

    @Test
    public void hostPlaysASoundEffectFromTheEffectBar() {
        UserJobs.signIn("13870000030");
        room = Robolectric.buildActivity(LiveActivity.class, hostIntent()).setup().visible();
        LiveActivity host = room.get();
        // Opens the effect bar; its visibility changes right away, with no waiting.
        UserJobs.tap(host.findViewById(R.id.ll_yinxiao));
        assertEquals(View.VISIBLE, host.findViewById(R.id.layout_bottom_effect).getVisibility());
        RecyclerView effects = host.findViewById(R.id.rv_effectList);
        // the backend's effects, the first 掌声 of 3 seconds, then the item that edits the list
        assertTrue(UserJobs.await(() -> effects.getAdapter() != null && effects.getAdapter().getItemCount() > 1));
        // Measuring with 0 (unspecified) and laying out 1080 by 200 makes the RecyclerView bind
        // its first rows; without this pass, getChildAt(0) returns null.
        effects.measure(0, 0);
        effects.layout(0, 0, 1080, 200);
        View first = effects.getChildAt(0);
        assertTrue(UserJobs.shows(first, "掌声"));
        // The ring is looked up before the click, so the assertion checks that same view.
        View ring = first.findViewById(R.id.ccp_progress);
        // a tap starts the effect: its progress ring shows
        first.performClick();
        assertEquals(View.VISIBLE, ring.getVisibility());
    }

    @Test
    public void hostMutesUnmutesAndMakesAViewerManagerFromTheViewerList() {
        // The viewer signs in first only to obtain its User, and then the host signs in, so the
        // broadcast that hostIntent starts belongs to the host.
        User viewer = UserJobs.signIn("13800002002");
        UserJobs.signIn("13800002001");
        Intent intent = hostIntent();
        String roomId = ((LiveToStartBean) intent.getSerializableExtra("extra_start_live_bean")).roomId;
        // Signed in as the viewer, getCurrentLiveInfo enters the room so the viewer appears in the
        // online list. The host signs back in before the room is built.
        UserJobs.signIn("13800002002");
        HashMap<String, String> enter = new HashMap<>();
        enter.put("roomId", roomId);
        RetrofitClient.getQuaternaryApi().getCurrentLiveInfo(RetrofitClient.toStringJsonBody(enter)).toBlocking().first();
        UserJobs.signIn("13800002001");
        room = Robolectric.buildActivity(LiveActivity.class, intent).setup().visible();
        LiveActivity host = room.get();

        // 房间禁言 for 30 days: the viewer is muted, not made a manager, and the next card offers 解除禁言
        tapRow(manage(host, viewer), "房间禁言");
        tapRow(latestPopup(), "30天");
        // listed with false reads the muted list and with true reads the managers, so the viewer
        // must appear only in the muted list.
        assertTrue(UserJobs.await(() -> listed(roomId, false, viewer) && !listed(roomId, true, viewer)));
        // the host's muted list (more -> 禁言名单) shows when the mute ends, thirty days on
        more(host, "禁言名单");
        // Thirty days is 30 × 86400000L = 2,592,000,000 ms, which exceeds int's range, hence the
        // long literal. The date is formatted as yyyy-MM-dd, and startsWith ignores whatever
        // follows the space.
        String end = "禁言至 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L)) + " ";
        // laidOutPopup binds the list's rows, so findViewById returns the first row's tv_time.
        assertTrue(UserJobs.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list) != null
                && ((TextView) laidOutPopup(R.id.list).findViewById(R.id.tv_time)).getText().toString().startsWith(end)));
        // Dismissed so that the next popup found as the latest is the manage popup again.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tapRow(manage(host, viewer), "解除禁言");
        assertTrue(UserJobs.await(() -> !listed(roomId, false, viewer)));
        // The manage popup opened for this check stays showing, and latestPopup then taps its 设为房管
        // row.
        assertTrue(UserJobs.shows(manage(host, viewer), "房间禁言"));
        tapRow(latestPopup(), "设为房管");
        assertTrue(UserJobs.await(() -> listed(roomId, true, viewer) && !listed(roomId, false, viewer)));
        tapRow(manage(host, viewer), "取消房管");
        assertTrue(UserJobs.await(() -> !listed(roomId, true, viewer)));
        assertTrue(UserJobs.shows(manage(host, viewer), "设为房管"));
    }

    @Test
    public void hostGivesAViewerAGiftFromItsCardAndOpensTheGiftPanelFromMore() {
        User viewer = UserJobs.signIn("13800002902");
        User me = UserJobs.signIn("13800002901");
        PaidForTest.credit(me.customerId, 100);
        Intent intent = hostIntent();
        String roomId = ((LiveToStartBean) intent.getSerializableExtra("extra_start_live_bean")).roomId;
        UserJobs.signIn("13800002902");
        HashMap<String, String> enter = new HashMap<>();
        enter.put("roomId", roomId);
        RetrofitClient.getQuaternaryApi().getCurrentLiveInfo(RetrofitClient.toStringJsonBody(enter)).toBlocking().first();
        UserJobs.signIn("13800002901");
        room = Robolectric.buildActivity(LiveActivity.class, intent).setup().visible();
        LiveActivity host = room.get();

        // 更多 -> 送礼物: the panel opens in the room, on the host's balance
        more(host, "送礼物");
        // The gift panel is a fragment found through the fragment helper, and its balance text
        // must read "100" before the test goes on.
        assertTrue(UserJobs.await(() -> fragment(host, GiftPluginFragment.class) != null && fragment(host, GiftPluginFragment.class).getView() != null
                && "100".contentEquals(((TextView) fragment(host, GiftPluginFragment.class).getView().findViewById(R.id.msg_tv_yf_count)).getText())));
        // a tap above the panel closes it
        UserJobs.tap(fragment(host, GiftPluginFragment.class).getView().findViewById(R.id.view_area));
        // The test waits until no GiftPluginFragment remains attached.
        assertTrue(UserJobs.await(() -> fragment(host, GiftPluginFragment.class) == null));

        // the viewer's card -> 送礼: the panel gives to the viewer (1 玫瑰, its first gift at the last count listed), once the balance shows
        UserJobs.tap(card(host, viewer).findViewById(R.id.txt_gift));
        assertTrue(UserJobs.await(() -> fragment(host, GiftPluginFragment.class) != null && fragment(host, GiftPluginFragment.class).getView() != null
                && "1".contentEquals(((TextView) fragment(host, GiftPluginFragment.class).getView().findViewById(R.id.msg_tv_select_count)).getText())
                && "100".contentEquals(((TextView) fragment(host, GiftPluginFragment.class).getView().findViewById(R.id.msg_tv_yf_count)).getText())));
        // Gives the gift; the balance then falls from 100 to 99, a cost of 1.
        UserJobs.tap(fragment(host, GiftPluginFragment.class).getView().findViewById(R.id.msg_tv_giving));
        assertTrue(UserJobs.await(() -> RetrofitClient.getTertiaryApi().getMyBalance(me.customerId).toBlocking().first().getData().rechargeAmounts == 99));
        HashMap<String, String> gifts = new HashMap<>();
        gifts.put("customerId", viewer.customerId);
        // The viewer's gift list is read from the backend, and its first entry must have count 1.
        assertEquals(1, RetrofitClient.getQuaternaryApi().getPersonalGifts(RetrofitClient.toStringJsonBody(gifts)).toBlocking().first().getData().get(0).giftNum);
    }

    @Test
    public void hostChangesTheTopicFromMore() {
        UserJobs.signIn("13800002903");
        room = Robolectric.buildActivity(LiveActivity.class, hostIntent()).setup().visible();
        LiveActivity host = room.get();
        // more opens the 更多 popup and taps its 话题 row, which shows an AddTopicDialog.
        more(host, "话题");
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() instanceof AddTopicDialog));
        Dialog topic = ShadowDialog.getLatestDialog();
        ((EditText) topic.findViewById(R.id.topic_et)).setText("今晚聊电影");
        UserJobs.tap(topic.findViewById(R.id.sure_tv));
        // once checked, the host's room keeps the topic and shows it in its messages
        assertTrue(UserJobs.await(() -> !topic.isShowing()));
        // An empty body asks for the signed-in host's current broadcast, whose roomTopic must
        // equal the new topic.
        assertTrue(UserJobs.await(() -> "今晚聊电影".equals(RetrofitClient.getQuaternaryApi().queryStartLiveInfo(RetrofitClient.toStringJsonBody(new HashMap<>())).toBlocking().first().getData().roomTopic)));
        // The message list is laid out again on each poll, so the new topic message gets bound and
        // found.
        assertTrue(UserJobs.await(() -> laidOut(host.findViewById(R.id.rv_message_list), "新话题: 今晚聊电影")));
    }

    /** The host's local music, kept from an earlier scan: the keyboard's search key narrows the list to the name typed. */
    @Test
    public void hostSearchesTheLocalMusicFromTheKeyboard() {
        // The saved JSON is put in place before the screen is built, so the list loads its two
        // entries from it.
        com.cybetra.yami.common.utils.SharedPrefs.getInstance().putString("LIVE_LOCAL_MUSIC_SAVE",
                "[{\"displayName\":\"晚风.mp3\",\"duration\":180000},{\"displayName\":\"星河.mp3\",\"duration\":200000}]");
        Activity music = Robolectric.buildActivity(LocalMusicSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalMusicSelectActivity.class)).setup().visible().get();
        RecyclerView list = music.findViewById(R.id.rv_music_list);
        assertEquals(2, list.getAdapter().getItemCount());
        EditText search = music.findViewById(R.id.et_anchor_search_tv);
        search.setText("星河");
        // Calls onEditorAction directly as the keyboard's search key would; the count is checked
        // at once, with no waiting.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(laidOut(list, "星河.mp3"));
    }

    /** 更多 in the host's bottom bar, then the popup's entry that shows text. */
    private static void more(LiveActivity host, String text) {
        // Opens the 更多 popup, which must be showing, and lays out its list before tapping the row
        // that shows text.
        UserJobs.tap(host.findViewById(R.id.ll_more));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.more_list);
        assertTrue(laidOut(list, text));
        tapRow(list, text);
    }

    /** Viewer list (the head bar's ranking, tab 在线) -> the viewer's card -> 管理: the manage popup's rows. */
    static View manage(FragmentActivity host, User viewer) {
        // Taps 管理 on the viewer's card and returns the content of the manage popup it opens.
        UserJobs.tap(card(host, viewer).findViewById(R.id.txt_manage));
        return latestPopup();
    }

    /** Viewer list (the head bar's ranking, tab 在线) -> the viewer's card, once it offers 管理. */
    static View card(FragmentActivity host, User viewer) {
        // Opens the ranking dialog from the head bar; its sheet is the dialog window's decor view.
        UserJobs.tap(host.findViewById(R.id.ll_rank));
        assertTrue(UserJobs.await(() -> fragment(host, LiveUserRankingDialogFragment.class) != null));
        View sheet = fragment(host, LiveUserRankingDialogFragment.class).getDialog().getWindow().getDecorView();
        // The tab's label is found by its text, and its parent view is what gets tapped.
        UserJobs.tap((View) UserJobs.withText(sheet, "在线").getParent());
        assertTrue(UserJobs.await(() -> fragment(host, LiveUserFragment.class) != null
                && laidOut(fragment(host, LiveUserFragment.class).getView().findViewById(R.id.base_recycler_view), viewer.nickName)));
        View row = UserJobs.withText(fragment(host, LiveUserFragment.class).getView(), viewer.nickName);
        // Climbs from the nickname text up to the row view that holds rl_content.
        while (row.findViewById(R.id.rl_content) == null) {
            row = (View) row.getParent();
        }
        UserJobs.tap(row.findViewById(R.id.rl_content));
        // The test waits until the card dialog shows 管理, then returns its decor view so callers
        // search the whole dialog.
        assertTrue(UserJobs.await(() -> fragment(host, LiveUserCardDialogFragment.class) != null
                && fragment(host, LiveUserCardDialogFragment.class).getDialog() != null
                && fragment(host, LiveUserCardDialogFragment.class).getDialog().findViewById(R.id.txt_manage).getVisibility() == View.VISIBLE));
        return fragment(host, LiveUserCardDialogFragment.class).getDialog().getWindow().getDecorView();
    }

    /**
     * Returns the showing popup whose list rv_idenManager has been laid out, which is the manage
     * popup's list.
     */
    static View latestPopup() {
        return laidOutPopup(R.id.rv_idenManager);
    }

    /** The showing popup, its list laid out. */
    private static View laidOutPopup(int list) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        // Passing "" makes laidOut return true regardless of the list's content; only its layout
        // pass is needed here.
        laidOut(popup.getContentView().findViewById(list), "");
        return popup.getContentView();
    }

    /** Taps the row (the nearest clickable parent) that shows text. */
    static void tapRow(View root, String text) {
        // Climbs from the text view to the nearest ancestor that has a click listener, then taps
        // it.
        View v = UserJobs.withText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        UserJobs.tap(v);
    }

    /**
     * Measures unspecified and lays out 1080 by 1920 so that rows within that area bind. It
     * returns true when text is found or when text is empty.
     */
    private static boolean laidOut(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return UserJobs.withText(list, text) != null || text.isEmpty();
    }

    /**
     * Returns the first fragment of the given type among the activity's fragments and, for each
     * attached one, its direct children, searching one level deep. It returns null when no
     * fragment matches.
     */
    private static <T> T fragment(FragmentActivity host, Class<T> type) {
        for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Child fragments are read only from fragments that are added, because
            // getChildFragmentManager throws on a fragment that is not attached.
            for (androidx.fragment.app.Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : java.util.Collections.<androidx.fragment.app.Fragment>emptyList()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        return null;
    }

    /** The host's manager list (deleteLive) or muted list (lockLive) as the backend keeps it. */
    static boolean listed(String roomId, boolean managers, User who) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        List<UserCardInfoBean> l = (managers ? RetrofitClient.getQuaternaryApi().deleteLive(RetrofitClient.toStringJsonBody(params))
                : RetrofitClient.getQuaternaryApi().lockLive(RetrofitClient.toStringJsonBody(params))).toBlocking().first().getData();
        for (UserCardInfoBean u : l) {
            // The bean's id is compared through String.valueOf; for example, 42 becomes "42" to
            // match the customerId string.
            if (who.customerId.equals(String.valueOf(u.customerId))) {
                return true;
            }
        }
        return false;
    }
}
