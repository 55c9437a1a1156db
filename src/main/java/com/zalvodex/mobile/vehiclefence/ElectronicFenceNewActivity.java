/*
 * Shows a vehicle's fences on an AMap map, one polygon at a time, and lets the user pick, add,
 * edit or delete them. Fences come either as a parcel array in the launching intent or from
 * VehicleApi.getVehicleEnclosure through loadFences. Either way setPolygonInfos stores the array,
 * selects its first entry, refreshes the title selector list, draws that polygon and sets the
 * in/out toggles. drawFence parses the current polygon's geomcolinfo into the four corner fields,
 * which the edit action passes on to AddEditFenceActivity. The add and edit screens use request
 * codes 100 and 101, and a RESULT_OK from either reloads the fences.
 */
package com.zalvodex.mobile.vehiclefence;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.VehicleEnclosureResponse;
import com.zalvodex.mobile.bases.BaseTitleSelectorActivity;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;
import com.zalvodex.mobile.bases.view.TitleSelectItemView;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclefence.entity.PolygonInfo;
import com.zalvodex.mobile.view.LosDialogFragment;

import storage.StorageUtils;

import api.VehicleApi;

import app.network.ApiResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

/**
 * Supplies the title selector with one item per fence (loadItems), an "add" footer row
 * (createFooterView) and the handling of a picked item (onItemSelected).
 */
public class ElectronicFenceNewActivity extends BaseTitleSelectorActivity implements View.OnClickListener {
    public static String tag = ElectronicFenceNewActivity.class.getSimpleName();

    /**
     * Set to true only by the map's loaded listener; drawFence keeps polling it.
     */
    private boolean mapLoaded = false;
    private AMap map;

    private VehicleInfo vehicleInfo;
    private PolygonInfo currentPolygon;
    /**
     * Zoom read once the fit-to-fence camera animation finishes; it stays 0 until then and is
     * handed to the edit screen.
     */
    private float mapZoomLevel;
    private PolygonInfo[] polygonInfos;
    /**
     * True between a successful delete and the stop of the following load request, so deleting the
     * last fence closes the screen instead of offering to add one; stopLoadingDelayed resets it.
     */
    private boolean finishOnEmpty;
    private boolean firstLoad = true;
    /**
     * Corners of the current fence, set by drawFence; they are all null whenever its geometry is
     * missing or malformed, and editing is refused in that state.
     */
    private LatLng corner0;
    private LatLng corner1;
    private LatLng corner2;
    private LatLng corner3;

    private RelativeLayout inSettingLayout;
    private RelativeLayout outSettingLayout;
    private ToggleButton inCheckBox;
    private ToggleButton outCheckBox;

