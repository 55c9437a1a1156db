/*
 * Shows a recorded drive on the map: a single trip (intent type 0, by trip and vehicle id), one
 * day (type 1) or a date range (type 2). After parseIntent, loadInitialData requests the track,
 * and showTrackResponse draws the textured base route as the Acute polyline. It adds behaviour,
 * stop, start, end, hidden car and mirror event markers, then fits the camera to boundsBuilder.
 * For single trips the overflow menu switches metrics, fetching a second track once and drawing
 * colour-coded polylines into polylineByMetric. The rewind checkbox runs playback on a worker
 * thread, which reaches private state through the static accessors at the end.
 */
package com.zalvodex.mobile.amap.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.NaviParams;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.analysis.TripVoucherDetailActivity;
import com.zalvodex.mobile.analysis.TripAnalysisView;
import com.zalvodex.mobile.analysis.entity.ColourItem;
import com.zalvodex.mobile.analysis.entity.IdlingInfo;
import com.zalvodex.mobile.analysis.entity.IntenseBehavior;
import com.zalvodex.mobile.analysis.entity.Track;
import com.zalvodex.mobile.analysis.entity.TrackView;
import com.zalvodex.mobile.analysis.view.TrackObdItemView;
import com.zalvodex.mobile.api.response.DayTrackResponse;
import com.zalvodex.mobile.api.response.TrackResponse;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.mirror.BackMirrorMediaDetailActivity;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import net.cyvolin.api.home.entity.PositionInfo;
import com.zalvodex.mobile.view.shared.ShareDialog;

import api.TripApi;
import app.navhistory.NaviPoiManager;
import app.network.ApiResponseListener;
import app.storage.SessionManager;
import app.support.GlideHelper;
import bundle.ShareBuilder;
import bundle.ShareDialogUpdateException;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.amap.navi.NaviLauncher;
import overlay.PoiClusterOverlay;
import trip.voucher.TripVoucherManager;
import marker.MarkerIconFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cyvolin.database.entity.SessionInfoBean;
import net.cyvolin.database.entity.SessionVehicleInfoBean;

