package com.zenbevio.bean;

/**
 * Unity message: result of reconnecting to the game.
 */
public class GameReconnectBean extends BaseUnityBean {
    private boolean reconnectSuccess;

    public boolean isReconnectSuccess() {
        return reconnectSuccess;
    }
}
