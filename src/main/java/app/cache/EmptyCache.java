/*
 * No-op Cache: put and release do nothing, and get always returns null, so every lookup misses.
 */
package app.cache;

import data.CacheEntry;

public class EmptyCache implements Cache {

    @Override
    public void put(String key, CacheEntry cacheEntry) {

    }

    @Override
    public CacheEntry get(String key) {
        // Callers must treat this null as a miss.
        return null;
    }

    @Override
    public void release() {

    }
}
