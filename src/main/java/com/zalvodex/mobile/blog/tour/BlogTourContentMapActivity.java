/*
 * Shows a recorded tour on an AMap map: a textured polyline through the track points with start
 * and end markers, markers at the positions in passpos, and numbered markers for the tour's
 * location entries, then fits the camera to them. The tour arrives as a Parcelable intent extra,
 * and drawing waits until the map reports that it has loaded. Tapping a numbered marker switches
 * it to the highlighted icon and opens a custom info window whose buttons share the place, start
 * navigation or save it as a favourite. Tapping empty map clears that selection. selectMarker and
 * selectMarkerIndex hold the single highlighted marker across these callbacks.
 */
package com.zalvodex.mobile.blog.tour;

import com.zalvodex.mobile.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.navhistory.NaviPoiManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.amap.entity.AmapPoiSettingType;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.blog.tour.entity.LocationContent;
import com.zalvodex.mobile.blog.tour.entity.PositionInfo;
import com.zalvodex.mobile.blog.tour.entity.TrackInfo;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.SharedPoiBean;
import com.zalvodex.mobile.entity.SharedRequestParams;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.SharedDialogFragment;

import com.zalvodex.mobile.amap.navi.NaviLauncher;

import storage.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import net.cyvolin.database.entity.SessionInfoBean;

import app.storage.SessionManager;

public class BlogTourContentMapActivity extends BaseNewActivity {

    /**
     * Request code used when the GPS dialog opens the system location settings.
     */
    public static final int FORRESULT_REQUEST_CODE_GPS = 100;
    private TrackInfo trackInfo;
    private AMap mAmap;
    /**
     * Created on the first isGPSEnabled call and reused afterwards.
     */
    private LosDialogFragment dialogGPS;
    private Marker selectMarker;
    /**
     * The 1-based number of the highlighted marker, matching the label drawn on it; -1 until a
     * marker is first selected, and not reset when the selection is cleared.
     */
    private int selectMarkerIndex = -1;
    /**
     * Numbered location markers in list order; replaced by the list that addMarkers returns in
     * showTrackInfo, and used by the click listener to decide which markers can be selected.
     */
    private ArrayList<Marker> locationInfoMarkerList = new ArrayList<>();

    /**
     * Builds a marker icon by copying the normal or selected pin image into a mutable ARGB_8888
     * bitmap and drawing str centred on it, with a larger text size and a different colour when
     * select is true; the copy is made because a Canvas can draw only into a mutable bitmap.
     */
    private BitmapDescriptor getMapMarkerBlogTourBitmap(@NonNull Resources res, String str, boolean select) {
        // 将图片资源转换为 Bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(res, select ? R.mipmap.map_icon_poi_select : R.mipmap.map_icon_poi_normal).copy(
            Bitmap.Config.ARGB_8888, true);

        // 创建一个Canvas对象并设置背景图片
        Canvas canvas = new Canvas(bitmap);

