package com.cybetra.yami.common.update.callback;

/**
 * What runs once the update prompt is out of the way.
 */
public interface UpdateAction {
    void execute();
}
