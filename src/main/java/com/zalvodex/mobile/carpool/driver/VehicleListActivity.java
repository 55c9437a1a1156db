/*
 * Lists vehicles in a vertical RecyclerView. The adapter receives the items list, which onCreate
 * fills with the strings "0", "1" and "2". The presenter is built with this activity as its view,
 * but showVehicleList and onClick are empty, so nothing shown here changes the list after
 * creation.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.adapter.VehicleListAdapter;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import app.carpool.presenter.CarListView;
import app.carpool.presenter.VehicleListPresenter;
import app.mvp.PresenterFactory;

import net.cyvolin.api.vehicle.entity.VehicleInfo;

/**
 * 车辆列表
 */
public class VehicleListActivity extends BaseMvpActivity<VehicleListPresenter> implements CarListView,View.OnClickListener {
    private RecyclerView listView ;
    private VehicleListAdapter adapter;

    List<String> items = new ArrayList<>();

    @Override
    public PresenterFactory<VehicleListPresenter> initPresenterFactory() {
        return new PresenterFactory<VehicleListPresenter>() {
            @Override
            public VehicleListPresenter create() {
                // The presenter holds a reference to this activity.
                return  new VehicleListPresenter(VehicleListActivity.this);
            }
        };
    }

    @Override
    public void initLoaderData() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_list);

        listView = findViewById(R.id.rec_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);

        // Runs for i = 0, 1, 2, adding "0", "1", "2".
        for (int i=0;i<3;i++){
            items.add(i+"");
        }

        adapter = new VehicleListAdapter(this,items);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showVehicleList(List<VehicleInfo> vehicles) {

    }

    /**
     * Starts VehicleDetailsActivity with no extras, using the activity field when it is set and
     * the clicked view's context otherwise.
     */
    static class VehicleDetailsClickListener implements View.OnClickListener {
       
       private VehicleListActivity activity;
       
       @Override
       public void onClick(View v) {
          Context context = activity != null ? activity : v.getContext();
          Intent intent = new Intent(context,VehicleDetailsActivity.class);
          context.startActivity(intent);
       }
    }
}