        // 创建一个Paint对象并设置文字属性
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true); // 设置文字抗锯齿
        textPaint.setDither(true); // 设置文字抖动
        textPaint.setFilterBitmap(true); // 设置文字位图过滤
        textPaint.setColor(Color.parseColor(select ? "#FF8D27" : "#21A6E8"));
        textPaint.setTextSize(ScreenUtils2.spToPx(select ? 13f : 11f));

        // 创建一个StaticLayout对象
        Layout textLayout;
        canvas.drawText(str, 0, 0, textPaint);
        // The layout width is the bitmap width minus 8 px, so after the 3 px shift below the
        // centred text has a 3 px margin on the left and 5 px on the right.
        textLayout = new StaticLayout(str, textPaint, bitmap.getWidth() - 8, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        Rect bounds = new Rect();

        // 获取文字边界
        textPaint.getTextBounds(str, 0, str.length(), bounds);

        // 设置文字绘制位置
        canvas.translate(3, 8);
        // After translate(3, 8), the layout's top-left corner sits 3 px right of and 8 px below
        // the pin image's corner.
        textLayout.draw(canvas);

        // 将 Bitmap 转换为 BitmapDescriptor
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);

        // 回收 Bitmap
        bitmap.recycle();

        return descriptor;
    }

    /**
     * Fills the inflated info window with the marker's title and snippet and wires its share,
     * navigate and favourite buttons; the click handlers capture marker, which is why it is final.
     */
    private void render(final Marker marker, View view) {
        if (marker == null || view == null) {
            return;
        }
        StringBuilder sbTitle = new StringBuilder();
        if (!TextUtils.isEmpty(marker.getTitle())) {
            sbTitle.append(marker.getTitle());
            // Titles shorter than 10 characters are padded with full-width spaces up to 10; for
            // example, a 4-character title gets 6 spaces, while longer titles are left as they
            // are.
            if (marker.getTitle().length() < 10) {
                for (int i = 0; i < (10 - marker.getTitle().length()); i++) {
                    sbTitle.append("　");
                }
            }

            TextView tvTitle = view.findViewById(R.id.txt_poi_title);
            tvTitle.setText(sbTitle.toString());
        }
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            TextView tvAddress = view.findViewById(R.id.txt_poi_address);
            tvAddress.setText(marker.getSnippet());
        }
        view.findViewById(R.id.txt_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 分享POI
                if (!SessionManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(BlogTourContentMapActivity.this, LoginMVPActivity.class));
                    return;
                }

                if (!isConnectingToInternet()) {
                    return;
                }
                if (marker == null)
                    return;
                // The shared payload carries the marker's longitude, latitude and snippet, not its
                // title.
                SharedRequestParams params = new SharedRequestParams();
                params.setSharedEnum(SharedEnum.Poi);
                SharedPoiBean dataBean = new SharedPoiBean(marker.getPosition().longitude,
                        marker.getPosition().latitude, marker.getSnippet());
                params.setSharedBean(dataBean);
                SharedDialogFragment dialogFragment = SharedDialogFragment.newInstance(BlogTourContentMapActivity.this, params);
                dialogFragment.show(BlogTourContentMapActivity.this.getSupportFragmentManager(), "SharedDialogFragment");
            }
        });

        view.findViewById(R.id.txt_navi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isConnectingToInternet()) {
                    return;
                }
                // Passing true makes isGPSEnabled show the enable-GPS dialog when GPS is off, and
                // navigation then does not start.
                if (!isGPSEnabled(true)) {
                    return;
                }
                // 开始导航
                NaviParams naviParams = new NaviParams();
                naviParams.setEndLat(marker.getPosition().latitude);
                naviParams.setEndLng(marker.getPosition().longitude);
                naviParams.setName(marker.getTitle());
                naviParams.setAddress(marker.getSnippet());
                NaviLauncher.getInstance(BlogTourContentMapActivity.this).startNavi(naviParams);
            }
        });

        view.findViewById(R.id.txt_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 收藏POI
                NaviPoiBean poiBean = new NaviPoiBean(marker.getTitle(), marker.getSnippet(),
                        marker.getPosition().latitude + "", marker.getPosition().longitude + "", "");
                // When there is no session info, the favourite is added with an empty zjid.
                SessionInfoBean sessionInfoBean = SessionManager.getInstance().getSessionInfo();
                String zjid = "";
                if (sessionInfoBean != null) {
                    zjid = sessionInfoBean.getZjid();
                }
                NaviPoiManager.getInstance(BlogTourContentMapActivity.this).add(poiBean, zjid);
            }
        });
    }

    /**
     * Fetches the map from the layout's map fragment only on the first call and installs the info
     * window, marker click and map click handlers; onCreate calls it after setContentView because
     * the fragment lives in that layout.
     */
    private void setUpMapIfNeeded() {
        if (mAmap == null) {
            mAmap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_amap)).getMap();

            mAmap.getUiSettings().setZoomControlsEnabled(false);
            // Each info window is a freshly inflated layout that render fills for the tapped
            // marker.
            mAmap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    View view = LayoutInflater.from(BlogTourContentMapActivity.this).inflate(R.layout.
                            layout_amap_infowindow, null);
                    BlogTourContentMapActivity.this.render(marker, view);
                    return view;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
            mAmap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Only numbered location markers react; for any other marker the listener
                    // returns true, which consumes the click so that no info window opens.
                    if (locationInfoMarkerList != null && locationInfoMarkerList.indexOf(marker) >= 0) {
                        // The previous marker is restored to its normal icon with its old number
                        // before selectMarkerIndex is overwritten; otherwise it would get the new
                        // marker's label.
                        if (null != selectMarker) {
                            selectMarker.setIcon(getMapMarkerBlogTourBitmap(getResources(), selectMarkerIndex + "", false));
                        }
                        // indexOf is 0-based while the drawn labels start at 1, so the third
                        // marker (index 2) gets the label "3".
                        selectMarkerIndex = locationInfoMarkerList.indexOf(marker) + 1;
                        marker.setIcon(getMapMarkerBlogTourBitmap(getResources(), selectMarkerIndex + "", true));
                        // 将被点击的marker置于最上层，使其不被其他marker覆盖
                        marker.setToTop();
                        selectMarker = marker;
                        // Returning false lets the map run its default handling, which shows this
                        // marker's info window.
                        return false;
                    } else return true;
                }
            });
            mAmap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // Tapping empty map closes the info window and restores the normal icon;
                    // selectMarkerIndex keeps its value.
                    if (null != selectMarker) {
                        selectMarker.hideInfoWindow();
                        selectMarker.setIcon(getMapMarkerBlogTourBitmap(getResources(), selectMarkerIndex + "", false));
                        selectMarker = null;
                    }
                }
            });
        }
    }

    /**
     * Starts this screen with the tour and related extras; trackInfo and index are read back in
     * onCreate and showTrackInfo, where index picks the location marker to highlight.
     */
    public static void showBlogTourContentMapActivity(Context ctx, TrackInfo trackInfo, int index, String name, String address,
                                                      String lat, String lon) {
        Intent intent = new Intent(ctx, BlogTourContentMapActivity.class);
        intent.putExtra("trackInfo", trackInfo);
        intent.putExtra("settingtype", AmapPoiSettingType.POI_SEARCH.type);
        intent.putExtra("index", index);
        intent.putExtra("name", name);
        intent.putExtra("address", address);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        ctx.startActivity(intent);
    }

    /**
     * Draws the tour onto the map; it is called from the map-loaded callback, which is only set
     * when mAmap and trackInfo are both non-null.
     */
    private void showTrackInfo() {
        if (mAmap != null) {
            ArrayList<MarkerOptions> options = new ArrayList<>();
            // The bounds collect track points and location points only; the passpos markers are
            // drawn but do not widen the camera fit.
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            boolean isSetCameraUpdate = false;
            ArrayList<LatLng> points = trackInfo.parseTrackPositions();
            if (points != null && points.size() > 0) {
                for (LatLng pt : points) {
                    boundsBuilder.include(pt);
                }
                PolylineOptions polylineOptions = new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track))
                        .addAll(points);
                mAmap.addPolyline(polylineOptions);
                // The last track point gets the end icon and the first gets the start icon; with a
                // single point, both markers sit on the same spot.
                MarkerOptions endMarkerOption = new MarkerOptions().position(points.get(points.size() - 1))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_end));
                mAmap.addMarker(endMarkerOption);
                MarkerOptions startMarkerOption = new MarkerOptions().position(points.get(0))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track_start));
                mAmap.addMarker(startMarkerOption);
                isSetCameraUpdate = true;
            }
            List<PositionInfo> flameout = trackInfo.passpos;
            if (flameout != null && flameout.size() > 0) {
                PositionInfo positionInfo;
                ArrayList<LatLng> flameoutPoints = new ArrayList<>();
                for (int i = 0; i < flameout.size(); i++) {
                    positionInfo = trackInfo.passpos.get(i);
                    LatLng latLng = new LatLng(positionInfo.lat, positionInfo.lon);
                    flameoutPoints.add(latLng);
                    MarkerOptions marker = new MarkerOptions();
                    marker.position(latLng);
                    marker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.travel_pic_flameout_bg));
                    // A centred anchor keeps each icon centred on its position, and z-index 100
                    // draws it above markers with a lower z-index.
                    marker.anchor(0.5f, 0.5f);
                    marker.zIndex(100);
                    // Sets the vertical info window offset to minus 2 dp and leaves the horizontal
                    // offset unchanged.
                    marker.setInfoWindowOffset(marker.getInfoWindowOffsetX(), -ScreenUtils2.dpToPx(2.f));
                    options.add(marker);
                }
                if (points == null || points.size() == 0) {// 没有轨迹点时，用途经点连线
                    PolylineOptions polylineOptions = new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_track))
                            .addAll(flameoutPoints);
                    mAmap.addPolyline(polylineOptions);
                }
            }
            if (options.size() > 0) {
                // Added in one batch; the returned markers are not kept, so these markers are
                // outside the click selection.
                mAmap.addMarkers(options, false);
            }
            List<LocationContent> locationContentList = trackInfo.locationContentList;
            if (locationContentList != null && locationContentList.size() > 0) {
                // The same index extra does two jobs: it chooses the highlighted icon here by
                // comparison with each entry's getIndex(), and it chooses the marker opened below,
                // where it is used as a list position.
                int defaultIndex = getIntent().getIntExtra("index", 0);
                ArrayList<MarkerOptions> tmpOptions = new ArrayList<>();
                for (int i = 0; i < trackInfo.locationContentList.size(); i++) {
                    LocationContent locationContent = trackInfo.locationContentList.get(i);
                    LatLng latLng = new LatLng(locationContent.getLatitude(), locationContent.getLongitude());
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(latLng);
                    // Labels are numbered by list position starting at 1, independent of
                    // getIndex(); for example, the first entry is always labelled "1".
                    markerOption.icon(getMapMarkerBlogTourBitmap(getResources(),
                            (i + 1) + "", defaultIndex == locationContent.getIndex()));
                    markerOption.title(locationContent.getName());
                    markerOption.snippet(locationContent.getDescribe());
                    markerOption.setInfoWindowOffset(markerOption.getInfoWindowOffsetX(), -ScreenUtils2.dpToPx(2.f));
                    tmpOptions.add(markerOption);
                    isSetCameraUpdate = true;
                    boundsBuilder.include(latLng);
                }
                if (tmpOptions.size() > 0) {
                    // This list becomes the set of markers the click listener will highlight and
                    // number.
                    locationInfoMarkerList = mAmap.addMarkers(tmpOptions, false);
                }
                // defaultIndex is used as a 1-based list position; outside 1 to the list size no
                // marker is selected.
                if (defaultIndex >= 1 && defaultIndex <= locationInfoMarkerList.size()) {
                    // For example, index 2 selects the second marker, raises it above the others
                    // and opens its info window before the camera moves.
                    selectMarker = locationInfoMarkerList.get(defaultIndex - 1);
                    selectMarker.setToTop();
                    selectMarkerIndex = defaultIndex;
                    selectMarker.showInfoWindow();
                }
            }

            // isSetCameraUpdate is true only when some point went into boundsBuilder, so build is
            // never called on an empty builder; the fit uses 15 dp of padding.
            if (isSetCameraUpdate) {
                mAmap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ScreenUtils2.dpToPx(15.f)), new AMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        // Whether the fit animation finishes or is interrupted, the camera then
                        // pans to the selected marker without changing the zoom.
                        if (null != selectMarker) {
                            mAmap.animateCamera(CameraUpdateFactory.changeLatLng(selectMarker.getPosition()));
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (null != selectMarker) {
                            mAmap.animateCamera(CameraUpdateFactory.changeLatLng(selectMarker.getPosition()));
                        }
                    }
                });
            } else {
                if (null != selectMarker) {
                    mAmap.animateCamera(CameraUpdateFactory.changeLatLng(selectMarker.getPosition()));
                }
            }
        }
    }

    /**
     * Returns whether the GPS provider is on; when it is off and showDialog is true, it shows a
     * dialog whose positive button opens the system location settings with
     * FORRESULT_REQUEST_CODE_GPS.
     */
    public boolean isGPSEnabled(boolean showDialog) {
        if (dialogGPS == null) {
            LosDialogFragment.LosDialogFragmentBuilder builder = new LosDialogFragment.LosDialogFragmentBuilder();
            dialogGPS = builder.setMessage(getString(R.string.please_open_gps)).setListener(new LosDialogFragment.DialogListener() {
                @Override
                public void doPositiveClick() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, FORRESULT_REQUEST_CODE_GPS);
                }

                @Override
                public void doNegativeClick() {
                }
            }).build();
        }

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            // The isAdded check stops the same dialog fragment from being shown again while it is
            // already attached.
            if (dialogGPS != null && !dialogGPS.isAdded() && showDialog) {
                dialogGPS.show(getSupportFragmentManager(), "GPS_Dialog");
            }
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_tour_content_map);

        // The map data directory is set before the map is fetched from its fragment below.
        MapsInitializer.sdcardDir = StorageUtils.getMapDataDir();
        setUpMapIfNeeded();
        // Without a trackInfo extra, or without a map, no load listener is set and nothing is
        // drawn.
        trackInfo = getIntent().getParcelableExtra("trackInfo");
        if (trackInfo != null && mAmap != null) {
            // Drawing waits for onMapLoaded, so the markers and the camera fit are applied to a
            // map that has finished loading.
            mAmap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    showTrackInfo();
                }
            });
        }
        showSelectPoiMarker(getIntent().getIntExtra("index", 0));
    }

    private void showSelectPoiMarker(int index) {
    }
}
