/*
 * Lists the series of one brand for selection: onCreate reads brandId and vehicleInfo from the
 * intent, loads the series from the local VehicleSeriesLoader, and leaves tap handling to
 * SeriesItemClickListener.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.data.vehicle.VehicleSeriesLoader;
import com.zalvodex.mobile.me.bean.VehicleInfo;
import com.zalvodex.mobile.me.bean.VehicleSeries;

import java.util.List;

/**
 * 品牌下的车系选择。
 */
public class VehicleSeriesSelectorActivity extends BaseActivity {

    Context context = this;

    private ListView listView;

    VehicleSeriesAdapter adapter;

    List<VehicleSeries> seriesList;
    
    VehicleInfo vehicleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_series_selector);
        listView = (ListView) findViewById(2131558706);

        VehicleSeriesLoader brandSeriesLoader = new VehicleSeriesLoader(this);
        // brandId defaults to 0 when absent; the loader is closed as soon as the list is read,
        // before the adapter uses it.
        seriesList = brandSeriesLoader.getSeries(getIntent().getIntExtra("brandId", 0));
        brandSeriesLoader.close();
        vehicleInfo = getIntent().getParcelableExtra("vehicleInfo");

        adapter = new VehicleSeriesAdapter(this, context, seriesList);
        listView.setAdapter(adapter);
        // Single choice mode lets the list keep one checked row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new SeriesItemClickListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isOk = super.onCreateOptionsMenu(menu);
        titleBar.setRightText("取消", new VehicleSeriesSelectorActivity$2(this));
        return isOk;
    }
}
