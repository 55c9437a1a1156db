/*
 * Shows one saved four-corner fence on an AMap map with its name, notification flags and
 * authorized users, and lets the user switch to an edit mode where a capture frame picks a new
 * area. initData reads the PolygonInfoView extra, and bindPolygonInfo parses its corner string
 * into cornerA to cornerD, which drawPolygon, initListener and the capture view all share. The
 * edit button hides the info panel, clears the map and shows the capture view, the search button
 * and the toolbar's next button. Next turns the capture rectangle back into a corner string and
 * opens FenceEditActivity. onActivityResult handles POI search results (201) and edit results
 * (12289).
 */
package net.cyvolin.fence.checkfence;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import event.CarAddedEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.cyvolin.api.fence.entity.PolygonInfoView;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.base.utils.ScreenUtils2;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.fence.R;
import net.cyvolin.fence.databinding.FenceActivityCheckfenceBinding;
import net.cyvolin.fence.fenceedit.FenceEditActivity;

import com.zalvodex.mobile.utils.LogUtils;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as through
 * start.
 */
@Route(path = "/fence/CheckFenceActivity")
public class FenceCheckActivity extends
        BaseMvvmActivity<FenceActivityCheckfenceBinding, FenceCheckViewModel> implements AMap.OnMyLocationChangeListener {

    /**
     * The AMap MapView needs the activity's onCreate, onResume, onPause and onDestroy forwarded to
     * it, which initDataFromBundle and the lifecycle overrides below do.
     */
    public MapView mapView = null;
    /**
     * Set once from mapView.getMap(); every drawing and camera call in this class goes through it.
     */
    public AMap map;
    /**
     * Most recent non-null fix from onMyLocationChange; the search button sends it so the POI
     * search can start near the user.
     */
    public Location lastLocation;
    /**
     * Cleared on the first non-null fix so the zoom to level 17 happens only once.
     */
    public boolean firstLocate = true;
    public Button endButton;
    /**
     * Created on the first POI result and moved on later ones rather than adding a second marker.
     */
    public Marker poiMarker;

    // 从上级界面传参获取
    public boolean care;
    /**
     * Replaced when an edit returns with edit type 0, and passed on to FenceEditActivity from the
     * next button.
     */
    public PolygonInfoView polygonInfo;
    /**
     * Corners of the fence in the order they appear in the corner string; any of them is null when
     * its part cannot be parsed.
     */
    public LatLng cornerA;
    public LatLng cornerB;
    public LatLng cornerC;
    public LatLng cornerD;

    /**
     * Extra keys must match the ones initData reads. The result comes back through the caller's
     * onActivityResult with reqCode.
     */
    public static void start(Activity ctx, PolygonInfoView polygonInfo, boolean care, int reqCode) {
        Intent intent = new Intent(ctx, FenceCheckActivity.class);
        intent.putExtra("key_care", care);
        intent.putExtra("key_POLYGONINFO", polygonInfo);
        ctx.startActivityForResult(intent, reqCode);
    }

    @Override
    public void processIntent(Intent intent) {
        // Asks the view model for vehicle positions with the argument "0"; the reply lands in
        // viewModel.positions.
        viewModel.requestVehiclePosition("0");
    }

    @Override
    public int getToolbarLayoutId() {
        return com.cyvolin.base.R.layout.base_layout_toolbar_center_title_right_btn;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // 从上级界面获得传参
        polygonInfo = (PolygonInfoView) getIntent().getSerializableExtra("key_POLYGONINFO");
        care = getIntent().getBooleanExtra("key_care", false);
        // The edit button and the auth layout use opposite visibility: an authorized fence shows
        // the auth layout and hides editing.
        int visibility = polygonInfo.isIsauth() ? View.GONE : View.VISIBLE;
        binding.editButton.setVisibility(visibility);
        bindPolygonInfo(polygonInfo);
    }

    /**
     * Parses one corner written as "lng|lat", or "lng lat" as a fallback, longitude first. For
     * example "116.4|39.9" gives latitude 39.9 and longitude 116.4. It returns null on empty
     * input, on any count of parts other than two, or when either part is not a number.
     */
    public final LatLng parseLatLng(String corner) {
        if (TextUtils.isEmpty(corner)) {
            return null;
        }
        // Pattern.quote is needed because a bare "|" is regex alternation and would split between
        // every character.
        String[] parts = corner.split(Pattern.quote("|"));
        if (parts == null || parts.length != 2) {
            // Space-separated input is tried only when the pipe split does not give exactly two
            // parts.
            parts = corner.split(Pattern.quote(" "));
            if (parts != null && parts.length == 2) {

            } else {
                return null;
            }
        }
        Double lat;
        Double lng;
        try {
            // The second part is latitude, the reverse of the LatLng constructor's order.
            lat = Double.parseDouble(parts[1]);
            lng = Double.parseDouble(parts[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        return new LatLng(lat, lng);
    }

    public void bindPolygonInfo(PolygonInfoView info) {
        if (info == null) {
            return;
        }
        // Missing info or an empty corner string leaves the corners and every bound view as they
        // were.
        if (TextUtils.isEmpty(info.getGeomcolinfo())) {
            return;
        }
        // The corner string must hold exactly four comma-separated corners, which is the format
        // buildCoordinates produces; any other count returns before any view is touched.
        String[] polyCoords = info.getGeomcolinfo().split(",");
        if (polyCoords == null || polyCoords.length != 4) {
            return;
        }
        cornerA = parseLatLng(polyCoords[0]);
        cornerB = parseLatLng(polyCoords[1]);
        cornerC = parseLatLng(polyCoords[2]);
        cornerD = parseLatLng(polyCoords[3]);

        int visibility = info.isIsauth() ? View.VISIBLE : View.GONE;
        binding.authLayout.setVisibility(visibility);
        binding.fenceNameText.setText(info.getPname());

        // Types 1 and 2 each select one icon, 3 selects both and 0 neither. Any other value leaves
        // the icons as they were.
        if (info.getNotificationtype() == 0) {
            binding.notifyIconFirst.setImageResource(R.drawable.fence_tag_icon_noselect);
            binding.notifyIconSecond.setImageResource(R.drawable.fence_tag_icon_noselect);
        } else if (info.getNotificationtype() == 1) {
            binding.notifyIconFirst.setImageResource(R.drawable.fence_tag_icon_select3);
            binding.notifyIconSecond.setImageResource(R.drawable.fence_tag_icon_noselect);
        } else if (info.getNotificationtype() == 2) {
            binding.notifyIconFirst.setImageResource(R.drawable.fence_tag_icon_noselect);
            binding.notifyIconSecond.setImageResource(R.drawable.fence_tag_icon_select3);
        } else if (info.getNotificationtype() == 3) {
            binding.notifyIconFirst.setImageResource(R.drawable.fence_tag_icon_select3);
            binding.notifyIconSecond.setImageResource(R.drawable.fence_tag_icon_select3);
        }

        // A null or empty list shows "(无)". Up to three names are joined with "、", and longer
        // lists show the first three plus the total, e.g. five names a to e give "(a、b、c等共有5人)".
        if (info.getAuthusername() != null) {
            if (info.getAuthusername().length == 0) {
                binding.authUsersText.setText("(无)");
            } else if (info.getAuthusername().length > 0 && info.getAuthusername().length <= 3) {
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < info.getAuthusername().length; j++) {
                    sb.append(info.getAuthusername()[j]);
                    sb.append("、");
                }
                // Removes the separator added after the last name.
                String s = sb.deleteCharAt(sb.length() - 1).toString();
                binding.authUsersText.setText("(" + s + ")");
            } else {
                // Only the first three names are listed; the count uses the full array length.
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < 3; j++) {
                    sb.append(info.getAuthusername()[j]);
                    sb.append("、");
                }
                String s = sb.deleteCharAt(sb.length() - 1).toString();
                binding.authUsersText.setText("(" + s + "等共有" + info.getAuthusername().length + "人)");
            }
        } else {
            binding.authUsersText.setText("(无)");
        }
    }

    @Override
    public void initDataFromBundle(Bundle savedInstanceState) {
        super.initDataFromBundle(savedInstanceState);

        mapView = findViewById(R.id.mapview_checkfence);
        // The savedInstanceState must reach the MapView before getMap is used below.
        mapView.onCreate(savedInstanceState);

        // 初始化map，只初始化一次
        if (map == null) {
            // Zoom buttons, compass, tilt and rotation are turned off so the map stays flat and
            // north-up, which keeps screen points and the capture rectangle easy to convert back
            // to coordinates.
            map = mapView.getMap();
            map.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放按钮
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);
            map.getUiSettings().setRotateGesturesEnabled(false);
        }

        // The screen starts in view mode: info panel shown, and the capture frame, search button
        // and next button hidden until the edit button is pressed.
        binding.captureView.setVisibility(View.GONE);
        binding.infoLayout.setVisibility(View.VISIBLE);

        endButton = findViewById(R.id.res_btn_toolbar_end);
        endButton.setText("下一步");
        endButton.setVisibility(View.GONE);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture rectangle is in screen pixels, so it is converted with the map's
                // current projection. Moving the map after framing changes the resulting
                // coordinates.
                Rect rect = binding.captureView.getCaptureRect();
                AMap map = FenceCheckActivity.this.map;
                String captureCoords = buildCoordinates(rect, map.getProjection());
                // Edit type 1 and request code 12289; onActivityResult handles the reply under
                // that code.
                FenceEditActivity.startEditFence(FenceCheckActivity.this, polygonInfo, captureCoords, 1, care, 12289);
            }
        });

        binding.searchButton.setVisibility(View.GONE);

        binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to edit mode; view mode comes back only after a successful edit result
                // with type 0.
                endButton.setVisibility(View.VISIBLE);

                binding.searchButton.setVisibility(View.VISIBLE);
                binding.captureView.setVisibility(View.VISIBLE);
                binding.infoLayout.setVisibility(View.GONE);

                // Removes the drawn fence and any POI marker so only the capture frame marks the
                // area.
                map.clear();
            }
        });

        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a location fix the search opens with no coordinates. Either way its
                // result comes back under request code 201.
                if (lastLocation != null) {
                    ARouter.getInstance()
                            .build("/old/FencePoiSearchActivity")
                            .withDouble("lat", lastLocation.getLatitude())
                            .withDouble("lng", lastLocation.getLongitude())
                            .navigation(FenceCheckActivity.this, 201);
                } else {
                    ARouter.getInstance()
                            .build("/old/FencePoiSearchActivity")
                            .navigation(FenceCheckActivity.this, 201);
                }
            }
        });

        // 绘制四边形
        drawPolygon(cornerA, cornerB, cornerC, cornerD);
        // drawPolygon above only clears the map while any corner is still null. initListener then
        // positions the capture frame over the same corners once the map has loaded.
        initListener();
    }

    @Override
    public void initContent() {

    }

    public final void initListener() {
        // 监听我的位置变化
        map.setOnMyLocationChangeListener(FenceCheckActivity.this);
        // Camera fitting waits for the map to load so the projection used for the capture points
        // matches the rendered map.
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                moveToPoints(new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // Waits a further second after the camera animation before reading screen
                        // positions, so they reflect where the corners finally land.
                        binding.captureView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.log("TAG", "移动到要编辑的围栏位置");
                                Projection projection = map.getProjection();
                                Point screenLocationA = projection.toScreenLocation(cornerA);
                                Point screenLocationB = projection.toScreenLocation(cornerB);
                                Point screenLocationC = projection.toScreenLocation(cornerC);
                                Point screenLocationD = projection.toScreenLocation(cornerD);
                                // Seeds the capture frame with the current fence's four screen
                                // corners, so edit mode starts from the existing area.
                                binding.captureView.setCapturePoints(screenLocationA, screenLocationB, screenLocationC, screenLocationD);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, cornerA, cornerB, cornerC, cornerD);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 201) { // POI 搜索返回
            if (data != null) {
                double lat = data.getDoubleExtra("lat", 0.0);
                double lng = data.getDoubleExtra("lng", 0.0);
                // A latitude or longitude of exactly 0 is the getDoubleExtra default and is
                // treated as no result, so nothing moves.
                if (lat != 0 && lng != 0) {
                    moveCameraTo(new LatLng(lat, lng), null);
                }
                // The first valid result adds the marker, anchored near its bottom centre; later
                // ones only move it.
                if (lat != 0 && lng != 0 && poiMarker == null) {
                    MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lng))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_fence_poi))
                            .anchor(0.5f, 0.9f).title("").snippet("");
                    poiMarker = map.addMarker(options);
                } else if (lat != 0 && lng != 0) {
                    poiMarker.setPosition(new LatLng(lat, lng));
                }
                // Resets the capture frame after the camera starts moving to the chosen place.
                binding.captureView.resetCapture();
            }
        } else if (requestCode == 12289) { // 编辑围栏返回
            // Edit type 0 means the fence area changed and the screen returns to view mode. Type 2
            // closes this screen. Any other value does nothing.
            int editType = data.getIntExtra("key_edit_type", -1);
            if (editType == 0) {  // 修改电子围栏区域
                // The new info replaces polygonInfo, so a later edit starts from the saved area.
                polygonInfo = (PolygonInfoView) data.getSerializableExtra("key_PolygonInfoView");
                binding.captureView.setVisibility(View.GONE);
                binding.infoLayout.setVisibility(View.VISIBLE);
                endButton.setVisibility(View.GONE);
                // 绘制四边形
                String[] polyCoords = polygonInfo.getGeomcolinfo().split(",");
                // A corner string without four parts returns here, after the view has switched
                // back but before redrawing, rebinding or the toast.
                if (polyCoords == null || polyCoords.length != 4) {
                    return;
                }
                cornerA = parseLatLng(polyCoords[0]);
                cornerB = parseLatLng(polyCoords[1]);
                cornerC = parseLatLng(polyCoords[2]);
                cornerD = parseLatLng(polyCoords[3]);

                drawPolygon(cornerA, cornerB, cornerC, cornerD);

                bindPolygonInfo(polygonInfo);

                ToastUtils.showToast("修改成功");
                // Posts a CarAddedEvent on LiveEventBus so other screens listening for it can
                // refresh.
                CarAddedEvent event = new CarAddedEvent();
                LiveEventBus.get(CarAddedEvent.class).post(event);
            } else if (editType == 2) {
                // Passes key_Authusers = 2 back to this screen's caller as RESULT_OK and closes.
                Intent result = new Intent();
                result.putExtra("key_Authusers", 2);
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded so the MapView releases its resources with the activity.
        mapView.onDestroy();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Null fixes are ignored and keep the previous lastLocation.
        if (location == null) {
        } else {
            lastLocation = location;
            if (firstLocate) { // 第一次进来收到原始值
                firstLocate = false;
                // The zoom is deferred 500 ms and only changes zoom level, not the camera centre.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        map.moveCamera(CameraUpdateFactory.zoomTo(17));
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the MapView pauses rendering with the activity.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the MapView resumes rendering with the activity.
        mapView.onResume();
    }

    public final void drawPolygon(LatLng pointA, LatLng pointB, LatLng pointC, LatLng pointD) {
        // The map is cleared before the null check, so calling this with a missing corner still
        // removes the old fence and any marker.
        map.clear();
        List<LatLng> latLngList = Arrays.asList(pointA, pointB, pointC, pointD);
        if (pointA == null || pointB == null || pointC == null || pointD == null) {
            return;
        }
        // The fill uses the stroke's colour at alpha 0x33 instead of 0xFF, so the map stays
        // visible inside the fence.
        map.addPolygon(new PolygonOptions()
                .addAll(latLngList)
                .fillColor(0x3353B9F5)
                .strokeColor(0xFF53B9F5)
                .strokeWidth(3));

        // After 500 ms the camera animates over 300 ms to fit all four corners, with 80 dp of
        // padding around them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLngBounds bounds = LatLngBounds
                        .builder()
                        .include(pointA)
                        .include(pointB)
                        .include(pointC)
                        .include(pointD)
                        .build();
                // 根据四边形设置最佳比例和中心点
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, ScreenUtils2.dp2px(80)), 300, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }, 500);
    }

    /**
     * 根据截图区域 像素坐标 构建 经纬度坐标
     */
    public final String buildCoordinates(Rect rect, Projection projection) {
        // Corners go top-left, bottom-left, bottom-right, top-right around the capture rectangle.
        LatLng[] corners = new LatLng[4];
        corners[0] = projection.fromScreenLocation(new Point(rect.left, rect.top));
        corners[1] = projection.fromScreenLocation(new Point(rect.left, rect.bottom));
        corners[2] = projection.fromScreenLocation(new Point(rect.right, rect.bottom));
        corners[3] = projection.fromScreenLocation(new Point(rect.right, rect.top));

        // Builds four "lng|lat" pairs joined by commas with no trailing comma, e.g.
        // "116.4|39.9,116.4|39.8,116.5|39.8,116.5|39.9", the same format bindPolygonInfo and
        // parseLatLng read.
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < corners.length; j++) {
            sb.append(corners[j].longitude);
            sb.append("|");
            sb.append(corners[j].latitude);
            if (j != 3) {
                sb.append(",");
            }
        }
        return sb.toString();
    }


    public final void moveCameraTo(LatLng latLng, AMap.CancelableCallback callback) {
        // Waits 800 ms, then animates over 100 ms to the point at zoom 17. A null callback is
        // passed when no follow-up is needed.
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17), 100, callback);
            }
        }, 800);
    }

    public final void moveToPoints(AMap.CancelableCallback callback, LatLng... points) {
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLngBounds.Builder builder = LatLngBounds
                        .builder();
                // A single null point returns without moving the camera, so the callback never
                // runs and the capture points are not set.
                for (int i = 0; i < points.length; i++) {
                    if (points[i] == null) {
                        return;
                    }
                    builder.include(points[i]);
                }
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dp2px(80)), 100, callback);
            }
        }, 500);
    }


}
