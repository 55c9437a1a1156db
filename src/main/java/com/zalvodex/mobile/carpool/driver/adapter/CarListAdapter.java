/*
 * Feeds a list widget with one row per entry in the VehicleInfo array. It inflates the
 * carpool_carlist_item layout and keeps the row's child views in a ViewHolder2 stored as the row's
 * tag, so recycled rows skip the lookups. getView fills the nickname, brand logo, plate, brand,
 * series and model, then builds one generated label per device, or shows the no-devices text when
 * the device list is null or empty. setVehicles replaces the array reference and calls
 * notifyDataSetChanged, so the list asks getCount and getView again.
 */
package com.zalvodex.mobile.carpool.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

import vehicle.CarLogo;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.entity.DeviceInfo;

import app.support.GlideHelper;

public class CarListAdapter extends BaseAdapter {
    /**
     * Read directly by index; a null array counts as zero rows in getCount.
     */
    public VehicleInfo[] vehicles;

    public Context context;
    /**
     * Wrap-content params with zero margins, built once here; getView applies them to the
     * no-devices text, because the per-device params inside the loop are local to it.
     */
    public LinearLayout.LayoutParams layoutParams;

    public CarListAdapter(Context context, VehicleInfo[] vehicles) {
        this.context = context;
        this.vehicles = vehicles;
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
    }

    public void setVehicles(VehicleInfo[] vehicles){
        this.vehicles = vehicles;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return vehicles != null ? vehicles.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return vehicles != null ? vehicles[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so an id follows the position, not the vehicle, when
        // setVehicles reorders the array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();

            convertView = LayoutInflater.from(context).inflate(R.layout.carpool_carlist_item, null);
            holder.carSignText = convertView.findViewById(R.id.txt_car_sign);
            holder.logoImage = convertView.findViewById(R.id.img_auto_logo);
            holder.carNumberText = convertView.findViewById(R.id.txt_car_number);
            holder.brandText = convertView.findViewById(R.id.txt_car_brand);
            holder.seriesText = convertView.findViewById(R.id.txt_car_series);
            holder.modelText = convertView.findViewById(R.id.txt_car_model);
            holder.devicesLayout=convertView.findViewById(R.id.ll_carset_devices);
            holder.devicesNoText=convertView.findViewById(R.id.txt_devices_no);
            holder.devicesCheckText=convertView.findViewById(R.id.txt_devices_check);
            holder.dividerView=convertView.findViewById(R.id.view_carlist_divider);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows the previous vehicle, so every view below is set on each
            // call, including blanking series and model and emptying the devices layout.
            holder= (ViewHolder2) convertView.getTag();
        }

        VehicleInfo caritem = vehicles[position];

        // 车牌后面的标志
        int icon = caritem.getAuthtype()==1?R.mipmap.carsetting_lable_mycar:R.mipmap.carsetting_lable_carecar;

        // Only a verify state of 3 hides the check label; INVISIBLE keeps its space, so the row
        // does not shift between the two states.
        if(caritem.getVerifystate()==3){
            holder.devicesCheckText.setVisibility(View.INVISIBLE);
        }else{
            holder.devicesCheckText.setVisibility(View.VISIBLE);
            holder.devicesCheckText.setText("未实车认证");
        }

        holder.carSignText.setText(caritem.getNickname());
        // The logo URL comes from CarLogo by brand id; the empty-car drawable shows while loading
        // and on failure, and dontTransform turns off the loader's own transformations.
        GlideHelper.with(context).load(CarLogo.getLogoUrlByCode(caritem.getBrandid())).placeholder(R.drawable.res_pic_car_empty).error(R.drawable.res_pic_car_empty).dontTransform()
                .into(holder.logoImage);

        // An empty or null plate number shows the car_noset_platenumber string instead.
        holder.carNumberText.setText(TextUtils.isEmpty(caritem.getPlatenumber())?context.getString(R.string.car_noset_platenumber):caritem.getPlatenumber());
        // Puts the label chosen above on the right of the plate text: carsetting_lable_mycar when
        // authtype is 1, carsetting_lable_carecar for any other value.
        holder.carNumberText.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);

