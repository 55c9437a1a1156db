/*
 * Shows one recorded track on an AMap map. launch passes a TrackInfo under the "trackInfo" extra,
 * and initData reads it back. initView takes the map from the fragment_map fragment and defers
 * drawing until the map reports that it has loaded. drawTrack then turns the track string into a
 * blue polyline with start and end markers, adds a midway marker for each pass position, and
 * animates the camera to fit the track. The map and trackInfo fields are shared between these
 * steps, and drawTrack does nothing while trackInfo is null.
 */
package net.cyvolin.community.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX;

import java.util.ArrayList;

import net.cyvolin.api.community.entity.PositionInfo;
import net.cyvolin.api.community.entity.TrackInfo;
import net.cyvolin.base.BaseActivity;
import net.cyvolin.base.utils.ScreenUtils2;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityActivityMapTrackBinding;

public class MapTrackActivity extends BaseActivity {
    public CommunityActivityMapTrackBinding binding;
    public AMap map;
    public TrackInfo trackInfo;

    /**
     * The extra key must match the one read in initData.
     */
    public static void launch(Context context, TrackInfo trackInfo) {
        Intent intent = new Intent(context, MapTrackActivity.class);
        intent.putExtra("trackInfo", trackInfo);
        context.startActivity(intent);
    }

    @Override
    public View getContentView() {
        CommunityActivityMapTrackBinding inflate = CommunityActivityMapTrackBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void initDataFromBundle(Bundle bundle) {
    }

    @Override
    public void initData() {
        // This is null when the activity was started without the extra, and drawTrack then draws
        // nothing.
        this.trackInfo = (TrackInfo) getIntent().getParcelableExtra("trackInfo");
    }

    public final void initMap() {
        // Any exception here, such as the fragment missing from the layout, is caught and printed.
        // If it happens before the assignment, map keeps its earlier value.
        try {
            AMap map = ((TextureSupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map)).getMap();
            this.map = map;
            if (map == null) {
                return;
            }
            // Only the on-screen zoom buttons are switched off.
            map.getUiSettings().setZoomControlsEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void drawTrack() {
        if (this.trackInfo == null) {
            return;
        }
        ArrayList<MarkerOptions> passMarkers = new ArrayList<>();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        ArrayList<LatLng> trackPoints = new ArrayList<>();
        boolean hasTrack = false;
        // track points are stored as "lon|lat|lon|lat|..."
        String[] trackValues = this.trackInfo.getTrack().split("\\|");
        // A string with no separator, including an empty one, splits into a single value and draws
        // no track. Otherwise the loop makes at least one point, so trackPoints is never empty
        // inside this branch.
        if (trackValues.length > 1) {
            int i = 0;
            while (i + 1 < trackValues.length) {
                // The odd-index value is the latitude and the even one the longitude, so
                // "120.1|30.2|120.3|30.4" yields (30.2, 120.1) and then (30.4, 120.3). With an odd
                // count such as "1|2|3", the trailing value is dropped.
                LatLng latLng = new LatLng(Double.parseDouble(trackValues[i + 1]), Double.parseDouble(trackValues[i]));
                builder.include(latLng);
                trackPoints.add(latLng);
                i += 2;
            }
            PolylineOptions trackLine = new PolylineOptions().addAll(trackPoints);
            trackLine.width(10.0f).color(Color.argb(255, 24, 108, 242));
            this.map.addPolyline(trackLine);
            hasTrack = true;
            // The end marker goes on the last parsed point and the start marker on the first.
            this.map.addMarker(new MarkerOptions().position(trackPoints.get(trackPoints.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.res_map_icon_end)));
            this.map.addMarker(new MarkerOptions().position(trackPoints.get(0)).icon(BitmapDescriptorFactory.fromResource(R.drawable.res_map_icon_start)));
        }
        if (this.trackInfo.getPasspos() != null && this.trackInfo.getPasspos().length > 0) {
            ArrayList<LatLng> passPoints = new ArrayList<>();
            PositionInfo[] passpos = this.trackInfo.getPasspos();
            for (PositionInfo positionInfo : passpos) {
                LatLng passPoint = new LatLng(positionInfo.getLat(), positionInfo.getLon());
                passPoints.add(passPoint);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(passPoint);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.res_map_icon_midway));
                // Midway markers are centred on their point, drawn at zIndex 100, and have their
                // info window raised by 2dp.
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.zIndex(100.0f);
                markerOptions.setInfoWindowOffset(markerOptions.getInfoWindowOffsetX(), -ScreenUtils2.dp2px(2.0f));
                passMarkers.add(markerOptions);
            }
            // Pass points get their own connecting line only when the track string produced no
            // points.
            if (trackPoints.size() == 0) {
                PolylineOptions passLine = new PolylineOptions().addAll(passPoints);
                passLine.width(10.0f).color(Color.argb(255, 24, 108, 242));
                this.map.addPolyline(passLine);
            }
            if (passMarkers.size() > 0) {
                this.map.addMarkers(passMarkers, false);
            }
        }
        // Only track points feed the bounds, so the camera moves only when a track line was drawn,
        // and pass positions alone leave the view where it is. The 15dp padding keeps the line off
        // the screen edges.
        if (hasTrack) {
            this.map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dp2px(15.0f)), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void initView() {
        initMap();
        // Drawing is deferred to the map-loaded callback, so overlays and the camera update run
        // once the map is ready.
        this.map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                MapTrackActivity.this.drawTrack();
            }
        });
    }

    @Override
    public void processIntent(Intent intent) {
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the status bar to UltimateBarX's light style after the base activity has been
        // created.
        UltimateBarX.with(this).light(true).applyStatusBar();
    }
}
