/*
 * Lists another person's vehicles, one row per VehicleInfo, with brand logo, nickname, model and
 * brand, plate, a verification label and a device label. The device label's layout text and icons
 * are saved when each holder is created and restored at the start of every bind. After that,
 * verification state and then the device array overwrite them, in that order. Because the device
 * loop runs last, its bound icon replaces the unbound icon set for an unverified car.
 */
package com.zalvodex.mobile.carpool.driver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.VehicleInfo;

import vehicle.CarLogo;

import java.util.List;

import net.cyvolin.database.entity.DeviceInfo;

import app.support.GlideHelper;

public class HisCarAdapter extends RecyclerView.Adapter<HisCarAdapter.MyViewHolder>{
    public Context context;
    public List<VehicleInfo> vehicles;
    public HisCarAdapter(Context context, List<VehicleInfo> vehicles){
        this.context=context;
        this.vehicles=vehicles;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.hiscar_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VehicleInfo carInfo = vehicles.get(position);
        // Requests the logo looked up by brand id into the portrait image, with res_pic_car_empty
        // as both placeholder and error image.
        GlideHelper.with(context).load(CarLogo.getLogoUrlByCode(carInfo.getBrandid()))
                .placeholder(R.drawable.res_pic_car_empty)
                .error(R.drawable.res_pic_car_empty)
                .dontTransform().into(holder.portraitImage);
        holder.nickText.setText(carInfo.nickname);
        // A missing model or brand becomes an empty string, so when both are null the text is a
        // single space.
        holder.detailText.setText(nullToEmpty(vehicles.get(position).model)+" "+nullToEmpty(vehicles.get(position).brandname));
        holder.plateText.setText(vehicles.get(position).platenumber);
        // Restore the device label's layout text and icon so a recycled row starts clean.
        holder.unbindText.setText(holder.unbindDefaultText);
        Drawable[] d=holder.unbindDefaultDrawables;
        holder.unbindText.setCompoundDrawables(d[0],d[1],d[2],d[3]);
        // Verify state 3 hides the label with INVISIBLE, keeping its space in the row; every other
        // state shows the unverified text and the unbound icon.
        if(carInfo.verifystate==3){
            holder.authText.setVisibility(View.INVISIBLE);
        }else{
            holder.authText.setVisibility(View.VISIBLE);
            holder.authText.setText("未实车认证");
            holder.unbindText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.he_icon_unbound,0,0,0);
        }
        DeviceInfo[] deviceInfoList=carInfo.devices;
        // Every device sets the bound icon, and the last device with a recognised type sets the
        // text; for types 0 then 4 the label ends as 后视镜. Types other than 0, 1, 2 and 4 change
        // only the icon, leaving the restored or earlier text in place.
        if (deviceInfoList!=null&&deviceInfoList.length>0){
            for (int i=0;i<deviceInfoList.length;i++){
                DeviceInfo deviceInfo=deviceInfoList[i];
                holder.unbindText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.carsetting_icon_bound,0,0,0);
                if ("0".equals(deviceInfo.devicetype)){
                    holder.unbindText.setText("智驾盒子");
                }else if ("1".equals(deviceInfo.devicetype)||"2".equals(deviceInfo.devicetype)){
                    holder.unbindText.setText("车机");
                }else if ("4".equals(deviceInfo.devicetype)){
                    holder.unbindText.setText("后视镜");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView portraitImage;
        public TextView nickText;
        public TextView detailText;
        public TextView typeText;
        public TextView plateText;
        public TextView authText;
        public TextView unbindText;
        /**
         * Label text and compound drawables as inflated, captured once per holder so each bind can
         * undo the previous row's changes.
         */
        private CharSequence unbindDefaultText;
        private Drawable[] unbindDefaultDrawables;
        public MyViewHolder(View itemView) {
            super(itemView);
            portraitImage=itemView.findViewById(R.id.img_user_portrait);
            nickText=itemView.findViewById(R.id.tv_car_nick);
            plateText=itemView.findViewById(R.id.tv_car_plate);
            typeText=itemView.findViewById(R.id.tv_car_type);
            detailText=itemView.findViewById(R.id.tv_car_detail);
            unbindText=itemView.findViewById(R.id.tv_car_unbind);
            unbindDefaultText=unbindText.getText();
            unbindDefaultDrawables=unbindText.getCompoundDrawables();
            authText=itemView.findViewById(R.id.tv_car_authentication);
        }
    }
    /**
     * TextUtils.isEmpty is true for null and for length zero, so both cases return an empty
     * string.
     */
    public final String nullToEmpty(String str){
        if (!TextUtils.isEmpty(str)){
            return str;
        }
        return "";
    }
}
