/*
 * Callbacks for an emoji picker: a chosen emoji or a delete press.
 */
package com.cybetra.yami.ui.live.im.contract;

import com.garrolia.pick.im.emoji.EmojiItem;

public interface EmojiListener {
    void onEmojiSelected(EmojiItem data);

    void onDelete();
}
