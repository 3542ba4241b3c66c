/*
 * Robolectric tests for the skill-category, voice-actor, live, party and followed-room screens.
 * Each test first creates accounts with signIn (the last one signed in browses) and creates rooms
 * or follows through blocking Retrofit calls. It then builds the screen, for some screens from the
 * intent their own static start method sends, and waits for rows by their text. Taps are followed
 * by reading the intent the shadow recorded and, where needed, building the next activity from it.
 * visibleList searches the view tree for the shown voice-actor list, and the @After method closes
 * every activity.
 */
package com.cybetra.yami.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.widget.banner.MZBannerView;
import com.cybetra.yami.ui.home.activity.AttentionCategoryActivity;
import com.cybetra.yami.ui.home.activity.CategaryActivity;
import com.cybetra.yami.ui.home.activity.CategaryListActivity;
import com.cybetra.yami.ui.home.activity.ChatRoomCategoryActivity;
import com.cybetra.yami.ui.home.activity.LiveCategoryActivity;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.activity.VoicerCategoryActivity;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.fragment.ChatRoomListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5, H6, H12: the skill categories lead to the voice actors offering one, paged and by sex; the live and party lobbies list the open rooms of their kind; the followed rooms by category. */
@RunWith(RobolectricTestRunner.class)
public class LobbiesTest {

    @After
    public void finishActivities() {
        UserJobs.closeAll();
    }

