package com.cybetra.yami.core.callback.dialog;

/** Told which renewal option (its id) the user confirmed in the room renewal dialog. */
public interface RenewClickListener {
    void onRenewClick(String id);
}
