/*
 * Shared in-memory cache of decoded SVGA animations keyed by string. The budget is one sixth of
 * the maximum heap in kilobytes, and sizeOf reports each entry in kilobytes too, so the base
 * MemoryCache compares like units. An entry's size is the pixel bytes of its bitmaps. clearAll
 * empties the cache and also clears each entity's image map.
 */
package com.cybetra.yami.ui.live.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class SvgaMemoryCache extends MemoryCache<String, com.opensource.svgaplayer.SVGAVideoEntity> {
    static SvgaMemoryCache instance;


    private SvgaMemoryCache() {
        // Budget in KB: a 256 MiB heap gives 268435456 / 1024 / 6 = 43690.
        super(defaultCacheSize());
    }

    /**
     * Shared instance, created on first use
     */
    public static SvgaMemoryCache getInstance() {
        if (instance == null) {
            instance = new SvgaMemoryCache();
        }
        return instance;
    }

    /**
     * Clear all cache
     */
    public void clearAll() {
        try {
            Map<String, com.opensource.svgaplayer.SVGAVideoEntity> loadedCreditMap = snapshot();

            if (loadedCreditMap == null) return;
            if (loadedCreditMap.size() == 0) return;

            for (Map.Entry<String, com.opensource.svgaplayer.SVGAVideoEntity> entry : loadedCreditMap.entrySet()) {
                String key = entry.getKey();
                com.opensource.svgaplayer.SVGAVideoEntity value = entry.getValue();

                if (value != null) {
                    HashMap<String, Bitmap> bitmapCache = value.getImages();
                    if (bitmapCache != null) {
                        // Clears the entity's own image map before removing it, so the entity no
                        // longer holds its bitmaps even if something still references it.
                        bitmapCache.clear();
                    }
                }

                remove(key);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Default cache size
     */
    private static int defaultCacheSize() {
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 6);
    }

    @Override
    protected int sizeOf(String key, com.opensource.svgaplayer.SVGAVideoEntity entry) {
        int size = 0;
        // Null entries and entities without an image map count as 0 KB.
        if (entry == null) return size / 1024;
        HashMap<String, Bitmap> bitmapCache = entry.getImages();
        if (bitmapCache == null) return size / 1024;

        for (Map.Entry<String, Bitmap> bitmapEntry : bitmapCache.entrySet()) {
            Bitmap bitmap = bitmapEntry.getValue();
            if (bitmap == null) continue;
            size += bitmap.getByteCount();
        }

        // Bytes are summed, then divided by 1024. For example, two 100x100 ARGB_8888 bitmaps give
        // 2 x 40000 = 80000 bytes, reported as 78.
        return size / 1024;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, com.opensource.svgaplayer.SVGAVideoEntity oldValue, com.opensource.svgaplayer.SVGAVideoEntity newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    /**
     * Re-declared here; protected access covers the package, so the gift loaders call get
     * directly.
     */
    @Override
    protected com.opensource.svgaplayer.SVGAVideoEntity get(String key) {
        return super.get(key);
    }

}
