package com.zenbevio.bean;

/**
 * Unity message: open (true) or close the private chat.
 */
public class WolfPrivateChatBean extends BaseUnityBean {
    private boolean openPLetter;

    public boolean isOpenPLetter() {
        return openPLetter;
    }
}
