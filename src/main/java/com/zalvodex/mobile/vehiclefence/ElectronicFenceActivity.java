/*
 * Shows a vehicle's geofences on a map, lets the user switch between them from a drop-down under
 * the title, and opens an editor to add, edit or delete them. The vehicle comes from the launching
 * intent; once the map is ready, loadEnclosures fetches its fences, makes the first one current,
 * then drawFence outlines it and updateToggles mirrors its alert setting. The fields polygons,
 * currentPolygon, selectedIndex and the four corners are state shared by the menu, the drawing
 * code and the action bar buttons. Results from the editor (request codes 100 and 101) trigger a
 * fresh fetch; after a delete, an empty list closes the page.
 */
package com.zalvodex.mobile.vehiclefence;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.BaseAmapActivity;
import com.zalvodex.mobile.api.response.VehicleEnclosureResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehiclefence.adapter.FenceListAdapter;
import com.zalvodex.mobile.vehiclefence.entity.PolygonInfo;
import com.zalvodex.mobile.view.LosDialogFragment;

import api.VehicleApi;

import java.util.Arrays;
import java.util.List;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

import app.network.ApiResponseListener;

/**
 * 电子围栏界面
 */
public class ElectronicFenceActivity extends BaseAmapActivity {

    public ToggleButton inToggle; // 进入围栏开关
    public ToggleButton outToggle; // 离开围栏开关
    /**
     * The corners are parsed from currentPolygon.geomcolinfo by drawFence and stay null until a
     * valid four-corner fence is drawn; the edit button refuses to open the editor while any of
     * them is null.
     */
    public LatLng firstCorner;
    public LatLng secondCorner;
    public LatLng thirdCorner;
    public LatLng fourthCorner;
    public RelativeLayout inSettingLayout;
    public RelativeLayout outSettingLayout;
    public VehicleInfo vehicle;
    public PopupWindow fenceMenu;
    /**
     * Fences returned by the last fetch, in server order; the drop-down rows before the trailing
     * add row index straight into this array.
     */
    public PolygonInfo[] polygons;
    public PolygonInfo currentPolygon;
    /**
     * Row checked in the fence drop-down; restored after the add row is tapped so that row does
     * not stay highlighted.
     */
    public int selectedIndex;
    /**
     * Zoom the camera reached after fitting the current fence; passed to the editor as
     * "mapZoomLevel".
     */
    public float mapZoom;
    /**
     * Set to true once the map reports it has loaded.
     */
    public boolean mapLoaded = false;
    /**
     * While true, loads use the listener's own loading and error handling with this activity
     * passed in; the first successful response clears it, so later reloads show only a progress
     * dialog.
     */
    public boolean showErrors = true;
    public LosDialogFragment addDialog;
    public LosDialogFragment deleteDialog;
    /**
     * Set just before the reload that follows a delete, so an empty result closes the page instead
     * of offering to add a fence; stopLoadingDelayed clears it again.
     */
    public boolean finishOnEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_electronic_fence, savedInstanceState);
        initData();
    }

    @Override
    public void onMapReady() {
        // Fences are fetched only after the map is ready, because drawFence needs aMap.
        loadEnclosures();
    }

    /**
     * Get all enclosures
     */
    public final void loadEnclosures() {
        VehicleInfo info = vehicle;
        // Without a vehicle from the intent nothing is fetched, and the page stays on the bare
        // map.
        if (info == null) {
            return;
        }
        VehicleApi.getVehicleEnclosure(0, info.getVehicleid()
                , new ApiResponseListener<VehicleEnclosureResponse>(this, showErrors ? this : null) {
                    @Override
                    public void stopLoadingDelayed(int requestId) {
                        super.stopLoadingDelayed(requestId);
                        ProgressDialogUtils.dismissProgress();
                        // Resets the after-delete flag once loading stops, so a later ordinary
                        // reload with no fences prompts instead of finishing.
                        finishOnEmpty = false;
                    }

                    @Override
                    public void showLoading(int requestId) {
                        if (showErrors) {
                            super.showLoading(requestId);
                        } else {
                            ProgressDialogUtils.showProgress(ElectronicFenceActivity.this);
                        }
                    }

                    @Override
                    public void onRefresh(int requestId) {
                        // A refresh request simply repeats the whole fetch with the current
                        // showErrors setting.
                        loadEnclosures();
                    }

                    @Override
                    public void onDataReceived(int requestId, VehicleEnclosureResponse response) {
                        showErrors = false;
                        PolygonInfo[] polygonInfos = response.allpolygoninfo;
                        // No fences: after a delete the page closes; otherwise the user is asked
                        // to add one and the menu is built with no fences.
                        if (polygonInfos == null || polygonInfos.length == 0) {
                            if (finishOnEmpty) {
                                ElectronicFenceActivity.this.finish();
                                return;
                            } else {
                                promptAddFence();
                                showFenceMenu(null);
                                return;
                            }
                        }
                        polygons = polygonInfos;
                        // The first fence always becomes current after a fetch, whichever fence
                        // was shown before.
                        currentPolygon = polygons[0];
                        drawFence();
                        updateToggles();
                        // The menu and title are set here only when getCustomActionBar() exists. Otherwise
                        // onCreateOptionsMenu sets them from polygons later.
                        if (getCustomActionBar() != null) {
                            showFenceMenu(Arrays.asList(polygons));
                            getCustomActionBar().getTitle().setText(currentPolygon.pname);
                        }
                    }
                }, ElectronicFenceActivity.class.getSimpleName());
    }

    public final void updateToggles() {
        // Maps notificationtype to the two read-only toggles: 1 turns on only the enter toggle, 2
        // only the leave toggle, 3 both, 0 neither. Any other value leaves the toggles as they
        // were.
        switch (currentPolygon.notificationtype) {
            case 0: // 进入、离开均不告警
                inToggle.setChecked(false);
                outToggle.setChecked(false);
                break;
            case 1: // 仅进入区域告警
                inToggle.setChecked(true);
                outToggle.setChecked(false);
                break;
            case 2: // 仅离开区域告警
                inToggle.setChecked(false);
                outToggle.setChecked(true);
                break;
            case 3: // 进入、离开均告警
                inToggle.setChecked(true);
                outToggle.setChecked(true);
                break;
        }
    }

    public final void promptAddFence() {
        LosDialogFragment.LosDialogFragmentBuilder addBuilder = new LosDialogFragment.LosDialogFragmentBuilder();
        addDialog = addBuilder.setMessage(
                "当车辆进出电子围栏时，车联助手会发送提醒。\n当前您还未添加围栏，是否去添加新围栏？")
                .setRightButtonText("是")
                .setLeftButtonText("否")
                .setListener(new LosDialogFragment.DialogListener() {

                    @Override
                    public void doNegativeClick() {
                        if (addDialog != null) {
                            addDialog.dismiss();
                        }
                        // Declining to add waits 800 ms and then moves the camera to the editor's
                        // default location at zoom 13, so an empty map still shows an area.
                        mapView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AddEditFenceActivity.DEFAULT_LOCATION, 13));
                            }
                        }, 800);
                    }

                    @Override
                    public void doPositiveClick() {
                        // 去添加围栏
                        Intent addIntent = new Intent(ElectronicFenceActivity.this, AddEditFenceActivity.class);
                        addIntent.putExtra("vehicleInfo", vehicle);
                        // Request code 100 marks an add; onActivityResult reloads the fences when
                        // it returns RESULT_OK.
                        startActivityForResult(addIntent, 100);
                        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.slide_out_to_bottom);
                    }
                }).build();
        addDialog.show(getSupportFragmentManager(), "");
    }

    public final void showDeleteDialog() {
        LosDialogFragment.LosDialogFragmentBuilder addBuilder = new LosDialogFragment.LosDialogFragmentBuilder();
        deleteDialog = addBuilder.setMessage(
                "是否删除该围栏？")
                .setRightButtonText("确定")
                .setLeftButtonText("取消")
                .setListener(new LosDialogFragment.DialogListener() {

                    @Override
                    public void doNegativeClick() {
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }
                    }

                    @Override
                    public void doPositiveClick() {
                        // With no connection the dialog's confirm does nothing more.
                        if (!isConnectingToInternet()) {
                            return;
                        }

                        // 删除该围栏
                        VehicleApi.deleteVehicleEnclosure(0, currentPolygon.pid, new ApiResponseListener<ApiResponseBean>(ElectronicFenceActivity.this) {
                            @Override
                            public void showLoading(int requestId) {
                                ProgressDialogUtils.showProgress(ElectronicFenceActivity.this);
                            }

                            @Override
                            public void onDataReceived(int requestId, ApiResponseBean response) {
                                // 如果当前车辆还有其他围栏，回到获取围栏列表的步骤，否则关闭当前页面
                                finishOnEmpty = true;
                                loadEnclosures();
                            }
                        }, ElectronicFenceActivity.class.getSimpleName());
                    }
                }).build();
        deleteDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Draw fence area to map
     */
    public final void drawFence() {
        // Clearing the map and nulling the corners first means a fence that fails to parse leaves
        // no outline from the previous fence and blocks editing.
        aMap.clear();
        firstCorner = secondCorner = thirdCorner = fourthCorner = null;
        if (TextUtils.isEmpty(currentPolygon.geomcolinfo)) {
            return;
        }
        // geomcolinfo must hold exactly four comma-separated corners. Any other count leaves the
        // map cleared and the corner fields null.
        String[] corners = currentPolygon.geomcolinfo.split(",");
        if (corners == null || corners.length != 4) {
            return;
        }
        firstCorner = parseLatLng(corners[0]);
        secondCorner = parseLatLng(corners[1]);
        thirdCorner = parseLatLng(corners[2]);
        fourthCorner = parseLatLng(corners[3]);
        List<LatLng> pointList = Arrays.asList(firstCorner, secondCorner, thirdCorner, fourthCorner);

        // The list is built before this check, but a polygon is drawn only when all four corners
        // parsed.
        if (firstCorner == null || secondCorner == null || thirdCorner == null || fourthCorner == null) {
            return;
        }
        // Both colours are ARGB ints with the same RGB: the stroke is opaque and the fill has a
        // low alpha.
        aMap.addPolygon(new PolygonOptions().addAll(pointList).fillColor(0x33327eec).strokeColor(0xff327eec).strokeWidth(3));
        // The camera moves 500 ms later; the corners are checked again because another drawFence
        // call may have nulled them in the meantime.
        mapView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (firstCorner == null || secondCorner == null || thirdCorner == null || fourthCorner == null) {
                    return;
                }
                LatLngBounds bounds = LatLngBounds.builder()
                        .include(firstCorner)
                        .include(secondCorner)
                        .include(thirdCorner)
                        .include(fourthCorner)
                        .build();
                // Fits all four corners with 20 dp of padding over 300 ms, and stores the zoom
                // that results for the editor.
                aMap.animateCamera(CameraUpdateFactory
                        .newLatLngBounds(bounds, ScreenUtils2.dpToPixels(20)), 300, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        mapZoom = aMap.getCameraPosition().zoom;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }, 500);
    }

    /**
     * Parses one corner written as "longitude|latitude" or as "longitude latitude". For example,
     * "116.4|39.9" gives LatLng(39.9, 116.4). Returns null for empty text, for anything other than
     * exactly two parts, or for a non-numeric part.
     */
    public final LatLng parseLatLng(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The pipe is escaped because split takes a regular expression; text with no pipe splits
        // into one part and falls through to the space form.
        String[] strArr = str.split("\\|");
        if (strArr == null || strArr.length != 2) {
            strArr = str.split(" ");
            if (strArr == null || strArr.length != 2) {
                return null;
            }
        }

        final Double latitude;
        final Double longitude;
        try {
            // The second part is latitude and the first is longitude, so the order is swapped when
            // the LatLng is built.
            final Double la = Double.parseDouble(strArr[1]);
            final Double lo = Double.parseDouble(strArr[0]);
            latitude = la;
            longitude = lo;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * Builds a new drop-down from fenceList and replaces fenceMenu each time it is called. The
     * title then toggles the drop-down open and closed, and its arrow icon shows whether it is
     * open.
     */
    public final void showFenceMenu(List<PolygonInfo> fenceList) {
        View view = View.inflate(this, R.layout.popup_fence_menu, null);
        ListView listView = view.findViewById(R.id.liv_pfm_fences);
        final FenceListAdapter adapter = new FenceListAdapter(fenceList, this);
        listView.setAdapter(adapter);
        // Checks the row whose pid matches the current fence; if none matches, selectedIndex keeps
        // its old value.
        if (currentPolygon != null) {
            for (int i = 0; i < fenceList.size(); i++) {
                PolygonInfo fence = fenceList.get(i);
                if (currentPolygon.pid.equals(fence.pid)) {
                    listView.setItemChecked(i, true);
                    selectedIndex = i;
                    break;
                }
            }
        } else if (adapter.getCount() > 0) {
            listView.setItemChecked(0, true);
            selectedIndex = 0;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row of the adapter acts as the add entry, and every earlier row selects
                // the fence at the same index.
                if (position == adapter.getCount() - 1) {
                    // 添加新围栏
                    if (polygons != null && polygons.length >= 5) {
                        ToastUtils.showToast("在同一车辆下最多添加5个电子围栏，您已添加满。请先删除围栏后再添加新围栏。");
                        return;
                    }
                    Intent addIntent = new Intent(ElectronicFenceActivity.this, AddEditFenceActivity.class);
                    addIntent.putExtra("vehicleInfo", vehicle);
                    startActivityForResult(addIntent, 100);
                    overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                    ((ListView) parent).setItemChecked(selectedIndex, true);
                } else {
                    // 切换围栏
                    ((ListView) parent).setItemChecked(position, true);
                    currentPolygon = polygons[position];
                    getCustomActionBar().getTitle().setText(currentPolygon.pname);
                    drawFence();
                    updateToggles();
                    selectedIndex = position;
                }
                fenceMenu.dismiss();
            }
        });
        getCustomActionBar().getTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_spinner_down, 0);
        int width = ScreenUtils2.dpToPixels(250);
        fenceMenu = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT) {

            @Override
            public void showAsDropDown(View anchor) {
                // From Android N on, the height is set to the space between the anchor's bottom
                // and the screen's bottom. For example, 1920 px of screen height and an anchor
                // bottom at 200 gives 1720.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Rect visibleFrame = new Rect();
                    anchor.getGlobalVisibleRect(visibleFrame);
                    int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                    setHeight(height);
                }
                super.showAsDropDown(anchor);
            }
        };
        fenceMenu.setOutsideTouchable(true);
        fenceMenu.setFocusable(true);
        // A background drawable is set together with outside-touchable and focusable, so a touch
        // outside or the back key closes the popup.
        fenceMenu.setBackgroundDrawable(new ColorDrawable());
        fenceMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, including the one in onPause, turns the arrow back to the down
                // icon.
                getCustomActionBar().getTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_spinner_down, 0);
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fenceMenu == null) {
                    return;
                }
                if (fenceMenu.isShowing()) {
                    fenceMenu.dismiss();
                } else {
                    // Centres the popup under the title. On a 1080 px wide screen with a 750 px
                    // popup, the offset is 540 - 375 = 165.
                    int xOffset = ScreenUtils2.getScreenWidth() / 2 - fenceMenu.getWidth() / 2;
                    fenceMenu.showAsDropDown(getCustomActionBar().getTitleView(), xOffset, 0);
                    fenceMenu.update();
                    getCustomActionBar().getTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_spinner_up, 0);
                }
            }
        };
        getCustomActionBar().getTitle().setOnClickListener(listener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the drop-down when the page leaves the foreground, so it is not left showing over
        // another screen.
        if (fenceMenu != null) {
            fenceMenu.dismiss();
        }
    }

    @Override
    public void initMapView(Bundle savedInstanceState) {
        super.initMapView(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            vehicle = intent.getParcelableExtra("vehicleInfo");
        }

        inToggle = findViewById(R.id.tob_aef_in_checkbox);
        outToggle = findViewById(R.id.tob_aef_out_checkbox);
        inSettingLayout = findViewById(R.id.rel_aef_in_setting);
        outSettingLayout = findViewById(R.id.rel_aef_out_setting);

        // Both toggles start checked until a fence's notificationtype is applied.
        inToggle.setChecked(true);
        outToggle.setChecked(true);

        // Zoom buttons, compass, tilt and rotation are turned off, so the fence is always seen
        // flat and north-up.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
            }
        });

        // The setting rows get no click listener and the toggles are disabled, so the toggles only
        // display the current fence's alert setting.
        inSettingLayout.setOnClickListener(null);
        outSettingLayout.setOnClickListener(null);

        // 禁用进出设置
        inToggle.setEnabled(false);
        outToggle.setEnabled(false);

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each branch flips the toggle that belongs to the setting row that was clicked.
        if (viewId == R.id.rel_aef_in_setting) {
            inToggle.setChecked(!inToggle.isChecked());
        } else if (viewId == R.id.rel_aef_out_setting) {
            outToggle.setChecked(!outToggle.isChecked());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Case 100 has no break, so an add result runs the same refresh as an edit result
            // (101).
            case 100: {
                // 添加和编辑围栏完成后，重新刷新围栏信息
            }
            case 101: {
                if (vehicle != null) {
                    // Repeats the fetch done in loadEnclosures, but always shows a progress
                    // dialog, and on an empty list it also clears polygons and currentPolygon.
                    VehicleApi.getVehicleEnclosure(0, vehicle.getVehicleid(), new ApiResponseListener<VehicleEnclosureResponse>(ElectronicFenceActivity.this) {

                        @Override
                        public void stopLoadingDelayed(int requestCode) {
                            // Clears the after-delete flag when loading ends, the same as in
                            // loadEnclosures.
                            finishOnEmpty = false;
                            ProgressDialogUtils.dismissProgress();
                        }

                        @Override
                        public void showLoading(int requestId) {
                            ProgressDialogUtils.showProgress(ElectronicFenceActivity.this);
                        }

                        @Override
                        public void onDataReceived(int requestCode, VehicleEnclosureResponse response) {
                            PolygonInfo[] polygonInfos = response.allpolygoninfo;
                            if (polygonInfos == null || polygonInfos.length == 0) {
                                if (finishOnEmpty) {
                                    ElectronicFenceActivity.this.finish();
                                    return;
                                } else {
                                    promptAddFence();
                                    polygons = null;
                                    currentPolygon = null;
                                    showFenceMenu(null);
                                    return;
                                }
                            }
                            polygons = polygonInfos;
                            // After an add or an edit, the first fence becomes current, not
                            // necessarily the one that was edited.
                            currentPolygon = polygons[0];
                            drawFence();
                            updateToggles();
                            if (getCustomActionBar() != null) {
                                showFenceMenu(Arrays.asList(polygons));
                                getCustomActionBar().getTitle().setText(currentPolygon.pname);
                            }
                        }

                    }, ElectronicFenceActivity.class.getSimpleName());
                }
            }

            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // Builds the menu and title from fences already loaded, for the case where the fetch
        // finished before the options menu was created.
        if (polygons != null && polygons.length > 0) {
            showFenceMenu(Arrays.asList(polygons));
        }
        if (currentPolygon != null) {
            getCustomActionBar().getTitle().setText(currentPolygon.pname);
        }
        getCustomActionBar().setRightButtonIcon(R.drawable.button_menu_edit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 没有围栏时进入添加围栏页面
                if (polygons == null || polygons.length == 0) {
                    Intent addIntent = new Intent(ElectronicFenceActivity.this, AddEditFenceActivity.class);
                    addIntent.putExtra("vehicleInfo", vehicle);
                    startActivityForResult(addIntent, 100);
                    overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.slide_out_to_bottom);
                    return;
                }
                // Editing needs all four parsed corners; a fence whose geometry did not parse
                // shows an error instead.
                if (firstCorner == null || secondCorner == null || thirdCorner == null || fourthCorner == null) {
                    ToastUtils.showToast("围栏数据异常");
                    return;
                }
                Intent intent = new Intent(ElectronicFenceActivity.this, AddEditFenceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("polygon", currentPolygon);
                bundle.putParcelable("vehicleInfo", vehicle);
                bundle.putFloat("mapZoomLevel", mapZoom);
                bundle.putParcelable("latlng0", firstCorner);
                bundle.putParcelable("latlng1", secondCorner);
                bundle.putParcelable("latlng2", thirdCorner);
                bundle.putParcelable("latlng3", fourthCorner);
                // fenceMode and the request code are both 101 for an edit; the corners go in as
                // "latlng0" to "latlng3", in parse order.
                intent.putExtra("fenceMode", 101);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.slide_out_to_bottom);
            }
        });

        getCustomActionBar().setRightSubtitleIcon(R.drawable.button_menu_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete does nothing until at least one fence is loaded.
                if (polygons == null || polygons.length == 0) {
                    return;
                }
                showDeleteDialog();
            }

        });
        return result;
    }
}
