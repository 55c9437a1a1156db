/*
 * Shows one route published by the driver on a map that cannot be moved by hand, with start and
 * end markers, the route line, the schedule, seats, fare, remark and total distance. onCreate
 * takes the line id from the intent, initLoaderData asks the presenter for the line detail, and
 * the presenter hands the result to showLineDetail, which fills the views and draws on the map.
 * The overflow menu shares the line, cancels it, or cancels and republishes it. The wording of the
 * cancel prompts depends on the accepted order count of the line the presenter holds. The MapView
 * gets each lifecycle call from the matching activity method.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.view.TravelDetailView;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.carpool.entity.HangLine;
import com.zalvodex.mobile.carpool.entity.LineDetail;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.view.shared.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import app.api.LineApi;

import app.carpool.presenter.LineDetailView;
import app.carpool.presenter.LineDetailPresenter;

import app.mvp.PresenterFactory;

import bundle.ShareBuilder;

/**
 * 司机发布的路线
 */
public class DriverJourneyMapActivity extends BaseMvpActivity<LineDetailPresenter> implements LineDetailView {

    public MapView mapView;
    public AMap aMap;

    public TravelDetailView travelDetailView;

    public LinearLayout noteLayout;
    public TextView noteText;

    public LinearLayout specialBusLayout;
    public TextView specialBusCoast;

    public LinearLayout publicBusLayout;
    public TextView publicBusDiscount;
    public TextView publicBusCoast1;
    public TextView publicBusCoast2;
    public TextView distanceText;

    /**
     * Null when the activity was started through startWithLineId, in which case the republish
     * dialog passes null on to ReleaseActivity.
     */
    public HangLine hangLine;
    public String lineId;

    public static void startWithLineId(Context context, String lineId) {
        Intent intent = new Intent(context, DriverJourneyMapActivity.class);
        intent.putExtra("lineid", lineId);
        context.startActivity(intent);
    }

    public static void startWithHangLine(Context context, HangLine line) {
        Intent intent = new Intent(context, DriverJourneyMapActivity.class);
        intent.putExtra("hangLine", line);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.carpool_driver_journeymap_activity);

        // lineId is taken from the parcelable hang line, or else from the plain line id extra. It
        // stays null when neither is present, and initLoaderData passes it on as it is.
        hangLine = getIntent().getParcelableExtra("hangLine");
        if (null != hangLine && null != hangLine.getLine()) {
            lineId = hangLine.getLine().getId();
        } else {
            lineId = getIntent().getStringExtra("lineid");
        }

        mapView = findViewById(R.id.map);
        // The AMap MapView needs its onCreate call, with the saved state, before the map is used;
        // the later lifecycle methods forward the rest of its lifecycle.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // With all gestures off, the camera moves only through drawRoute fitting the route's
        // bounds.
        aMap.getUiSettings().setAllGesturesEnabled(false);

