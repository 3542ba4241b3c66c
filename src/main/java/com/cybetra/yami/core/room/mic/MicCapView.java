package com.cybetra.yami.core.room.mic;

/**
 * A mic seat that shows the cap badge from its seat data's hasCap and capLevel: the mode views set
 * those and call showCap / hideCap, the seat redraws through onCapLevelChanged / refreshCap.
 */
public interface MicCapView {

    void refreshCap();

    void onCapLevelChanged(int level);

    default void showCap(int level) {
        onCapLevelChanged(level);
    }

    default void hideCap() {
        refreshCap();
    }
}