        // 如果车辆品牌为其他品牌，则清空车系和型号
        if (context.getString(R.string.car_other_brand).equals(caritem.getBrandname())) {
            // The match compares against the car_other_brand resource string, so it uses the text
            // of the current locale.
            holder.brandText.setText(context.getString(R.string.car_other_brand));
            holder.seriesText.setText("");
            holder.modelText.setText("");
        } else {
            // Outside the other-brand case, an empty brand falls back to car_noset_brand, while an
            // empty series or model becomes blank text.
            holder.brandText.setText(TextUtils.isEmpty(caritem.getBrandname())?context.getString(R.string.car_noset_brand):caritem.getBrandname());
            holder.seriesText.setText(TextUtils.isEmpty(caritem.getSeriesname())?"":caritem.getSeriesname());
            holder.modelText.setText(TextUtils.isEmpty(caritem.getModel())?"":caritem.getModel());
        }

        // Clearing first keeps a recycled row from piling up the previous vehicle's device labels.
        holder.devicesLayout.removeAllViews();
        boolean isdevicesEmpty=true;
        if(caritem.getDevices()!=null&&caritem.getDevices().length>0){
            holder.devicesLayout.setVisibility(View.VISIBLE);
            isdevicesEmpty=false;
            DeviceInfo[] devices=caritem.getDevices();
            // Each device gets a new 11sp gray TextView with the bound icon on its left; the first
            // has no left margin and later ones get ScreenUtils2.dp2px(12), so three devices lay
            // out as label, gap, label, gap, label.
            for(int i=0;i<devices.length;i++){
                DeviceInfo device=devices[i];
                TextView devicetypeView=new TextView(context);
                devicetypeView.setTextSize(11);
                devicetypeView.setTextColor(context.getResources().getColor(R.color.base_gray3));
                devicetypeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.carsetting_icon_bound, 0, 0, 0);
                devicetypeView.setCompoundDrawablePadding(ScreenUtils2.dp2px(5));
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if(i==0){
                    layoutParams.setMargins(0, 0, 0, 0);
                }else{
                    layoutParams.setMargins(ScreenUtils2.dp2px(12), 0, 0, 0);
                }
                devicetypeView.setLayoutParams(layoutParams);

                // Type "0" picks one label, "1" and "2" share a second, and "4" picks a third; any
                // other code leaves the TextView with only its icon.
                if("0".equals(device.devicetype)){
                    devicetypeView.setText("智驾盒子");
                }else if("1".equals(device.devicetype)||"2".equals(device.devicetype)){
                    devicetypeView.setText("车机");
                }else if("4".equals(device.devicetype)){
                    devicetypeView.setText("其他设备");
                }
                holder.devicesLayout.addView(devicetypeView);
            }

        }else{
            holder.devicesLayout.setVisibility(View.GONE);
        }

        // isdevicesEmpty becomes false only after the loop branch runs, so the no-devices text and
        // the devices layout are never visible at the same time.
        if(isdevicesEmpty){
            holder.devicesNoText.setVisibility(View.VISIBLE);
            holder.devicesNoText.setLayoutParams(layoutParams);
        }else{
            holder.devicesNoText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds one inflated row's child views, found once and reused through the view tag.
     */
    public class ViewHolder2 {
        public TextView carSignText;       // 车辆昵称
        public ImageView logoImage;        // 车辆品牌logo
        public TextView carNumberText;     // 车牌号
        public TextView brandText;         // 车辆品牌
        public TextView seriesText;        // 车辆车系
        public TextView modelText;         // 车辆型号
        public LinearLayout devicesLayout;
        public TextView devicesNoText;
        public TextView devicesCheckText;
        public View dividerView;
    }
}
