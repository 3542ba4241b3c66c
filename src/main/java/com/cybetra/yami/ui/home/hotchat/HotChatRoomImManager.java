package com.cybetra.yami.ui.home.hotchat;

import android.content.Context;

import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.quatatec.lib_component_common.im.BaseBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hot-chat tab's hold on the square's chat room. HotChatManager does the IM work (joining, the room and recency
 * filter, content check, sending); this hands the room's messages to the tab's listeners between init and release.
 */
public class HotChatRoomImManager implements HotChatManager.MessageListener {
    private static final HotChatRoomImManager INSTANCE = new HotChatRoomImManager();
    private final List<OnMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static HotChatRoomImManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the listeners of an earlier tab. */
    public void reset() {
        listeners.clear();
    }

    /** Enters the room (leaving it first if already in). */
    public void joinRoom() {
        HotChatManager.getInstance().rejoinRoom();
    }

    public void init(Context context) {
        HotChatManager.getInstance().addListener(this);
    }

    public void addMessageListener(OnMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(OnMessageListener listener) {
        listeners.remove(listener);
    }

    public void quitRoom() {
        HotChatManager.getInstance().quitRoomSilently();
    }

    public void release() {
        HotChatManager.getInstance().removeListener(this);
        listeners.clear();
    }

    /**
     * Sends the text once the content check lets it through (a "REVIEW" verdict too, as the square does); the
     * callback hears that it went, or the check's refusal.
     */
    public void sendMessage(String text, ResultCallback callback) {
        HotChatManager.getInstance().checkContent(text, new ResultCallback() {
            @Override
            public void onSuccess() {
                HotChatManager.getInstance().sendText(text);
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode, String message, String callId) {
                if ("REVIEW".equals(message)) {
                    onSuccess();
                } else {
                    callback.onError(errCode, message, callId);
                }
            }
        });
    }

    @Override
    public void onMessage(BaseBean bean) {
        for (OnMessageListener listener : listeners) {
            listener.onMessageReceived(bean);
        }
    }

    public interface OnMessageListener {
        void onMessageReceived(BaseBean message);
    }
}
