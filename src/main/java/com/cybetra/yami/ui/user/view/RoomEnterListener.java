package com.cybetra.yami.ui.user.view;

import com.cybetra.yami.common.utils.DialogUtils;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomActivity;

/** "Back to the room you were last in?": enter goes back to the stored room, cancel opens the user's own room. */
class RoomEnterListener implements DialogUtils.OnDialogClickListener {
    private final UserCenterMenuView menu;
    private final String roomId;

    RoomEnterListener(UserCenterMenuView menu, String roomId) {
        this.menu = menu;
        this.roomId = roomId;
    }

    @Override
    public void onConfirm() {
        ChatRoomActivity.start(menu.getContext(), roomId);
    }

    @Override
    public void onCancel() {
        menu.enterChatRoom();
    }
}
