/*
 * Keeps one shared instance, created lazily under a class lock, that holds a cache position, a
 * size limit of 40 and one cached music entity.
 */
package com.cybetra.yami.ui.live.utils;

import com.garrolia.pick.im.model.LiveMusicCacheEntity;

public class LiveMusicCacheManager {
    public static LiveMusicCacheManager instance;
    public int cachePosition;
    public int maxCacheSize = 40;
    public LiveMusicCacheEntity cachedMusic = null;

    public static LiveMusicCacheManager getInstance() {
        synchronized (LiveMusicCacheManager.class) {
            if (instance == null) {
                instance = new LiveMusicCacheManager();
            }
        }
        return instance;
    }

}
