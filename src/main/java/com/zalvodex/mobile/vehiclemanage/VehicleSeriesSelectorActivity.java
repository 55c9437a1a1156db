/*
 * Shows the car series of one brand as a single-choice list and hands the picked series on to the
 * model picker. onCreate loads the series from SeriesRepository by the brandId extra, keeps the
 * vehicleInfo and ischange extras, and binds the list to SeriesAdapter2. A click marks the row,
 * writes the series onto the kept VehicleInfo and starts VehicleModelSelectorActivity with it. The
 * action bar's cancel button leaves the flow, going to VehicleChangeActivity in change mode and to
 * CarSettingActivity otherwise.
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

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ToastUtils;

import java.util.List;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.vehicle.entity.VehicleSeries;
import repository.SeriesRepository;

public class VehicleSeriesSelectorActivity extends BaseActivity {

    public Context context = this;
    public ListView seriesListView;
    public SeriesAdapter2 seriesAdapter;
    public List<VehicleSeries> seriesList;
    public VehicleInfo selectedVehicle;
    /**
     * Read from the ischange extra, default false; it decides where cancel goes and is forwarded
     * as ischange to the model picker.
     */
    public boolean changeMode;// 是否从更换车辆流程进入

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_series_layout);

        seriesListView = findViewById(R.id.lv_series);
        SeriesRepository repository = new SeriesRepository(this);
        // The list is used as returned, with no null check; the adapter's getCount calls size on
        // it, so the repository has to hand back a list, possibly empty.
        seriesList = repository.getSeriesByBrandId(this.getIntent().getStringExtra("brandId"));
        selectedVehicle = this.getIntent().getParcelableExtra("vehicleInfo");
        changeMode = this.getIntent().getBooleanExtra("ischange",false);
        seriesAdapter = new SeriesAdapter2(context, seriesList);
        seriesListView.setAdapter(seriesAdapter);
        seriesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        seriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no list the flow is reset: needRefresh on CarSettingActivity is set to
                // false, this intent's extras are cleared, and CarSettingActivity is started
                // again.
                if (seriesList == null) {
                    ToastUtils.showToast("数据对象错误!请重新操作");
                    CarSettingActivity.needRefresh = false;
                    getIntent().getExtras().clear();
                    startActivity(new Intent(VehicleSeriesSelectorActivity.this, CarSettingActivity.class));
                } else {
                    // Record the tapped row, then redraw so getView gives that row the selected
                    // icon and every other row the arrow.
                    seriesAdapter.setSelectedPosition(position);
                    seriesAdapter.notifyDataSetChanged();
                    // -1 is the default for a missing type extra, so only a real value is
                    // forwarded and the next screen sees no type key at all instead of -1.
                    int intType = getIntent().getIntExtra("type", -1);
                    Intent intent = new Intent(context, VehicleModelSelectorActivity.class);
                    if (intType > -1)
                        intent.putExtra("type", intType);
                    // The same VehicleInfo received from the intent is updated with the values
                    // from getC and getN and then passed on, while seriesId is a separate extra
                    // taken from getSeries_id.
                    selectedVehicle.setSeriesid(seriesList.get(position).getC());
                    selectedVehicle.setSeriesname(seriesList.get(position).getN());
                    intent.putExtra("seriesId", seriesList.get(position).getSeries_id());
                    intent.putExtra("vehicleInfo", selectedVehicle);
                    if(changeMode)
                        intent.putExtra("ischange",true);
                    startActivity(intent);
                }
            }
        });
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // Cancel drops the selection: in change mode VehicleChangeActivity is started; otherwise
        // needRefresh is set to false, the extras are cleared and CarSettingActivity is started.
        actionBar.setRightButtonText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(changeMode) {
                    Intent intent = new Intent(VehicleSeriesSelectorActivity.this, VehicleChangeActivity.class);
                    startActivity(intent);
                }
                else{
                    CarSettingActivity.needRefresh = false;
                    getIntent().getExtras().clear();
                    startActivity(new Intent(VehicleSeriesSelectorActivity.this, CarSettingActivity.class));
                }
            }
        });

        return result;
    }

    /**
     * Adapter for the series rows; it holds the same list as the activity and one selected
     * position that picks each row's trailing icon.
     */
    public class SeriesAdapter2 extends BaseAdapter {

        public Context context;
        public List<VehicleSeries> seriesList;
        public int selectedPosition;
        public SeriesViewHolder holder;

        public SeriesAdapter2(Context context, List<VehicleSeries> seriesList) {
            this.context = context;
            this.seriesList = seriesList;
            // -1 matches no row, so until a click every row shows the arrow icon.
            this.selectedPosition = -1;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return seriesList.size();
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

            // Rows are recycled: a view is inflated and its holder stored as the tag only on first
            // use, and later binds read the holder back from the tag.
            if (convertView == null) {
                holder = new SeriesViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_car_series,
                        null);
                holder.nameView = convertView.findViewById(R.id.tv_name_series);
                holder.logoView = convertView.findViewById(R.id.iv_item_series);
                holder.indicatorView = convertView.findViewById(R.id.iv_item_series);
                convertView.setTag(holder);
            } else {
                holder = (SeriesViewHolder) convertView.getTag();
            }
            holder.nameView.setText(series.getN());
            // The icon is set on every bind because a recycled view may still carry the selected
            // icon from another position.
            holder.indicatorView.setImageResource(selectedPosition == position ? R.mipmap.my_navigation_list_select : R.mipmap.arrow_black_right);
            return convertView;
        }

        public class SeriesViewHolder {
            public ImageView logoView;
            public TextView nameView;
            public ImageView indicatorView;
        }
    }

}
