package com.cybetra.yami.ui.home.hotchat;

/**
 * What the floating input (HotChatRoomFloatingInputFragment) reports to the hot-chat bottom bar.
 */
public interface ChatInputView {
    void setInputContent(CharSequence text);

    void updateInputState(int height, boolean keyboardVisible, boolean emojiVisible);

    /** The headline toggle. */
    void setInputEnabled(boolean enable);

    boolean isInputEnabled();
}
