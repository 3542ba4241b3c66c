package com.cybetra.yami.ui.msg.plugins.call;

import androidx.fragment.app.Fragment;

import com.garrolia.pick.im.plugin.InputPlugin;
import com.cybetra.yami.R;

/**
 * The chat input's fifth plugin: a panel to place a voice or a video call to the other user.
 */
public class CallPlugin extends InputPlugin {
    @Override
    public Fragment createFragment() {
        return new CallFragment();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.msg_call_normal;
    }

    @Override
    public int getSelectedIconRes() {
        return R.mipmap.msg_call_normal;
    }
}
