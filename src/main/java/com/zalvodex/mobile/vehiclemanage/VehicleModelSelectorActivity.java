/*
 * Lists the models of one vehicle series. After the user picks one and confirms, it either hands
 * the edited vehicle back to VehicleChangeActivity or saves it to the server. The series id, the
 * vehicle, a source type code and a change flag arrive as intent extras in onCreate. A pick writes
 * the model id and name into vehicleInfo, marks the row through VehicleModelAdapter and asks for
 * confirmation. submitVehicleUpdate then calls VehicleApi and, on success, refreshes the session,
 * posts update events and opens the screen matching the source type. The action-bar cancel button
 * navigates by the same source rules without saving.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import events.MaintainRecordEvent;

import repository.SeriesRepository;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserVehicleUpdateResponse;
import com.zalvodex.mobile.carpool.AddCarActivity;
import com.zalvodex.mobile.carpool.driver.AuthDriverRealNameActivity;
import com.zalvodex.mobile.event.EventType;
import com.zalvodex.mobile.event.VehiclesUpdateEvent;
import com.zalvodex.mobile.view.LosDialogFragment;

import de.greenrobot.event.EventBus;

import api.VehicleApi;

import source.SourceType;
import app.network.ApiResponseListener;

import app.storage.SessionManager;

import java.util.List;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.vehicle.entity.VehicleSeries;

public class VehicleModelSelectorActivity extends BaseActivity {

    public VehicleModelAdapter modelAdapter;

    public List<VehicleSeries> seriesList;

    public VehicleInfo vehicleInfo;

    public ListView carModelList;

    /**
     * Holds the activity itself; used for the adapter, the API listener and intents built inside
     * anonymous classes.
     */
    public Context context = this;

    /**
     * Source code from the type extra, -1 when absent; it picks the screen reached after saving or
     * cancelling.
     */
    public int type;

    /**
     * Read from the ischange extra; when true, confirming sends the vehicle back to
     * VehicleChangeActivity instead of saving it.
     */
    public boolean isChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model_layout);
        carModelList = findViewById(R.id.lv_car_model);
        // Models are loaded once, synchronously, for the seriesId extra (0 when missing), and the
        // same list backs the adapter and the click lookups.
        seriesList = new SeriesRepository(this).loadSeriesModels(
                getIntent().getIntExtra("seriesId", 0));
        vehicleInfo = getIntent().getParcelableExtra("vehicleInfo");
        type = getIntent().getIntExtra("type",-1);
        isChange = getIntent().getBooleanExtra("ischange",false);
        modelAdapter = new VehicleModelAdapter(context, seriesList);
        carModelList.setAdapter(modelAdapter);
        carModelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked and the list refreshed before the dialog appears, so the check
                // icon shows even if the user declines.
                modelAdapter.setSelectedPosition(position);
                modelAdapter.notifyDataSetChanged();
                VehicleSeries seriesModel = seriesList.get(position);

                // vehicleInfo is changed on selection, before confirmation, and declining leaves
                // the chosen model in it.
                vehicleInfo.setModelid(seriesModel.getC());
                vehicleInfo.setModel(seriesModel.getN());

                LosDialogFragment dialogFragment = LosDialogFragment.newInstance("信息提示", "请您确认是否需要提交");
                dialogFragment.setListener(new LosDialogFragment.DialogListener() {

                    @Override
                    public void doPositiveClick() {
                        // In change mode nothing is saved here; VehicleChangeActivity receives the
                        // vehicle as the vehicle extra and reads it in onNewIntent.
                        if (isChange) {
                            Intent intent = new Intent(VehicleModelSelectorActivity.this, VehicleChangeActivity.class);
                            intent.putExtra("vehicle", vehicleInfo);
                            startActivity(intent);
                        } else {
                            // 2 is the field code passed to the API and to
                            // EventType.UPDATE.updateField.
                            submitVehicleUpdate(2);
                        }
                    }

                    @Override
                    public void doNegativeClick() {

                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "dialog");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        actionBar.setRightButtonText("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In change mode, cancelling sends an intent without a vehicle extra, which
                // VehicleChangeActivity's onNewIntent ignores.
                if(isChange){
                    Intent intent = new Intent(VehicleModelSelectorActivity.this, VehicleChangeActivity.class);
                    startActivity(intent);
                }else {
                    // Clears the shared needRefresh flag that a successful save sets to true.
                    // CARPOOL_ADD_CAR and CARPOOL_DRIVER_AUTH return to their carpool screens, and
                    // every other source goes to CarSettingActivity.
                    CarSettingActivity.needRefresh = false;
                    Intent intent;
                    switch (SourceType.fromCode(type)) {
                        case CARPOOL_ADD_CAR:
                            intent = new Intent(context, AddCarActivity.class);
                            break;

                        case CARPOOL_DRIVER_AUTH:
                            intent = new Intent(context, AuthDriverRealNameActivity.class);
                            break;

                        default:
                            intent = new Intent(context, CarSettingActivity.class);
                            break;
                    }
                    startActivity(intent);
                }

            }
        });
        return result;
    }

    /**
     * Single-choice list adapter; selectedPosition -1 means no row carries the check icon.
     */
    public class VehicleModelAdapter extends BaseAdapter {

        public Context context;

        public int selectedPosition;

        public List<VehicleSeries> seriesList;

        public VehicleModelAdapter(Context context, List<VehicleSeries> carModelList) {
            this.context = context;
            this.seriesList = carModelList;
            this.selectedPosition = -1;
        }

        public void setSelectedPosition(int postion) {
            this.selectedPosition = postion;
        }

        @Override
        public int getCount() {
            return this.seriesList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VehicleSeries series = seriesList.get(position);
            ViewHolder2 holder;
            // Rows are recycled through a ViewHolder2 stored as the view tag, so icon visibility
            // is set on every bind to avoid stale checks on reused rows.
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_car_series, null);
                holder.nameText = convertView.findViewById(R.id.tv_name_series);
                holder.icon = convertView.findViewById(R.id.iv_item_series);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            holder.icon.setImageResource(R.mipmap.my_navigation_list_select);
            holder.icon.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            holder.nameText.setText(series.getN());

            return convertView;
        }

        public class ViewHolder2 {
            public ImageView icon;
            public TextView nameText;
        }
    }

    /**
     * Returns without any feedback from this method when offline; exceptions thrown while starting
     * the request are only printed.
     */
    public final void submitVehicleUpdate(final int field) {
        if (!isConnectingToInternet()) {
            return;
        }
        try {
            VehicleApi.updateVehicleInfo(vehicleInfo, field, new ApiResponseListener<UserVehicleUpdateResponse>(context) {

                @Override
                public void onDataReceived(int resultCode, UserVehicleUpdateResponse response) {
                    // Only errcode 0 counts as success; other codes do nothing in this listener.
                    if (response.getNtspheader().getErrcode() == 0) {
                        // Sets needRefresh, refreshes the session and posts an update event for
                        // the given field plus a maintenance-record event, all before navigating.
                        CarSettingActivity.needRefresh = true;
                        SessionManager.getInstance().refresh();
                        EventBus.getDefault().post(new VehiclesUpdateEvent(EventType.UPDATE.updateField(field)));
                        LiveEventBus.get(MaintainRecordEvent.class).post(new MaintainRecordEvent());
                        Intent intent;
                        switch (SourceType.fromCode(type)) {
                            case CARPOOL_ADD_CAR:
                                intent = new Intent(context, AddCarActivity.class);
                                break;

                            case CARPOOL_DRIVER_AUTH:
                                intent = new Intent(context, AuthDriverRealNameActivity.class);
                                break;

                            default:
                                intent = new Intent(context, CarSettingActivity.class);
                                break;
                        }
                        // The target screen receives the updated vehicle, its id, the fuel grade
                        // from the response and isflush set to true.
                        intent.putExtra("vehicle", vehicleInfo);
                        intent.putExtra("vehicleid", vehicleInfo.getVehicleid());
                        intent.putExtra("fuelgrade", response.fuelgrade);
                        intent.putExtra("isflush", true);
                        startActivity(intent);
                    }
                }
            }, this);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
