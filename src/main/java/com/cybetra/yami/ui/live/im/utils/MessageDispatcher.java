/*
 * Splits incoming chat messages by timestamp. Messages older than a cut-off are held in a short
 * list, and after start a main-thread Handler replays them to the chat view one at a time.
 * dispatchOrQueue tells the caller whether to show a message itself, start sets the cut-off and
 * the pace, and clear drops the list and any pending replay.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MessageDispatcher {


    private ChatRoomContract.ImChatContract listener;
    /**
     * Cut-off set by start; until then it is 0, so no message with a non-negative timestamp counts
     * as older.
     */
    private long minTimestamp;
    private List<BaseBean> recentMessages;
    /**
     * Position of the next held message to replay; each start resets it to 0.
     */
    private int index;
    private int dispatchDelay = 500;

    public MessageDispatcher(ChatRoomContract.ImChatContract listener) {
        this.listener = listener;
        this.recentMessages = new ArrayList<>();

    }

    /**
     * Returns true when the caller should show the message now: always for types 60 to 64, and for
     * other types at or after the cut-off. Older messages return false and may be held, and null
     * also returns false.
     */
    public boolean dispatchOrQueue(BaseBean msg, long timestamp) {
        if (msg != null) {
            if (isSpecialType(msg.getType())) {
                return true;
            }
            if(timestamp < minTimestamp){
                addToRecent(msg);
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    public void start(long minTimestamp, boolean immediate){
        this.minTimestamp = minTimestamp;
        this.dispatchDelay = immediate ? 0 : 500;
        scheduleDispatch();
    }

    private void addToRecent(BaseBean msg){
        int type = msg.getType();
        // Only types 1, 23 and 205 are held, at most 20 of them, with the oldest dropped first.
        if(type == 1 || type == 23 || type == 205){
            if(recentMessages.size() >= 20){
                recentMessages.remove(0);
            }
            recentMessages.add(msg);
        }
    }

    private void scheduleDispatch() {
        index = 0;
        handler.removeMessages(1);
        handler.removeMessages(2);
        // The first replay comes after 500 ms whatever the pace. Message 2 ends the replay 60 s
        // after start.
        handler.sendEmptyMessageDelayed(1, 500);
        handler.sendEmptyMessageDelayed(2, 60_000);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (index < recentMessages.size()) {
                    BaseBean bean = recentMessages.get(index);
                    // Types 210, 212, 308 and 309 go to the gift display, and the rest go to the
                    // normal message list.
                    if (bean.getType() == 210 || bean.getType() == 212 || bean.getType() == 308 || bean.getType() == 309) {
                        listener.showGiftMessage(bean);
                    } else {
                        listener.showMessage(bean);
                    }
                    index++;
                }
                // Keeps polling even when the list is used up, so messages held later still show,
                // then every 500 ms so that an immediate replay does not spin. It stops once 20
                // have been shown or on the 60 s message.
                if (index < 20) {
                    handler.sendEmptyMessageDelayed(1, index < recentMessages.size() ? dispatchDelay : 500);
                } else {
                    handler.removeMessages(1);
                }
            } else if (msg.what == 2) {
                handler.removeMessages(1);
            }
        }
    };

    public void clear() {
        recentMessages.clear();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeCallbacksAndMessages(null);
        minTimestamp = 0;
    }

    private boolean isSpecialType(int type) {
        return type == 60 || type == 61
            || type == 62
            || type == 63 || type == 64;
    }
}
