package com.quatatec.lib_component_common.image;

import android.util.LruCache;

import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Decoded SVGA animations kept in memory (up to 16 MB), keyed by their source, so an emoji replays
 * without being decoded again.
 */
public class SvgaCache {

    private static final SvgaCache INSTANCE = new SvgaCache();

    private final LruCache<String, SVGAVideoEntity> cache = new LruCache<String, SVGAVideoEntity>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, SVGAVideoEntity value) {
            return Math.max(1, value.getByteCount());
        }
    };

    public static SvgaCache getInstance() {
        return INSTANCE;
    }

    public SVGAVideoEntity get(String source) {
        return source == null ? null : cache.get(source);
    }

    /** Keeps the entity under its source; with replace false an entry already there stays. */
    public void put(SVGAVideoEntity entity, boolean replace) {
        if (entity == null || entity.getSource() == null) return;
        if (replace || cache.get(entity.getSource()) == null) {
            cache.put(entity.getSource(), entity);
        }
    }
}
