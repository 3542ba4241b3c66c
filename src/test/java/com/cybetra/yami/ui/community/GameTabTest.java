package com.cybetra.yami.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenterLifecycleTest;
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

/** K4: the game tab lays out the backend's games as tiles; a tile starts that game's matching screen. */
@RunWith(RobolectricTestRunner.class)
public class GameTabTest {
    private ActivityController<BasePresenterLifecycleTest.ProbeActivity> host;

    @After
    public void close() {
        if (host != null) host.pause().stop().destroy();
    }

    private static View tile(ViewGroup tiles, int gameType) {
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View v = tiles.getChildAt(i);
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
        // the home page asks the tab for its config when the tab is shown
        tab.refreshData();
        ViewGroup tiles = host.get().findViewById(R.id.cl_game_banner_contain);
        assertTrue(UserJobs.await(() -> tile(tiles, 1) != null));

        UserJobs.tap(tile(tiles, 1));
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GameDispatherActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra(GameDispatherActivity.GAME_TYPE_KEY));
    }
}