        travelDetailView = findViewById(R.id.view_travel_detail);
        noteLayout = findViewById(R.id.ll_note);
        noteText = findViewById(R.id.txt_note);
        specialBusLayout = findViewById(R.id.layout_special_bus);
        specialBusCoast = findViewById(R.id.tv_special_coast);
        publicBusLayout = findViewById(R.id.layout_public_bus);
        publicBusDiscount = findViewById(R.id.tv_public_discount);
        publicBusCoast1 = findViewById(R.id.tv_public_coast1);
        publicBusCoast2 = findViewById(R.id.tv_public_coast2);
        distanceText = findViewById(R.id.txt_distance);
    }

    @Override
    public PresenterFactory<LineDetailPresenter> initPresenterFactory() {
        return new PresenterFactory<LineDetailPresenter>() {
            @Override
            public LineDetailPresenter create() {
                return new LineDetailPresenter(new LineApi(), DriverJourneyMapActivity.this);
            }
        };
    }

    @Override
    public void initLoaderData() {
        // lineId may still be null here if neither extra was present.
        presenter.loadLineDetail(lineId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_overflow, menu);
        initPopupOverflowMenu(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the three labels passed to initPopupOverflowMenu
                // below: share, cancel, cancel and republish.
                switch (position) {
                    case 0://分享
                        hideSoftInput(DriverJourneyMapActivity.this);
                        Bundle bundle = ShareBuilder.withStyle(4)
                                .setShareParams(SharedEnum.JOURNEY.getType(),
                                        lineId, null, "", "",
                                        "removeSimulated")
                                .fillDefaults();
                        ShareDialog shareDialog = new ShareDialog();
                        shareDialog.setContext(DriverJourneyMapActivity.this);
                        shareDialog.setArguments(bundle);
                        shareDialog.show(getSupportFragmentManager(), "Dialog");
                        break;
                    case 1://取消
                        // If the line is not loaded yet, or none of its orders are accepted, the
                        // plain confirmation is used and the id falls back to the one from the
                        // intent. Otherwise the longer prompt says accepted orders will be
                        // cancelled as well.
                        if (null == presenter.getLine() || presenter.getLine().agreeordernum <= 0) {
                            openCancelJourneyDialog(DriverJourneyMapActivity.this,
                                    null != presenter.getLine() ? presenter.getLine().id : lineId,
                                    "您确认要取消发布该路线？",
                                    "取消", "确定");
                        } else {
                            openCancelJourneyDialog(DriverJourneyMapActivity.this, presenter.getLine().id,
                                    "若重新发布路线，当前路线将被取消，现有已同意的行程也将一并取消订单，您是否确认要取消并重新发布路线？",
                                    "取消", "确定");
                        }
                        break;
                    case 2://取消并重新发布
                        // Same split as the cancel case, but the confirm button opens
                        // ReleaseActivity with the hang line instead of asking the presenter to
                        // release the line.
                        if (null == presenter.getLine() || presenter.getLine().agreeordernum <= 0) {
                            openReleaseDialog(DriverJourneyMapActivity.this, getHangLine(DriverJourneyMapActivity.this),
                                    "您确认要取消并重新发布路线？",
                                    "取消", "确定");
                        } else {
                            openReleaseDialog(DriverJourneyMapActivity.this, getHangLine(DriverJourneyMapActivity.this),
                                    "若重新发布路线，当前路线将被取消，现有已同意的行程也将一并取消订单，您是否确认要取消并重新发布路线？",
                                    "取消", "确定");
                        }
                        break;
                }
            }
        }, "分享", "取消", "取消并重新发布");
        // The popup width is 160 dp, converted to pixels.
        listPopupWindow.setWidth(ScreenUtils2.dp(160));
        return true;
    }

    /**
     * These static helpers just forward to the instance method on the activity they receive, so
     * the anonymous listener above can call them with the activity.
     */
    public static void hideSoftInput(DriverJourneyMapActivity activity) {
        activity.onHideSoftInput();
    }

    public static HangLine getHangLine(DriverJourneyMapActivity activity) {
        return activity.hangLine;
    }

    public static void openCancelJourneyDialog(DriverJourneyMapActivity activity, String lineId, String title, String cancle, String ok) {
        activity.showCancelJourneyDialog(lineId, title, cancle, ok);
    }

    public static void openReleaseDialog(DriverJourneyMapActivity activity, HangLine hangLine, String title, String cancle, String ok) {
        activity.showReleaseDialog(hangLine, title, cancle, ok);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The overflow action hides the keyboard and shows the popup, but the result of the
        // superclass is still returned.
        if (item.getItemId() == R.id.action_overflow) {
            onHideSoftInput();
            showPopupOverflowMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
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

    @Override
    public void showLineDetail(LineDetail data) {
        if (null != data) {
            String time = data.starttime;
            // For a fixed line, each digit 1 to 7 found anywhere in weekdays adds its day name,
            // always ordered Monday to Sunday. Repeated digits add the day only once. For example,
            // weekdays "531" with start time 08:00 gives "周一,周三,周五 08:00". If no digit from 1 to 7
            // matches, only the start time is shown.
            if (data.isfixed == 1 && !TextUtils.isEmpty(data.weekdays)) {
                String weekdays = data.weekdays;
                StringBuilder builder = new StringBuilder();
                if (weekdays.contains("1")) {
                    builder.append("周一,");
                }
                if (weekdays.contains("2")) {
                    builder.append("周二,");
                }
                if (weekdays.contains("3")) {
                    builder.append("周三,");
                }
                if (weekdays.contains("4")) {
                    builder.append("周四,");
                }
                if (weekdays.contains("5")) {
                    builder.append("周五,");
                }
                if (weekdays.contains("6")) {
                    builder.append("周六,");
                }
                if (weekdays.contains("7")) {
                    builder.append("周日,");
                }
                if (builder.toString().length() > 0) {
                    // This removes the trailing comma left by the last day appended.
                    builder.replace(builder.lastIndexOf(","), builder.length(), "");
                    time = builder.append(" " + data.starttime).toString();
                }
            } else {
                // A one-off line shows its travel date followed by the start time.
                time = data.getTraveldate() + " " + time;
            }
            // The plate number is empty when the line has no vehicle; the seat count is formatted
            // into the offer_num string.
            travelDetailView.setDataShared(time, data.startdesc, data.enddesc,
                    data.vehicle != null ? data.vehicle.platenumber : "",
                    String.format(getString(R.string.offer_num), data.seats), data.acceptmulti);

            if (TextUtils.isEmpty(data.getRemark())) {
                noteLayout.setVisibility(View.GONE);
            } else {
                noteLayout.setVisibility(View.VISIBLE);
                noteText.setText(data.getRemark());
            }

            // A shared line shows the per-seat and whole-car fares plus a total of multimileage
            // times seats. For example, 5 per seat with 3 seats shows 15. A line that is not
            // shared shows only the single fare.
            if (data.acceptmulti) {
                specialBusLayout.setVisibility(View.GONE);
                publicBusLayout.setVisibility(View.VISIBLE);


                String coast1 = data.getMultimileage() + "里程/座";
                SpannableString coastText1 = new SpannableString(coast1);
                // Only the unit suffix is enlarged to 15 sp: the last 4 characters "里程/座" here,
                // and the last 2 characters "里程" in the other fare strings.
                coastText1.setSpan(new AbsoluteSizeSpan(ScreenUtils2.sp(15f)), coast1.length() - 4,
                        coast1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                publicBusCoast1.setText(coastText1);

                String coast2 = data.getMileage() + "里程";
                SpannableString coastText2 = new SpannableString(coast2);
                coastText2.setSpan(new AbsoluteSizeSpan(ScreenUtils2.sp(15f)), coast2.length() - 2,
                        coast2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                publicBusCoast2.setText(coastText2);

                publicBusDiscount.setText(String.format(getString(R.string.coopcar_total_price), (data.multimileage * data.seats)));

            } else {
                specialBusLayout.setVisibility(View.VISIBLE);
                publicBusLayout.setVisibility(View.GONE);

                String coast1 = data.mileage + "里程";
                SpannableString coastText1 = new SpannableString(coast1);
                coastText1.setSpan(new AbsoluteSizeSpan(ScreenUtils2.sp(15f)), coast1.length() - 2,
                        coast1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                specialBusCoast.setText(coastText1);
            }
            addStartEndMarkers(data.start, data.end);
            drawRoute(data.getLine());
            // distance is in metres. Above 1000 it is shown in km with one decimal, so 1500
            // becomes "行程共1.5km". A value of exactly 1000 or less stays in metres.
            String kmsText = NumberFormatUtils.formatOneDecimal(data.distance / 1000.0);
            String mText = NumberFormatUtils.formatFloat(data.distance);
            distanceText.setText("行程共" + (data.distance > 1000 ? (kmsText + "km") : (mText + "m")));
        }
    }

    /**
     * Coordinates are parsed inside one try, so a parse failure on the start point also skips the
     * end marker. The anchor (0.5, 1) puts the bottom centre of each icon on its point, and both
     * markers are set not clickable.
     */
    public final void addStartEndMarkers(Coordinate start, Coordinate end) {
        try {
            if (null != start) {
                LatLng position = new LatLng(Double.valueOf(start.lat), Double.valueOf(start.lon));
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_start_poi_track));
                aMap.addMarker(new MarkerOptions().position(position).anchor(0.5f, 1)
                        .icon(bitmapDescriptor)).setClickable(false);
            }
            if (null != end) {
                LatLng positionTo = new LatLng(Double.valueOf(end.lat), Double.valueOf(end.lon));
                BitmapDescriptor bitmapDescriptorTo = BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_end_poi_track));
                aMap.addMarker(new MarkerOptions().position(positionTo).anchor(0.5f, 1)
                        .icon(bitmapDescriptorTo)).setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every point goes both into the polyline and into the bounds builder, and the camera is then
     * animated to fit those bounds with 40 dp of padding. A null or empty list draws nothing and
     * leaves the camera where it is. One bad point aborts the whole route, because the loop runs
     * inside the try.
     */
    public final void drawRoute(List<Coordinate> list) {
        try {
            if (null != list && list.size() > 0) {
                List<LatLng> pointList = new ArrayList<>();
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (Coordinate point : list) {
                    LatLng latLng = new LatLng(Double.valueOf(point.lat), Double.valueOf(point.lon));
                    pointList.add(latLng);
                    builder.include(latLng);
                }
                aMap.addPolyline(new PolylineOptions().
                        add(pointList.toArray(new LatLng[pointList.size()])).width(10)
                        .color(Color.parseColor("#4eb6f7")));
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils2.dp(40)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    public final void showCancelJourneyDialog(final String lineId, String title, String cancle, String ok) {
        final LosDialogFragment dialogFragment = LosDialogFragment.newInstance("", title, cancle, ok);
        dialogFragment.setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doPositiveClick() {
                // Confirming hands the line id to the presenter's releaseLine; closing this screen
                // is left to the presenter's callback through finishActivity.
                presenter.releaseLine(lineId);
            }

            @Override
            public void doNegativeClick() {

            }
        });
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    public final void showReleaseDialog(final HangLine hanline, String title, String cancle, String ok) {
        final LosDialogFragment dialogFragment = LosDialogFragment.newInstance("", title, cancle, ok);
        dialogFragment.setListener(new LosDialogFragment.DialogListener() {
            @Override
            public void doPositiveClick() {
                Intent intent = new Intent(getContext(), ReleaseActivity.class);
                intent.putExtra("line", hanline);
                startActivity(intent);
                // This screen is finished after ReleaseActivity starts, so going back does not
                // return to the cancelled line.
                finish();
            }

            @Override
            public void doNegativeClick() {
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }
}
