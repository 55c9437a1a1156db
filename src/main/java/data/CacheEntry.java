package data;

/**
 * What app.cache.Cache keeps under a key; its callers read none of its members.
 */
public class CacheEntry {
}
