/*
 * Displays one journey on an AMap map with start and end markers, the route as a polyline, and the
 * trip's duration and distance. launch stores the Journey in the JourneyHodler singleton under
 * "journey" instead of in the intent, and onCreate reads it back from there. The map is fixed in
 * place because zoom controls and all gestures are turned off, and the camera is fitted to the
 * route. Every lifecycle callback is forwarded to the MapView.
 */
package com.zalvodex.mobile.carpool.guest;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.Journey;
import com.zalvodex.mobile.carpool.entity.JourneyHodler;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客行程地图
 */
public class CarpoolJourneyMapActivity extends BaseNewActivity {
    public MapView mapView;
    public AMap aMap;

    /**
     * The journey travels through the holder under the key "journey", so it does not need to fit
     * in the intent. onCreate must read that same key.
     */
    public static void launch(Context context, Journey journey) {
        JourneyHodler.getInstance().putJourney("journey", journey);
        Intent intent = new Intent(context, CarpoolJourneyMapActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_travel_map_activity);
        TextView txtTravelDistance = findViewById(R.id.txt_carpool_distance);
        TextView txtTravelTime = findViewById(R.id.txt_carpool_time);
        mapView = findViewById(R.id.map);
        // The MapView needs onCreate forwarded with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        aMap.getUiSettings().setZoomControlsEnabled(false);
        // With all gestures off, the user cannot pan or zoom. The only camera move is the one
        // drawRoute makes.
        aMap.getUiSettings().setAllGesturesEnabled(false);

        Journey journey = JourneyHodler.getInstance().getJourney("journey");
        // If no journey is stored, the map shows no markers or route and both text fields keep
        // their layout values.
        if (journey != null) {
            addStartEndMarkers(journey.start, journey.end);
            drawRoute(journey.getLine());

            String time = TimeUtils.formatDuration(journey.needtime);
            txtTravelTime.setText(time);
            String distance = null;
            // Distances above 1000 are shown divided by 1000 to one decimal with a kilometre
            // suffix; 2350 gives 2.35 formatted to one place. Exactly 1000 or less stays in the
            // metre form, for example 1000 shows as metres.
            if (journey.distance > 1000.0F)
                distance = NumberFormatUtils.formatWithScale(journey.distance / 1000.0F, 1) + "公里";
            else
                distance = NumberFormatUtils.formatFloat(journey.distance) + "米";
            txtTravelDistance.setText(distance);
        }
    }

    /**
     * lat and lon are strings parsed with Double.valueOf. A value that fails to parse throws, and
     * the catch only prints it, so the start marker may already be placed while the end marker is
     * skipped. The anchor (0.5, 1) puts the bottom centre of each icon on its point.
     */
    public final void addStartEndMarkers(Coordinate start, Coordinate end) {

        try {
            if (start != null) {
                LatLng poi = new LatLng(Double.valueOf(start.lat), Double.valueOf(start.lon));
                Marker startMarker = aMap.addMarker(new MarkerOptions().position(poi).anchor(0.5f, 1f)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_start_poi_track))));
                startMarker.setClickable(false);
            }

            if (end != null) {
                LatLng poi = new LatLng(Double.valueOf(end.lat), Double.valueOf(end.lon));
                Marker endMarker = aMap.addMarker(new MarkerOptions().position(poi).anchor(0.5f, 1f)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_end_poi_track))));
                endMarker.setClickable(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Every point is parsed before anything is drawn, so one bad coordinate throws inside the loop
     * and no line or camera move happens. A null or empty list also draws nothing.
     */
    public final void drawRoute(List<Coordinate> coordinates) {
        try {
            if (coordinates != null && coordinates.size() > 0) {
                List<LatLng> latLngs = new ArrayList<>();
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (Coordinate coordinate : coordinates) {
                    LatLng latLng = new LatLng(Double.valueOf(coordinate.lat), Double.valueOf(coordinate.lon));
                    latLngs.add(latLng);
                    // Each point is added to the bounds builder so the camera can later frame the
                    // whole route.
                    builder.include(latLng);
                }

                PolylineOptions options = new PolylineOptions().
                        add(latLngs.toArray(new LatLng[latLngs.size()])).
                        width(10f).color(Color.parseColor("#4eb6f7"));
                aMap.addPolyline(options);

                int padding = ScreenUtils2.dpToPx(40.0F);
                // Animates the camera to the route's bounds, leaving a 40 dp margin converted to
                // pixels on each side.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must receive resume, pause, save and destroy calls from its activity. Each
        // override passes them on after the super call.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }
}
