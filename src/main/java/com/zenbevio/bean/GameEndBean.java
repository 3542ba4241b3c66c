package com.zenbevio.bean;

/**
 * Unity message: the game has ended when gEnd is true.
 */
public class GameEndBean extends BaseUnityBean {
    private boolean gEnd;

    public boolean isgEnd() {
        return gEnd;
    }
}
