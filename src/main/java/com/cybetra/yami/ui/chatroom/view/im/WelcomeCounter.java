/*
 * Batches room-entry counts into one welcome notice every ten seconds. increment raises the count.
 * On each main-thread Handler tick, if the count is above zero, it builds a user-enter welcome
 * bean whose content is the count and which has no sender. It injects that bean into
 * ChatRoomManager's receive listener as if it had arrived from the network, then zeroes the count.
 */
package com.cybetra.yami.ui.chatroom.view.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garrolia.pick.core.json.GsonUtil;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;

/**
 * 欢迎消息计数器
 */
public class WelcomeCounter {

    private String roomId;
    private int count;
    private Handler welcomeHandler;

    public WelcomeCounter(String roomId) {
        this.count = 0;
        this.roomId = roomId;
        welcomeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (count > 0) {
                        MessageWelcomeBean bean = new MessageWelcomeBean();
                        bean.setContent("" + count);
                        bean.setShow(true);
                        bean.setType(ChatRoomMessageType.CHAT_ROOM_USER_ENTER.getType());
                        io.rong.imlib.model.Message message = ChatRoomManager.buildTextMessage(
                                MessageTextBean.obtain(GsonUtil.toJson(bean)));
                        ChatRoomManager.receiveListener.onReceived(message, 0);
                        count = 0;
                    }
                    // The tick re-arms itself whether or not anything was sent, which keeps the
                    // ten-second loop alive.
                    welcomeHandler.sendEmptyMessageDelayed(1, 10000);
                }
            }
        };
        welcomeHandler.sendEmptyMessageDelayed(1, 10000);
    }

    public void increment() {
        count++;
    }

    /**
     * Removing the pending tick stops the loop for good, because only a handled tick posts the
     * next one.
     */
    public void reset() {
        welcomeHandler.removeMessages(1);
        count = 0;
    }
}
