package com.cybetra.yami.ui.live.im.contract;

/**
 * Input box operations shared by the chat room input views. ChatRoomContract.ChatRoomInputView
 * builds on these.
 */
public interface ChatInputView {
    /**
     * Set the input components such as whether to emoji, more entrance state
     */
    void setKeyboardState(int state, boolean showEmoji, boolean showMore);

    /**
     * Hide input box
     */
    void hideInput();

    /**
     * Check whether the user is entering
     */
    boolean isInputShowing();

    void setInputContent(CharSequence text);

    void setMedalHeight(int height);
}
