/*
 * Shows a vehicle's electronic fences on a map and lets the user pick, delete, add or edit one.
 * Fence data is loaded through VehicleApi once f() runs and is reloaded after the add/edit screen
 * returns RESULT_OK. The options-menu pass builds the title dropdown from polygons, wires the
 * delete and add buttons, and shows selectedPolygon's name. drawFencePolygon parses
 * selectedPolygon's four corners into fencePoint1..4. The edit button relies on those fields and
 * refuses to open the editor while any of them is null.
 */
package com.zalvodex.mobile.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.BaseAmapActivity;
import com.zalvodex.mobile.api.VehicleApi;
import com.zalvodex.mobile.me.adapter.PolygonListAdapter;
import com.zalvodex.mobile.me.bean.PolygonInfo;
import com.zalvodex.mobile.me.bean.VehicleInfo;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.AlertDialogBuilder;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.util.Arrays;
import java.util.List;

public class ElectronicFenceActivity extends BaseAmapActivity {

    /**给车辆设置的电子围栏列表*/
    PolygonInfo[] polygons;
    /**当前选中的围栏*/
    PolygonInfo selectedPolygon;
    /**车辆信息*/
    VehicleInfo vehicleInfo;
    /**地图缩放级别*/
    float mapZoomLevel;

    private ToggleButton entryToggle;
    private ToggleButton exitToggle;
    private RelativeLayout entryLayout;
    private RelativeLayout exitLayout;

    PopupWindow dropdownWindow;
    LosDialogFragment deleteDialog;
    LosDialogFragment addFenceDialog;

