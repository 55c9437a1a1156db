// Stand-in for the map SDK's AMap: the SDK's renderer is native and never draws here, so its map never loads and its camera and projection stay still; this one keeps the camera itself (centre, zoom, tilt, bearing), reports the map loaded once its view is laid out, and maps screen points to coordinates and back from the camera's centre and zoom. Markers, lines, settings and the rest go to the SDK's own map; a marker pinned to a screen pixel (setPositionByPixels) asks its map for the point under that pixel, which this projection gives, for the camera of the moment.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.AMapCameraInfo;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.NavigateArrow;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileProjection;
import com.amap.api.maps.model.VisibleRegion;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IProjection;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.function.Function;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** the SDK's camera messages give centres as world pixels at this level */
    private static final int PIXEL_LEVEL = 20;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private interface Call<T> {
        T run() throws RemoteException;
    }

    private final IAMap map;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Projection projection = new Projection(new ScreenProjection());
    private LatLng target;
    private float zoom, tilt, bearing;
    private boolean loaded;
    private OnMapLoadedListener loadedListener;
    private OnCameraChangeListener cameraListener;
    /** the SDK's marker layer, whose map answers a pinned marker's pixel from this projection (the marker keeps it weakly) */
    private IGlOverlayLayer markerLayer;

    protected AMap(IAMap map) {
        this.map = map;
        CameraPosition start = call(map::getCameraPosition);
        target = start.target;
        zoom = start.zoom;
        View view = call(map::getView);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> loadOnce(v));
        loadOnce(view);
    }

    /** the map counts as loaded the first time its view has a size */
    private void loadOnce(View view) {
        if (loaded || view.getWidth() == 0 || view.getHeight() == 0) return;
        loaded = true;
        main.post(() -> {
            if (loadedListener != null) loadedListener.onMapLoaded();
        });
    }

    /** the SDK's map declares RemoteException on every call and the SDK's AMap swallows what they throw */
    private static <T> T call(Call<T> call) {
        try {
            return call.run();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private View view() {
        return call(map::getView);
    }

    public final CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    public final float getMaxZoomLevel() {
        return map.getMaxZoomLevel();
    }

    public final float getMinZoomLevel() {
        return map.getMinZoomLevel();
    }

    public final void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /** the camera is where the update puts it at once; the listeners hear of it on the next turn of the main loop */
    public final void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        // The duration is ignored here, unlike the SDK, which moves the camera over that many
        // milliseconds; the camera is set at once and nothing can interrupt it, so the callback's
        // onCancel is never called here.
        if (update == null) return;
        apply(update.getCameraUpdateFactoryDelegate());
        main.post(() -> {
            CameraPosition position = getCameraPosition();
            OnCameraChangeListener listener = cameraListener;
            if (listener != null) {
                listener.onCameraChange(position);
                listener.onCameraChangeFinish(position);
            }
            if (callback != null) callback.onFinish();
        });
    }

    private void apply(AbstractCameraUpdateMessage update) {
        switch (update.nowType) {
            case newCameraPosition:
            case changeGeoCenterZoomTiltBearing:
                if (update.geoPoint != null) {
                    DPoint point = VirtualEarthProjection.pixelsToLatLong(update.geoPoint.x, update.geoPoint.y, PIXEL_LEVEL);
                    target = new LatLng(point.y, point.x);
                }
                if (!Float.isNaN(update.zoom)) zoom = clampZoom(update.zoom);
                if (!Float.isNaN(update.tilt)) tilt = update.tilt;
                if (!Float.isNaN(update.bearing)) bearing = update.bearing;
                break;
            case zoomBy:
                zoom = clampZoom(zoom + update.amount);
                break;
            case zoomIn:
                zoom = clampZoom(zoom + 1);
                break;
            case zoomOut:
                zoom = clampZoom(zoom - 1);
                break;
            case newLatLngBounds:
            case newLatLngBoundsWithSize:
                // a destroyed map has no view: like an unlaid one, it only centres
                View view = view();
                int width = update.width > 0 ? update.width : view == null ? 0 : view.getWidth();
                int height = update.height > 0 ? update.height : view == null ? 0 : view.getHeight();
                fit(update.bounds, width - update.paddingLeft - update.paddingRight, height - update.paddingTop - update.paddingBottom);
                break;
            // Other kinds of update, such as a scroll by pixels, leave this camera where it is,
            // whereas the SDK's map applies them.
            default:
                break;
        }
    }

    /** centres the bounds and zooms so that they fill the given room (before the view is laid out, only centres) */
    private void fit(LatLngBounds bounds, int width, int height) {
        DPoint sw = pixels(bounds.southwest), ne = pixels(bounds.northeast);
        DPoint centre = VirtualEarthProjection.pixelsToLatLong((sw.x + ne.x) / 2, (sw.y + ne.y) / 2, PIXEL_LEVEL);
        target = new LatLng(centre.y, centre.x);
        double spanX = Math.abs(ne.x - sw.x), spanY = Math.abs(ne.y - sw.y);
        if (width <= 0 || height <= 0 || (spanX == 0 && spanY == 0)) return;
        double scale = Math.min(spanX == 0 ? Double.MAX_VALUE : width / spanX, spanY == 0 ? Double.MAX_VALUE : height / spanY);
        zoom = clampZoom((float) (PIXEL_LEVEL + Math.log(scale) / Math.log(2)));
    }

    private float clampZoom(float value) {
        return Math.max(map.getMinZoomLevel(), Math.min(map.getMaxZoomLevel(), value));
    }

    private static DPoint pixels(LatLng point) {
        return VirtualEarthProjection.latLongToPixelsDouble(point.latitude, point.longitude, PIXEL_LEVEL);
    }

    /** screen pixels per world pixel of PIXEL_LEVEL at the camera's zoom */
    private double scale() {
        return Math.pow(2, zoom - PIXEL_LEVEL);
    }

    /**
     * Empty here, whereas the SDK's stops a running camera animation; this camera never runs one,
     * since every update lands at once.
     */
    public final void stopAnimation() {
    }

    public final Projection getProjection() {
        return projection;
    }

    public final void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public final NavigateArrow addNavigateArrow(NavigateArrowOptions options) {
        return call(() -> map.addNavigateArrow(options));
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return call(() -> map.addPolyline(options));
    }

    public final Polygon addPolygon(PolygonOptions options) {
        return call(() -> map.addPolygon(options));
    }

    /** the SDK's marker (same options and id), on a layer whose map turns its pixel into a point by this projection */
    public final Marker addMarker(MarkerOptions options) {
        Marker marker = call(() -> map.addMarker(options));
        if (marker == null) return null;
        if (markerLayer == null) {
            IAMapDelegate sdk = (IAMapDelegate) map;
            IAMapDelegate pixels = answering(IAMapDelegate.class, sdk, "getPixel2LatLng", args -> {
                LatLng at = projection.fromScreenLocation(new Point((int) args[0], (int) args[1]));
                ((DPoint) args[2]).x = at.longitude;
                ((DPoint) args[2]).y = at.latitude;
                return null;
            });
            markerLayer = answering(IGlOverlayLayer.class, sdk.getGlOverlayLayer(), "getMap", args -> pixels);
        }
        return new Marker(markerLayer, marker.getOptions(), marker.getId());
    }

    /** the SDK's object, but the named method answered here */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, T sdk, String name, Function<Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getName().equals(name)) return answer.apply(args);
            try {
                return method.invoke(sdk, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    public final ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        return call(() -> map.addMarkers(options, moveToCenter));
    }

    public final void clear() {
        call(() -> {
            map.clear();
            return null;
        });
    }

    public final boolean isTrafficEnabled() {
        return Boolean.TRUE.equals(call(map::isTrafficEnabled));
    }

    public final void setTrafficEnabled(boolean enabled) {
        call(() -> {
            map.setTrafficEnabled(enabled);
            return null;
        });
    }

    public final void showBuildings(boolean enabled) {
        call(() -> {
            map.set3DBuildingEnabled(enabled);
            return null;
        });
    }

    public final void setMyLocationEnabled(boolean enabled) {
        call(() -> {
            map.setMyLocationEnabled(enabled);
            return null;
        });
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        call(() -> {
            map.setMyLocationStyle(style);
            return null;
        });
    }

    public final void setMyLocationType(int type) {
        call(() -> {
            map.setMyLocationType(type);
            return null;
        });
    }

    public final void setMyLocationRotateAngle(float rotate) {
        call(() -> {
            map.setMyLocationRotateAngle(rotate);
            return null;
        });
    }

    public final void setLocationSource(LocationSource source) {
        call(() -> {
            map.setLocationSource(source);
            return null;
        });
    }

    public final UiSettings getUiSettings() {
        return call(map::getAMapUiSettings);
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        call(() -> {
            map.setOnMapClickListener(listener);
            return null;
        });
    }

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        call(() -> {
            map.setOnMapTouchListener(listener);
            return null;
        });
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        call(() -> {
            map.setOnMarkerClickListener(listener);
            return null;
        });
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        call(() -> {
            map.setOnMyLocationChangeListener(listener);
            return null;
        });
    }

    public final void setOnPOIClickListener(OnPOIClickListener listener) {
        call(() -> {
            map.setOnPOIClickListener(listener);
            return null;
        });
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        call(() -> {
            map.setInfoWindowAdapter(adapter);
            return null;
        });
    }

    /** the screen as a flat map around the camera's centre: the view's middle is the target, north is up */
    private class ScreenProjection implements IProjection {
        /**
         * Tilt and bearing, though kept in the camera, never enter this projection, whereas the
         * SDK's projection follows both; a tilted or turned camera still maps points as if flat
         * and north-up.
         */
        @Override
        public LatLng fromScreenLocation(Point point) {
            View view = view();
            DPoint centre = pixels(target);
            double x = centre.x + (point.x - view.getWidth() / 2.0) / scale();
            double y = centre.y + (point.y - view.getHeight() / 2.0) / scale();
            DPoint at = VirtualEarthProjection.pixelsToLatLong(x, y, PIXEL_LEVEL);
            return new LatLng(at.y, at.x);
        }

        @Override
        public Point toScreenLocation(LatLng point) {
            View view = view();
            DPoint centre = pixels(target), at = pixels(point);
            return new Point((int) Math.round(view.getWidth() / 2.0 + (at.x - centre.x) * scale()),
                    (int) Math.round(view.getHeight() / 2.0 + (at.y - centre.y) * scale()));
        }

        /**
         * This method and every one below it throws here, whereas the SDK's projection answers
         * them from its renderer; only the two screen conversions above work.
         */
        @Override
        public PointF toMapLocation(LatLng point) {
            throw new UnsupportedOperationException("no renderer here");
        }

        @Override
        public VisibleRegion getVisibleRegion() {
            throw new UnsupportedOperationException("no renderer here");
        }

        @Override
        public float toMapLenWithWin(int length) {
            throw new UnsupportedOperationException("no renderer here");
        }

        @Override
        public TileProjection fromBoundsToTile(LatLngBounds bounds, int x, int y) {
            throw new UnsupportedOperationException("no renderer here");
        }

        @Override
        public LatLngBounds getMapBounds(LatLng point, float zoom) {
            throw new UnsupportedOperationException("no renderer here");
        }

        @Override
        public AMapCameraInfo getCameraInfo() {
            throw new UnsupportedOperationException("no renderer here");
        }

        @Override
        public float calculateMapZoomer(LatLng point, int padding) {
            throw new UnsupportedOperationException("no renderer here");
        }
    }
}
