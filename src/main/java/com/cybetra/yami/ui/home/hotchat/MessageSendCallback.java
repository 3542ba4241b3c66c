package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.garrolia.pick.core.json.ToastHelper;

/**
 * Outcome of a text the hot-chat tab sent: once it went, the input is cleared (a quoted topic gives the text typed
 * before it back); a refused text only shows why.
 */
public class MessageSendCallback implements ResultCallback {
    private final HotChatRoomTabFragment fragment;
    private final boolean isQuote;
    private final String message;
    private final String prevText;

    public MessageSendCallback(HotChatRoomTabFragment fragment, boolean isQuote, String message, String prevText) {
        this.fragment = fragment;
        this.isQuote = isQuote;
        this.message = message;
        this.prevText = prevText;
    }

    @Override
    public void onSuccess() {
        if (fragment.bottomBar == null) {
            return;
        }
        fragment.bottomBar.fillInputText(message);
        if (isQuote) {
            fragment.bottomBar.setInputContent(prevText);
        }
    }

    @Override
    public void onError(int errCode, String message, String callId) {
        ToastHelper.showToast("你发送的消息存在违规内容");
    }
}
