/*
 * Interface for a string-keyed store of CacheEntry values that can be released.
 */
package app.cache;

import data.CacheEntry;

public interface Cache {
    void put(String key, CacheEntry cacheEntry);

    CacheEntry get(String key);

    void release();
}
