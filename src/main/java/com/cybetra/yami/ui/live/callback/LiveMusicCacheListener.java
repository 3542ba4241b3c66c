/*
 * Callback handing a listener the cache entity once music caching succeeds.
 */
package com.cybetra.yami.ui.live.callback;

import com.garrolia.pick.im.model.LiveMusicCacheEntity;

public interface LiveMusicCacheListener {
    void success(LiveMusicCacheEntity liveMusicCacheEntity);
}
