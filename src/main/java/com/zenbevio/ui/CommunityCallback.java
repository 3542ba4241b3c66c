package com.zenbevio.ui;

import com.cybetra.yami.ui.community.utils.KeyboardWatcher;
import com.garrolia.pick.core.json.GsonUtil;
import com.zenbevio.bean.KeyBoardShowBean;

/**
 * Tells the game when the soft keyboard it asked for (17001) has come up or gone away, with a 17002 message, so the
 * game's input follows the keyboard also when the user closes it.
 */
class CommunityCallback implements KeyboardWatcher.KeyboardListener {

    private final UnityGameActivity activity;

    CommunityCallback(UnityGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int height) {
        send(true);
    }

    @Override
    public void onKeyboardHidden(int height) {
        send(false);
    }

    private void send(boolean shown) {
        KeyBoardShowBean bean = new KeyBoardShowBean();
        bean.setMsgId("17002");
        bean.setKeyBoard(shown);
        activity.sendToUnity(GsonUtil.toJson(bean));
    }
}
