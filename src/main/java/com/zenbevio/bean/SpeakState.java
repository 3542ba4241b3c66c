package com.zenbevio.bean;

/**
 * One speaker in a SpeakBean: the user's voice id and whether they are speaking.
 */
public class SpeakState {
    private String vId;
    private boolean speak;

    public void setvId(String vId) {
        this.vId = vId;
    }

    public void setSpeak(boolean speak) {
        this.speak = speak;
    }
}