    /**
     * Returns null for empty text, for text that does not split into exactly two parts, or for a
     * part that is not a number. "|" is tried first and a single space second. The first part is
     * longitude and the second latitude, so "116.39|39.9" becomes latitude 39.9 and longitude
     * 116.39.
     */
    private LatLng parseLatLng(String geomcolinfo) {
        if(TextUtils.isEmpty(geomcolinfo)) {
            return null;
        }
        String[] arr = geomcolinfo.split("\\|");
        if (arr == null || arr.length != 2) {
            arr = geomcolinfo.split(" ");
        }
        if (arr != null && arr.length == 2) {
            try {
                LatLng poi;
                Double latitude = Double.parseDouble(arr[1]);
                Double longitude = Double.parseDouble(arr[0]);
                poi = new LatLng(latitude, longitude);
                return poi;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**显示围栏选择列表*/
    private void showPolygonList(List<PolygonInfo> polygonList) {
        View contentView = View.inflate(this, R.layout.layout_dropdown_list, null);

        ListView dropdownList = (ListView) contentView.findViewById(R.id.dropdown_list);
        PolygonListAdapter adapter = new PolygonListAdapter(polygonList, this);
        dropdownList.setAdapter(adapter);

        if (selectedPolygon != null) {
            for (int i=0; i<polygonList.size(); i++) {
                PolygonInfo p = polygonList.get(i);
                if (selectedPolygon.pid.equals(p.pid)) {
                    dropdownList.setItemChecked(i, true);
                    selectedIndex = i;
                    break;
                }
            }
        }
        else if (adapter.getCount() > 0) {
            dropdownList.setItemChecked(0, true);
            selectedIndex = 0;
        }

        dropdownList.setOnItemClickListener(new PolygonItemClickListener(this, adapter));

        // Shows the drop-down arrow on the title while the list is closed; it switches to the up
        // arrow when the popup opens.
        a.getTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_group_drop_down, 0);
        int width = ScreenUtils2.dip2px(this, 250);
        dropdownWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dropdownWindow.setOutsideTouchable(true);
        dropdownWindow.setFocusable(true);
        // A background drawable lets outside touches dismiss the popup on older platform versions.
        dropdownWindow.setBackgroundDrawable(new ColorDrawable());
        dropdownWindow.setOnDismissListener(new DropdownDismissListener(this));
        a.getTitle().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dropdownWindow != null) {
                    if (dropdownWindow.isShowing()) {
                        dropdownWindow.dismiss();
                        return;
                    }
                    // The x offset centres the popup on the screen. For example, a 1080 px wide
                    // screen and a 750 px wide popup give 540 - 375 = 165.
                    int size = ScreenUtils2.getScreenWidth() / 2 - dropdownWindow.getWidth() / 2;
                    dropdownWindow.showAsDropDown(a.getTitleView(), size, 0);
                    dropdownWindow.update();
                    a.getTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_group_drop_up, 0);
                }
            }
        });
    }

    /**从远端加载已设置的电子围栏*/
    final void loadVehicleFence() {
        // Without vehicle info there is no vehicle id to query, so nothing is requested.
        if(vehicleInfo != null) {
            VehicleApi.getVehicleFence(this, 0, vehicleInfo.getVehicleid(),
                    new LoadVehicleFenceCallback(this, this, this), d);
        }
    }

    /**更新围栏不同类型的提示开关*/
    final void updateNotificationToggles() {
        // notificationtype acts as two flags: 1 turns on the entry alert, 2 the exit alert, 3 both
        // and 0 neither. Any other value leaves the toggles as they are.
        switch (selectedPolygon.notificationtype) {
            case 0://关闭
                entryToggle.setChecked(false);
                exitToggle.setChecked(false);
                break;
            case 1:
                entryToggle.setChecked(true);
                exitToggle.setChecked(false);
                break;
            case 2:
                entryToggle.setChecked(false);
                exitToggle.setChecked(true);
                break;
            case 3:
                entryToggle.setChecked(true);
                exitToggle.setChecked(true);
                break;
            default:break;
        }
    }

    LatLng fencePoint1;
    LatLng fencePoint2;
    LatLng fencePoint3;
    LatLng fencePoint4;

    /**绘制围栏多边形*/
    final void drawFencePolygon() {
        // Removes whatever was drawn on f before. The four corner fields are reset so a failed
        // parse leaves them null rather than stale, and the edit button checks for that.
        f.clear();
        fencePoint1 = fencePoint2 = fencePoint3 = fencePoint4 = null;
        if(!TextUtils.isEmpty(selectedPolygon.geomcolinfo)) {
            // A fence needs exactly four comma-separated corners; any other count draws nothing.
            String[] colorInfos = selectedPolygon.geomcolinfo.split(",");
            if(colorInfos!=null && colorInfos.length == 4) {
                fencePoint1 = parseLatLng(colorInfos[0]);
                fencePoint2 = parseLatLng(colorInfos[1]);
                fencePoint3 = parseLatLng(colorInfos[2]);
                fencePoint4 = parseLatLng(colorInfos[3]);
                List<LatLng> pts = Arrays.asList(fencePoint1, fencePoint2, fencePoint3, fencePoint4);
                // The polygon is drawn only when all four corners parsed. The fill uses the same
                // RGB as the stroke with low alpha (0x33), so it is translucent.
                if (fencePoint1 != null && fencePoint2!=null && fencePoint3 != null && fencePoint4!=null) {
                    f.addPolygon(new PolygonOptions().addAll(pts)
                            .fillColor(0x33327eec)
                            .strokeColor(0xff327eec)
                            .strokeWidth(3));
                    // Runs the centring task half a second later, after the polygon has been
                    // added.
                    e.postDelayed(new PolygonCenterTask(this), 500);
                }
            }
        }
    }

    /**显示删除围栏对话框*/
    final void showDeleteDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage("是否删除该围栏？")
               .setPositiveButton("确定")
               .setNegativeButton("取消")
               .setCallback(new DeleteFenceListener(this));

        // The dialog is kept in a field so it can be referenced after it is shown.
        deleteDialog = builder.build();
        deleteDialog.show(getSupportFragmentManager(), "");
    }

    /**显示添加围栏对话框*/
    final void showAddFenceDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setMessage("当车辆进出电子围栏时，智驾行会发送提醒。\n"
                         + "当前您还未添加围栏，是否去添加新围栏？")
               .setPositiveButton("是")
               .setNegativeButton("否")
               .setCallback(new AddFenceDialogListener(this));

        addFenceDialog = builder.build();
        addFenceDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Intent it = getIntent();
        if(it != null) {
            vehicleInfo = it.getParcelableExtra("vehicleInfo");
        }

        entryToggle = (ToggleButton) findViewById(R.id.entryToggle);
        exitToggle = (ToggleButton) findViewById(R.id.exitToggle);
        entryLayout = (RelativeLayout) findViewById(R.id.entryLayout);
        exitLayout = (RelativeLayout) findViewById(R.id.exitLayout);

        entryToggle.setChecked(true);
        exitToggle.setChecked(true);

        f.getUiSettings().setZoomControlsEnabled(false);
        f.getUiSettings().setCompassEnabled(false);
        f.getUiSettings().setTiltGesturesEnabled(false);
        f.getUiSettings().setRotateGesturesEnabled(false);
    }

    @Override
    public void e() {
        super.e();
        f.setOnMapLoadedListener(new MapLoadedListener(this));
        // Clearing these listeners and disabling the toggles means the alert switches cannot be
        // changed from this screen.
        entryLayout.setOnClickListener(null);
        exitLayout.setOnClickListener(null);
        entryToggle.setEnabled(false);
        exitToggle.setEnabled(false);
    }

    @Override
    public void f() {
        loadVehicleFence();
    }

    boolean polygonDrawn;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            // 100 is the add request and 101 the edit request. Both reload the fence list the same
            // way when the editor reports success.
            switch (requestCode) {
                case 100:
                case 101:
                    if(vehicleInfo!=null) {
                        VehicleApi.getVehicleFence(this, 0, vehicleInfo.getVehicleid(),
                                                   new ReloadVehicleFenceCallback(this, this), d);
                    }
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.entryLayout:
                entryToggle.setChecked(!entryToggle.isChecked());
                break;
            case R.id.exitLayout:
                exitToggle.setChecked(!exitToggle.isChecked());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(R.layout.activity_electronic_fence, savedInstanceState);
        a();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The dropdown is built only when fences exist, so with none the title stays a plain
        // label.
        if(polygons!=null && polygons.length>0) {
            showPolygonList(Arrays.asList(polygons));
        }
        if(selectedPolygon != null) {
            a.getTitle().setText(selectedPolygon.pname);
        }
        a.d(R.drawable.drawable_fence_delete_v, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete does nothing when there are no fences to delete.
                if(polygons==null || polygons.length==0) {
                    return;
                }
                //删除围栏
                showDeleteDialog();
            }
        });
        a.e(R.drawable.drawable_fence_add_v, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no fences the add button opens the editor in add mode (request 100) with
                // only the vehicle. Otherwise it opens the selected fence for editing (request
                // 101).
                if(polygons == null || polygons.length==0) {
                    //添加围栏
                    Intent it = new Intent(ElectronicFenceActivity.this, AddEditFenceActivity.class);
                    it.putExtra("vehicleInfo", vehicleInfo);
                    startActivityForResult(it, 100);
                    overridePendingTransition(R.anim.bottom_in, R.anim.scale_out);
                }
                else {
                    if(fencePoint1==null || fencePoint2==null || fencePoint3==null || fencePoint4==null) {
                        ToastUtils.show("围栏数据异常");
                        return;
                    }
                    //编辑围栏
                    Intent it = new Intent(ElectronicFenceActivity.this, AddEditFenceActivity.class);
                    // The editor receives the fence, vehicle, zoom level and the four parsed
                    // corners under latlng0..latlng3, all wrapped in one bundle.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("polygon", selectedPolygon);
                    bundle.putParcelable("vehicleInfo", vehicleInfo);
                    bundle.putFloat("mapZoomLevel", mapZoomLevel);
                    bundle.putParcelable("latlng0", fencePoint1);
                    bundle.putParcelable("latlng1", fencePoint2);
                    bundle.putParcelable("latlng2", fencePoint3);
                    bundle.putParcelable("latlng3", fencePoint4);
                    it.putExtra("fenceMode", 101);
                    it.putExtra("bundle", bundle);
                    startActivityForResult(it, 101);
                    overridePendingTransition(R.anim.bottom_in, R.anim.scale_out);
                }
            }
        });
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dropdown so it does not stay attached to a screen that is leaving the
        // foreground.
        if(dropdownWindow != null) {
            dropdownWindow.dismiss();
        }
    }

    /** 选中的Item*/
    int selectedIndex;
    boolean pendingRemoval = false;
    boolean firstLoad = true;

}
