/*
 * Shows the user's vehicles in a list and reloads them after a vehicle-update event. onCreate
 * binds the list to an adapter over the initially empty vehicles array and attaches item click and
 * long-click listeners. The title bar's settings button opens CarSettingActivity with no extras.
 * onEvent records the event type and raises needsRefresh, and onResume reloads through
 * UserInfoEngine while that flag is set. Deleting a car chooses between an unbind request and a
 * delete request by authtype, and each request has its own callback object.
 */
package com.zalvodex.mobile.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.VehicleApi;
import com.zalvodex.mobile.event.EventType;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.me.adapter.VehicleListAdapter;
import com.zalvodex.mobile.me.bean.VehicleInfo;
import com.zalvodex.mobile.user.UserInfoEngine;
import com.zalvodex.mobile.utils.LogUtils;

import java.util.HashMap;

public class CarListActivity extends BaseActivity {
	VehicleListAdapter carAdapter;

	ListView listView;
	TextView headerText;
	View emptyView;

	/**
	 * Starts as an empty array so the adapter created in onCreate never receives null.
	 */
	VehicleInfo[] vehicles = new VehicleInfo[0];
	HashMap<Integer, Integer> selectedPositions = new HashMap<Integer, Integer>();

	private EventType lastEventType;
	
	
	boolean pendingLoad = true;
	boolean needsRefresh = true;
	
	/**
	 * 按显示宽度截断文字（非单字节字符算两个宽度），过长时以"..."结尾
	 */
	private String abbreviateText(String source)
	{
		// A value equal to the length means no cut point has been found yet.
		int dotIndex = source.length();
		
		int charLen = 0;
		for (int i = 0; i < source.length(); i++) 
		{
		    String s1 = source.charAt(i) + "";
		    // A character whose default-charset bytes outnumber its chars counts as width 2, so an
		    // ASCII letter adds 1 and a CJK character adds 2.
		    if (s1.getBytes().length == s1.length())
		        charLen++;
		    else
		    	charLen += 2;
		    
		    // The cut point becomes the index after the last character that brings the running
		    // width to exactly 11 or 12.
		    if(charLen == 11 || charLen == 12)
		    	dotIndex = i + 1;
		}
		
		// Example: 14 ASCII letters give width 14 and cut point 12, so the first 12 letters plus
		// "..." are returned; 12 letters give cut point 12, which equals the length, so the text
		// comes back unchanged.
		if(charLen > dotIndex && dotIndex != source.length())
			return source.substring(0, dotIndex) + "...";
		else 
			return source;	
	}
	
	
	private void deleteCar(VehicleInfo vehicleInfo)
	{
		// Returns without sending a request when the vehicle or its id is missing, or when
		// checkNetwork reports no connection.
		if(vehicleInfo == null || TextUtils.isEmpty(vehicleInfo.getVehicleid()))
			return;
		
		if(!checkNetwork())
			return;
		
		LogUtils.log("CarListActivity", "deleteCarInfo start"+vehicleInfo.getVehicleid() + ".............................");
		// Authtype 1 sends an unbind request and any other value sends a delete request.
		if(vehicleInfo.getAuthtype() ==1)
		{
			VehicleApi.unbindVehicle(this, vehicleInfo.getVehicleid(), new CarListUnbindCallback(this, this), this);
		}
		else
		{
			VehicleApi.deleteVehicle(this, vehicleInfo.getVehicleid(), new CarListDeleteCallback(this, this), this);
		}
		LogUtils.log("CarListActivity", "deleteCarInfo end"+vehicleInfo.getVehicleid() + "...........................");
	}
	
	@Override
	public void loadVehicles()
	{
		UserInfoEngine.getInstance().getUserVehicleInfo(this, new VehicleInfoLoadCallback(this, this, this), this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_car_list);

        headerText = (TextView) findViewById(R.id.header_text);
        emptyView = findViewById(R.id.empty);
        
        listView = (ListView) findViewById(R.id.list);

        carAdapter = new VehicleListAdapter(this, vehicles);
        listView.setAdapter(carAdapter);
        
        listView.setOnItemClickListener(new VehicleItemClickListener(this));
        listView.setOnItemLongClickListener(new VehicleItemLongClickListener(this));
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean result = super.onCreateOptionsMenu(menu);
		
		
		titleBar.setShowDividerLine(false);
		titleBar.setRightButton(R.string.settings, new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				// No extras are added, so CarSettingActivity opens with no vehicle and takes its
				// set-a-plate-first path.
				Intent intent = new Intent(CarListActivity.this, CarSettingActivity.class);
				startActivity(intent);
			}
			
		});
		
		return result;
	}
	
	public void onEvent(VehiclesUpdateEvent event)
	{
		if(event != null)
		{
			// Only the flag is raised here, and the reload waits for onResume, so events that
			// arrive while the screen is hidden lead to a load on return.
			lastEventType = event.eventType;
			needsRefresh = true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// needsRefresh starts true, so the first onResume always loads.
		if(needsRefresh)
		{
			loadVehicles();
		}
		
	}
}
