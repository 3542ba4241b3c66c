package com.zenbevio.bean;

/**
 * Unity message: show (true) or hide (false) the keyboard.
 */
public class KeyBoardShowBean extends BaseUnityBean {
    private boolean keyBoard;

    public boolean isKeyBoard() {
        return keyBoard;
    }

    public void setKeyBoard(boolean keyBoard) {
        this.keyBoard = keyBoard;
    }
}
