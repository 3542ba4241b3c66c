package com.zenbevio.bean;

import java.util.List;

/**
 * Message to Unity (9001) about who is speaking.
 */
public class SpeakBean extends BaseUnityBean {
    private List<SpeakState> speakList;

    public void setSpeakList(List<SpeakState> speakList) {
        this.speakList = speakList;
    }
}
