/*
 * Lists journeys in rows with the same item layout as the nearby list, showing the driver photo
 * and nickname, the factory and series name, the time and places, the surplus seats, seat sharing,
 * and an applied marker. The adapter is the click listener of every row view: onBindViewHolder
 * puts the row position in the view's tag, and onClick reads it back to fetch the journey and pass
 * both to the RouteSelectionListener. That listener must be set before rows are tapped, because
 * onClick calls it without a null check.
 */
package com.zalvodex.mobile.carpool.guest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.Journey;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.support.GlideHelper;

public class RouteSelectionAdapter extends RecyclerView.Adapter<RouteSelectionAdapter.MyViewHolder> implements View.OnClickListener {

    public List<Journey> journeys;
    public Context context;
    public RouteSelectionListener clickListener;

    public RouteSelectionAdapter(Context context, List<Journey> journeys) {
        this.context = context;
        this.journeys = journeys;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView driverImage;
        public TextView nickname, carType;  //司机昵称，车型
        public TextView dateTime, startLocation, stopLocation; //时间  出发地点 目标地点
        public TextView seatOrder, availableSeats;
        public TextView orderStatus;

        public MyViewHolder(View itemView) {
            super(itemView);

            driverImage = itemView.findViewById(R.id.img_driver);
            nickname = itemView.findViewById(R.id.tv_nick);
            carType = (TextView) itemView.findViewById(R.id.tv_car_type);
            orderStatus = itemView.findViewById(R.id.tv_oder_statue);

            dateTime = itemView.findViewById(R.id.tv_date_time);
            startLocation = (TextView) itemView.findViewById(R.id.tv_start_locations);
            stopLocation = (TextView) itemView.findViewById(R.id.tv_stop_locations);
            seatOrder = itemView.findViewById(R.id.tv_seat_oder);
            availableSeats = (TextView) itemView.findViewById(R.id.tv_can_seat);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.selection_adapter_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Every row shares this one listener, so the position tag set at bind time is what
        // identifies the tapped journey.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The tag must be an Integer, because onClick casts it to int to index the list.
        holder.itemView.setTag(position);
        if (journeys.get(position).driver != null) {

            if (journeys.get(position).driver.headphoto != null && !TextUtils.isEmpty(journeys.get(position).driver.headphoto)) {
                GlideHelper.with(context)
                        .load(journeys.get(position).driver.headphoto)
                        .apply(new RequestOptions().
                                circleCrop())
                        .placeholder(R.mipmap.pen_new_pic_photo1)
                        .into(holder.driverImage);
            } else {
                // Clearing cancels any pending load from the row's earlier use before the
                // placeholder is shown.
                Glide.with(context).clear(holder.driverImage);
                holder.driverImage.setImageResource(R.mipmap.pen_new_pic_photo1);
            }
            holder.nickname.setText(journeys.get(position).driver.nickname);
        } else {
            Glide.with(context).clear(holder.driverImage);
            holder.driverImage.setImageResource(R.mipmap.pen_new_pic_photo1);
            holder.nickname.setText("");
        }

        if (journeys.get(position).vehicel != null) {
            // Null parts become empty strings. For example, factory X with no series reads "X "
            // with a trailing space, and a missing vehicle gives blank text.
            holder.carType.setText((journeys.get(position).vehicel.factoryname != null ? journeys.get(position).vehicel.factoryname : "") + " " + (journeys.get(position).vehicel.seriesname != null ? journeys.get(position).vehicel.seriesname : ""));
        } else {
            holder.carType.setText("");
        }

        holder.dateTime.setText(journeys.get(position).starttime);
        holder.startLocation.setText(journeys.get(position).startdesc);
        holder.stopLocation.setText(journeys.get(position).enddesc);
        // This uses surplusseats, not the seats field that the nearby list shows.
        holder.seatOrder.setText("剩余座位" + journeys.get(position).surplusseats +"人");

        if (journeys.get(position).acceptmulti) {
            holder.availableSeats.setText("可拼座");
            holder.availableSeats.setBackgroundResource(R.drawable.shape_fight_seat);
        } else {
            holder.availableSeats.setText("不拼座");
            holder.availableSeats.setBackgroundResource(R.drawable.shape_unfight_seat);
        }
        // GONE removes the order-status view from the layout entirely, so it takes no space in
        // rows whose journey is not applied. Both states are set because holders are recycled.
        if (journeys.get(position).isapplied) {
            holder.orderStatus.setVisibility(View.VISIBLE);
        } else {
            holder.orderStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return journeys.size();
    }

    @Override
    public void onClick(View v) {
        // The position and the journey both come from the tag, which is read when the tap happens
        // rather than at bind time.
        int position = (int) v.getTag();
        Journey journey = journeys.get(position);
        int tag = (int) v.getTag();
        clickListener.onRouteSelected(tag, journey);
    }

    public interface RouteSelectionListener {
        public void onRouteSelected(int postion, Journey journey);
    }

    public void setClickListener(RouteSelectionListener clickListener) {
        this.clickListener = clickListener;
    }

}