    @Test
    public void skillCategoryListsItsVoiceActorsAndOpensTheirPage() {
        // The two accounts the actor list must show are created first; the third, signed in last,
        // is the one browsing.
        User actor = UserJobs.signIn("13800000052");
        User second = UserJobs.signIn("13824000001");
        UserJobs.signIn("13800000051");
        Activity categories = UserJobs.build(CategaryActivity.class).setup().get();
        // Category rows load asynchronously, so the test waits for the row's text before tapping
        // it.
        assertTrue(UserJobs.await(() -> UserJobs.shows(categories.getWindow().getDecorView(), "哄睡")));

        // The tap goes to line_head inside the row that holds the category text.
        UserJobs.tap(HomeJobs.row(categories.getWindow().getDecorView(), "哄睡").findViewById(R.id.line_head));
        // The recorded intent is taken once and passed to build, so the list screen starts with
        // the same extras the tap put in.
        Intent list = shadowOf(categories).getNextStartedActivity();
        assertEquals(CategaryListActivity.class.getName(), list.getComponent().getClassName());
        Activity actors = UserJobs.build(CategaryListActivity.class, list).setup().get();
        View screen = actors.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, actor.nickName) && HomeJobs.listed(screen, second.nickName)));

        UserJobs.tap(HomeJobs.row(screen, actor.nickName).findViewById(R.id.item_view));
        Intent page = shadowOf(actors).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
        // The personal page identifies the user by the extra_user_id string, which must equal the
        // tapped actor's customerId.
        assertEquals(actor.customerId, page.getStringExtra("extra_user_id"));
    }

    @Test
    public void voiceActorTabsListTheCategorysActors() {
        User actor = UserJobs.signIn("13824000002");
        User second = UserJobs.signIn("13824000003");
        UserJobs.signIn("13824000004");
        // The lambda runs the screen's own start method for category "12", and the resulting
        // intent starts the activity.
        Activity tabs = UserJobs.build(VoicerCategoryActivity.class,
                HomeJobs.startedBy(host -> VoicerCategoryActivity.start(host, "12"))).setup().get();
        View screen = tabs.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, actor.nickName) && HomeJobs.listed(screen, second.nickName)));
    }

    /** H5: the category's list holds a page of 20; pulled up at its end it brings the next page; 只看男生 keeps the men only, 只看女生 the women. */
    @Test
    public void voiceActorListPagesOnPullUpAndFiltersBySex() {
        User man = UserJobs.signIn("13831000100");
        // Changing sex to "1" makes this oldest account the only man among those created here.
        RetrofitClient.getDefaultApi().updateUserInfo(RetrofitClient.toStringJsonBody(Collections.singletonMap("sex", "1"))).toBlocking().first();
        User newest = null;
        // With i from 101 to 120 the loop creates 20 accounts, 13831000101 to 13831000120; newest
        // ends as the 120 account and is never null after the loop.
        for (int i = 101; i <= 120; i++) { // twenty newer ones fill the first page
            newest = UserJobs.signIn("13831000" + i);
        }
        // The nickname is copied into a final local so the await lambdas can use it.
        String lastOnFirstPage = newest.nickName;
        UserJobs.signIn("13831000121");
        Activity tabs = UserJobs.build(VoicerCategoryActivity.class,
                HomeJobs.startedBy(host -> VoicerCategoryActivity.start(host, "12"))).setup().get();
        View screen = tabs.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, lastOnFirstPage)));
        // The man, the oldest account, must not be on the first page before the pull.
        assertFalse(HomeJobs.listed(screen, man.nickName));

        RecyclerView list = visibleList(screen);
        // The list scrolls to its last row and the looper idles so layout settles before the drag;
        // the drag is made on the list's parent rather than on the list itself.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        HomeJobs.drag((View) list.getParent(), 900, 100);
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, man.nickName)));

        UserJobs.tap(tabs.findViewById(R.id.ivFilterView));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The tap goes to the parent of the matched text view, the row that holds the label.
        UserJobs.tap((View) UserJobs.withText(filter, "只看男生").getParent());
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, man.nickName) && !HomeJobs.listed(screen, lastOnFirstPage)));
        UserJobs.tap(tabs.findViewById(R.id.ivFilterView)); // accounts start as women (sex 0)
        UserJobs.tap((View) UserJobs.withText(filter, "只看女生").getParent());
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, lastOnFirstPage) && !HomeJobs.listed(screen, man.nickName)));
    }

    /** The voice actor list on screen (the pager's page shown). */
    private static RecyclerView visibleList(View root) {
        // isShown is true only when the view and every ancestor are visible, so lists inside
        // hidden pages are skipped even if they have the same id.
        if (root instanceof RecyclerView && root.isShown() && root.getId() == R.id.mRecyclerView) {
            return (RecyclerView) root;
        }
        // The search is depth-first in child order, and the first match wins; a view that is not a
        // ViewGroup skips the loop, and null means no shown list was found.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = visibleList(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** H6: each lobby lists its own kind of room only, though both ask the same list by the category. */
    @Test
    public void liveLobbyListsTheOpenLiveRoomAndNotThePartyRoom() {
        User partyOwner = UserJobs.signIn("13824000005");
        UserJobs.ownRoom(partyOwner);
        UserJobs.signIn("13800000053");
        // The live room's liveTypeId is read from the start reply and becomes the category the
        // lobby is opened with.
        String liveType = RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", "直播大厅测试")))
                .toBlocking().first().getData().liveTypeId;
        UserJobs.signIn("13800000054");
        Activity lobby = UserJobs.build(LiveCategoryActivity.class,
                HomeJobs.startedBy(host -> LiveCategoryActivity.start(host, liveType))).setup().get();
        View screen = lobby.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, "直播大厅测试")));
        // The party room is expected to be titled with its owner's nickname followed by 的房间.
        assertFalse(HomeJobs.listed(screen, partyOwner.nickName + "的房间"));
    }

    @Test
    public void partyLobbyListsTheOpenPartyRoomAndNotTheLiveRoom() {
        User owner = UserJobs.signIn("13800000055");
        UserJobs.ownRoom(owner);
        UserJobs.signIn("13824000006");
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", "派对大厅外的直播")))
                .toBlocking().first();
        UserJobs.signIn("13800000056");
        Activity lobby = UserJobs.build(ChatRoomCategoryActivity.class,
                HomeJobs.startedBy(host -> ChatRoomCategoryActivity.start(host, "1"))).setup().get();
        View screen = lobby.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, owner.nickName + "的房间")));
        assertFalse(HomeJobs.listed(screen, "派对大厅外的直播"));
    }

    /** H6: a banner reply with no banners (the last one taken down) shows the one placeholder page, not the old banners. */
    @Test
    public void partyLobbyShowsThePlaceholderBannerWhenNoBannersCome() {
        User owner = UserJobs.signIn("13851000001");
        UserJobs.ownRoom(owner);
        UserJobs.signIn("13851000002");
        FragmentActivity lobby = (FragmentActivity) UserJobs.build(ChatRoomCategoryActivity.class,
                HomeJobs.startedBy(host -> ChatRoomCategoryActivity.start(host, "1"))).setup().get();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(lobby.getWindow().getDecorView(), owner.nickName + "的房间")));
        // The loop keeps the last ChatRoomListFragment whose view lists the room; if none does,
        // page stays null and the next line throws.
        ChatRoomListFragment page = null;
        for (Fragment f : lobby.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomListFragment && HomeJobs.listed(f.getView(), owner.nickName + "的房间")) {
                page = (ChatRoomListFragment) f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
        // After scrolling to the top and idling, the header is laid out as child 0, which is where
        // the banner view is looked up.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        MZBannerView<BannerBean> banner = list.getChildAt(0).findViewById(R.id.mz_banner_view); // the list's header
        assertTrue(UserJobs.await(() -> banner.getData().size() > 0)); // a banner for each open room

        // Calling showBanners directly with an empty list, as if the reply had no banners, must
        // leave exactly one entry, and that entry has a null url.
        page.showBanners("5", new ArrayList<>());
        assertEquals(1, banner.getData().size());
        assertNull(banner.getData().get(0).url);
    }

    /** H12: the followed rooms by category: the living tab lists the two followed anchors on air; the party tab, with no
     * party room collected, says so. */
    @Test
    public void followedRoomsListTheFollowedAnchorsOnAir() {
        User onAir = UserJobs.signIn("13824000007");
        // Both anchors start a live before the viewer signs in, so both are on air when the
        // followed-room screen loads.
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", "关注的直播")))
                .toBlocking().first();
        User second = UserJobs.signIn("13831000002");
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", "关注的第二个直播")))
                .toBlocking().first();
        User me = UserJobs.signIn("13824000008");
        // The viewer follows each anchor by customerId, with "1" as the first argument in both
        // calls.
        RetrofitClient.getDefaultApi().follow("1", me.customerId, onAir.customerId).toBlocking().first();
        RetrofitClient.getDefaultApi().follow("1", me.customerId, second.customerId).toBlocking().first();

        Activity followed = UserJobs.build(AttentionCategoryActivity.class).setup().get();
        View screen = followed.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> HomeJobs.listed(screen, "关注的直播") && HomeJobs.listed(screen, "关注的第二个直播")));
        // The tab is tapped through the parent of its label inside the tab strip
        // stl_attention_category.
        UserJobs.tap((View) UserJobs.withText(followed.findViewById(R.id.stl_attention_category), "派对收藏").getParent());
        // The empty-state text is checked for null first, because isShown would fail on a view
        // that was not found.
        assertTrue(UserJobs.await(() -> UserJobs.withText(screen, "你还没有收藏派对哦~") != null && UserJobs.withText(screen, "你还没有收藏派对哦~").isShown()));
    }
}
