package com.cybetra.yami.core.chatroom.callback;

import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;

/**
 * A mode template's mic seat (talent and activity seats). The seat views name some calls
 * differently (addLoveValue / updateLoveValue, stopWave / resetWave): addLoveValue and stopWave fall
 * back on the other name, which does nothing unless the seat overrides it.
 */
public interface MicSeatCallback {

    SvgaEmojiView getTargetUserView();

    default boolean isLocked() {
        return false;
    }

    default void setPlaceholder(boolean isPlaceholder) {
    }

    default void setMuted(boolean muted) {
    }

    default boolean isSpeaking() {
        return false;
    }

    default void addLoveValue(int loveValue, boolean showLoveValue) {
        updateLoveValue(loveValue, showLoveValue);
    }

    default void updateLoveValue(int loveValue, boolean showLoveValue) {
    }

    default void stopWave() {
        resetWave();
    }

    default void resetWave() {
    }
}
