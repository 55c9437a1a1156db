/*
 * Caches the last known location in the default MMKV instance as four separate values: latitude,
 * longitude, a description and a time string. save writes all four, and each getter reads one of
 * them back.
 */
package app.storage;

import com.tencent.mmkv.MMKV;

/**
 * 地址缓存
 */
public class LocationCache {

    public static volatile LocationCache instance;

    public MMKV kv;

    public LocationCache() {
        try {
            kv = MMKV.defaultMMKV();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LocationCache getInstance() {
        if (instance == null) {
            synchronized (LocationCache.class) {
                if (instance == null) {
                    instance = new LocationCache();
                }
            }
        }
        return instance;
    }

    public final String latKey = "location_cache_lat";
    public final String lonKey = "location_cache_lon";
    public final String descKey = "location_cache_desc";
    public final String timeKey = "location_cache_time";

    /**
     * There are four separate writes, and the time is kept as the caller's string without parsing.
     */
    public void save(double lat, double lon, String desc, String time) {
        kv.encode(latKey, lat);
        kv.encode(lonKey, lon);
        kv.encode(descKey, desc);
        kv.encode(timeKey, time);
    }

    public String getDescription() {
        return kv.decodeString(descKey);
    }

    public double getLatitude() {
        // NaN means no latitude was saved. Test for it with Double.isNaN, because NaN never equals
        // itself.
        return kv.decodeDouble(latKey, Double.NaN);
    }

    public double getLongitude() {
        return kv.decodeDouble(lonKey, Double.NaN);
    }

    public String getTime() {
        return kv.decodeString(timeKey);
    }
}
