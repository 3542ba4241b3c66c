package com.cybetra.yami.ui.msg.plugins;

import com.garrolia.pick.im.emoji.EmojiItem;

/**
 * Callbacks between the input bar and a plugin; panel types are plain ints.
 */
public interface InputPlugin {
    /**
     * 录音完成
     *
     * @param path 录音文件
     */
    void onVoiceRecorded(String path, int duration);

    /**
     * 点击了语音或视频通话
     *
     * @param mediaType 1 语音，2 视频
     */
    void onCallSelected(int mediaType);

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
