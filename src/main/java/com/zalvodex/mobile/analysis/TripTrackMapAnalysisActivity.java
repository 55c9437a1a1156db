/*
 * Shows one trip's analysis on an AMap map: a summary panel, the track as a textured line and a
 * hidden speed-coloured line, start, end and car markers, and behaviour, idling and
 * mirror-recording markers. onCreate reads the intent and requests the analysis. onDataReceived
 * then fills the legend, draws the track, which sets the end points and camera bounds, and adds
 * the markers that need them. One shared listener drives the three check boxes. The rewind box
 * starts or stops TripPlaybackRunnable, which moves carMarker with the slope, step and bearing
 * helpers here.
 */
package com.zalvodex.mobile.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.BasePoiAmapActivity;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.analysis.entity.ColourItem;
import com.zalvodex.mobile.analysis.entity.DriveBehaviorAnalysisBean;
import com.zalvodex.mobile.analysis.entity.IdlingInfo;
import com.zalvodex.mobile.analysis.entity.TripTrackBean;
import com.zalvodex.mobile.analysis.view.TrackObdItemView;
import com.zalvodex.mobile.api.response.TripAnalysisResponse;
import com.zalvodex.mobile.api.response.TripTrackAnalysisResponse;
import com.zalvodex.mobile.pritetor.TripReportDetailActivity;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.mirror.BackMirrorMediaDetailActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import net.cyvolin.api.home.entity.PositionInfo;
import com.zalvodex.mobile.view.shared.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import api.TripApi;
import bundle.ShareBuilder;
import bundle.ShareDialogUpdateException;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import app.navhistory.NaviPoiManager;
import com.zalvodex.mobile.amap.navi.NaviLauncher;
import net.cyvolin.database.entity.SessionInfoBean;
import app.network.ApiResponseListener;
import overlay.PoiClusterOverlay;
import app.storage.SessionManager;
import app.support.GlideHelper;
import trip.voucher.TripVoucherManager;

/**
 * 一次数据分析
 */
@Route(path = "/old/TripTrackMapAnalysisActivity")
public class TripTrackMapAnalysisActivity extends BasePoiAmapActivity implements TripAnalysisView {

    public static final String TAG = TripTrackMapAnalysisActivity.class.getSimpleName();

    /**
     * 回放时步长
     */
    public static double stepLength = 0.0001;

    /**
     * Created at the end of onCreate. It is used only by the share dialog's click, to create a
     * voucher.
     */
    public TripVoucherManager presenter;

    public String tripId;
    public String vehicleId;
    /**
     * Built from the start and end times when data arrives. It is shown as the subtitle and passed
     * to the recording detail page.
     */
    public String timeRange;

    /**
     * 缓存各类事件marker
     */
    public List<Marker> behaviorMarkers = new ArrayList<>();
    /**
     * Plain idling markers. idlingPoiMarkers holds the cluster overlay's markers. Both stay hidden
     * until the speed view is on.
     */
    public List<Marker> idlingMarkers = new ArrayList<>();
    public List<Marker> idlingPoiMarkers = new ArrayList<>();
    /**
     * Filled asynchronously as each preview loads. Its size also sets the camera padding in
     * fitCameraAfterDelay.
     */
    public List<Marker> mirrorMarkers = new ArrayList<>();

    public TripTrackAnalysisResponse response;
    public String avgOilText;//油耗
    /**
     * Set from the launching bundle, then replaced in bindSummary. TripPlaybackRunnable parses it
     * with Float.parseFloat to pace playback.
     */
    public String distanceText;//行程
    /**
     * Also the total that countMirrorSettled waits for, and the switch between share styles.
     */
    public PositionInfo[] mirrorPositions;//录像坐标点

    public LinearLayout topLayout;
    public CheckBox speedCheckBox;
    public CheckBox mirrorCheckBox;
    /**
     * Disabled in initMapView and enabled only when a camera fit succeeds.
     */
    public CheckBox rewindCheckBox;
    public RecyclerView describeRecyclerView;

    public TextView acuteAddSpeedText;
    public TextView acuteCutSpeedText;
    public TextView acuteTurnText;

    /**
     * 是否在播放
     */
    public boolean playing = false;
    /**
     * Set on the UI thread by resetPlaybackState. The playback thread reads and clears it at each
     * segment.
     */
    public boolean stopRequested;
    /**
     * 轨迹的地图坐标点
     */
    public LatLng startPoint, endPoint, carPoint;

    public String[] labels = {"激烈驾驶", "车速分析", "转速分析", "水温分析", "油耗分析"};
    /**
     * Maps each ColourItem's item number to the item. drawTrack uses it to turn speedview indices
     * into colours, so setColourItems must run first.
     */
    public SparseArray<ColourItem> colourItemsByIndex;
    /**
     * One colour per usable speedview index, in order, applied per point to the speed line.
     */
    public ArrayList<Integer> speedColours;

    /**
     * 车速和轨迹线2条线
     */
    public Polyline trackPolyline;
    public Polyline speedPolyline;
    /**
     * Added once by addCarMarker and kept hidden except while rewind is checked.
     */
    public Marker carMarker;
    public Marker startMarker;
    public Marker endMarker;

