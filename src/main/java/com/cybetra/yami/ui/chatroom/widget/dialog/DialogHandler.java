package com.cybetra.yami.ui.chatroom.widget.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garrolia.pick.im.model.UserEntity;
import com.quatatec.lib_component_common.image.ImageLoader;

/**
 * The steps ChatRoomRelationDialog.setData queues: 0 shows the sender, 1 asks where the sender is, 2 counts the
 * dialog down, once a second on the reject text, and closes it at 0. A step that comes before the dialog's view
 * exists waits for it while the dialog is being shown.
 */
class DialogHandler extends Handler {
    private final ChatRoomRelationDialog dialog;

    DialogHandler(ChatRoomRelationDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (dialog.getView() == null) {
            if (dialog.isShown()) {
                sendEmptyMessageDelayed(msg.what, 50);
            }
            return;
        }
        UserEntity sender = dialog.getEntity() == null ? null : dialog.getEntity().getSendUser();
        if (sender == null) {
            return;
        }
        if (msg.what == 0) {
            dialog.getNickName().setText(sender.getName());
            ImageLoader.loadImage(dialog.getIvHead(), sender.getPortrait());
        } else if (msg.what == 1) {
            dialog.presenter.preFollow(sender.getUserId());
        } else if (dialog.getCount() <= 0) {
            dialog.dismiss();
        } else {
            dialog.getRejectText().setText("拒绝(" + dialog.getCount() + "s)");
            dialog.setCount(dialog.getCount() - 1);
            sendEmptyMessageDelayed(2, 1000);
        }
    }
}
