package com.zenbevio.bean;

/**
 * Unity message: the game has started when gStart is true.
 */
public class GameStartBean extends BaseUnityBean {
    private boolean gStart;

    public boolean isgStart() {
        return gStart;
    }
}