    /**
     * Recreated by each drawTrack. Mirror markers add their points as they load, and both
     * camera-fit paths build from it.
     */
    public LatLngBounds.Builder boundsBuilder;

    public TextView markText;
    public RatingBar ratingBar;
    public TrackObdItemView distanceView;
    public TrackObdItemView timeView;
    public TrackObdItemView oilView;
    public TrackObdItemView payView;
    public ImageButton moreButton;
    public View bottomLayout, emptyDataView;
    public ShareDialog shareDialog;

    /**
     * 开始轨迹回放动画
     *
     * @param points 轨迹点
     */
    public final void startPlayback(final List<LatLng> points) {

        // Gestures stay off during playback so the map can't be moved. PlaybackFinishRunnable or
        // resetPlaybackState turns them back on.
        aMap.getUiSettings().setAllGesturesEnabled(false);
        Runnable animRunnable = new TripPlaybackRunnable(this, points);
        // Each call starts a new thread over the given points.
        new Thread(animRunnable).start();
    }

    /**
     * Slope between 2 markers
     *
     * @param start Marker
     * @param end   Marker
     * @return slope
     */
    public final double slopeBetween(LatLng start, LatLng end) {
        // Equal longitudes would divide by zero, so Double.MAX_VALUE marks a north-south segment.
        // computeStepSize, bearingBetween and the playback loop all test for it.
        if (end.longitude == start.longitude) {
            return Double.MAX_VALUE;
        }

        // Latitude change per longitude change: from (30.0, 120.0) to (30.2, 120.1) gives 0.2 /
        // 0.1 = 2.
        return (end.latitude - start.latitude) / (end.longitude - start.longitude);
    }

    /**
     * Calculates the intercept from equation of line; y=mx + b; b = y - mx
     */
    public final double computeIntercept(double slope, LatLng start) {
        return start.latitude - (slope * start.longitude);
    }

    /**
     * Computes the latitude step for the given slope
     */
    public final double computeStepSize(double slope) {
        if (slope == Double.MAX_VALUE) {//斜率趋于无穷大时，取定步长
            return stepLength;
        }
        // stepLength * m / sqrt(m*m + 1) is the latitude part of a step of length stepLength along
        // the line. Slope 1 gives 0.0001 / 1.414, about 0.0000707. abs keeps it positive, and
        // callers apply the direction.
        double stepSize = stepLength * slope;
        double root = Math.sqrt((slope * slope) + 1);
        stepSize = stepSize / root;
        return Math.abs(stepSize);
    }

