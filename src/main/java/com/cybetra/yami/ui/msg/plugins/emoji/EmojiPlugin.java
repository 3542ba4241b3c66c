package com.cybetra.yami.ui.msg.plugins.emoji;

import androidx.fragment.app.Fragment;

import com.garrolia.pick.im.plugin.InputPlugin;
import com.cybetra.yami.R;

/**
 * Input plugin whose panel is EmojiFragment.
 */
public class EmojiPlugin extends InputPlugin {

    @Override
    public boolean isAvailable() {
        // Offered only when the host allows sending. The cast requires the activity to implement
        // input host (ui.msg.plugins.InputPlugin).
        return ((com.cybetra.yami.ui.msg.plugins.InputPlugin) activity).canSendMessage();
    }

    @Override
    public Fragment createFragment() {
        return new EmojiFragment();
    }

    @Override
    public int getIconRes() {
        return R.mipmap.msg_emoji_normal;
    }

    @Override
    public int getSelectedIconRes() {
        return R.mipmap.msg_emoji_selected;
    }
}
