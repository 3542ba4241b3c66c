/*
 * Shows a follow prompt in the live chat room as a local message, first after 60 s and then every
 * 5 minutes. The prompt is never sent to the server: it goes straight into
 * ChatRoomManager.receiveListener, as if it had been received. Every path cancels any pending
 * code-1 message before it schedules a new one, so only one timer chain runs at a time. A gift
 * from the current user to the anchor shows a gift prompt once per instance. onFollowed ends the
 * chain, announces the follow to the room and shows a local confirmation.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;

public class AttentionTipTimer {
    private long firstDelayMs = 60 * 1000;
    private long repeatDelayMs = 5 * 60 * 1000;
    private long timeoutMs = 3 * 60 * 1000;
    private boolean followed;
    private boolean canSend = true;
    private io.rong.imlib.model.Message message;
    private long lastReceiveTime;

    public void setFollowed(boolean isFollowed) {
        tipHandler.removeMessages(1);
        followed = isFollowed;
        // Runs after followed is updated, so setting true cancels the timer for good while false
        // restarts it at the first delay.
        sendAttentionTip();
    }

    /**
     * 发送默认关注提示
     */
    public void sendAttentionTip() {
        if (canSendTip()) {
            tipHandler.removeMessages(1);
            String msgText = "";
            MessageTextBean textBean = ChatRoomMessageBuilder.createTextMessage(msgText, ChatRoomMessageType.ATTENTION_TYPE.getType());
            message = ChatRoomManager.buildTextMessage(textBean);
            // Delay in ms: 60 * 1000 = 60 000 ms before the first prompt; later ones follow at
            // repeatDelayMs.
            tipHandler.sendEmptyMessageDelayed(1, firstDelayMs);
        }
    }

    private boolean canSendTip() {
        // When logged in, all checks must pass: not followed, user and anchor info both present,
        // and different uids.
        boolean toSend = !followed && UserSession.isLoggedIn() && UserInfoHolder.getCurrentUserBean() != null
                && UserInfoHolder.getCurrentAnchorInfo() != null && !UserInfoHolder.getCurrentUserBean().getUid().equals(UserInfoHolder.getCurrentAnchorInfo().getUid());
        // A guest gets prompts whatever followed holds.
        if(!UserSession.isLoggedIn()){
            toSend=true;
        }
        return toSend;
    }

    public void onSendGift(String nickName, String userId) {
        // Stamped before any filtering, so every gift event updates it.
        lastReceiveTime = System.currentTimeMillis();
        // Goes on only when nickName matches the anchor's name; without anchor info it is compared
        // with "".
        if (!TextUtils.equals(nickName, UserInfoHolder.getCurrentAnchorInfo() == null ? "" : UserInfoHolder.getCurrentAnchorInfo().getName())) {
            return;
        }
        //首先判断可发送状态和登陆状态，然后判断是否用户送出
        if (!canSendTip() || !UserSession.isLoggedIn() || (!userId.equals(UserSession.getUser().uid))) {
            return;
        }
        MessageTextBean textBean = ChatRoomMessageBuilder.createTextMessage("", ChatRoomMessageType.ATTENTION_SENDGIFT_TYPE.getType());
        // This local shadows the field, so later repeats still deliver the field's message from
        // sendAttentionTip; if that never ran, the field is null and receiveListener drops it.
        io.rong.imlib.model.Message message = ChatRoomManager.buildTextMessage(textBean);
        // canSend never returns to true, so the gift prompt shows at most once per instance, and
        // the repeat timer restarts at 5 minutes.
        if (canSend) {
            tipHandler.removeMessages(1);
            ChatRoomManager.receiveListener.onReceived(message, 0);
            tipHandler.sendEmptyMessageDelayed(1, repeatDelayMs);
            canSend = false;
        }
    }

    public void onFollowed() {
        // Not rescheduled here, so no prompts follow after a follow.
        tipHandler.removeMessages(1);
        followed = true;
        String noticeText = UserInfoHolder.getCurrentUserBean().getName() + "关注了你";
        MessageTextBean textBean = ChatRoomMessageBuilder.createTextMessage(noticeText, ChatRoomMessageType.ATTENTION_ANCHOR_TYPE.getType());
        ChatRoomManager.sendRoomMessage(textBean);

        String confirmText = "我关注了主播";
        MessageTextBean textBean2 = ChatRoomMessageBuilder.createTextMessage(confirmText, ChatRoomMessageType.ATTENTION_SUCCEED_TYPE.getType());
        io.rong.imlib.model.Message message = ChatRoomManager.buildTextMessage(textBean2);
        ChatRoomManager.receiveListener.onReceived(message, 0);
    }


    Handler tipHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each tick schedules the next, so the chain runs until removeMessages(1) is
                // called.
                ChatRoomManager.receiveListener.onReceived(message, 0);
                tipHandler.sendEmptyMessageDelayed(1, repeatDelayMs);
            }
        }
    };

    public void stopTimer() {
        tipHandler.removeMessages(1);
    }
}