    private LosDialogFragment addDialog;
    private LosDialogFragment deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_fence_new);
        // Assigned before initView, which fetches the map from the fragment.
        MapsInitializer.sdcardDir=StorageUtils.getSdcardDir();
        initView();
        Bundle extras = getIntent().getExtras();
        // Without extras neither vehicleInfo nor any fence is set, and nothing is loaded.
        if (extras != null) {
            vehicleInfo = extras.getParcelable("vehicleInfo");
            LogUtils.log(tag, vehicleInfo != null ? vehicleInfo.toString() : "vehicle: null");

            Parcelable[] parcels = extras.getParcelableArray("polygonInfos");
            // A non-empty array from the caller is shown directly; otherwise the fences are
            // fetched, which needs vehicleInfo because loadFences does nothing when it is null.
            if (parcels != null && parcels.length > 0) {
                // getParcelableArray returns Parcelable[], so the elements are copied into a new
                // PolygonInfo[] instead of casting the array itself.
                PolygonInfo[] polygonInfoses = Arrays.copyOf(parcels, parcels.length, PolygonInfo[].class);
                setPolygonInfos(polygonInfoses);
                LogUtils.log(tag, polygonInfoses != null ? polygonInfoses.toString() : "polygonInfoses: null");
            } else {
                loadFences();
            }
        }
    }

    private void initView() {
        setUpMapIfNeeded();
        inCheckBox = findViewById(R.id.tob_aef_in_checkbox);
        outCheckBox = findViewById(R.id.tob_aef_out_checkbox);
        inSettingLayout = findViewById(R.id.rel_aef_in_setting);
        outSettingLayout = findViewById(R.id.rel_aef_out_setting);

        // Both toggles are display only: disabled here and set from the polygon's notification
        // type by updateToggles.
        inCheckBox.setChecked(true);
        outCheckBox.setChecked(true);
        inCheckBox.setEnabled(false);
        outCheckBox.setEnabled(false);
        setItemCentered(true);
    }

    private void setUpMapIfNeeded() {
        if (map == null) {
            // If the fragment has no map yet, the listener and UI settings are skipped and map
            // stays null.
            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map)).getMap();
            if (map == null) {
                return;
            }
            map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    mapLoaded = true;
                }
            });
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setTiltGesturesEnabled(false);
            map.getUiSettings().setRotateGesturesEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit leaves the shown fences as they are.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 100 comes back from the add screen and 101 from the edit screen; both reload from
            // the server so the list and drawing reflect the change.
            case 100:
            case 101:
                loadFences();
                break;

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping a setting row flips its toggle, even though the toggle itself is disabled.
        if (id == R.id.rel_aef_in_setting) {
            inCheckBox.setChecked(!inCheckBox.isChecked());
        } else if (id == R.id.rel_aef_out_setting) {
            outCheckBox.setChecked(!outCheckBox.isChecked());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_electronic_fence_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_edit) {
            // With fences present the action edits the current fence; with none it opens the add
            // screen instead.
            if (polygonInfos != null && polygonInfos.length != 0) {
                // Null corners mean drawFence could not parse the current fence's geometry, so
                // editing is blocked with a toast.
                if (corner0 == null || corner1 == null || corner2 == null || corner3 == null) {
                    ToastUtils.showToast("围栏数据异常");
                    return super.onOptionsItemSelected(item);
                }
                Intent intent = new Intent(this, AddEditFenceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("polygon", currentPolygon);
                bundle.putParcelable("vehicleInfo", vehicleInfo);
                bundle.putFloat("mapZoomLevel", mapZoomLevel);
                bundle.putParcelable("latlng0", corner0);
                bundle.putParcelable("latlng1", corner1);
                bundle.putParcelable("latlng2", corner2);
                bundle.putParcelable("latlng3", corner3);
                // Edit mode sends its data in a nested "bundle" extra plus fenceMode 101, while
                // add mode passes only vehicleInfo as a direct extra.
                intent.putExtra("fenceMode"
                        , 101);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.slide_out_to_bottom);
            } else {
                Intent intent = new Intent(this, AddEditFenceActivity.class);
                intent.putExtra("vehicleInfo", vehicleInfo);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.slide_out_to_bottom);
            }
        } else if (itemId == R.id.action_delete) {
            // The delete action does nothing when there are no fences.
            if (polygonInfos == null || polygonInfos.length == 0) {
                return super.onOptionsItemSelected(item);
            }
            showDeleteDialog();
        }
        // Every branch ends by returning the base class result.
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteDialog() {
        LosDialogFragment.Builder builder = new LosDialogFragment.Builder();
        builder.setMessage("是否删除该围栏？").setPositiveText("确定").setNegativeText("取消").setListener(new LosDialogFragment.OnDialogClickListener() {
            @Override
            public void doPositiveClick() {
                // If isConnectingToInternet reports false, confirming does nothing more.
                if (!ElectronicFenceNewActivity.this.isConnectingToInternet()) {
                    return;
                }
                // Deletes the fence currently selected, identified by its pid.
                VehicleApi.deleteVehicleEnclosure(0, currentPolygon.pid, new ApiResponseListener<ApiResponseBean>(ElectronicFenceNewActivity.this) {
                    @Override
                    public void showLoading(int request_code) {
                        ProgressDialogUtils.showProgress(ElectronicFenceNewActivity.this);
                    }

                    @Override
                    public void onDataReceived(int request_code, ApiResponseBean data) {
                        // The reload then shows the remaining fences with the first one selected,
                        // or closes the screen if none are left.
                        finishOnEmpty = true;
                        loadFences();
                    }
                }, this);
            }

            @Override
            public void doNegativeClick() {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
            }
        });
        deleteDialog = builder.build();
        deleteDialog.show(getSupportFragmentManager(), "");
    }

    private void loadFences() {
        if (vehicleInfo != null) {
            // Fetches all fences of the vehicle by its id; with no vehicleInfo no request is made.
            VehicleApi.getVehicleEnclosure(0, vehicleInfo.getVehicleid(), new ApiResponseListener<VehicleEnclosureResponse>(this) {
                @Override
                public void showLoading(int request_code) {
                    ProgressDialogUtils.showProgress(ElectronicFenceNewActivity.this);
                }

                @Override
                public void stopLoadingDelayed(int request_code) {
                    // The progress dialog is dismissed and finishOnEmpty cleared whenever the
                    // request stops.
                    super.stopLoadingDelayed(request_code);
                    ProgressDialogUtils.dismissProgress();
                    finishOnEmpty = false;
                }

                @Override
                public void onRefresh(int request_code) {
                    // A refresh simply repeats the whole load.
                    loadFences();
                }

                @Override
                public void onDataReceived(int request_code, VehicleEnclosureResponse data) {
                    firstLoad = false;
                    PolygonInfo[] result = data.allpolygoninfo;
                    // An empty or missing list either ends the screen (right after a delete) or
                    // asks whether to add a fence.
                    if (result == null || result.length == 0) {
                        if (finishOnEmpty) {
                            finish();
                        } else {
                            showAddFenceDialog();
                        }
                    } else {
                        setPolygonInfos(result);
                    }
                }
            }, this);
        }
    }

    private void setPolygonInfos(PolygonInfo[] polygonInfos) {
        // Expects a non-empty array: element 0 becomes current whatever was selected before, e.g.
        // after deleting the second of three fences, the first is shown.
        this.polygonInfos = polygonInfos;
        currentPolygon = polygonInfos[0];
        if (currentPolygon != null) {
            checkListItemById(currentPolygon.pid);
        }
        // currentPolygon must be set before these calls because drawFence and updateToggles both
        // read it.
        refreshItems();
        drawFence();
        updateToggles();
    }

    private void showAddFenceDialog() {
        LosDialogFragment.Builder builder = new LosDialogFragment.Builder();
        builder.setMessage("当车辆进出电子围栏时，智驾行会发送提醒。\n当前您还未添加围栏，是否去添加新围栏？")
                .setPositiveText("是")
                .setNegativeText("否")
                .setListener(new LosDialogFragment.OnDialogClickListener() {
                    @Override
                    public void doPositiveClick() {
                        // Same add flow as the footer row, with request code 100 so a saved fence
                        // triggers a reload.
                        Intent intent = new Intent(ElectronicFenceNewActivity.this, AddEditFenceActivity.class);
                        intent.putExtra("vehicleInfo", vehicleInfo);
                        startActivityForResult(intent, 100);
                        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.slide_out_to_bottom);
                    }

                    @Override
                    public void doNegativeClick() {
                        if (addDialog != null) {
                            addDialog.dismiss();
                        }
                        // after a delay, move the camera to the default location
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // With no fence to frame, the camera moves to
                                // AddEditFenceActivity.DEFAULT_LOCATION at zoom 13.
                                map.animateCamera(CameraUpdateFactory.newLatLngZoom(AddEditFenceActivity.DEFAULT_LOCATION, 13));
                            }
                        }, 800);
                    }
                });
        addDialog = builder.build();
        addDialog.show(getSupportFragmentManager(), "");
    }

    private void drawFence() {
        // While the map is not loaded, a retry is scheduled every 500 ms; when map is null this
        // call stops, otherwise it still draws now as well.
        if (!mapLoaded) {
            // map not loaded yet: draw again later
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawFence();
                }
            }, 500);
            if (map == null) {
                return;
            }
        }
        // Clearing removes the previous polygon, and resetting the corners keeps stale values from
        // reaching the edit screen if parsing fails below.
        map.clear();
        corner0 = corner1 = corner2 = corner3 = null;
        // A fence without geometry leaves an empty map and null corners.
        if (TextUtils.isEmpty(currentPolygon.geomcolinfo)) {
            return;
        }
        // Only a value with exactly four comma-separated points reassigns the corners. For
        // anything else the map stays cleared and the corners stay null.
        String[] points = currentPolygon.geomcolinfo.split(",");
        if (points == null || points.length != 4) {
            return;
        }
        corner0 = parseLatLng(points[0]);
        corner1 = parseLatLng(points[1]);
        corner2 = parseLatLng(points[2]);
        corner3 = parseLatLng(points[3]);
        // The list is built before the null check but only used once all four corners parsed.
        List<LatLng> latLngs = Arrays.asList(corner0, corner1, corner2, corner3);
        if (corner0 == null || corner1 == null || corner2 == null || corner3 == null) {
            return;
        }

        // Fill and stroke share the same blue; the fill's alpha byte 0x33 (51 of 255, about 20%)
        // keeps the map visible underneath while the outline is opaque.
        PolygonOptions options = new PolygonOptions().addAll(latLngs).fillColor(0x3353B9F5).strokeColor(0xFF53B9F5).strokeWidth(3);
        map.addPolygon(options);
        // After 500 ms the camera fits all four corners with 20 dp padding over 300 ms; the
        // corners are checked again because a later drawFence may have cleared them meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (corner0 == null || corner1 == null || corner2 == null || corner3 == null) {
                    return;
                }
                LatLngBounds bounds = LatLngBounds.builder()
                        .include(corner0)
                        .include(corner1)
                        .include(corner2)
                        .include(corner3)
                        .build();
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, ScreenUtils2.dpToPixels(20)), 300, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // The zoom is recorded only when the animation completes; a cancelled
                        // animation keeps the previous value.
                        mapZoomLevel = map.getCameraPosition().zoom;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }, 500);
    }

    private void updateToggles() {
        // 1 checks "in" only, 2 "out" only, 3 both and 0 neither; any other value leaves both
        // toggles as they were.
        switch (currentPolygon.notificationtype) {
            case 0:
                inCheckBox.setChecked(false);
                outCheckBox.setChecked(false);
                break;
            case 1:
                inCheckBox.setChecked(true);
                outCheckBox.setChecked(false);
                break;
            case 2:
                inCheckBox.setChecked(false);
                outCheckBox.setChecked(true);
                break;
            case 3:
                inCheckBox.setChecked(true);
                outCheckBox.setChecked(true);
                break;
        }
    }

    /**
     * Takes one "lon|lat" or "lon lat" pair and returns it in LatLng's latitude-first order, e.g.
     * "116.39|39.9" gives LatLng(39.9, 116.39); empty or unparsable input gives null.
     */
    private LatLng parseLatLng(String point) {
        if (TextUtils.isEmpty(point)) {
            return null;
        }
        // point is "lon|lat" or "lon lat"
        String[] split = point.split("\\|");
        // A value without "|" splits into one part, so the space form is tried next; "116.39
        // 39.9" with two spaces splits into three parts and yields null.
        if (split == null || split.length != 2) {
            split = point.split(" ");
            if (split == null || split.length != 2) {
                return null;
            }
        }
        try {
            Double lat = Double.parseDouble(split[1]);
            Double lon = Double.parseDouble(split[0]);
            return new LatLng(lat, lon);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public TitleSelectItemView createFooterView() {
        // Builds the selector's footer row: a centered "add" label with an icon, tinted in the
        // main blue.
        TitleSelectItemView addView = new TitleSelectItemView(this);
        TextView addTxt = addView.getItemNameView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addTxt.setLayoutParams(lp);
        addTxt.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_titlebar_add, 0, 0, 0);
        addTxt.setTextColor(getResources().getColor(R.color.main_blue));
        addView.setSelectorName("添加新围栏");
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most five fences per vehicle: with four loaded the add screen opens, with
                // five a toast explains the limit; a list that was never loaded also allows
                // adding.
                if (polygonInfos == null || polygonInfos.length < 5) {
                    Intent intent = new Intent(ElectronicFenceNewActivity.this, AddEditFenceActivity.class);
                    intent.putExtra("vehicleInfo", vehicleInfo);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                } else {
                    ToastUtils.showToast("在同一车辆下最多添加5个电子围栏，您已添加满。请先删除围栏后再添加新围栏。");
                }
            }
        });
        return addView;
    }

    @Override
    public ArrayList<BaseSelectorItemBean> loadItems() {
        // Returns null when there are no fences; otherwise one item per fence, with pid as its id
        // and pname as its name.
        if (polygonInfos == null || polygonInfos.length <= 0) {
            return null;
        }
        ArrayList<BaseSelectorItemBean> tempItems = new ArrayList<>();
        for (PolygonInfo poly : polygonInfos) {
            tempItems.add(new BaseSelectorItemBean(poly.pid, poly.pname, null));
        }
        return tempItems;
    }

    @Override
    public void onItemSelected(String selectedItemId) {
        // An empty id or one matching no fence keeps the current fence selected, and it is still
        // redrawn and its toggles reset.
        if (!TextUtils.isEmpty(selectedItemId)) {
            if (polygonInfos != null && polygonInfos.length > 0) {
                for (PolygonInfo poly : polygonInfos) {
                    if (poly != null && selectedItemId.equals(poly.pid)) {
                        currentPolygon = poly;
                        break;
                    }
                }
            }
        }
        drawFence();
        updateToggles();
    }
}
