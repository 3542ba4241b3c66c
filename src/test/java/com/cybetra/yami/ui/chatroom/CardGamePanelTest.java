package com.cybetra.yami.ui.chatroom;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.ui.chatroom.view.fragment.EmojiPackageFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** C7: the room's card/dice panel lists the games the backend offers for the room. */
@RunWith(RobolectricTestRunner.class)
public class CardGamePanelTest {

    @Test
    public void panelListsTheRoomsCardGames() {
        User user = UserJobs.signIn("13800000071");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EmojiPackageFragment panel = EmojiPackageFragment.newInstance("1" + user.customerId, "10", true);
        panel.show(activity.getSupportFragmentManager(), "emoji");

        assertTrue(UserJobs.await(() -> panel.getDialog() != null
                && UserJobs.shows(panel.getDialog().getWindow().getDecorView(), "骰子")));
    }
}
