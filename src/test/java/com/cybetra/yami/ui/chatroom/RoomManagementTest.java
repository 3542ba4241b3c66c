package com.cybetra.yami.ui.chatroom;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetra.yami.ui.chatroom.fragment.ChatRoomManagerFragmentDialog;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** C4: the owner's room management dialog lists the room's people from the backend. */
@RunWith(RobolectricTestRunner.class)
public class RoomManagementTest {

    @Test
    public void managementDialogListsTheRoomsPeople() {
        User owner = UserJobs.signIn("13800000041");
        String roomId = UserJobs.ownRoom(owner);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatRoomManagerFragmentDialog dialog = ChatRoomManagerFragmentDialog.newInstance(roomId, 5);
        dialog.show(activity.getSupportFragmentManager(), "manage");

        assertTrue(UserJobs.await(() -> dialog.getDialog() != null
                && UserJobs.shows(dialog.getDialog().getWindow().getDecorView(), owner.nickName)));
    }
}
