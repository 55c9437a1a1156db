package cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;

/**
 * The tour record being edited, kept in preferences when the app goes to the background so the
 * edit can be resumed, and the city last used for the tour search.
 */
public final class TourRecordCache {
    private static final String PREFS = "tour_record_cache";
    private static final String KEY_JSON = "json";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_VERSION = "version";
    private static final String KEY_CITY = "city";

    private static SharedPreferences prefs;

    private TourRecordCache() {}

    private static SharedPreferences prefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void save(Context context, TourRecord record) {
        if (record == null) {
            return;
        }
        prefs(context).edit()
                .putString(KEY_JSON, new Gson().toJson(record))
                .putString(KEY_ID, record.getId())
                .putString(KEY_NAME, record.getBaseinfo() == null ? null : record.getBaseinfo().getName())
                .putInt(KEY_VERSION, record.getVersion())
                .apply();
    }

    /** The cached record as JSON, or "" when there is none. */
    public static String load(Context context) {
        return prefs(context).getString(KEY_JSON, "");
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_JSON).remove(KEY_ID).remove(KEY_NAME).remove(KEY_VERSION).apply();
    }

    public static void clearCache(Context context) {
        clear(context);
    }

    public static String getCachedTourId(Context context) {
        return prefs(context).getString(KEY_ID, null);
    }

    public static String getCachedTourName(Context context) {
        return prefs(context).getString(KEY_NAME, "");
    }

    public static int getCachedVersion(Context context) {
        return prefs(context).getInt(KEY_VERSION, -1);
    }

    /** Drops the held preferences; the next call opens them again. */
    public static void release(Context context) {
        prefs = null;
    }

    public static String getCityName(Context context) {
        return prefs(context).getString(KEY_CITY, null);
    }

    public static void saveCityName(Context context, String cityName) {
        prefs(context).edit().putString(KEY_CITY, cityName).apply();
    }
}
