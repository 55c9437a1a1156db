/*
 * Lists the models of one vehicle series for selection. onCreate reads seriesId and vehicleInfo
 * from the intent, fills the list from the local VehicleSeriesLoader and leaves item taps to
 * ModelItemClickListener. loadModels, reachable from helper classes through access$4100, fetches
 * models for a series from the server with LoadModelsCallback.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.VehicleApi;
import com.zalvodex.mobile.data.vehicle.VehicleSeriesLoader;
import com.zalvodex.mobile.me.bean.VehicleInfo;
import com.zalvodex.mobile.me.bean.VehicleSeries;

import java.util.List;

/**
 * 车系下的车型选择。
 */
public class VehicleModelSelectorActivity extends BaseActivity {

    Context context = this;

    private ListView listView;

    VehicleModelAdapter adapter;

    List<VehicleSeries> seriesList;

    VehicleInfo vehicleInfo;

    /**
     * 从服务器加载数据。
     */
    private void loadModels(int seriesId) {
    	// No request is made without network; any exception thrown while starting the request is
    	// printed and swallowed, so the screen keeps its current list.
    	if (checkNetwork()) {
        	try {
			    VehicleApi.getVehicleModels(context, vehicleInfo, seriesId, new LoadModelsCallback(this, context, seriesId), this);
			} catch (Exception e) {
			    e.printStackTrace();
			}
        }
    }

    static void access$4100(VehicleModelSelectorActivity activity, int seriesId) {
        activity.loadModels(seriesId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_model_selector);
        listView = (ListView) findViewById(R.id.lv_name);

        VehicleSeriesLoader brandSeriesLoader = new VehicleSeriesLoader(this);
        // seriesId defaults to 0 when missing; the loader is closed once the list and vehicleInfo
        // are read.
        seriesList = brandSeriesLoader.getModels(getIntent().getIntExtra("seriesId", 0));
        vehicleInfo = getIntent().getParcelableExtra("vehicleInfo");
        brandSeriesLoader.close();

        adapter = new VehicleModelAdapter(this, context, seriesList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ModelItemClickListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isOk = super.onCreateOptionsMenu(menu);
        titleBar.setRightText("取消", new VehicleModelSelectorActivity$3(this));
        
        return isOk;
    }
}
