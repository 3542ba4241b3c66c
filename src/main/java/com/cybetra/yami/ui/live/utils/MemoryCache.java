package com.cybetra.yami.ui.live.utils;

import android.util.LruCache;

import java.util.Map;

/**
 * A size-bounded in-memory cache that drops the least recently used entries first. Subclasses say
 * how much an entry weighs (sizeOf, in the unit of maxSize) and may watch removals.
 */
public class MemoryCache<K, V> {

    private final LruCache<K, V> cache;

    public MemoryCache(int maxSize) {
        cache = new LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                return MemoryCache.this.sizeOf(key, value);
            }

            @Override
            protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
                MemoryCache.this.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    protected V get(K key) {
        return cache.get(key);
    }

    /** As get, for callers outside the cache's package. */
    public Object getEntry(K key) {
        return get(key);
    }

    public V put(K key, V value) {
        return cache.put(key, value);
    }

    public V remove(K key) {
        return cache.remove(key);
    }

    /** A copy of the entries, least recently used first. */
    public Map<K, V> snapshot() {
        return cache.snapshot();
    }

    protected int sizeOf(K key, V value) {
        return 1;
    }

    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }
}
