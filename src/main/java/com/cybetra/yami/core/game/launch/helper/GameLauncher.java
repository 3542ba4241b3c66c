package com.cybetra.yami.core.game.launch.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.cybetra.yami.ui.game.activity.GameResDownloadActivity;

/**
 * Enters a game room: through its channel when one is given, else by room id; the game's
 * resources are fetched first (GameResDownloadActivity).
 */
public class GameLauncher {

    public static void launch(Activity activity, String gameType, String roomId, String roomChannel, String extra) {
        if (!TextUtils.isEmpty(roomChannel)) {
            GameResDownloadActivity.startByChannel(activity, roomChannel);
        } else {
            GameResDownloadActivity.start(activity, roomId, gameType);
        }
    }
}
