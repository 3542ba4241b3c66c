/*
 * Turns a row tap into message 1001 carrying that row's bean for the popup's handler, then
 * dismisses the popup.
 */
package com.cybetra.yami.ui.live.view;

import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

/** A row tap in RoomManageListPopupView: the user's card is asked for (message 1001), the popup closes. */
class RoomManageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final RoomManageListPopupView popup;

    RoomManageItemClickListener(RoomManageListPopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Message msg = Message.obtain();
        msg.what = 1001;
        // The position indexes the adapter's current data list, so the bean is the row that was
        // tapped.
        msg.obj = (UserCardInfoBean) adapter.getData().get(position);
        popup.handler.sendMessage(msg);
        // sendMessage only queues the message, so the dismiss happens right away, before the
        // handler gets to it.
        popup.dismiss();
    }
}
