/*
 * Parses raw messages on a pool of three threads and posts each non-null result, wrapped with the
 * original Message and the offline flag, to the main thread, where the callback receives it.
 * Because the threads parse at the same time, results can reach the callback in a different order
 * from the dispatch calls. After shutdown(), dispatch silently drops messages, and cancelPending()
 * discards parsed results that have not been delivered yet.
 */
package com.cybetra.yami.ui.chatroom.view.im;

import android.os.Handler;
import android.os.Looper;

import com.quatatec.lib_component_common.im.BaseBean;

import io.rong.imlib.model.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageDispatcher {

    private MessageDispatchCallback callback;
    private ExecutorService executor;
    public MessageDispatcher(MessageDispatchCallback callback) {
        this.callback = callback;
        executor = Executors.newFixedThreadPool(3);
    }

    public void dispatch(Message message, int left, boolean isOffline){
        if(executor.isShutdown())
            return;
        executor.execute(() -> parseAndPost(message, left, isOffline));
    }

    /**
     * Bound to the main Looper, so the callback always runs on the main thread whichever pool
     * thread posted the result.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                callback.messageCallback((MessageWrapper) msg.obj);
            }
        }
    };

    private void parseAndPost(Message message, int left, boolean isOffline){
        // A null parse result is dropped without reaching the callback.
        BaseBean bd = ChatRoomMessageHelper.parseMessage(message, left);
        if (bd != null) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 1;
            msg.obj = new MessageWrapper(bd, message, isOffline);
            mainHandler.sendMessage(msg);
        }
    }

    public void cancelPending(){
        mainHandler.removeMessages(1);
    }

    public void shutdown(){
        if (executor != null){
            executor.shutdown();
        }
    }

    public static class MessageWrapper{
        public BaseBean bean;
        public Message rongMessage;
        public boolean fromCache;

        public MessageWrapper(BaseBean bean, Message rongMessage, boolean fromCache) {
            this.bean = bean;
            this.rongMessage = rongMessage;
            this.fromCache = fromCache;
        }
    }

    public interface MessageDispatchCallback{
        void messageCallback(MessageWrapper messageWrapper);
    }
}
