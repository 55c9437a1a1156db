/*
 * Gets a single high-accuracy position fix with its address from the map SDK's location client and
 * hands it to the callback. startLocation builds the client on first use and starts a fix;
 * stopLocation destroys the client, so the next start builds a new one. start and locate do the
 * same as startLocation, and stop the same as stopLocation.
 */
package location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One position fix per start, with its address, from the map SDK's location client; the callback
 * gets it, also when it failed (AMapLocation.getErrorCode() != 0).
 */
public class LocationHelper implements AMapLocationListener {
    public interface LocationCallback {
        void onLocationChanged(AMapLocation location);
    }

    private final Context context;
    private LocationCallback callback;
    private AMapLocationClient client;

    public LocationHelper(Context context) {
        // Only the application context is kept, so the helper holds no activity.
        this.context = context.getApplicationContext();
    }

    public LocationHelper(Context context, LocationCallback callback) {
        this(context);
        this.callback = callback;
    }

    public void setLocationCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void startLocation() {
        // The client and its options are made once and reused by later starts until stopLocation
        // clears it.
        if (client == null) {
            try {
                // throws while the user has not agreed to the map SDK's privacy terms
                client = new AMapLocationClient(context);
            } catch (Exception e) {
                e.printStackTrace();
                // Without a client nothing is started and the callback is never called.
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // With one-shot mode the client stops after one fix, so each startLocation call gives
            // one more callback.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            client.setLocationOption(option);
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    public void start() {
        startLocation();
    }

    public void locate() {
        startLocation();
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
            // Destroying the client after stopping frees its resources; it can't be started again,
            // hence the null.
            client.onDestroy();
            client = null;
        }
    }

    public void stop() {
        stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Failed fixes reach the callback too, so it has to check the error code.
        if (callback != null) callback.onLocationChanged(location);
    }
}
