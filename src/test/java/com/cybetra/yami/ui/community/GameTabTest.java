/*
 * Robolectric tests that mount HomeGameTabFragment in a bare ProbeActivity and check its game
 * tiles and its two room lists. The controller in host is shared with the @After method, which
 * tears the activity down. tile scans the banner container for the item tagged with a game type.
 * page and shows find a child page's list and lay it out by hand before checking its text. Both
 * helpers return null or false while the content is not there yet, so UserJobs.await keeps
 * polling.
 */
package com.cybetra.yami.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenterLifecycleTest;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.community.fragment.GameRoomsFragment;
import com.cybetra.yami.ui.community.fragment.MyGameRoomsFragment;
import com.quatatec.lib_component_common.utils.IdentityTextUtils;
import com.cybetra.yami.ui.community.fragment.HomeGameTabFragment;
import com.cybetra.yami.ui.game.activity.GameDispatherActivity;
import com.cybetra.yami.ui.home.widget.GameBannerItemView;
import com.cybetra.yami.ui.user.UserJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** K4: the game tab lays out the backend's games as tiles; a tile starts that game's matching screen. */
@RunWith(RobolectricTestRunner.class)
public class GameTabTest {
    /**
     * Set by each test, and it stays null if a test fails before building its host; close() checks
     * for that.
     */
    private ActivityController<BasePresenterLifecycleTest.ProbeActivity> host;

    @After
    public void close() {
        // Walks the activity down through pause, stop and destroy in lifecycle order.
        if (host != null) host.pause().stop().destroy();
    }

    private static View tile(ViewGroup tiles, int gameType) {
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View v = tiles.getChildAt(i);
            // Only GameBannerItemView children count. The tag under tag_1 must be an Integer equal
            // to gameType, so a tag of 1 stored as a Long or a String would not match.
            if (v instanceof GameBannerItemView && Integer.valueOf(gameType).equals(v.getTag(R.id.tag_1))) return v;
        }
        return null;
    }

    @Test
    public void gameTileStartsItsGame() {
        UserJobs.signIn("13800000561");
        host = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup();
        HomeGameTabFragment tab = new HomeGameTabFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // no screen creates the tab (README, Screens not joined); its refreshData loads the config, as its refresh does
        tab.refreshData();
        ViewGroup tiles = host.get().findViewById(R.id.cl_game_banner_contain);
        assertTrue(UserJobs.await(() -> tile(tiles, 1) != null));

        UserJobs.tap(tile(tiles, 1));
        // The tap starts the activity through the host, so the shadow records it as the next
        // started intent.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GameDispatherActivity.class.getName(), started.getComponent().getClassName());
        // The game type travels as a String extra, "1" for tile 1.
        assertEquals("1", started.getStringExtra(GameDispatherActivity.GAME_TYPE_KEY));
    }

    /** K4: the tab's two lists: the open game rooms ("热门房间") and the user's own ("我的房间"), each with its seat heads. */
    @Test
    public void hotAndOwnGameRoomsAreListed() {
        UserJobs.signIn("13800000562");
        // An empty body creates a room for the signed-in user, and only its roomId is kept.
        String roomId = RetrofitClient.getQuaternaryApi().createRandomRoom(RetrofitClient.toStringJsonBody(new HashMap<>())).toBlocking().first().getData().roomId;
        // get() throws if the new room is missing from the list.
        String title = RetrofitClient.getQuaternaryApi().getGameRoomList(RetrofitClient.toStringJsonBody(new HashMap<>()))
                .toBlocking().first().getData().stream().filter(room -> roomId.equals(room.roomId)).findFirst().get().title; // this user's, whatever rooms earlier tests left open
        host = Robolectric.buildActivity(BasePresenterLifecycleTest.ProbeActivity.class).setup();
        HomeGameTabFragment tab = new HomeGameTabFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // Polls until the hot rooms page has a view and its list shows the room's title.
        assertTrue(UserJobs.await(() -> shows(page(tab, GameRoomsFragment.class), title)));

        // the "my rooms" header switches the pager to its page
        ((ViewPager) host.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        // The own-rooms list is checked for the title as passed through
        // IdentityTextUtils.ellipsize(title, 6).
        assertTrue(UserJobs.await(() -> shows(page(tab, MyGameRoomsFragment.class), IdentityTextUtils.ellipsize(title, 6))));
    }

    private static RecyclerView page(HomeGameTabFragment tab, Class<?> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Returns the first child page of the type that has a view, and null before its view
            // exists.
            if (type.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    /** Whether the page's list, laid out as on screen, shows the text. */
    private static boolean shows(RecyclerView list, String text) {
        // A null list counts as not showing, so the caller's await simply tries again.
        if (list == null) return false;
        list.measure(0, 0);
        // The list is off screen, so measuring and laying it out at 1080 by 1920 makes it bind
        // rows that UserJobs.shows can find.
        list.layout(0, 0, 1080, 1920);
        return UserJobs.shows(list, text);
    }
}