public class TripTrackMapActivity extends BasePoiAmapActivity
		implements TripAnalysisView {
	private static final String TAG = TripTrackMapActivity.class.getSimpleName();
	private LinearLayout topLayout;
	private View trackSpeedView;
	private ViewStub trackSpeedStub;
	private TextView trackTitleText;
	private RecyclerView trackRecyclerView;
	private ColourLegendAdapter colourAdapter;

	private TextView addSpeedText;
	private TextView cutSpeedText;
	private TextView turnText;

	private TrackObdItemView distanceItem;
	private TrackObdItemView timeItem;
	private TrackObdItemView oilItem;
	private TrackObdItemView sootItem;
	private TrackObdItemView payItem;

	private Marker carMarker;
	private Marker startMarker;
	private Marker endMarker;

	/**
	 * Bounds that animateCameraDelayed fits. showTrackResponse replaces it with a new builder,
	 * drawTrack creates one only if none exists and otherwise leaves it untouched, and each loaded
	 * mirror thumbnail adds its position.
	 */
	private LatLngBounds.Builder boundsBuilder;
	private LatLng startLatLng;
	private LatLng endLatLng;
	/**
	 * Home position of the car marker, set once in addCarMarker; resetCarMarker and
	 * PlaybackFinishRunnable move the marker back here.
	 */
	private LatLng carLatLng;

	private CheckBox rewindCheckBox;
	private CheckBox mirrorCheckBox;
	/**
	 * Set by resetCarMarker only while playback runs, and cleared by the worker when it stops on
	 * it; this flag and playbackRunning are written from both the UI thread and the playback
	 * thread.
	 */
	private boolean playbackStopped;
	private ShareDialog shareDialog;

	/**
	 * 0 for a single trip, 1 for one day, 2 for a date range, taken from the intent's type extra.
	 */
	private int tripType;

	private TrackResponse trackResponse;
	/**
	 * Track fetched with mode 2 for the colour metrics. cachedFlag records that this request has
	 * answered, even with a null response, so switchMetric does not fetch it again.
	 */
	private TrackResponse cachedTrackResponse;
	private DayTrackResponse dayTrackResponse;

	private ListPopupWindow overflowMenu;
	/**
	 * Overflow menu labels; each index matches a TrackMetric value and the menu position handled
	 * in onCreateOptionsMenu.
	 */
	private String[] metricTitles = new String[]{"激烈驾驶", "车速分析", "转速分析", "水温分析", "油耗分析"};

	/**
	 * Metrics the track can be coloured by; value is the menu position and the metricTitles index.
	 * Acute is the textured base track with behaviour markers, and getColourItems gives it no
	 * colour table.
	 */
	public enum TrackMetric {
		Acute(0x00), Speed(0x01), Rotate(0x02), Temperature(0x03), Oil(0x04),;

		private int value;

		TrackMetric(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private String tripId;
	private String vehicleId;
	private String date;
	private String startDate;
	private String endDate;
	private String dateRangeText;
	/**
	 * Trip distance as text; TrackPlaybackRunnable reads it as kilometres to choose the playback
	 * speed.
	 */
	private String distance;
	private String averageOil;


	/**
	 * One polyline per metric. Acute is added by showTrackResponse; the others are added by
	 * drawTrack the first time their metric is shown and are later only toggled by showPolyline.
	 */
	private Map<TrackMetric, Polyline> polylineByMetric = new HashMap<>();
	/**
	 * Markers for the Acute view: brake, accelerate and turn positions plus numbered stop
	 * positions, shown and hidden together by setMarkersVisible.
	 */
	private List<Marker> behaviorMarkers = new ArrayList<>();
	private List<Marker> idlingMarkers = new ArrayList<>();
	/**
	 * Markers added by the idling cluster overlay, toggled together with idlingMarkers.
	 */
	private List<Marker> poiMarkers = new ArrayList<>();

	private TrackMetric currentMetric = TrackMetric.Acute;

	private boolean cachedFlag = false;
	private boolean playbackRunning = false;

	/**
	 * Mirror event positions from a day response. Its size is the target for mirrorLoadCount, and
	 * a non-empty list switches sharing to the media style.
	 */
	private List<PositionInfo> positionList;
	/**
	 * Counts positions handled so far: loaded, failed or skipped. It is compared with positionList
	 * size to re-fit the camera once all are done.
	 */
	private int mirrorLoadCount = 0;
	/**
	 * Thumbnail markers for mirror events, each carrying its event id as the marker object.
	 */
	private List<Marker> mirrorMarkers = new ArrayList<>();
	/**
	 * checkbox checked listener
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			hideMapInfoWindow();
			int id = buttonView.getId();
			if (id == R.id.chb_atm_rewind) {
				// Playback needs the positions of both the start and end markers.
				if (startLatLng == null || endLatLng == null) {
					return;
				}
				if (isChecked) {
					if (startLatLng != null && endLatLng != null) {
						// Re-fits the whole route half a second later, the same way
						// animateCameraDelayed does, so the full path is in view while the car
						// moves.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									LatLngBounds latLngBounds = boundsBuilder.build();
									if (latLngBounds != null) {
										if (latLngBounds.northeast.equals(latLngBounds.southwest)) {
											aMap.animateCamera(CameraUpdateFactory.newLatLng(latLngBounds.northeast));
										} else {
											aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, ScreenUtils2.dp2px(20)));
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 500);
					}
					// The car follows the point list of the polyline for the metric currently
					// shown.
					Polyline polyline = polylineByMetric.get(currentMetric);
					if (polyline != null) {
						if (carMarker != null) {
							carMarker.setVisible(true);
							startPlayback(polyline.getPoints());
						}
					}
				} else {
					// Unchecking stops a running playback and hides the car at its home position.
					resetCarMarker();
				}
			} else if (id == R.id.checkbox_mirror && mirrorMarkers.size() > 0) {
				for (Marker marker : mirrorMarkers) {
					marker.setVisible(isChecked);
				}
			}
		}
	};

	/**
	 * Type 1 opens one day's track; parseIntent widens the date to a full-day range by appending
	 * start and end times.
	 */
	public static void startDayTrackActivity(@NonNull Context context, @NonNull String date) {
		Intent intent = new Intent(context, TripTrackMapActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("date", date);
		context.startActivity(intent);
	}

	/**
	 * Type 2 opens a range. parseIntent appends ":59" to both values, and onCreateOptionsMenu
	 * builds the title from the text after each value's first '-' and before its last space.
	 */
	public static void startRangeTrackActivity(@NonNull Context context, @NonNull String startDate, @NonNull String endDate) {
		Intent intent = new Intent(context, TripTrackMapActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("startDate", startDate);
		intent.putExtra("endDate", endDate);
		context.startActivity(intent);
	}

	/**
	 * Binds views. The summary items must be bound before parseIntent fills them. The rewind box
	 * starts disabled and is enabled only after animateCameraDelayed fits the camera without
	 * error.
	 */
	@Override
	public void initMapView(Bundle savedInstanceState) {
		super.initMapView(savedInstanceState);
		topLayout = findViewById(R.id.layout_top);
		trackSpeedStub = findViewById(R.id.view_track_speed);
		addSpeedText = findViewById(R.id.txt_acute_addspeed);
		cutSpeedText = findViewById(R.id.txt_acute_cutspeed);
		turnText = findViewById(R.id.txt_acute_turn);
		turnText = findViewById(R.id.txt_acute_turn);
		rewindCheckBox = findViewById(R.id.chb_atm_rewind);
		mirrorCheckBox = findViewById(R.id.checkbox_mirror);
		rewindCheckBox.setEnabled(false);
		distanceItem = findViewById(R.id.trackobd_distance);
		timeItem = findViewById(R.id.trackobd_time);
		oilItem = findViewById(R.id.trackobd_oil);
		sootItem = findViewById(R.id.trackobd_soot);
		payItem = findViewById(R.id.trackobd_pay);
	}

	public static void hideMapInfoWindowOf(TripTrackMapActivity activity) {
		activity.hideMapInfoWindow();
	}

	/**
	 * Fits the camera to boundsBuilder after delay ms. Bounds that collapse to one point are
	 * centred on instead of fitted. A missing builder returns early, and any exception leaves
	 * rewind disabled.
	 */
	private void animateCameraDelayed(int delay) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					LogUtils.debug(TAG, "animateCamera  start...");
					LatLngBounds latLngBounds;
					if (boundsBuilder == null) {
						return;
					}
					latLngBounds = boundsBuilder.build();
					if (latLngBounds != null) {
						if (latLngBounds.northeast.equals(latLngBounds.southwest)) {
							aMap.animateCamera(CameraUpdateFactory.newLatLng(latLngBounds.northeast));
						} else {
							aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, ScreenUtils2.dp2px(20)));
						}
					}
					rewindCheckBox.setEnabled(true);
				} catch (Exception e) {
					rewindCheckBox.setEnabled(false);
					e.printStackTrace();
				}
			}
		}, delay);
	}

	/**
	 * Creates the car marker once, at the first point, and ignores later calls. It is flat with a
	 * centred anchor so setRotateAngle turns it about its middle. It starts facing along the first
	 * Acute segment when that polyline exists, and stays hidden until playback shows it.
	 */
	private void addCarMarker(@NonNull LatLng latLng) {
		if (carMarker == null && latLng != null) {
			MarkerOptions options = new MarkerOptions();
			options.setFlat(true);
			options.anchor(0.5f, 0.5f);
			options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_tour_record_car));
			carLatLng = latLng;
			options.position(latLng);
			carMarker = aMap.addMarker(options);
			Polyline polyline = polylineByMetric.get(TrackMetric.Acute);
			if (polyline != null && polyline.getPoints() != null && polyline.getPoints().size() > 0) {
				carMarker.setRotateAngle((float) calcBearingAt(polyline.getPoints(), 0));
			}
			carMarker.setVisible(false);
		}
	}

	/**
	 * Only the first call creates the marker and sets endLatLng, which the rewind listener checks.
	 */
	private void addEndMarker(@NonNull LatLng latLng, @Nullable String title, @Nullable String address) {
		if (endMarker == null && latLng != null) {
			endLatLng = latLng;
			endMarker = aMap.addMarker(new MarkerOptions()
					.position(endLatLng)
					.icon(BitmapDescriptorFactory.fromResource(R.mipmap.locus_map_end))
					.anchor(0.5f, 0.9f));
			if (!TextUtils.isEmpty(title)) {
				endMarker.setTitle(title);
			}
			if (!TextUtils.isEmpty(address)) {
				endMarker.setSnippet(address);
			}
		}
	}

	/**
	 * Only the first call creates the marker and sets startLatLng, which the rewind listener
	 * checks.
	 */
	private void addStartMarker(@NonNull LatLng latLng, @Nullable String title, @Nullable String address) {
		if (startMarker == null && latLng != null) {
			startLatLng = latLng;
			startMarker = aMap.addMarker(new MarkerOptions()
					.position(startLatLng)
					.icon(BitmapDescriptorFactory.fromResource(R.mipmap.locus_map_start))
					.anchor(0.5f, 0.9f));
			if (!TextUtils.isEmpty(title)) {
				startMarker.setTitle(title);
			}
			if (!TextUtils.isEmpty(address)) {
				startMarker.setSnippet(address);
			}
		}
	}

	/**
	 * Draws the colour-coded polyline for one metric from the same point string as the base track.
	 * Each entry of the metric's TrackView.value is an item number looked up in the colour items,
	 * and entries with no colour or an unparsable one are skipped. If no colour list can be built,
	 * nothing is drawn and the metric stays absent from polylineByMetric. Start, end and car
	 * markers are added only if they are still missing.
	 */
	private void drawTrack(@Nullable TrackResponse response, @NonNull TrackMetric type) {
		if (response == null){
			return;
		}
		Track track = response.getTrack();
		if (track != null && track.getTrack() != null) {
			// Only a builder created here is filled; an existing builder is left as it is.
			boolean newBoundsBuilder = true;
			PolylineOptions options = new PolylineOptions();
			options.width(ScreenUtils2.dp2px(8));
			String str = track.getTrack();
			// The string alternates longitude and latitude separated by "|". For example,
			// "116.4|39.9|116.5|40.0" gives LatLng(39.9, 116.4), then LatLng(40.0, 116.5).
			String[] points = str.split("\\|");
			if (points != null && points.length > 0) {
				if (boundsBuilder == null) {
					boundsBuilder = LatLngBounds.builder();
				} else {
					newBoundsBuilder = false;
				}
				for (int i = 0; i < points.length; i += 2) {
					double lat = Double.valueOf(points[i + 1]);
					double lng = Double.valueOf(points[i]);
					LatLng latLng = new LatLng(lat, lng);
					options.add(latLng);
					if (newBoundsBuilder) {
						boundsBuilder.include(latLng);
					}
				}
				addStartMarker(options.getPoints().get(0), getString(R.string.driving_analysis_position_title), track.getFirstpos() != null ? track.getFirstpos().getDescription() : null);
				addEndMarker(options.getPoints().get(options.getPoints().size() - 1), getString(R.string.driving_analysis_position_title), track.getLastpos() != null ? track.getLastpos().getDescription() : null);
				addCarMarker(options.getPoints().get(0));
			}
			TrackView trackView = findTrackViewByType(response.getTrack().view, type);
			ColourItem[] colourItems = getColourItems(response, type);
			SparseArray<ColourItem> colourArray = buildColourArray(colourItems);
			List<Integer> colourList = null;
			if (colourArray != null) {
				if (trackView != null && trackView.value != null && trackView.value.length > 0) {
					colourList = new ArrayList<>();
					for (Integer index : trackView.value) {
						if (colourArray.get(index) != null && !TextUtils.isEmpty(colourArray.get(index).value)) {
							try {
								colourList.add(Color.parseColor(colourArray.get(index).value));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			// Hides every polyline so only the new metric shows, then stores the new one under its
			// metric.
			if (colourList != null) {
				for (TrackMetric key : polylineByMetric.keySet()) {
					polylineByMetric.get(key).setVisible(false);
				}
				options.colorValues(colourList);
				polylineByMetric.put(type, aMap.addPolyline(options));
			}
		}
	}

	/**
	 * Maps a metric to its colour table in the response; Acute, a null response or missing colour
	 * info give null.
	 */
	private ColourItem[] getColourItems(@Nullable TrackResponse response, @NonNull TrackMetric type) {
		if (response != null && response.colourinfo != null) {
			switch (type) {
				case Acute:
					break;
				case Speed:
					return response.colourinfo.speedcolour;
				case Rotate:
					return response.colourinfo.rpmcolour;
				case Temperature:
					return response.colourinfo.tempcolour;
				case Oil:
					return response.colourinfo.oilcolour;
				default:
					return null;
			}
		}
		return null;
	}

	/**
	 * Shows the colour key under a title for the metric and hides the Acute counters in topLayout.
	 * The stub is inflated only on first use and its views are kept, so later calls just swap the
	 * adapter. With no items the legend is hidden.
	 */
	private void showColourLegend(ColourItem[] colourItems, @NonNull TrackMetric type) {
		if (colourItems != null && colourItems.length > 0) {
			topLayout.setVisibility(View.GONE);
			if (trackSpeedView == null) {
				trackSpeedView = trackSpeedStub.inflate();
				trackTitleText = trackSpeedView.findViewById(R.id.txt_track_title);
				trackRecyclerView = trackSpeedView.findViewById(R.id.rec_view_track);
				trackRecyclerView.setLayoutManager(new GridLayoutManager(TripTrackMapActivity.this, 2));
				trackRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
					@Override
					public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
						super.getItemOffsets(outRect, view, parent, state);
						outRect.top = ScreenUtils2.dp2px(2);
						int position = parent.getChildAdapterPosition(view);
						// Odd positions are the right column of the two-column grid, so they get a
						// left gap.
						if (position % 2 == 1) {
							outRect.left = ScreenUtils2.dp2px(15);
						}
					}
				});
			}
			colourAdapter = new ColourLegendAdapter(colourItems);
			trackRecyclerView.setAdapter(colourAdapter);
			String title = "";
			if (type == TrackMetric.Speed) {
				title = "车速视图<font color=#909090>(km/h)</font>";
			} else if (type == TrackMetric.Rotate) {
				title = "转速视图<font color=#909090>(rpm)</font>";
			} else if (type == TrackMetric.Temperature) {
				title = "水温视图<font color=#909090>(℃)</font>";
			} else if (type == TrackMetric.Oil) {
				// The Oil title includes averageOil, which parseIntent fills only for single
				// trips.
				title = "油耗视图<font color=#909090>(平均油耗:" + averageOil + "L/100km)</font>";
			}
			trackTitleText.setText(Html.fromHtml(title));
			setTrackSpeedVisible(true);
		} else {
			setTrackSpeedVisible(false);
		}
	}

	/**
	 * Bearing of the segment from index to index + 1. An index at or past the last point makes get
	 * throw inside the try, and the result is 0.
	 */
	private double calcBearingAt(@NonNull List<LatLng> points, int index) {
		try {
			return calcBearing(points.get(index), points.get(index + 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns a rotation angle in degrees for the car marker. A vertical segment gives 0 heading
	 * north and 180 heading south. Otherwise the angle is atan of the slope, plus 180 when slope
	 * times latitude change is negative (for a sloped segment, when longitude falls), minus 90.
	 * For example, slope 1 with longitude rising gives 45 - 90 = -45, and slope -1 with longitude
	 * falling gives -45 + 180 - 90 = 45.
	 */
	private double calcBearing(@NonNull LatLng p0, @NonNull LatLng p1) {
		double slope = calcSlope(p0, p1);
		if (slope == Double.MAX_VALUE) {
			if (p1.latitude > p0.latitude) {
				return 0.;
			}
			return 180.;
		}
		float bearing = 0;
		if (slope * (p1.latitude - p0.latitude) < 0) {
			bearing += 180;
		}
		double angle = Math.atan(slope);
		double bearingAngle = angle / Math.PI * 180;
		return bearingAngle + bearing - 90;
	}

	/**
	 * Indexes colour items by their item number, and a later duplicate number replaces an earlier
	 * one. Null or empty input gives null, which drawTrack treats as no colours.
	 */
	private SparseArray<ColourItem> buildColourArray(@Nullable ColourItem[] colourItems) {
		SparseArray<ColourItem> colourSparseArray = null;
		if (colourItems != null && colourItems.length > 0) {
			colourSparseArray = new SparseArray<>();
			for (ColourItem item : colourItems) {
				colourSparseArray.put(item.item, item);
			}
		}
		return colourSparseArray;
	}

	/**
	 * Latitude change per longitude change. Equal longitudes return Double.MAX_VALUE, which
	 * callers test as the vertical case. For example, from (lat 0, lng 0) to (lat 2, lng 1) the
	 * slope is 2.
	 */
	private double calcSlope(@NonNull LatLng p0, @NonNull LatLng p1) {
		if (p1.longitude == p0.longitude) {
			return Double.MAX_VALUE;
		}
		return (p1.latitude - p0.latitude) / (p1.longitude - p0.longitude);
	}

	/**
	 * Latitude where the line through point meets longitude 0, so that lat = slope * lng +
	 * intercept. For slope 2 through (lat 3, lng 1) it is 3 - 2 = 1, and TrackPlaybackRunnable
	 * then gets lng = (lat - 1) / 2.
	 */
	private double calcIntercept(double slope, LatLng point) {
		return point.latitude - slope * point.longitude;
	}

	@Override
	public void initListener() {
		super.initListener();
		rewindCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		mirrorCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		aMap.getUiSettings().setCompassEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// Info windows and re-centring are skipped while the rewind box is checked, so a
				// click does not pull the camera away from playback.
				if (!rewindCheckBox.isChecked() && marker != null) {
					marker.showInfoWindow();
					if (poiMarker != null) {
						poiMarker.setVisible(false);
					}
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							aMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
						}
					}, 500);
				}
				// Mirror markers carry their event id as a String object. Clicking one opens its
				// media detail with this trip, the date range and the current vehicle's id, which
				// replaces vehicleId.
				if (marker.getObject() != null && marker.getObject() instanceof String) {
					String eventId = (String) marker.getObject();
					SessionVehicleInfoBean currentVehicle = SessionManager.getInstance().getCurrentVehicle();
					if (currentVehicle != null) {
						setVehicleId(TripTrackMapActivity.this, currentVehicle.getVehicleid());
						BackMirrorMediaDetailActivity.startForOther(TripTrackMapActivity.this, getVehicleIdOf(TripTrackMapActivity.this), getTripId(TripTrackMapActivity.this), eventId, getDateRangeText(TripTrackMapActivity.this), getStartDate(TripTrackMapActivity.this), getEndDate(TripTrackMapActivity.this));
					}
				}
				// The click is always reported as handled.
				return true;
			}
		});
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng latLng) {
				hideMapInfoWindow();
			}
		});

	}

	/**
	 * Hides the POI marker from the base activity and any open start or end info window.
	 */
	private void hideMapInfoWindow() {
		LogUtils.debug(TAG, "hideMapInfoWindow start...");
		if (poiMarker != null) {
			poiMarker.setVisible(false);
		}
		if (startMarker != null && startMarker.isInfoWindowShown()) {
			startMarker.hideInfoWindow();
		}
		if (endMarker != null && endMarker.isInfoWindowShown()) {
			endMarker.hideInfoWindow();
		}
		LogUtils.debug(TAG, "hideMapInfoWindow end...");
	}

	/**
	 * Time of the last accepted share click. It is static, so the one-second guard in shareTrack
	 * spans every instance.
	 */
	private static long lastShareClickTime = 0;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		actionBar = getCustomActionBar();
		if (tripType == 0) {
			actionBar.setRightButtonIcon(R.mipmap.ic_menu_custom, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					initPopupOverflowMenu(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Positions follow metricTitles and the TrackMetric values.
							switch (position) {
								case 0:
									switchMetric(TrackMetric.Acute);
									break;
								case 1:
									switchMetric(TrackMetric.Speed);
									break;
								case 2:
									switchMetric(TrackMetric.Rotate);
									break;
								case 3:
									switchMetric(TrackMetric.Temperature);
									break;
								case 4:
									switchMetric(TrackMetric.Oil);
									break;
							}
						}
					}, metricTitles);
					overflowMenu.show();
					// Posted with zero delay so the popup's list rows exist before they are
					// recoloured.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							highlightMenuItem(currentMetric.getValue());
						}
					}, 0);
				}
			});
		} else if (tripType == 1 || tripType == 2) {
			String title = date;
			if (tripType == 2) {
				try {
					String start = startDate.substring(startDate.indexOf("-") + 1, startDate.lastIndexOf(" "));
					String end = endDate.substring(endDate.indexOf("-") + 1, endDate.lastIndexOf(" "));
					title = start + "至" + end;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (actionBar != null) {
				actionBar.setTitle(title);
				actionBar.setRightButtonIcon(R.drawable.button_menu_share, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareTrack(getTripType(TripTrackMapActivity.this));
					}
				});
			}
		}

		return result;
	}

	@SuppressLint("RestrictedApi")
	public void initPopupOverflowMenu(AdapterView.OnItemClickListener onItemClickListener, @NonNull String... items) {
		if (items == null || items.length == 0) return;
		if (overflowMenu == null) {
			overflowMenu = new ListPopupWindow(this);
			overflowMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					overflowMenu.dismiss();
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(parent, view, position, id);
					}
				}
			});
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_overflow_menu_trackmap, items);
			overflowMenu.setAdapter(adapter);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				overflowMenu.setBackgroundDrawable(getDrawable(R.drawable.bg_menu_overflow));
			} else {
				overflowMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_overflow));
			}
			overflowMenu.setAnchorView(getCustomActionBar());
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int windowWidth = dm.widthPixels / 3;
			overflowMenu.setHorizontalOffset(windowWidth * 2 - ScreenUtils2.dp2px(5));
			overflowMenu.setWidth(windowWidth);
			overflowMenu.setModal(true);
			overflowMenu.setForceIgnoreOutsideTouch(true);
		}
	}

	/**
	 * Colours the row at position with the main colour and the other rows with the base colour;
	 * the position is a TrackMetric value.
	 */
	private void highlightMenuItem(int position) {
		for (int i = 0; i < overflowMenu.getListView().getChildCount(); i++) {
			TextView item = (TextView) overflowMenu.getListView().getChildAt(i);
			if (i == position) {
				item.setTextColor(getResources().getColor(R.color.main_blue));
			} else {
				item.setTextColor(getResources().getColor(R.color.base_background));
			}
		}
	}

	/**
	 * Each switch first hides info windows and stops any playback. Acute needs no data. The other
	 * metrics use the cached mode-2 response once it has been fetched, and otherwise fetch it when
	 * online; showMetric then updates currentMetric.
	 */
	private void switchMetric(@NonNull TrackMetric toMetric) {
		if (toMetric == currentMetric) {
			return;
		}
		hideMapInfoWindow();
		resetCarMarker();
		if (toMetric == TrackMetric.Acute) {
			showAcuteView();
			currentMetric = TrackMetric.Acute;
		} else if (cachedTrackResponse != null || cachedFlag) {
			showMetric(cachedTrackResponse, toMetric);
		} else if (!isConnectingToInternet()) {
			ToastUtils.showToast("请求失败，请检查网络是否正常");
		} else {
			loadTrack(String.valueOf(2), toMetric);
		}
	}

	/**
	 * Draws the metric's polyline on first use, or else just reveals it. If the data lacks colour
	 * items or a matching view, a toast names the metric and nothing changes, currentMetric
	 * included. After that, behaviour markers show only for Acute, idling markers are added once
	 * and shown for the other metrics, and the camera re-fits after a second.
	 */
	private void showMetric(TrackResponse response, @NonNull TrackMetric type) {
		if (polylineByMetric.get(type) == null) {
			ColourItem[] colourItems = getColourItems(response, type);
			TrackView trackView = findTrackView(response, type);
			if (colourItems == null || colourItems.length <= 0 || trackView == null) {
				ToastUtils.showToast("本次行程数据不支持" + getMetricTitle(type));
				return;
			}
			drawTrack(response, type);
		} else {
			showPolyline(type);
		}
		currentMetric = type;
		if (type == TrackMetric.Acute) {
			setMarkersVisible(true);
		} else {
			setMarkersVisible(false);
		}
		ColourItem[] colourItems = getColourItems(response, type);
		showColourLegend(colourItems, type);
		if (response != null) {
			addIdlingMarkers(response.idlinginfo);
		}
		updateMetricOverlay(type);
		animateCameraDelayed(1000);
	}

	private void updateMetricOverlay(@NonNull TrackMetric type) {
		if (type == TrackMetric.Acute) {
			setPoiMarkersVisible(false);
		} else {
			setPoiMarkersVisible(true);
		}
	}

	/**
	 * Runs once, since a non-empty idlingMarkers list makes later calls return. Each idle spot
	 * gets an icon marker and a PoiItem titled with its idle minutes, and the cluster overlay's
	 * labelled markers are kept in poiMarkers.
	 */
	private void addIdlingMarkers(IdlingInfo[] infos) {
		if (!idlingMarkers.isEmpty()) return;
		if (infos != null && infos.length > 0) {
			double lat;
			double lng;
			MarkerOptions options;
			Marker marker;
			List<PoiItem> poiItems = new ArrayList<>(infos.length);
			for (IdlingInfo info : infos) {
				lat = info.pos.getLat();
				lng = info.pos.getLon();
				options = new MarkerOptions();
				options.position(new LatLng(lat, lng));
				options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.locus_icon_idling));
				options.anchor(0.5f, 0.5f);
				marker = aMap.addMarker(options);
				idlingMarkers.add(marker);
				PoiItem poi = new PoiItem(null, new LatLonPoint(lat, lng), "怠" + info.time + "分钟", null);
				poiItems.add(poi);
			}
			PoiClusterOverlay poiOverlay = new IdlingPoiClusterOverlay(aMap, poiItems);
			poiOverlay.addToMap();
			poiMarkers.addAll(poiOverlay.getMarkers());
		}
	}

	/**
	 * Cluster overlay whose marker icons are an inflated label view showing the item's title from
	 * getTitle.
	 */
	class IdlingPoiClusterOverlay extends PoiClusterOverlay {
		public IdlingPoiClusterOverlay(AMap amap, List<PoiItem> items) {
			super(amap, items);
		}

		@Override
		public BitmapDescriptor getBitmapDescriptor(int index) {
			View view = View.inflate(TripTrackMapActivity.this, R.layout.layout_infowindow_ldling, null);
			TextView titleText = view.findViewById(R.id.txt_track_idling_title);
			titleText.setText(getTitle(index));
			return BitmapDescriptorFactory.fromView(view);
		}

	}

	/**
	 * topLayout is shown and hidden together with the behaviour markers.
	 */
	private void setMarkersVisible(boolean visible) {
		for (Marker marker : behaviorMarkers) {
			marker.setVisible(visible);
		}
		topLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setPoiMarkersVisible(boolean visible) {
		for (Marker marker : idlingMarkers) {
			marker.setVisible(visible);
		}
		for (Marker marker : poiMarkers) {
			marker.setVisible(visible);
		}
	}

	private void showAcuteView() {
		if (trackSpeedView != null) {
			trackSpeedView.setVisibility(View.GONE);
		}
		setPoiMarkersVisible(false);
		setMarkersVisible(true);
		showPolyline(TrackMetric.Acute);
	}

	/**
	 * Keys whose polyline is null are skipped.
	 */
	private void showPolyline(@NonNull TrackMetric type) {
		for (TrackMetric key : polylineByMetric.keySet()) {
			Polyline polyline = polylineByMetric.get(key);
			if (polyline != null) {
				if (key == type) {
					polyline.setVisible(true);
				} else {
					polyline.setVisible(false);
				}
			}
		}
	}

	/**
	 * Returns the first view whose type code matches: 1 Speed, 2 Rotate, 3 Temperature, 4 Oil.
	 * Views with no values are skipped, and Acute never matches.
	 */
	private TrackView findTrackViewByType(@Nullable TrackView[] views, TrackMetric type) {
		if (views == null || views.length <= 0) {
			return null;
		}
		for (int i = 0; i < views.length; i++) {
			if (views[i] == null || views[i].value == null || views[i].value.length <= 0) {
				continue;
			}
			if (views[i].type == 1 && type == TrackMetric.Speed) {
				return views[i];
			} else if (views[i].type == 2 && type == TrackMetric.Rotate) {
				return views[i];
			} else if (views[i].type == 3 && type == TrackMetric.Temperature) {
				return views[i];
			} else if (views[i].type == 4 && type == TrackMetric.Oil) {
				return views[i];
			}
		}
		return null;
	}

	@NonNull
	private String getMetricTitle(@NonNull TrackMetric metric) {
		String title = "";
		switch (metric) {
			case Acute:
				break;
			case Speed:
				title = metricTitles[1];
				break;
			case Rotate:
				title = metricTitles[2];
				break;
			case Temperature:
				title = metricTitles[3];
				break;
			case Oil:
				title = metricTitles[4];
				break;
		}
		return title;
	}

	private TrackView findTrackView(@Nullable TrackResponse response, @NonNull TrackMetric type) {
		if (response == null || response.getTrack() == null || response.getTrack().view == null || response.getTrack().view.length == 0) {
			return null;
		}
		return findTrackViewByType(response.getTrack().view, type);
	}

	/**
	 * Requests a stop only while a worker is running, so a stale flag cannot end the next playback
	 * at once. The worker checks the flag between segments, so the marker may keep moving until
	 * the current segment finishes. Gestures are re-enabled and the car is hidden at carLatLng.
	 */
	private void resetCarMarker() {
		if (playbackRunning) {
			playbackStopped = true;
		}
		aMap.getUiSettings().setAllGesturesEnabled(true);
		if (carMarker != null) {
			carMarker.setPosition(carLatLng);
			carMarker.setVisible(false);
		}
	}

	/**
	 * Ignores clicks within one second of the last accepted one, a vehicle that still needs
	 * selecting, and a track not yet drawn (no Acute polyline). Share style 13 is the default, and
	 * 6 with a media flag when mirror positions exist. A day shares its date, and other types
	 * share start and end joined by a comma. An existing dialog is updated, and replaced if
	 * updating throws.
	 */
	private void shareTrack(int type) {
		if (System.currentTimeMillis() - lastShareClickTime < 1000) {
			return;
		}
		lastShareClickTime = System.currentTimeMillis();
		if (SessionManager.needsVehicleSelection) {
			ToastUtils.showToast(getString(R.string.driving_analysis_simulationnodata));
			return;
		}
		Polyline polyline = polylineByMetric.get(TrackMetric.Acute);
		if (polyline == null) {
			ToastUtils.showToast(getString(R.string.driving_analysis_sharenodata));
			return;
		}
		int shareType = 13;
		String para = "";
		if (positionList != null && positionList.size() > 0) {
			shareType = 6;
			para = "{\"withmedia\":true}";
		}
		Bundle bundle = ShareBuilder.withStyle(shareType)
				.setShareParams(type == 1 ? SharedEnum.DayTripTrack.getType() : SharedEnum.SharedTripMoreDay.getType(),
						type == 1 ? date : startDate + "," + endDate,
						SessionManager.getInstance().getCurrentVehicle().getVehicleid(),
						para,
						"").fillDefaults();
		if (shareDialog == null) {
			shareDialog = new ShareDialog();
			shareDialog.setArguments(bundle);
		} else {
			try {
				shareDialog.update(bundle);
			} catch (ShareDialogUpdateException e) {
				shareDialog = new ShareDialog();
				shareDialog.setArguments(bundle);
			}
		}
		shareDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareHelper != null) {
					SessionVehicleInfoBean vehicle = SessionManager.getInstance().getCurrentVehicle();
					if (vehicle != null) {
						shareHelper.createDurationVoucher(vehicle.getVehicleid(), getStartDate(TripTrackMapActivity.this), getEndDate(TripTrackMapActivity.this));
					}
				}
			}
		});
		shareDialog.show(getSupportFragmentManager(), "SharedDialogFragment");
	}

	private void setTrackSpeedVisible(boolean visible) {
		if (trackSpeedView != null) {
			trackSpeedView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.activity_tripreport_map, savedInstanceState);
		parseIntent();
		loadInitialData();
		shareHelper = new TripVoucherManager(this, this);
	}

	/**
	 * Reads the ids or dates for the trip type. For single trips the baseInfo bundle fills the
	 * summary items, with empty strings shown as 0, and formatDuration gives a value and a unit.
	 * An exception stops filling at that item and is only printed.
	 */
	public void parseIntent() {
		tripType = getIntent().getIntExtra("type", 0);
		if (tripType == 0) {
			tripId = getIntent().getStringExtra("tripId");
			vehicleId = getIntent().getStringExtra("vehicleId");
			LogUtils.debug(TAG, "mTripId:" + tripId + ";mVehicleId:" + vehicleId);
			Bundle bundle = getIntent().getBundleExtra("baseInfo");
			if (bundle != null) {
				LogUtils.debug(TAG, "baseInfo:" + bundle.toString());
				try {
					distance = TextUtils.isEmpty(bundle.getString("distance")) ? "0" : bundle.getString("distance");
					distanceItem.setContent(distance);
					timeItem.setContent(NumberFormatUtils.formatDuration(bundle.getInt("obdtime"))[0]);
					timeItem.setUnit(NumberFormatUtils.formatDuration(bundle.getInt("obdtime"))[1]);
					averageOil = TextUtils.isEmpty(bundle.getString("currentavgoil")) ? "0" : bundle.getString("currentavgoil");
					oilItem.setContent(averageOil);
					sootItem.setContent(TextUtils.isEmpty(bundle.getString("carbonemission")) ? "0" : bundle.getString("carbonemission"));
					payItem.setContent(TextUtils.isEmpty(bundle.getString("fuelbills")) ? "0" : bundle.getString("fuelbills"));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else if (tripType == 1) {
			date = getIntent().getStringExtra("date");
			LogUtils.debug(TAG, "mDate:" + date);
			dateRangeText = date;
			// One day spans from midnight to the last second of that date.
			startDate = date + " 00:00:00";
			endDate = date + " 23:59:59";
		} else if (tripType == 2) {
			startDate = getIntent().getStringExtra("startDate") + ":59";
			endDate = getIntent().getStringExtra("endDate") + ":59";
			dateRangeText = TimeUtils.toDateOnlyString(startDate) + " - " + TimeUtils.toDateOnlyString(endDate);
			LogUtils.debug(TAG, "mStartDate:" + startDate + ";mEndDate:" + endDate);
		}
	}

	/**
	 * An unknown type loads nothing.
	 */
	public void loadInitialData() {
		switch (tripType) {
			case 0: {
				loadTrack(null, TrackMetric.Acute);
				break;
			}
			case 1: {
				loadDayTrackByDate();
				break;
			}
			case 2: {
				loadDayTrackByRange();
				break;
			}
		}
	}

	private void loadDayTrackByDate() {
		// A refresh re-issues the same request, and the response goes straight to
		// showTrackResponse.
		TripApi.getDayTrack(date, new ApiResponseListener<DayTrackResponse>(this, this) {
			@Override
			public void stopLoadingDelayed(int requestCode) {
				super.stopLoadingDelayed(requestCode);
			}

			@Override
			public void onRefresh(int requestCode) {
				super.onRefresh(requestCode);
				loadDayTrackByDate();
			}

			@Override
			public void onDataReceived(int requestCode, DayTrackResponse response) {
				showTrackResponse(response);
			}
		}, this);
	}

	private void loadDayTrackByRange() {
		TripApi.getDayTrackByDuration(startDate, endDate, new ApiResponseListener<DayTrackResponse>(this, this) {

			@Override
			public void onRefresh(int requestCode) {
				loadDayTrackByRange();
			}

			@Override
			public void onDataReceived(int requestCode, DayTrackResponse response) {
				// A range without behaviour data is treated as having no track: a toast is shown
				// and the screen closes.
				if (response == null || response.getBehavior() == null) {
					ToastUtils.showToast("您的车辆在此时间段内，并无轨迹，请重新选择");
					finish();
					return;
				}
				dayTrackResponse = response;
				showTrackResponse(dayTrackResponse);
			}
		}, this);
	}

	/**
	 * A null mode is the first load of a single trip: this activity is passed as the listener's
	 * second argument, the title's right button stays disabled until data arrives, and
	 * showTrackResponse draws the result. Mode 2 fetches colour-metric data behind a progress
	 * dialog, caches it and shows the requested metric.
	 */
	private void loadTrack(@Nullable final String mode, @NonNull final TrackMetric metric) {
		TripApi.getTrack(vehicleId, tripId, mode, new ApiResponseListener<TrackResponse>(this, mode == null ? this : null) {

			@Override
			public void stopLoadingDelayed(int requestCode) {
				super.stopLoadingDelayed(requestCode);
				if (mode != null) {
					ProgressDialogUtils.dismissProgress();
				}
			}

			@Override
			public void showLoading(int requestCode) {
				super.showLoading(requestCode);
				if (mode != null) {
					ProgressDialogUtils.showProgress(TripTrackMapActivity.this);
				} else {
					actionBar.getBtn_title_right().setEnabled(false);
				}
			}

			@Override
			public void onRefresh(int requestCode) {
				super.onRefresh(requestCode);
				loadTrack(mode, metric);
			}

			@Override
			public void onDataReceived(int i, TrackResponse response) {
				if (mode == null) {
					actionBar.getBtn_title_right().setEnabled(true);
					trackResponse = response;
					showTrackResponse(response);
				} else {
					// The flag is set even for a null response, so switchMetric reuses the cache
					// instead of fetching again.
					cachedFlag = true;
					cachedTrackResponse = response;
					showMetric(response, metric);
				}
			}

			@Override
			public void onFailed(int requestCode, Response<TrackResponse> response) {
				super.onFailed(requestCode, response);
			}
		}, this);
	}

	/**
	 * Draws everything that does not depend on a colour metric. A DayTrackResponse also fills the
	 * summary items and may carry mirror event positions. The route is the first position, then
	 * the points in the track string, then the last position, and each point extends
	 * boundsBuilder. After the route come behaviour markers, numbered stop markers, start, end and
	 * car markers, and mirror markers, and the camera fits after one second.
	 */
	private void showTrackResponse(@Nullable TrackResponse response) {
		LogUtils.debug(TAG, "onTransact start...");
		if (response == null) {
			return;
		}
		List<PositionInfo> mirrorPositions = null;
		if (response instanceof DayTrackResponse) {
			DayTrackResponse dayTrackResponse = (DayTrackResponse) response;
			distance = NumberFormatUtils.formatDistance(dayTrackResponse.distance);
			distanceItem.setContent(distance);
			timeItem.setContent(NumberFormatUtils.formatDuration(dayTrackResponse.duration)[0]);
			timeItem.setUnit(NumberFormatUtils.formatDuration(dayTrackResponse.duration)[1]);
			oilItem.setContent(NumberFormatUtils.formatDecimal(dayTrackResponse.averageoil, 1));
			sootItem.setContent(NumberFormatUtils.formatDecimal(dayTrackResponse.carbonemission, 1));
			payItem.setContent(NumberFormatUtils.formatDecimal(dayTrackResponse.fuebills, 2));
			mirrorPositions = dayTrackResponse.getRvmeventpoint();
		}
		Track track = response.getTrack();
		if (track != null) {
			PolylineOptions options = new PolylineOptions();
			// A new builder replaces any earlier one, so bounds from a previous response are
			// dropped.
			boundsBuilder = LatLngBounds.builder();

			if (track.getFirstpos() != null) {
				startLatLng = new LatLng(track.getFirstpos().lat, track.getFirstpos().lon);
				options.add(startLatLng);
				boundsBuilder.include(startLatLng);
			}
			String str = track.getTrack();
			if (!TextUtils.isEmpty(str)) {
				try {
					String[] points = str.split("\\|");
					if (points != null && points.length > 0) {
						for (int i = 0; i < points.length; i += 2) {
							double lat = Double.valueOf(points[i + 1]);
							double lng = Double.valueOf(points[i]);
							LatLng latLng = new LatLng(lat, lng);
							options.add(latLng);
							boundsBuilder.include(latLng);
						}
					}
				} catch (Exception e) {
					// A parse error keeps the points read so far.
					e.printStackTrace();
				}
			}
			if (track.getLastpos() != null) {
				endLatLng = new LatLng(track.getLastpos().lat, track.getLastpos().lon);
				options.add(endLatLng);
				boundsBuilder.include(endLatLng);
			}
			// The base track is textured rather than coloured and is stored as the Acute polyline,
			// which sharing requires and playback follows in the Acute view.
			options.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.book_detail_pic_locus));
			options.width(ScreenUtils2.dp2px(8));
			LogUtils.debug(TAG, "addPolyline  start...");
			polylineByMetric.put(TrackMetric.Acute, aMap.addPolyline(options));
		}
		IntenseBehavior behavior = response.getBehavior();
		if (behavior != null) {
			// Counts are shown as whole numbers; each behaviour kind then gets its own icon.
			addSpeedText.setText(String.format(getString(R.string.driving_analysis_acute_addspeed), NumberFormatUtils.formatCount((int) behavior.getSpeeduptimes())));
			cutSpeedText.setText(String.format(getString(R.string.driving_analysis_acute_cutspeed), NumberFormatUtils.formatCount((int) behavior.getSpeeddowntimes())));
			turnText.setText(String.format(getString(R.string.driving_analysis_acute_trun), NumberFormatUtils.formatCount((int) behavior.getTurnningtimes())));
			Marker marker;
			MarkerOptions options;
			double lat;
			double lon;
			PositionInfo[] positionInfos;
			positionInfos = behavior.getSpeeddownpos();
			if (positionInfos != null && positionInfos.length > 0) {
				for (int i = 0; i < positionInfos.length; i++) {
					lat = positionInfos[i].lat;
					lon = positionInfos[i].lon;
					options = new MarkerOptions();
					options.position(new LatLng(lat, lon));
					options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_brake));
					options.anchor(0.5f, 0.9f);
					marker = aMap.addMarker(options);
					behaviorMarkers.add(marker);
				}
			}
			positionInfos = behavior.getSpeeduppos();
			if (positionInfos != null && positionInfos.length > 0) {
				for (int i = 0; i < positionInfos.length; i++) {
					lat = positionInfos[i].lat;
					lon = positionInfos[i].lon;
					options = new MarkerOptions();
					options.position(new LatLng(lat, lon));
					options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_accelerate));
					options.anchor(0.5f, 0.9f);
					marker = aMap.addMarker(options);
					behaviorMarkers.add(marker);
				}
			}
			positionInfos = behavior.getTurnningpos();
			if (positionInfos != null && positionInfos.length > 0) {
				for (int i = 0; i < positionInfos.length; i++) {
					lat = positionInfos[i].lat;
					lon = positionInfos[i].lon;
					options = new MarkerOptions();
					options.position(new LatLng(lat, lon));
					options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_turn));
					options.anchor(0.5f, 0.9f);
					marker = aMap.addMarker(options);
					behaviorMarkers.add(marker);
				}
			}

		}
		if (track != null) {
			PositionInfo[] positionInfos = track.getPasspos();
			if (positionInfos != null && positionInfos.length > 0) {
				Marker marker;
				MarkerOptions options;
				double lat;
				double lon;
				for (int i = 0; i < positionInfos.length; i++) {
					lat = positionInfos[i].lat;
					lon = positionInfos[i].lon;
					options = new MarkerOptions();
					options.position(new LatLng(lat, lon));
					// Stops are labelled from 2 upward: the first stop shows 2, the second 3.
					options.icon(MarkerIconFactory.create(getResources(), R.mipmap.locus_map_pause, String.valueOf(i + 2)));
					options.anchor(0.5f, 0.9f);
					marker = aMap.addMarker(options);
					marker.setTitle(getString(R.string.driving_analysis_position_title));
					if (!TextUtils.isEmpty(positionInfos[i].getDescription())) {
						marker.setSnippet(positionInfos[i].getDescription());
					}
					// Stops go into behaviorMarkers, so they are hidden with the behaviour markers
					// outside Acute.
					behaviorMarkers.add(marker);
				}
			}
		}
		// addStartMarker and addEndMarker ignore later calls, so only the first response creates
		// the start, end and car markers.
		if (startLatLng != null) {
			String snippet = (track != null && track.getFirstpos() != null) ? track.getFirstpos().getDescription() : "";
			addStartMarker(startLatLng, getString(R.string.driving_analysis_position_title), snippet);
			addCarMarker(startLatLng);
		}
		if (endLatLng != null) {
			String snippet = (track != null && track.getLastpos() != null) ? track.getLastpos().getDescription() : "";
			addEndMarker(endLatLng, getString(R.string.driving_analysis_position_title), snippet);
		}
		if (mirrorPositions != null && mirrorPositions.size() > 0) {
			addMirrorMarkers(mirrorPositions);
			// The mirror checkbox appears only when there are mirror markers to toggle.
			mirrorCheckBox.setVisibility(View.VISIBLE);
		} else {
			mirrorCheckBox.setVisibility(View.GONE);
		}
		animateCameraDelayed(1000);
		LogUtils.debug(TAG, "onTransact end...");
	}

	/**
	 * Thumbnails load asynchronously, and each becomes a marker when its image arrives. Positions
	 * at 0,0 are skipped. The event id becomes the marker object read by onMarkerClick. When the
	 * counter of loaded, failed and skipped positions reaches the list size, the camera re-fits to
	 * include them and the counter resets.
	 */
	private void addMirrorMarkers(@NonNull List<PositionInfo> positionList) {
		this.positionList = positionList;
		if (this.positionList != null && this.positionList.size() > 0) {
			for (PositionInfo position : this.positionList) {
				// A 0,0 position counts as done at once, so the re-fit still happens when the rest
				// finish.
				if (position.getLat() == 0 && position.getLon() == 0) {
					onMirrorPositionDone();
					continue;
				}
				View markerView = LayoutInflater.from(this).inflate(R.layout.layout_mirror_poi_bg, null);
				ImageView imageView = markerView.findViewById(R.id.img_track_mirror);
				// markerView and position are captured per pass, so each callback draws its own
				// thumbnail at its own position.
				GlideHelper.with(this).load(position.getRvmevent().getPreviewurl()).into(new CustomTarget<Drawable>() {
					@Override
					public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
						// Counted here directly rather than through onMirrorPositionDone, which
						// makes the same size check below.
						mirrorLoadCount++;
						imageView.setImageDrawable(resource);
						LatLng latLng = new LatLng(position.getLat(), position.getLon());
						Marker marker = aMap.addMarker(new MarkerOptions()
								.position(latLng)
								.icon(BitmapDescriptorFactory.fromBitmap(captureViewBitmap(markerView))));
						marker.setInfoWindowEnable(false);
						marker.setObject(position.getRvmevent().getEventid());
						mirrorMarkers.add(marker);
						boundsBuilder.include(latLng);
						if (mirrorLoadCount == TripTrackMapActivity.this.positionList.size()) {
							animateCameraDelayed(500);
							mirrorLoadCount = 0;
						}
					}

					@Override
					public void onLoadCleared(@Nullable Drawable placeholder) {

					}

					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						onMirrorPositionDone();
					}
				});
			}
		}
	}

	/**
	 * Shared counter for skipped and failed positions. For example, with 3 positions, one at 0,0
	 * and one failed load, the count reaches 3 when the remaining thumbnail arrives; the camera
	 * re-fits and the count returns to 0.
	 */
	private void onMirrorPositionDone() {
		mirrorLoadCount++;
		if (positionList != null && mirrorLoadCount == positionList.size()) {
			animateCameraDelayed(500);
			mirrorLoadCount = 0;
		}
	}

	/**
	 * Lays out a view not attached to a window at its natural size using UNSPECIFIED specs, then
	 * returns its drawing cache, from which the marker icon is made.
	 */
	public static Bitmap captureViewBitmap(@NonNull View view) {
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(width, height);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	@Override
	public void render(@NonNull Marker marker, @NonNull View view) {
		LogUtils.debug(TAG, "render start...");
		if (marker == null || view == null) {
			return;
		}
		destLat = marker.getPosition().latitude;
		destLng = marker.getPosition().longitude;
		StringBuilder nearby = new StringBuilder();
		if (!TextUtils.isEmpty(marker.getTitle())) {
			nearby.append(marker.getTitle());
			if (marker.getTitle().length() < 10) {
				for (int i = 0; i < 10 - marker.getTitle().length(); i++) {
					nearby.append("　");
				}
			}
			TextView title = view.findViewById(R.id.txt_poi_title);
			title.setText(nearby.toString());
		}
		if (!TextUtils.isEmpty(marker.getSnippet())) {
			TextView address = view.findViewById(R.id.txt_poi_address);
			address.setText(marker.getSnippet());
		}
		view.findViewById(R.id.txt_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SessionManager.needsVehicleSelection) {
					ToastUtils.showToast(getString(R.string.driving_analysis_simulationnodata));
					return;
				}
				if (!SessionManager.getInstance().isLoggedIn()) {
					startActivity(new Intent(TripTrackMapActivity.this, LoginMVPActivity.class));
					return;
				}
				if (!isConnectingToInternet()) {
					return;
				}
				if (marker == null) {
					return;
				}
				// Past the guards, the share button only records an analytics event.
				MobclickAgent.onEvent(TripTrackMapActivity.this, "5guijishare");

			}
		});
		view.findViewById(R.id.txt_navi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SessionManager.needsVehicleSelection) {
					ToastUtils.showToast(getString(R.string.driving_analysis_simulation_notnav));
					return;
				}
				if (!isConnectingToInternet()) {
					return;
				}
				if (!isGPSEnabled(true)) {
					return;
				}
				// Navigation goes to the marker's position with its title and snippet, then the
				// info window is closed.
				NaviParams params = new NaviParams();
				params.setEndLat(destLat);
				params.setEndLng(destLng);
				params.setName(marker.getTitle());
				params.setAddress(marker.getSnippet());
				NaviLauncher.getInstance(TripTrackMapActivity.this).startNavi(params);
				hideMapInfoWindowOf(TripTrackMapActivity.this);
				MobclickAgent.onEvent(TripTrackMapActivity.this, "5guijinav");
			}
		});
		view.findViewById(R.id.txt_fav).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SessionManager.needsVehicleSelection) {
					ToastUtils.showToast(getString(R.string.driving_analysis_simulation_notfav));
					return;
				}
				// Saves the marker as a favourite place under the session's id, or under an empty
				// id when there is no session.
				naviPoi = new NaviPoiBean(marker.getTitle(), marker.getSnippet(), "" + destLat, "" + destLng, "");
				SessionInfoBean sessionInfo = SessionManager.getInstance().getSession();
				String ZJID = "";
				if (sessionInfo != null) {
					ZJID = sessionInfo.getZjid();
				}
				if (naviPoi != null) {
					NaviPoiManager.getInstance(TripTrackMapActivity.this).add(naviPoi, ZJID);
				}
				MobclickAgent.onEvent(TripTrackMapActivity.this, "5guijifav");
			}
		});
	}

	/**
	 * Length of one playback step along a segment, in degrees.
	 */
	private static double SLOPE_EPSILON = 0.0001;

	/**
	 * Latitude part of a step of SLOPE_EPSILON along a line of this slope: epsilon times |slope| /
	 * sqrt(slope^2 + 1). For slope 1 that is 0.0001 / 1.414, about 0.0000707; a vertical segment
	 * takes the full 0.0001 and a horizontal one 0.
	 */
	private double calcDeltaLat(double slope) {
		if (slope == Double.MAX_VALUE) {
			return SLOPE_EPSILON;
		}
		double deltaLat = Math.abs(SLOPE_EPSILON * slope / Math.sqrt(slope * slope + 1));
		return deltaLat;
	}

	/**
	 * Legend rows, each showing a colour item's name beside a swatch of its colour.
	 */
	class ColourLegendAdapter extends RecyclerView.Adapter<ColourLegendAdapter.ColourLegendViewHolder> {
		private ColourItem[] colours;

		public ColourLegendAdapter(ColourItem[] colours) {
			this.colours = colours;
		}

		@Override
		public int getItemCount() {
			return colours == null ? 0 : colours.length;
		}

		@NonNull
		@Override
		public ColourLegendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
			// Rows are plain TextViews built in code, and ColourLegendViewHolder casts its item
			// view back to TextView.
			TextView textView = new TextView(TripTrackMapActivity.this);
			textView.setTextColor(TripTrackMapActivity.this.getResources().getColor(R.color.txt_color_black));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			textView.setCompoundDrawablePadding(ScreenUtils2.dp2px(18));
			return new ColourLegendViewHolder(textView);
		}

		@Override
		public void onBindViewHolder(@NonNull ColourLegendViewHolder viewHolder, int position) {
			viewHolder.titleView.setText(colours[position].name);
			final Paint fillPaint = new Paint();
			// An unparsable colour leaves the Paint at its default colour.
			try {
				fillPaint.setColor(Color.parseColor(colours[position].value));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The swatch is a 10 dp wide rectangle drawn from -5 dp to +5 dp vertically.
			ShapeDrawable shapeDrawable = new ShapeDrawable(new Shape() {
				@Override
				public void draw(Canvas canvas, Paint paint) {
					canvas.drawRect(0, -ScreenUtils2.dp2px(5), ScreenUtils2.dp2px(10), ScreenUtils2.dp2px(5), fillPaint);
				}
			});
			viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(shapeDrawable, null, null, null);
		}

		class ColourLegendViewHolder extends RecyclerView.ViewHolder {

			TextView titleView;

			public ColourLegendViewHolder(@NonNull View itemView) {
				super(itemView);
				titleView = (TextView) itemView;
			}

		}
	}

	@Override
	public void onDestroy() {
		LogUtils.debug(TAG, "onDestroy start...");
		super.onDestroy();
	}

	@Override
	public void showPDF(File file) {

	}

	@Override
	public void showTripVoucherDetail(String meter, String imgUrl) {
		TripVoucherDetailActivity.startTripVoucherDetailActivity(this,meter,imgUrl);
	}

	@Override
	public void showProgressDialog() {

	}

	@Override
	public void hideProgressDialog() {

	}

	@Override
	public void showProgress(int progress) {

	}

	@Override
	public void showUploadSuccDialog() {

	}

	/**
	 * These package-level bridges let TrackPlaybackRunnable and PlaybackFinishRunnable reach this
	 * activity's private fields and helpers.
	 */
	static double bearingAt(TripTrackMapActivity activity, List points, int i) {
		return activity.calcBearingAt(points, i);
	}

	/**
	 * The playback thread sets this true at each segment and false when it ends; resetCarMarker
	 * reads it.
	 */
	static boolean setPlaybackRunning(TripTrackMapActivity activity, boolean running) {
		activity.playbackRunning = running;
		return running;
	}

	static double interceptOf(TripTrackMapActivity activity, double slope, LatLng currPoint) {
		return activity.calcIntercept(slope, currPoint);
	}

	static boolean setPlaybackStopped(TripTrackMapActivity activity, boolean stopped) {
		activity.playbackStopped = stopped;
		return stopped;
	}

	static boolean isPlaybackStopped(TripTrackMapActivity activity) {
		return activity.playbackStopped;
	}

	static double deltaLatOf(TripTrackMapActivity activity, double slope) {
		return activity.calcDeltaLat(slope);
	}

	static String getDistance(TripTrackMapActivity activity) {
		return activity.distance;
	}

	static double slopeOf(TripTrackMapActivity activity, LatLng currPoint, LatLng nextPoint) {
		return activity.calcSlope(currPoint, nextPoint);
	}

	static Marker getCarMarker(TripTrackMapActivity activity) {
		return activity.carMarker;
	}

	static LatLng getCarLatLng(TripTrackMapActivity activity) {
		return activity.carLatLng;
	}

	/**
	 * Locks map gestures for the run, and resetCarMarker or PlaybackFinishRunnable unlock them.
	 * Each call starts a new worker thread.
	 */
	private void startPlayback(List<LatLng> points) {
		aMap.getUiSettings().setAllGesturesEnabled(false);
		new Thread(new TrackPlaybackRunnable(this, points)).start();
	}

	static CheckBox getRewindCheckBox(TripTrackMapActivity activity) {
		return activity.rewindCheckBox;
	}

	static double bearingOf(TripTrackMapActivity activity, LatLng currPoint, LatLng nextPoint) {
		return activity.calcBearing(currPoint, nextPoint);
	}

	private static String getTripId(TripTrackMapActivity activity) {
		return activity.tripId;
	}

	private static String getVehicleIdOf(TripTrackMapActivity activity) {
		return activity.vehicleId;
	}

	/**
	 * Used by the mirror marker click, which replaces vehicleId with the current vehicle's id.
	 */
	private static String setVehicleId(TripTrackMapActivity activity, String vehicleId) {
		activity.vehicleId = vehicleId;
		return vehicleId;
	}

	private static String getDateRangeText(TripTrackMapActivity activity) {
		return activity.dateRangeText;
	}

	private static String getStartDate(TripTrackMapActivity activity) {
		return activity.startDate;
	}

	private static String getEndDate(TripTrackMapActivity activity) {
		return activity.endDate;
	}

	static CompoundButton.OnCheckedChangeListener getCheckedChangeListener(TripTrackMapActivity activity) {
		return activity.checkedChangeListener;
	}

	private static int getTripType(TripTrackMapActivity activity) {
		return activity.tripType;
	}

	/**
	 * Created at the end of onCreate; the share dialog's click handler checks it for null.
	 */
	private TripVoucherManager shareHelper;
}
