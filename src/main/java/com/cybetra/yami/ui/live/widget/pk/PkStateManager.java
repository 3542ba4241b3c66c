package com.cybetra.yami.ui.live.widget.pk;

/** Whether a PK may be started in the room now: off while the room's watering round holds it. */
public class PkStateManager {

    private static final PkStateManager INSTANCE = new PkStateManager();

    private boolean enabled = true;

    public static PkStateManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
