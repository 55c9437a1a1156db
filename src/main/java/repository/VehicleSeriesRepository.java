package repository;

import android.content.Context;

import com.zalvodex.mobile.utils.PreferenceUtils;

/**
 * The local vehicle-series database (vehicle.db): its version is the one SettingActivity stores
 * under "vehicle_db_version" once a downloaded copy is in place; "" before any download.
 */
public class VehicleSeriesRepository {
    private final Context context;

    public VehicleSeriesRepository(Context context) {
        this.context = context;
    }

    public String getVersion() {
        return PreferenceUtils.getStringPreferenceWithDefault(context, "vehicle_db_version", "");
    }
}
