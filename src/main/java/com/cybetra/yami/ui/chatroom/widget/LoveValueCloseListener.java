package com.cybetra.yami.ui.chatroom.widget;

import com.cybetra.yami.base.dialog.listener.OnSureClickListener;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.chatroom.model.ChatRoomMoreBean;

/** Confirmed: the love value item is switched off (its position * 100) and the menu closes. */
class LoveValueCloseListener implements OnSureClickListener {

    private final ChatRoomMorePopupView popup;
    private final ChatRoomMoreBean bean;

    LoveValueCloseListener(ChatRoomMorePopupView popup, ChatRoomMoreBean bean) {
        this.popup = popup;
        this.bean = bean;
    }

    @Override
    public void onClick() {
        EventBusUtils.postObjectEvent("ON_LIVER_CLICK_MORE", bean.position * 100);
        popup.dismiss();
    }
}
