/*
 * Shows the user's vehicles whose auth type is 1 as a list, or a no-car hint when there are none.
 * initData asks UserInfoEngine for the vehicles. The listener filters them, turns each nickname
 * into a display label and hands the array to the adapter. That same array backs item clicks,
 * which open VehicleDetailsActivity. needRefresh ties the steps together: it starts true, is
 * cleared only after a non-empty load, and is set again by VehiclesUpdateEvent, so the next
 * onResume reloads.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserVehicleQueryResponse;
import com.zalvodex.mobile.carpool.AddCarActivity;
import com.zalvodex.mobile.carpool.driver.VehicleDetailsActivity;
import com.zalvodex.mobile.event.EventType;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.vehiclemanage.adapter.VehicleListAdapter2;

import app.network.ApiResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

public class MyCarListActivity extends BaseNewActivity {
    public TextView noCarHint;
    public View topLine;
    public ListView listView;
    public VehicleListAdapter2 vehicleAdapter;

    /**
     * Starts empty so the adapter built in onCreate has an array; each load replaces it with the
     * filtered array, which the adapter and the click handler then index by the same positions.
     */
    public VehicleInfo[] vehicles = new VehicleInfo[0];

    /**
     * True until the first request stops loading; it chooses between the listener's own loading
     * display and a progress dialog.
     */
    public boolean firstLoad = true;
    /**
     * Cleared only after a load that found at least one vehicle, so an empty result makes every
     * later onResume fetch again.
     */
    public boolean needRefresh = true;
    public EventType eventType;

    public List<VehicleInfo> vehicleList = new ArrayList<VehicleInfo>();

    public HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>();

    @Override
    public void initData() {
        UserInfoEngine.getInstance().getUserVehicleInfo(this, new ApiResponseListener<UserVehicleQueryResponse>(this, this) {
            @Override
            public void stopLoadingDelayed(int id) {
                // firstLoad flips only here, after loading stops, so showLoading for the first
                // request still saw true; later reloads, such as those from onResume, use the
                // progress dialog.
                if (firstLoad) {
                    super.stopLoadingDelayed(id);
                } else {
                    ProgressDialogUtils.dismissProgress();
                }
                firstLoad = false;
            }

            @Override
            public void showLoading(int eventId) {
                if (firstLoad) {
                    super.showLoading(eventId);
                } else {
                    ProgressDialogUtils.showProgress(MyCarListActivity.this);
                }
            }

            @Override
            public void onRefresh(int eventId) {
                // A refresh runs the whole query again with a new listener.
                initData();
            }

            @Override
            public void onDataReceived(int id, UserVehicleQueryResponse response) {
                // 重置位置索引表
                indexMap.clear();
                vehicleList.clear();

                vehicles = response.getVehicle();
                for (int i = 0; i < vehicles.length; i++) {
                    // Only vehicles whose auth type is 1 are kept; any other value drops the
                    // vehicle.
                    if (vehicles[i].getAuthtype() == 1) {
                        vehicleList.add(vehicles[i]);
                    }
                }
                // Turns the filtered list back into an array of the same size, so positions in
                // vehicles match the adapter rows.
                vehicles = new VehicleInfo[vehicleList.size()];
                vehicles = vehicleList.toArray(vehicles);

                if (vehicles != null && vehicles.length != 0) {
                    for (int i = 0; i < vehicles.length; i++) {
                        String nickName = vehicles[i].getNickname();
                        String userCarName = "";
                        // The label is written back into each VehicleInfo, so the details screen
                        // receives the display label. An empty or null nickname becomes the
                        // default car name; otherwise the formatted name is shortened by
                        // ellipsizeText.
                        if (TextUtils.isEmpty(nickName)) {
                            userCarName = getString(R.string.car_default_nicename);
                        } else {
                            String temp = String.format(
                                    getString(R.string.car_private_nicename),
                                    nickName);
                            userCarName = ellipsizeText(temp);
                        }

                        vehicles[i].setNickname(userCarName);
                    }

                    noCarHint.setVisibility(View.GONE);
                    topLine.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);

                    vehicleAdapter.setVehicles(vehicles);
                    vehicleAdapter.notifyDataSetChanged();
                    needRefresh = false;
                } else {
                    topLine.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    noCarHint.setVisibility(View.VISIBLE);
                }
            }
        },this);
    }

    /**
     * 按显示宽度截断文本：单字节字符计 1，多字节字符计 2，超出约 11~12 时截断并追加省略号
     */
    public final String ellipsizeText(String nickName) {
        // Width counts 1 for a char that encodes to one byte in the default charset and 2
        // otherwise. newWidth keeps the last char count at which the running width was 11 or 12.
        // For 14 ASCII letters that is 12, so the result is the first 12 letters plus "...". Seven
        // two-byte chars reach 12 at the sixth, so the result is six chars plus "...". Strings of
        // total width 10 or less come back unchanged.
        int valueL = 0;
        int newWidth = nickName.length();
        for (int j = 0; j < nickName.length(); j++) {
            String charAt = nickName.charAt(j) + "";
            byte[] bytes = charAt.getBytes();
            if (bytes.length == charAt.length()) {
                valueL += 1;
            } else {
                valueL += 2;
            }
            if (valueL == 11 || valueL == 12) {
                newWidth = j + 1;
            }
        }
        // Both conditions are needed: exactly six two-byte chars give width 12 with newWidth 6,
        // equal to the length, so they are kept whole.
        if (valueL > newWidth && newWidth != nickName.length()) {
            String EllipsizeString = nickName.substring(0, newWidth);
            EllipsizeString += "...";
            nickName = EllipsizeString;
        }
        return nickName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);

        noCarHint = findViewById(R.id.txt_nocar_hint);
        topLine = findViewById(R.id.txt_top_line);
        listView = findViewById(R.id.listview_carinfo);
        vehicleAdapter = new VehicleListAdapter2(this, vehicles);
        listView.setAdapter(vehicleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(MyCarListActivity.this,
                        VehicleDetailsActivity.class);
                // Indexes the field array, which lines up with the adapter rows because
                // onDataReceived sets both from the same array.
                intent.putExtra("vehicle", vehicles[position]);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_vehicle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on the first resume, and again after a VehiclesUpdateEvent or an empty result.
        if (needRefresh) {
            initData();
        }
    }

    /**
     * 车辆发生了变化
     */
    public void onEvent(VehiclesUpdateEvent event) {
        if (event == null) {
            return;
        }
        // Only records the event and marks the list stale; the reload happens on the next
        // onResume.
        this.eventType = event.eventType;
        needRefresh = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            // Logs an analytics event before opening the add-car screen; other items fall through
            // to the base class.
            MobclickAgent.onEvent(this, "608myhomeaddcar");
            startActivity(new Intent(this, AddCarActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
