/*
 * Shows a tour record on an AMap map: numbered location markers, plus the track polyline with its
 * start, end and stop points, and lets the user add a location at a screen-fixed crosshair,
 * select, rename and delete locations. The host activity supplies data and receives events through
 * MapEditListener, bound in onAttach. When the map finishes loading, the crosshair is created,
 * isMapLoaded is set and onRefreshData rebuilds the locations before the track, so the camera fit
 * can include the location markers. The order of locationInfoMarkerList sets each marker's 1-based
 * label, and selectMarkerIndex indexes into that list, so every add, delete or rebuild re-syncs
 * icons and selection.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.tourrecord.TourRecordEditActivity;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.tourrecord.entity.TrackInfo;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import net.cyvolin.api.home.entity.PositionInfo;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.util.ArrayList;
import java.util.UUID;

import marker.MarkerIconFactory;

public class ContentEditMapFragment extends BaseContentMapFragment {
    private static final String TAG = "ContentEditMapFragment";

    /**
     * Fallback camera target used by onLocationChanged when no location fix is available.
     */
    public static final LatLng TIANANMEN = new LatLng(39.915168, 116.403875);

    /*************************************************************
     * 生命周期
     *************************************************************/
    private boolean isMapLoaded = false;
    /**
     * Set only when the attached activity implements MapEditListener, and cleared in onDetach, so
     * most callers null-check it before use.
     */
    private MapEditListener mListener;

    /*************************************************************
     * 输出
     *************************************************************/
    public interface MapEditListener {
        /**
         * Receives the marker snippet, which addLocationInfoMarker fills with the LocationInfo id.
         */
        void onMarkerSelected(String id);

        /**
         * Receives the id, read from the snippet, of a location the user confirmed for deletion.
         */
        void onLocationDeleted(String id);

        /**
         * Returning true lets addNewLocationInfo draw and select the new marker; returning false
         * discards the new LocationInfo.
         */
        boolean confirmAddLocation(LocationInfo newInfo);

        /**
         * Source list for initDataMapLocation; a non-empty list also stops onLocationChanged from
         * moving the camera.
         */
        ArrayList<LocationInfo> getLocationInfoList();

        /**
         * Consulted only when no marker was selected before a rebuild; an index not below the
         * marker count selects nothing.
         */
        int getDefaultSelectIndex();

        TrackInfo getTrackInfo();
    }

    /*************************************************************
     * 界面
     *************************************************************/
    private ImageButton btn_addNewContent;
    private ImageButton btn_selectTrack; // 选择轨迹

    /*************************************************************
     * 地图
     *************************************************************/
    private Polyline mTrackPolyline; // 1 轨迹线
    /**
     * Start and end markers are removed and drawn again on each initDataMapTrip call.
     */
    private Marker startMarker; // 2 起点
    private Marker endMarker; // 2 终点
    /**
     * Stop markers are kept out of locationInfoMarkerList, so clicks on them are ignored by
     * onMarkerClick.
     */
    private ArrayList<Marker> mStopMarkers = new ArrayList<Marker>();// 3 停留点
    /**
     * Null until the map has loaded, and while it is null addNewLocationInfo does nothing.
     */
    private Marker crosshairMarker;
    /**
     * The position in this list gives each marker its label: index 0 shows "1".
     */
    private ArrayList<Marker> locationInfoMarkerList = new ArrayList<Marker>();// 4
                                                                               // 地点设置
    private boolean isLocationFinish = false;

    /*************************************************************
     * 地图数据
     *************************************************************/
    private View view_crosshair;
    /**
     * Last pixel position of the crosshair view, kept so the pre-draw listener repositions the
     * marker only when the view has moved.
     */
    private int offsetCenterX, offsetCenterY;
    /**
     * Index into locationInfoMarkerList of the highlighted marker; -1 means no selection.
     */
    private int selectMarkerIndex = -1;

    /*************************************************************
     * 地图元素
     *************************************************************/

    /**
     * 解析后的停留点画在地图上
     *
     * @param list 停留点列表
     */
    private void drawStopMarker(ArrayList<PositionInfo> list) {
        // Null or empty input draws nothing, and null entries inside the list are skipped.
        if (list == null || list.size() <= 0) {
            LogUtils.log("ContentEditMapFragment-->解析后的熄火点为空");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null) continue;
            LatLng latLng = new LatLng(list.get(i).lat, list.get(i).lon);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_track_select_stop_position));
            Marker marker = mAmap.addMarker(markerOptions);
            // Stop markers carry their own LatLng as the attached object and empty title and
            // snippet.
            marker.setObject(latLng);
            marker.setTitle("");
            marker.setSnippet("");
            marker.setPosition(latLng);
            mStopMarkers.add(marker);
        }
    }

    private void initCrosshairMarker() {
        // Runs before every draw and always returns true so drawing goes ahead; it keeps the
        // crosshair marker at the pixel where view_crosshair sits.
        view_crosshair.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        // Guards draws before the marker exists.
                        if (crosshairMarker == null) {
                            return true;
                        }
                        int top = view_crosshair.getTop();
                        int left = view_crosshair.getLeft();
                        // Skips repositioning when the view has not moved since the last draw.
                        if (offsetCenterX == left && offsetCenterY == top) {
                            return true;
                        }
                        offsetCenterX = left;
                        offsetCenterY = top;
                        // Places the marker at that screen pixel, so getPosition later gives the
                        // map coordinate under the crosshair.
                        crosshairMarker.setPositionByPixels(offsetCenterX, offsetCenterY);
                        return true;
                    }
                });

        crosshairMarker = mAmap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(),
                                R.mipmap.ic_crosshair))).anchor(0.5f, 0.5f)
                .draggable(true));
        // Raised above the location markers, which use 100 and 101, so the crosshair stays on top
        // of them.
        crosshairMarker.setZIndex(200);
    }

    /**
     * 根据地图上的停留点、轨迹点和地点，调整地图的可视范围
     */
    private void moveCameraToIncludeTrack(ArrayList<LatLng> trackPositionList, ArrayList<PositionInfo> stopPositionList, ArrayList<Marker> locationInfoMarkerList2) {
        // Counts included points so that an empty set returns before any bounds are built.
        int count = 0;
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (trackPositionList != null && trackPositionList.size() > 0) {
            for (LatLng point : trackPositionList) {
                builder.include(point);
                count++;
            }
        }

        if (stopPositionList != null && stopPositionList.size() > 0) {
            for (PositionInfo point : stopPositionList) {
                if (point == null) continue;
                builder.include(new LatLng(point.lat, point.lon));
                count++;
            }
        }

        if (locationInfoMarkerList2 != null && locationInfoMarkerList2.size() > 0) {
            for (Marker marker : locationInfoMarkerList2) {
                builder.include(marker.getPosition());
                count++;
            }
        }
        if (count <= 0) {
            LogUtils.log(TAG, "没有包含到经纬度点");
            return;
        }
        // The camera move runs later, after an 800 ms delay, on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate cu = null;
                // When every point coincides, for example a single location and no track, the
                // bounds have zero size, so the camera only recenters on that point; otherwise it
                // fits all points with 20 dp padding.
                if (builder.build().northeast.equals(builder.build().southwest)) {
                    cu = CameraUpdateFactory.newLatLng(builder.build().southwest);
                } else {
                    cu = CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dpToPx(20.0F));
                }
                mAmap.animateCamera(cu);
            }
        }, 800);
    }

    /**
     * 把行程自身的轨迹画在地图上
     *
     * @param list 轨迹点列表
     */
    private void drawTrackPolyline(ArrayList<LatLng> list) {
        // Null or empty input draws nothing and leaves mTrackPolyline unchanged.
        if (list == null || list.size() <= 0) {
            LogUtils.log("ContentEditMapFragment-->解析后的轨迹点为空");
            return;
        }
        PolylineOptions polylineOptions = new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track)).addAll(list);
        // initDataMapTrip removes the previous polyline before this call.
        mTrackPolyline = mAmap.addPolyline(polylineOptions);
    }

    /**
     * 把行程自身的起点和终点画在地图上
     *
     * @param start 起点
     * @param end 终点
     */
    private void drawStartEndPoint(LatLng start, LatLng end) {
        // Both markers use the maximum z-index, so they sit above the crosshair and the location
        // markers, and neither shows an info window.
        MarkerOptions markerOptions = new MarkerOptions().position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_end));
        endMarker = mAmap.addMarker(markerOptions);
        endMarker.setInfoWindowEnable(false);
        endMarker.setZIndex(Integer.MAX_VALUE);

        MarkerOptions sMarkerOptions = new MarkerOptions().position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_start));
        startMarker = mAmap.addMarker(sMarkerOptions);
        startMarker.setZIndex(Integer.MAX_VALUE);
        startMarker.setInfoWindowEnable(false);
    }

    /**
     * Fills the custom info window: an empty title shows "新地点", and the delete button asks for
     * confirmation before deleteLocationInfoMarker runs.
     */
    private void render(final Marker marker, View view) {
        final TextView titleText = view.findViewById(R.id.txt_title);
        String title = marker.getTitle();
        String name = TextUtils.isEmpty(title) ? "新地点" : title;
        titleText.setText(name);

        ImageButton deleteButton = view.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LosDialogFragment.LosDialogFragmentBuilder()
                        .setRightButtonText("确定").setLeftButtonText("取消")
                        .setMessage(getString(R.string.tour_record_delete_location_hint))
                        .setDialogListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                // Only the positive button deletes; the negative button just
                                // closes the dialog.
                                deleteLocationInfoMarker(marker);
                            }
                            @Override
                            public void doNegativeClick() {
                            }
                        }).build()
                        .show(getChildFragmentManager(), "DeleteTourRecordLocationDialog");
            }
        });
    }

    /**
     * Highlights the given marker with its label and z-index 101, and returns the previous
     * selection to a normal icon at 100. Example: selecting index 2 while index 0 is selected
     * gives marker "3" the selected icon and marker "1" the normal one. Markers not in the list
     * are ignored, and the listener is not notified here.
     */
    private void setSelectMarker(Marker marker) {
        int activeIndex = locationInfoMarkerList.indexOf(marker);
        if (activeIndex < 0) {
            return;
        }
        marker.setZIndex(101);
        String cacheKey = ((activeIndex + 1) + "");
        marker.setIcon(MarkerIconFactory.createIcon(getResources(), cacheKey, true));
        if (selectMarkerIndex >= 0 && selectMarkerIndex < locationInfoMarkerList.size()) {
            Marker lastMarker = locationInfoMarkerList.get(selectMarkerIndex);
            lastMarker.setZIndex(100);
            cacheKey = ((selectMarkerIndex + 1) + "");
            lastMarker.setIcon(MarkerIconFactory.createIcon(getResources(), cacheKey, false));
        }
        selectMarkerIndex = activeIndex;
    }

    final void deleteLocationInfoMarker(Marker marker) {
        // The index is taken before removal, because it drives both the relabeling and the next
        // selection.
        int deleteIndex = locationInfoMarkerList.indexOf(marker);
        marker.hideInfoWindow();
        marker.destroy();
        locationInfoMarkerList.remove(marker);
        // Deleting the last of several markers changes no other label, so the selection just moves
        // to the new last marker. Example: with 4 markers, deleting index 3 leaves deleteIndex 2,
        // so marker "3" is selected.
        if (deleteIndex > 0 && deleteIndex == locationInfoMarkerList.size()) {
            deleteIndex--;
        } else if (deleteIndex >= 0) {
            // Markers after the deleted one shift down by one and are relabeled. Example: with 4
            // markers, deleting index 1 relabels the former "3" and "4" as "2" and "3".
            for (int i = deleteIndex; i < locationInfoMarkerList.size(); i++) {
                String cacheKey = ((i + 1) + "");
                Marker needUpdateMarker = locationInfoMarkerList.get(i);
                needUpdateMarker.setIcon(MarkerIconFactory.createIcon(getResources(), cacheKey, false));
            }
        } else {
            // A marker not in the list is destroyed, but nothing is reselected and the listener is
            // not told.
            return;
        }
        // The selection is reset because the old index may now point at another marker; this keeps
        // setSelectMarker from touching it and keeps onMarkerClick's same-index shortcut from
        // firing.
        selectMarkerIndex = -1;
        if (locationInfoMarkerList.size() > 0) {
            // The marker now at deleteIndex, the old one's successor or the new last, becomes
            // selected and centered, and the listener is notified through onMarkerClick.
            Marker m = locationInfoMarkerList.get(deleteIndex);
            onMarkerClick(m);
            m.showInfoWindow();
            mAmap.animateCamera(CameraUpdateFactory.changeLatLng(m.getPosition()));
        }
        if (mListener != null) {
            mListener.onLocationDeleted(marker.getSnippet());
        }
    }

    private Marker addLocationInfoMarker(LocationInfo info) {
        // Null info, or coordinates exactly at 0,0, is not drawn and returns null.
        if (info == null || (info.getLat() == 0 && info.getLon() == 0)) {
            return null;
        }
        LatLng latLng = new LatLng(info.getLat(), info.getLon());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // The title holds the name shown in the info window, and the snippet holds the id used by
        // every listener callback.
        markerOptions.title(info.getName());
        markerOptions.snippet(info.getId());
        markerOptions.draggable(false);
        // The new marker is appended, so its label is the new list size, e.g. "4" when three
        // markers already exist.
        String cacheKey = ((locationInfoMarkerList.size() + 1) + "");
        markerOptions.icon(MarkerIconFactory.createIcon(getResources(), cacheKey, false));
        markerOptions.anchor(0.5f, 0.5f);
        Marker marker = mAmap.addMarker(markerOptions);
        locationInfoMarkerList.add(marker);
        return marker;
    }

    /*************************************************************
     * 公开方法
     *************************************************************/

    public void onRefreshData() {
        // Needs both a listener and a loaded map; locations are rebuilt before the track so the
        // track's camera fit includes the new location markers.
        if (mListener != null && isMapLoaded) {
            initDataMapLocation(mListener.getLocationInfoList());
            initDataMapTrip(mListener.getTrackInfo());
        }
    }

    public void initDataMapLocation(ArrayList<LocationInfo> inputLocationList) {
        // Empty input returns early and leaves any existing markers on the map.
        if (inputLocationList == null || inputLocationList.size() == 0) {
            return;
        }
        if (mAmap == null) {
            return;
        }
        // Remembers the selected id before the markers are destroyed, so the same location stays
        // selected after the rebuild.
        String selectedId = "";
        if (selectMarkerIndex >= 0 && selectMarkerIndex < locationInfoMarkerList.size()) {
            Marker selectedMarker = locationInfoMarkerList.get(selectMarkerIndex);
            selectedId = selectedMarker.getSnippet();
        }
        if (locationInfoMarkerList != null && locationInfoMarkerList.size() > 0) {
            for (Marker marker : locationInfoMarkerList) {
                marker.destroy();
            }
            locationInfoMarkerList.clear();
        }
        selectMarkerIndex = -1;
        int defaultIndex = 0;
        for (int i = 0; i < inputLocationList.size(); i++) {
            LocationInfo info = inputLocationList.get(i);
            Marker added = addLocationInfoMarker(info);
            // Uses size minus 1 rather than i, because skipped infos leave gaps between input and
            // marker indexes.
            if (added != null && !TextUtils.isEmpty(selectedId) && selectedId.equals(info.getId())) {
                defaultIndex = locationInfoMarkerList.size() - 1;
            }
        }
        // With no earlier selection, the listener's default index is used instead.
        if (TextUtils.isEmpty(selectedId) && mListener != null) {
            defaultIndex = mListener.getDefaultSelectIndex();
        }
        if (locationInfoMarkerList != null && locationInfoMarkerList.size() > 0) {
            if (defaultIndex < locationInfoMarkerList.size()) {
                Marker m = locationInfoMarkerList.get(defaultIndex);
                // selectMarkerIndex is -1 here, so onMarkerClick always highlights this marker and
                // notifies the listener.
                onMarkerClick(m);
                m.showInfoWindow();
            }
        }
    }

    public void initDataMapTrip(TrackInfo info) {
        // Clears every track overlay from an earlier call before drawing the new one.
        if (mTrackPolyline != null) {
            mTrackPolyline.remove();
        }
        if (mStopMarkers != null && mStopMarkers.size() > 0) {
            for (Marker marker : mStopMarkers) {
                marker.remove();
            }
            mStopMarkers.clear();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        // With no track, the camera still fits the location markers alone.
        if (info == null || TextUtils.isEmpty(info.getTrack())) {
            moveCameraToIncludeTrack(null, null, locationInfoMarkerList);
            return;
        }
        // 2.轨迹点
        ArrayList<LatLng> trackPositionList = info.parseTrackPositions();
        if (trackPositionList != null && trackPositionList.size() > 0) {
            drawTrackPolyline(trackPositionList);
            // The first and last track points become the start and end markers.
            drawStartEndPoint(trackPositionList.get(0), trackPositionList.get(trackPositionList.size() - 1));
        }
        // 3.熄火点
        ArrayList<PositionInfo> stopPositionList = info.parseStopPositions();
        if (stopPositionList != null && stopPositionList.size() > 0) {
            drawStopMarker(stopPositionList);
        }
        // The camera fit uses whatever parsed lists were obtained, together with the current
        // location markers.
        moveCameraToIncludeTrack(trackPositionList, stopPositionList,
                locationInfoMarkerList);
    }

    public void moveCameraToNewPoint(final LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // The handler posts to the looper of the calling thread, and after 500 ms the camera
        // centers on the point at zoom 15.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAmap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            }
        }, 500);
    }

    public void addNewLocationInfo() {
        if (crosshairMarker == null) {
            return;
        }
        // A random UUID becomes the id; no name is set, so the info window shows "新地点" until
        // setLocationInfoName is called.
        LocationInfo newInfo = new LocationInfo();
        String id = UUID.randomUUID().toString();
        newInfo.setId(id);
        // Reads the coordinate under the crosshair, which stays pinned to view_crosshair on
        // screen.
        LatLng latLng = crosshairMarker.getPosition();
        newInfo.setLat(latLng.latitude);
        newInfo.setLon(latLng.longitude);
        // Without a listener, or when it declines, no marker is created.
        if (mListener != null && mListener.confirmAddLocation(newInfo)) {
            Marker marker = addLocationInfoMarker(newInfo);
            setSelectMarker(marker);
            marker.showInfoWindow();
        }
    }

    /*************************************************************
     * 1.页面生命周期
     *************************************************************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that doesn't implement the interface leaves mListener null, which turns off
        // data loading and callbacks.
        if (activity instanceof MapEditListener) {
            mListener = (MapEditListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tour_record_edit_content_map,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view_crosshair = view.findViewById(R.id.view_crosshair);
        btn_addNewContent = ((ImageButton) view
                .findViewById(R.id.btn_addNewContent));
        btn_selectTrack = ((ImageButton) view.findViewById(R.id.btn_selectTrack));
        // Both buttons route to this fragment's onClick.
        btn_addNewContent.setOnClickListener(this);
        btn_selectTrack.setOnClickListener(this);
    }

    @Override
    public void setUpMapIfNeeded() {
        super.setUpMapIfNeeded();
        if (mAmap == null) {
            return;
        }
        // A tap on the map hides the selected marker's info window but keeps the selection and its
        // highlight.
        mAmap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (selectMarkerIndex >= 0
                        && selectMarkerIndex < locationInfoMarkerList.size()) {
                    Marker marker = locationInfoMarkerList.get(selectMarkerIndex);
                    marker.hideInfoWindow();
                }
            }
        });
        // The crosshair and the first data load wait until the map reports it has loaded.
        mAmap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                initCrosshairMarker();
                isMapLoaded = true;
                onRefreshData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int ids = v.getId();
        if (ids == R.id.btn_addNewContent) {
            this.addNewLocationInfo();
        } else if (ids == R.id.btn_selectTrack) {
            ((TourRecordEditActivity) getActivity()).openTrackMap();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true for markers outside the location list and for the marker already selected,
        // which only re-shows its info window; a new selection is highlighted, reported by id and
        // returns false, leaving the map's default marker-click handling in effect.
        int markerIndex = locationInfoMarkerList.indexOf(marker);
        if (markerIndex < 0) {
            return true;
        }
        marker.showInfoWindow();
        if(selectMarkerIndex ==markerIndex){
            return true;
        }
        setSelectMarker(marker);
        if (this.mListener != null) {
            mListener.onMarkerSelected(marker.getSnippet());
        }
        return false;
    }

    @Override
    public boolean isLoadLocation() {
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated for each request, so the title and delete action always match
        // the marker's current state.
        View view = getLayoutInflater(null).inflate(R.layout.layout_amap_tour_record_edit_info_window, null);
        render(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already supplies the whole window.
        return null;
    }

    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only the first non-null fix moves the camera, and it sets isLocationFinish; a null fix
        // moves to the fallback point without setting it, so a later fix still applies.
        if(this.isLocationFinish){
            return;
        }
        if (mAmap == null) {
            return;
        }
        // When locations exist, the camera is left to the fit done by initDataMapTrip.
        if(mListener.getLocationInfoList() !=null&&mListener.getLocationInfoList().size()>0){
            return;
        }
        if(aMapLocation ==null){
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(TIANANMEN, 15);
            mAmap.animateCamera(cu);
        }else{
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()), 15);
            mAmap.animateCamera(cu);
            isLocationFinish =true;
        }
    }

    public void setLocationInfoName(String selectLocationName) {
        // Renames only the selected marker; showing its info window again rebuilds the view with
        // the new title. With no selection nothing happens.
        if (selectMarkerIndex >= 0
                && selectMarkerIndex < locationInfoMarkerList.size()) {
            Marker marker = locationInfoMarkerList.get(selectMarkerIndex);
            marker.setTitle(selectLocationName);
            marker.showInfoWindow();
        }
    }
}
