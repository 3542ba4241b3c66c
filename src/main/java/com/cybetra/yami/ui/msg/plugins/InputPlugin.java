package com.cybetra.yami.ui.msg.plugins;

import com.garrolia.pick.im.emoji.EmojiItem;

/**
 * Callbacks between the input bar and a plugin; panel types are plain ints.
 */
public interface InputPlugin {
    /**
     * 发送文本消息
     *
     * @param text          消息内容
     */
    void onTextSent(String text, int mentionedList);

    /**
     * 当切换了输入面板时回调
     *
     * @param panel 目标面板类型
     */
    void onPanelChanged(int panel);

    /**
     * 输入状态重置时调用
     */
    void onInputReset();

    /**
     * 是否可以显示表情面板
     */
    boolean canShowEmoji();

    /**
     * 是否可以发送消息
     */
    boolean canSendMessage();

    /**
     * 输入框是否已就绪
     */
    boolean isInputReady();

    /**
     * Called with the emoji picked from the emoji panel.
     */
    void onEmojiSelected(EmojiItem emoji);
}