    public final void fitCameraAfterDelay(final int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // No track has been drawn yet.
                    if (null == boundsBuilder) return;
                    LatLngBounds bounds = boundsBuilder.build();
                    if (bounds != null) {
                        // A single-point track gives zero-size bounds, so the camera only centres
                        // on that point.
                        if (bounds.northeast.equals(bounds.southwest)) {
                            aMap.animateCamera(CameraUpdateFactory.newLatLng(bounds.northeast));
                        } else {
                            // Padding grows from 20 to 50 dp once any mirror marker is on the map.
                            int dipToPx = ScreenUtils2.dipToPx(20);
                            if (mirrorMarkers.size() > 0) {
                                dipToPx = ScreenUtils2.dipToPx(50);
                            }
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, dipToPx));
                        }
                    }
                    // Rewind becomes usable only after a fit succeeds. Any exception while
                    // building or animating keeps it disabled.
                    rewindCheckBox.setEnabled(true);
                } catch (Exception e) {
                    rewindCheckBox.setEnabled(false);
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }

    /**
     * Overwrites the values initFromIntent may have shown from the launching bundle.
     */
    public final void bindSummary(TripTrackAnalysisResponse response) {
        if (null == response) {
            return;
        }

        // A mark of 0 or less shows "--".
        markText.setText(response.mark > 0 ? response.mark + "" : "--");
        ratingBar.setRating(response.star);
        // Replaces distanceText, which later paces playback.
        distanceText = NumberFormatUtils.formatDistance(response.distance);
        distanceView.setContent(distanceText);
        String[] duration = NumberFormatUtils.formatDuration(response.duration);
        timeView.setContent(duration[0]);
        timeView.setUnit(duration[1]);
        oilView.setContent(NumberFormatUtils.formatDecimal(response.avgoil, 1));
        payView.setContent(NumberFormatUtils.formatDecimal(response.fuelbills, 2));
    }

    public final void drawTrack(TripTrackBean aptrackdetail) {
        if (null == aptrackdetail) {
            return;
        }

        // Both lines get the same points. The speed line differs only in its per-point colours and
        // starts hidden.
        PolylineOptions trackOption = new PolylineOptions();
        PolylineOptions speedOption = new PolylineOptions();
        boundsBuilder = LatLngBounds.builder();

        if (null != aptrackdetail.firstpos) {
            startPoint = new LatLng(aptrackdetail.firstpos.lat, aptrackdetail.firstpos.lon);
            trackOption.add(startPoint);
            speedOption.add(startPoint);
            boundsBuilder.include(startPoint);
        }

        String track = aptrackdetail.track;
        if (!TextUtils.isEmpty(track)) {
            try {
                // track is a pipe-separated list of longitude, latitude pairs:
                // "120.1|30.2|120.3|30.4" gives (30.2, 120.1) and (30.4, 120.3). A trailing
                // unpaired value or a non-number throws. The exception is caught, and the points
                // added before it are kept.
                String[] trackPointArray = track.split("\\|");
                if (null != trackPointArray && trackPointArray.length > 0) {//添加点
                    for (int i = 0; i < trackPointArray.length; i += 2) {
                        LatLng latLng = new LatLng(Double.valueOf(trackPointArray[i + 1]),
                                Double.valueOf(trackPointArray[i]));
                        trackOption.add(latLng);
                        speedOption.add(latLng);
                        boundsBuilder.include(latLng);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != aptrackdetail.lastpos) {
            endPoint = new LatLng(aptrackdetail.lastpos.lat, aptrackdetail.lastpos.lon);
            trackOption.add(endPoint);
            speedOption.add(endPoint);
            boundsBuilder.include(endPoint);
        }

        // Only the track line gets the texture. The speed line is coloured per point instead.
        trackOption.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.book_detail_pic_locus));
        trackOption.width(ScreenUtils2.dipToPx(8));
        speedOption.width(ScreenUtils2.dipToPx(8));
        trackPolyline = aMap.addPolyline(trackOption);

        // The speed line is drawn only when both a legend and speedview indices exist, so
        // speedPolyline can stay null. The speed toggle checks for that.
        if (null != colourItemsByIndex && colourItemsByIndex.size() > 0 && null != aptrackdetail.speedview && aptrackdetail.speedview.length > 0) {
            speedColours = new ArrayList<>();
            for (int index : aptrackdetail.speedview) {
                // Indices with no legend entry, an empty value or an unparseable colour are
                // skipped, so speedColours can be shorter than speedview.
                if (null != colourItemsByIndex.get(index) && !TextUtils.isEmpty(colourItemsByIndex.get(index).value)) {
                    try {
                        speedColours.add(Color.parseColor(colourItemsByIndex.get(index).value));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            speedOption.colorValues(speedColours);
            speedOption.visible(false);
            speedPolyline = aMap.addPolyline(speedOption);
        }
    }

    /**
     * 添加车辆起点(可移动)
     *
     * @param point 车辆起点坐标
     */
    public final void addCarMarker(LatLng point) {
        // Added only once. carPoint keeps this start so the playback end and resetPlaybackState
        // can put the marker back.
        if (carMarker == null && point != null) {
            MarkerOptions carMarkerOptions = new MarkerOptions();
            carMarkerOptions.setFlat(true);
            carMarkerOptions.anchor(0.5f, 0.5f);
            carMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_record_car));
            carPoint = point;
            carMarkerOptions.position(carPoint);
            carMarker = aMap.addMarker(carMarkerOptions);
            // Faces the marker along the first track segment before it is ever shown.
            if (null != trackPolyline && null != trackPolyline.getPoints() && trackPolyline.getPoints().size() > 0) {
                carMarker.setRotateAngle((float) rotationAt(trackPolyline.getPoints(), 0));
            }
            carMarker.setVisible(false);
        }
    }

    /**
     * 设置动画前的角度
     */
    public final double rotationAt(List<LatLng> points, int index) {
        try {
            // Needs points at index and index + 1. With fewer points the exception is caught and 0
            // is returned.
            LatLng start = points.get(index);
            LatLng end = points.get(index + 1);
            return bearingBetween(start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Gets bearing between 2 markers
     */
    public final double bearingBetween(LatLng start, LatLng end) {
        double slope = slopeBetween(start, end);//get slope first

        // North-south segment: 0 heading north, 180 heading south.
        if (slope == Double.MAX_VALUE) {
            //垂直上下
            return end.latitude > start.latitude ? 0 : 180;
        }
        float westwardOffset = 0f;
        // dLat * slope has the sign of the longitude change, so a westward segment with a latitude
        // change gets 180 added.
        if ((end.latitude - start.latitude) * slope < 0) {
            westwardOffset = 180f;
        }

        double slopeAngle = Math.atan(slope) / Math.PI * 180;

        // For example, north-east (slope 1) gives 0 + 45 - 90 = -45, and due east gives -90.
        // North-west (slope -1, offset 180) gives 180 - 45 - 90 = 45.
        return westwardOffset + slopeAngle - 90;
    }

    /**
     * 添加起点
     *
     * @param point 地图起点坐标
     */
    public final void addStartMarker(LatLng point, String title, String snippet) {
        // Added only once, and it also sets startPoint. title and snippet feed the info window
        // built in render.
        if (startMarker == null && point != null) {
            startPoint = point;
            MarkerOptions startMapMarkerOption = new MarkerOptions()
                    .position(startPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.res_map_icon_start))
                    .anchor(0.5f, 0.9f);
            startMarker = aMap.addMarker(startMapMarkerOption);
            if (!TextUtils.isEmpty(title)) startMarker.setTitle(title);
            if (!TextUtils.isEmpty(snippet)) startMarker.setSnippet(snippet);
        }
    }

    /**
     * 添加终点
     *
     * @param point 地图终点坐标
     */
    public final void addEndMarker(LatLng point, String title, String snippet) {
        // Added only once, and it also sets endPoint. It feeds render the same way the start
        // marker does.
        if (endMarker == null && point != null) {
            endPoint = point;
            MarkerOptions endMapMarkerOption = new MarkerOptions()
                    .position(endPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.res_map_icon_end))
                    .anchor(0.5f, 0.9f);
            endMarker = aMap.addMarker(endMapMarkerOption);
            if (!TextUtils.isEmpty(title)) endMarker.setTitle(title);
            if (!TextUtils.isEmpty(snippet)) endMarker.setSnippet(snippet);
        }
    }

    /**
     * 驾驶行为事件marker
     *
     * @param behavior 行为分析
     */
    public final void drawBehaviorMarkers(DriveBehaviorAnalysisBean behavior) {
        if (null == behavior) {
            return;
        }

        // The three counters are shown as text whether or not any positions follow.
        acuteAddSpeedText.setText(String.format(getString(R.string.driving_analysis_acute_addspeed), NumberFormatUtils.formatCount((int) behavior.getSpeeduptimes())));
        acuteCutSpeedText.setText(String.format(getString(R.string.driving_analysis_acute_cutspeed), NumberFormatUtils.formatCount((int) behavior.getSpeeddowntimes())));
        acuteTurnText.setText(String.format(getString(R.string.driving_analysis_acute_trun), NumberFormatUtils.formatCount((int) behavior.getTrunningtimes())));
        Marker marker;
        // All three kinds go into behaviorMarkers, visible at first and hidden while the speed
        // view is on.
        PositionInfo[] speeddownpos = behavior.getSpeeddownpos();//急减速
        if (null != speeddownpos && speeddownpos.length > 0) {
            for (int i = 0; i < speeddownpos.length; i++) {
                marker = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(speeddownpos[i].lat, speeddownpos[i].lon))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_brake))
                        .anchor(0.5f, 0.9f));
                behaviorMarkers.add(marker);
            }
        }
        PositionInfo[] speeduppos = behavior.getSpeeduppos();//急加速
        if (null != speeduppos && speeduppos.length > 0) {
            for (int i = 0; i < speeduppos.length; i++) {
                marker = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(speeduppos[i].lat, speeduppos[i].lon))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_accelerate))
                        .anchor(0.5f, 0.9f));
                behaviorMarkers.add(marker);
            }
        }
        PositionInfo[] turnningpos = behavior.getTurnningpos();//急转
        if (null != turnningpos && turnningpos.length > 0) {
            for (int i = 0; i < turnningpos.length; i++) {
                marker = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(turnningpos[i].lat, turnningpos[i].lon))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_turn))
                        .anchor(0.5f, 0.9f));
                behaviorMarkers.add(marker);
            }
        }
    }

    /**
     * 添加录像点
     */
    public final void addMirrorMarkers(PositionInfo[] mirrorPositions) {
        // Kept even when null or empty, since showShareDialog and countMirrorSettled read it.
        this.mirrorPositions = mirrorPositions; //用于一行程一报告share data
        if (null == mirrorPositions || mirrorPositions.length <= 0) {
            return;
        }

        for (final PositionInfo mirrorPosition : mirrorPositions) {
            //排除没有定位的录像
            if (mirrorPosition.getLat() == 0 && mirrorPosition.getLon() == 0) {
                countMirrorSettled();
                continue;
            }

            // Each recording gets its own inflated view, turned into the marker icon once its
            // preview is set.
            final View view = LayoutInflater.from(this).inflate(R.layout.layout_mirror_poi_bg, null);
            final ImageView imageView = view.findViewById(R.id.img_track_mirror);
            GlideHelper.with(this)
                    .load(mirrorPosition.getRvmevent().getPreviewurl())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                            LatLng point = new LatLng(mirrorPosition.getLat(), mirrorPosition.getLon());
                            // viewToBitmap runs after setImageDrawable, so the icon includes the
                            // loaded preview.
                            Marker marker = aMap.addMarker(new MarkerOptions()
                                    .position(point)
                                    .icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(view))));
                            marker.setInfoWindowEnable(false);
                            // The event id stored as the marker object is what the marker click
                            // uses to open the recording detail.
                            marker.setObject(mirrorPosition.getRvmevent().getEventid());
                            mirrorMarkers.add(marker);
                            // Widens the camera bounds to include the recording.
                            boundsBuilder.include(point);
                            // Counts this position for the camera fit.
                            countMirrorSettled();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed preview adds no marker but still counts toward the camera
                            // fit.
                            countMirrorSettled();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /*
     * 添加怠速点
     */
    public final void addIdlingMarkers(IdlingInfo[] idlingInfos) {
        // Cleared each time, so a second call doesn't keep earlier markers in this list.
        idlingMarkers.clear();
        if (null == idlingInfos || idlingInfos.length <= 0) {
            return;
        }

        final List<PoiItem> items = new ArrayList<>();
        for (IdlingInfo idlingInfo : idlingInfos) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(idlingInfo.pos.getLat(), idlingInfo.pos.getLon()))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.locus_icon_idling))
                    .anchor(0.5f, 0.5f)
                    .visible(false));
            idlingMarkers.add(marker);
            // Each idling spot also becomes a PoiItem whose title holds its idle time in minutes,
            // for the cluster overlay's labels.
            PoiItem poiItem = new PoiItem(null, new LatLonPoint(idlingInfo.pos.getLat(), idlingInfo.pos.getLon()), "怠" + idlingInfo.time + "分钟", null);
            items.add(poiItem);
        }
        // The overlay's markers are collected and hidden, like the plain ones, until the speed
        // view shows them.
        PoiClusterOverlay poiClusterOverlay = new IdlingMarkerAdapter(aMap, items);
        poiClusterOverlay.addToMap();
        idlingPoiMarkers.addAll(poiClusterOverlay.getMarkers());
        //update visible
        for (Marker marker : idlingPoiMarkers) {
            marker.setVisible(false);
        }
    }

    /**
     * Draws each cluster item as the idling info-window layout, titled with the text
     * PoiClusterOverlay returns for index i.
     */
    public class IdlingMarkerAdapter extends PoiClusterOverlay {
        public IdlingMarkerAdapter(AMap amap, List<PoiItem> items) {
            super(amap, items);
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor(int i) {
            View infoWindow = View.inflate(TripTrackMapAnalysisActivity.this, R.layout.layout_infowindow_ldling, null);
            TextView titleText = infoWindow.findViewById(R.id.txt_track_idling_title);
            titleText.setText(getTitle(i));
            return BitmapDescriptorFactory.fromView(infoWindow);
        }
    }

    /**
     * Number of mirror positions loaded, skipped or failed so far. It is reset to 0 after the
     * camera fit.
     */
    public int mirrorCounter = 0;

    /**
     * The camera fit runs once the count equals the full mirrorPositions length. The counter is
     * then reset for a later call.
     */
    private void countMirrorSettled() {
        mirrorCounter++;
        // Each path in addMirrorMarkers calls this once per position, so the fit runs after the
        // last one, in whatever order the loads finish.
        if (mirrorCounter == mirrorPositions.length) {//perfect the map fit
            fitCameraAfterDelay(500);
            mirrorCounter = 0;
        }
    }

    /**
     * The extras use the same keys that initFromIntent reads.
     */
    public static void start(final Context context, final String vehicleId, final String tripId) {
        Intent intent = new Intent(context, TripTrackMapAnalysisActivity.class);
        intent.putExtra("vehicleId", vehicleId);
        intent.putExtra("tripId", tripId);
        context.startActivity(intent);
    }

    public void initFromIntent() {
        tripId = getIntent().getStringExtra("tripId");
        vehicleId = getIntent().getStringExtra("vehicleId");
        LogUtils.debug(TAG, "mTripId:" + tripId + ";mVehicleId:" + vehicleId);
        // An optional bundle prefills the summary before the network data arrives. Missing
        // distance, oil or bill strings show "0".
        Bundle bundle = getIntent().getBundleExtra("baseInfo");
        if (bundle != null) {
            LogUtils.debug(TAG, "baseInfo:" + bundle.toString());
            try {
                distanceText = TextUtils.isEmpty(bundle.getString("distance")) ? "0" : bundle.getString("distance");
                distanceView.setContent(distanceText);
                timeView.setContent(NumberFormatUtils.formatDuration(bundle.getInt("obdtime"))[0]);
                timeView.setUnit(NumberFormatUtils.formatDuration(bundle.getInt("obdtime"))[1]);
                avgOilText = TextUtils.isEmpty(bundle.getString("currentavgoil")) ? "0" : bundle.getString("currentavgoil");
                oilView.setContent(avgOilText);
                payView.setContent(TextUtils.isEmpty(bundle.getString("fuelbills")) ? "0" : bundle.getString("fuelbills"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startLoad() {
        loadTripAnalysis();
    }

    @Override
    public void initMapView(Bundle savedInstanceState) {
        super.initMapView(savedInstanceState);
        topLayout = findViewById(R.id.layout_top);
        acuteAddSpeedText = findViewById(R.id.txt_acute_addspeed);
        acuteCutSpeedText = findViewById(R.id.txt_acute_cutspeed);
        acuteTurnText = findViewById(R.id.txt_acute_turn);
        acuteTurnText = findViewById(R.id.txt_acute_turn);
        rewindCheckBox = findViewById(R.id.chb_atm_rewind);
        describeRecyclerView = findViewById(R.id.rec_view_track_describe);
        // The legend shows three colour items per row.
        describeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        speedCheckBox = findViewById(R.id.checkbox_speed);
        mirrorCheckBox = findViewById(R.id.checkbox_mirror);
        // Stays disabled until fitCameraAfterDelay succeeds.
        rewindCheckBox.setEnabled(false);

        markText = findViewById(R.id.txt_mark);
        ratingBar = findViewById(R.id.rating_bar_divinganaly);
        distanceView = findViewById(R.id.trackobd_distance);
        timeView = findViewById(R.id.trackobd_time);
        oilView = findViewById(R.id.trackobd_oil);
        payView = findViewById(R.id.trackobd_pay);
        moreButton = findViewById(R.id.btn_more);
        bottomLayout = findViewById(R.id.layout_bottom);
        emptyDataView = findViewById(R.id.rl_data_empty);
    }

    @Override
    public void initListener() {
        super.initListener();
        speedCheckBox.setOnCheckedChangeListener(checkedListener);
        mirrorCheckBox.setOnCheckedChangeListener(checkedListener);
        rewindCheckBox.setOnCheckedChangeListener(checkedListener);

        aMap.getUiSettings().setCompassEnabled(false);//指南针关闭
        aMap.getUiSettings().setZoomControlsEnabled(false);//放大缩小按钮关闭

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // While rewind is on, a click shows no info window and doesn't move the camera.
                if (!rewindCheckBox.isChecked() && marker != null) {
                    marker.showInfoWindow();
                    if (poiMarker != null) poiMarker.setVisible(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Centres on the clicked marker after 500 ms.
                            aMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                        }
                    }, 500);
                }
                //跳到录像详情
                if (marker.getObject() != null && marker.getObject() instanceof String) {
                    // Mirror markers carry their event id as a String object, set in
                    // addMirrorMarkers.
                    String rvmeventId = (String) marker.getObject();
                    BackMirrorMediaDetailActivity.startForTrip(TripTrackMapAnalysisActivity.this, vehicleId, tripId, rvmeventId, timeRange);
                }
                // Returning true consumes the click, so AMap's default marker handling doesn't
                // run.
                return true;
            }
        });

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hideMapInfoWindow();
            }
        });

        View.OnClickListener moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the report detail with a TripAnalysisResponse built from the last received
                // response.
                TripReportDetailActivity.launch(TripTrackMapAnalysisActivity.this, vehicleId, tripId, new TripAnalysisResponse(response), 3);
            }
        };
        moreButton.setOnClickListener(moreClickListener);
        bottomLayout.setOnClickListener(moreClickListener);
    }

    /**
     * Shared by all three check boxes, which it tells apart by view id. PlaybackFinishRunnable
     * detaches it briefly to uncheck rewind without triggering it.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            int id = compoundButton.getId();
            if (id == R.id.chb_atm_rewind) {
                hideMapInfoWindow();
                // Rewind does nothing until drawTrack has set both ends of the track.
                if (startPoint != null && endPoint != null) {
                    if (checked) {

                        //动画
                        if (startPoint != null && endPoint != null) {
                            // Fits the whole track after 500 ms with 20 dp padding.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LatLngBounds bounds = boundsBuilder.build();
                                        if (bounds != null) {
                                            if (bounds.northeast.equals(bounds.southwest)) {
                                                aMap.animateCamera(CameraUpdateFactory.newLatLng(bounds.northeast));
                                            } else {
                                                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                                                        ScreenUtils2.dipToPx(20)));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 500);
                        }

                        if (trackPolyline != null && carMarker != null) {
                            carMarker.setVisible(true);
                            // The car moves along the textured track's points.
                            startPlayback(trackPolyline.getPoints());
                        }
                    } else {
                        // Unchecking by the user stops a running playback and hides the car at its
                        // start.
                        resetPlaybackState();
                    }
                }
            } else if (id == R.id.checkbox_speed) {
                // The speed view swaps the top panel for the colour legend and the textured line
                // for the coloured one. It also shows idling markers in place of behaviour
                // markers.
                describeRecyclerView.setVisibility(checked ? View.VISIBLE : View.GONE);
                topLayout.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
                if (speedPolyline != null && trackPolyline != null) {
                    speedPolyline.setVisible(checked);
                    trackPolyline.setVisible(!checked);
                }
                updateMarkerVisibility(checked);
            } else if (id == R.id.checkbox_mirror) {
                if (mirrorMarkers.size() > 0) {
                    for (Marker marker : mirrorMarkers) {
                        marker.setVisible(checked);
                    }
                }
            }
        }
    };

    public final void updateMarkerVisibility(boolean checked) {
        // Idling markers follow checked, and behaviour markers the opposite.
        for (Marker marker : idlingMarkers) {
            marker.setVisible(checked);
        }
        for (Marker marker : idlingPoiMarkers) {
            marker.setVisible(checked);
        }
        if (null != behaviorMarkers) {
            for (Marker marker : behaviorMarkers) {
                marker.setVisible(!checked);
            }
        }
    }

    public final void resetPlaybackState() {
        // The flag is raised only while a playback runs. If it were left set, the next playback
        // would end at its first segment.
        if (playing) {
            stopRequested = true;
        }
        aMap.getUiSettings().setAllGesturesEnabled(true);
        if (carMarker != null) {
            // Goes back to the start point saved by addCarMarker.
            carMarker.setPosition(carPoint);
            carMarker.setVisible(false);
        }
    }

    /**
     * Position and favourite of the marker whose info window is shown.
     */
    public double markerLat, markerLng;
    public NaviPoiBean favoritePoi;

    /**
     * 渲染marker的信息窗口
     */
    @Override
    public void render(final Marker marker, View view) {
        LogUtils.debug(TAG, "render start...");
        if (marker == null || view == null) return;
        // Saved for the navigation and favourite buttons below.
        markerLat = marker.getPosition().latitude;
        markerLng = marker.getPosition().longitude;

        StringBuilder titleBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(marker.getTitle())) {
            titleBuilder.append(marker.getTitle());
            // Short titles are padded with ideographic spaces up to ten characters, so a
            // four-character title gets six.
            if (marker.getTitle().length() < 10) {//全角字符填充
                for (int i = 0; i < 10 - marker.getTitle().length(); i++) {
                    titleBuilder.append("　");
                }
            }
            //title
            TextView titleText = view.findViewById(R.id.txt_poi_title);
            titleText.setText(titleBuilder.toString());
        }
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            //address
            TextView addressText = view.findViewById(R.id.txt_poi_address);
            addressText.setText(marker.getSnippet());
        }

        View shareText = view.findViewById(R.id.txt_share);
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share returns early when needsVehicleSelection is set, when the session is not
                // valid (opening login), or when there is no network. Past those checks it records
                // only an analytics event.
                if (SessionManager.needsVehicleSelection) {
                    ToastUtils.showToast(getString(R.string.driving_analysis_simulationnodata));
                    return;
                }
                if (!SessionManager.getInstance().isSessionValid()) {
                    startActivity(new Intent(TripTrackMapAnalysisActivity.this, LoginMVPActivity.class));
                    return;
                }
                if (!isConnectingToInternet()) return;
                if (marker == null) return;
                //umeng
                MobclickAgent.onEvent(TripTrackMapAnalysisActivity.this, "5guijishare");
            }
        });

        View navigationText = view.findViewById(R.id.txt_navi);
        navigationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.needsVehicleSelection) {
                    ToastUtils.showToast(getString(R.string.driving_analysis_simulation_notnav));
                    return;
                }
                if (!isConnectingToInternet()) return;
                if (!isGPSEnabled(true)) return;
                // Navigation targets the saved marker position, with the marker's title and
                // snippet as name and address.
                NaviParams naviPoiBean = new NaviParams();
                naviPoiBean.setEndLat(markerLat);
                naviPoiBean.setEndLng(markerLng);
                naviPoiBean.setName(marker.getTitle());
                naviPoiBean.setAddress(marker.getSnippet());
                NaviLauncher.with(TripTrackMapAnalysisActivity.this).startNavi(naviPoiBean);
                hideMapInfoWindow();
                //umeng
                MobclickAgent.onEvent(TripTrackMapAnalysisActivity.this, "5guijinav");
            }
        });

        View favText = view.findViewById(R.id.txt_fav);
        favText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManager.needsVehicleSelection) {
                    ToastUtils.showToast(getString(R.string.driving_analysis_simulation_notfav));
                    return;
                }
                // Saved as a favourite under the session's zjid, or under an empty one when there
                // is no session.
                favoritePoi = new NaviPoiBean(marker.getTitle(), marker.getSnippet(),
                        markerLat + "", markerLng + "", "");
                String zjid = "";
                SessionInfoBean sessionInfoBean = SessionManager.getInstance().getSession();
                if (sessionInfoBean != null)
                    zjid = sessionInfoBean.getZjid();
                if (favoritePoi != null)
                    NaviPoiManager.getInstance(TripTrackMapAnalysisActivity.this).add(favoritePoi, zjid);
                //umeng
                MobclickAgent.onEvent(TripTrackMapAnalysisActivity.this, "5guijifav");
            }
        });
    }

    public final void hideMapInfoWindow() {
        LogUtils.debug(TAG, "hideMapInfoWindow start...");
        // Hides poiMarker and the start and end info windows. Other markers' windows are left as
        // they are.
        if (null != poiMarker) poiMarker.setVisible(false);
        if (startMarker != null && startMarker.isInfoWindowShown()) {
            startMarker.hideInfoWindow();
        }
        if (endMarker != null && endMarker.isInfoWindowShown()) {
            endMarker.hideInfoWindow();
        }
        LogUtils.debug(TAG, "hideMapInfoWindow end...");
    }

    @Override
    public void hideProgressDialog() {

    }

    /**
     * Colour legend for the speed view: one small label per ColourItem, with a coloured square
     * before its name.
     */
    public class ColourItemAdapter extends RecyclerView.Adapter {
        public ColourItem[] itemColours;

        public ColourItemAdapter(ColourItem[] itemColours) {
            this.itemColours = itemColours;
        }

        @Override
        public int getItemCount() {
            // A null array shows an empty legend.
            return null == itemColours ? 0 : itemColours.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            TextView labelText = new TextView(TripTrackMapAnalysisActivity.this);
            labelText.setTextColor(getResources().getColor(R.color.txt_color_black));
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            labelText.setCompoundDrawablePadding(ScreenUtils2.dipToPx(10));
            return new ColourViewHolder(labelText);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ColourViewHolder holder = (ColourViewHolder) viewHolder;
            holder.nameView.setText(itemColours[position].name);
            final Paint colourPaint = new Paint();
            // value must be a colour string that Color.parseColor accepts. Nothing here catches a
            // failure.
            colourPaint.setColor(Color.parseColor(itemColours[position].value));
            ShapeDrawable drawable = new ShapeDrawable(new Shape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    // An 8 dp square centred vertically on the text, spanning -4 to 4 dp.
                    canvas.drawRect(0, -ScreenUtils2.dipToPx(4), ScreenUtils2.dipToPx(8), ScreenUtils2.dipToPx(4), colourPaint);
                }
            });
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        public class ColourViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public ColourViewHolder(View itemView) {
                super(itemView);
                // Each item view is the TextView itself, as built in onCreateViewHolder.
                nameView = (TextView) itemView;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean superMenu = super.onCreateOptionsMenu(menu);
        actionBar.setRightButtonIcon(R.drawable.button_menu_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        return superMenu;
    }

    /**
     * 一个行程一个报告
     */
    public final void showShareDialog() {
        // By default the dialog uses style 12 with no extra parameters. A trip with recordings
        // uses style 5 with the withmedia flag.
        int shareStyle = 12;
        String shareExParams = "";
        if (null != mirrorPositions && mirrorPositions.length > 0) {
            shareStyle = 5;
            shareExParams = "{\"withmedia\":true}";
        }

        Bundle shareBundle = ShareBuilder
                .withStyle(shareStyle)
                .setShareParams(SharedEnum.SingleTripYesTrack.getType(),
                        tripId, vehicleId, shareExParams, "", "removeSimulated")
                .fillDefaults();
        // The dialog is reused through update. If update throws ShareDialogUpdateException, a new
        // one is built with the same arguments and click handler.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
            shareDialog.setArguments(shareBundle);
            shareDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click asks the presenter for a voucher. Its result comes back through
                    // showTripVoucherDetail.
                    presenter.createSingleVoucher(tripId, vehicleId);
                }
            });
        } else {
            try {
                shareDialog.update(shareBundle);
            } catch (ShareDialogUpdateException e) {
                shareDialog = new ShareDialog();
                shareDialog.setArguments(shareBundle);
                shareDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.createSingleVoucher(tripId, vehicleId);
                    }
                });
            }
        }
        shareDialog.show(getSupportFragmentManager(), "TripTrackMapAnalysisSharedDialog");
    }

    public final void loadTripAnalysis() {
        TripApi.getTripTrackAnalysis(vehicleId, tripId, 0, new ApiResponseListener<TripTrackAnalysisResponse>(this, this) {
            @Override
            public void onRefresh(int loader) {
                super.onRefresh(loader);
                // A refresh from the listener repeats the same request.
                loadTripAnalysis();
            }

            @Override
            public void onDataReceived(int loader, TripTrackAnalysisResponse response) {
                emptyDataView.setVisibility(View.GONE);
                // setColourItems must run before drawTrack so the speed colours resolve. drawTrack
                // must run before the markers because it sets startPoint, endPoint, trackPolyline
                // and boundsBuilder.
                TripTrackMapAnalysisActivity.this.response = response;
                bindSummary(response);
                timeRange = response.starttime + " 至 " + response.endtime;
                actionBar.setSubtitle(timeRange);
                setColourItems(response.colourinfo);
                drawTrack(response.track);
                drawBehaviorMarkers(response.behavioranalysis);
                if (null != startPoint && null != response.track) {
                    addStartMarker(startPoint, getString(R.string.driving_analysis_position_title), response.track.firstpos.getDescription());
                    // Added after drawTrack so its first rotation can use trackPolyline.
                    addCarMarker(startPoint);
                }
                if (null != endPoint) {
                    addEndMarker(endPoint, getString(R.string.driving_analysis_position_title), response.track.lastpos.getDescription());
                }
                addIdlingMarkers(response.idlinginfo);
                addMirrorMarkers(response.rvmeventpoint);
                // With recordings, the camera fit waits for countMirrorSettled. Without them it is
                // scheduled here and the mirror toggle is hidden.
                if (null == response.rvmeventpoint || response.rvmeventpoint.length == 0) {
                    mirrorCheckBox.setVisibility(View.GONE);
                    fitCameraAfterDelay(500);
                }
            }
        }, this);
    }

    @Override
    public void showTripVoucherDetail(String sharedId, String sharedType) {
        // Opens the voucher created from the share dialog.
        TripVoucherDetailActivity.startTripVoucherDetailActivity(this, sharedId, sharedType);
    }

    @Override
    public void showPDF(File file) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void showProgress(int progress) {

    }

    @Override
    public void showUploadSuccDialog() {

    }

    public final void setColourItems(ColourItem[] colourItems) {
        // The adapter is set even for null, showing no items. The index map is replaced only when
        // the new array has items.
        describeRecyclerView.setAdapter(new ColourItemAdapter(colourItems));
        if (null != colourItems && colourItems.length > 0) {
            colourItemsByIndex = new SparseArray<>();
            for (ColourItem item : colourItems) {
                // A repeated item number keeps the last ColourItem.
                colourItemsByIndex.put(item.item, item);
            }
        }
    }

    /**
     * view转bitmap
     *
     * @param addViewContent 需要生成图片的view
     * @return 生成的bitmap
     */
    public static Bitmap viewToBitmap(View addViewContent) {
        // UNSPECIFIED lets the view take its natural size, which then becomes its layout bounds.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        addViewContent.measure(spec, spec);

        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        // The drawing cache holds the laid-out view as a bitmap for the marker icon.
        return addViewContent.getDrawingCache();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_trip_track_map_analysis, savedInstanceState);
        // Runs before startLoad so that tripId and vehicleId are set for the request.
        initFromIntent();
        startLoad();
        // The presenter is needed only later, when the share dialog is clicked.
        presenter = new TripVoucherManager(this, this);
    }
}
