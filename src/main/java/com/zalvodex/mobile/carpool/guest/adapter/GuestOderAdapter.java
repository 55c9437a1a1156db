package com.zalvodex.mobile.carpool.guest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.Order;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.event.TripStatus;

import app.support.GlideHelper;

/**
 * One row per order. The adapter is the shared click listener and finds the order through the view
 * tag.
 */
public class GuestOderAdapter extends RecyclerView.Adapter<GuestOderAdapter.MyViewHolder> implements View.OnClickListener {

    private Context context;

    public List<Order> orders;

    public GuestOderAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guest_oder_adapter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The position is stored for onClick and updated on every bind, so a recycled view points
        // at its new row.
        holder.itemView.setTag(position);

        holder.itemView.setOnClickListener(this);

        // driver, vehicle and orderdetail are each checked on their own. Each block fills only its
        // own views, so a null part leaves those views as they were.
        if(orders.get(position).driver != null){

            // Runs only for a non-empty headphoto. TextUtils.isEmpty is true for null as well as
            // "".
            if(orders.get(position).driver.headphoto != null && ! TextUtils.isEmpty(orders.get(position).driver.headphoto)){
                GlideHelper.with(context)
                        .load(orders.get(position).driver.headphoto)
                        .apply(new RequestOptions().circleCrop())
                        .placeholder(R.mipmap.pen_new_pic_photo1)
                        .into(holder.getDriverImage());

            }

            holder.getNickText().setText(orders.get(position).driver.nickname);
        }

        if(orders.get(position).vehicle != null){
            holder.getCarTypeText().setText(orders.get(position).vehicle.brandname + " " + orders.get(position).vehicle.seriesname);
        }

        if(orders.get(position).getOrderdetail() != null){
            holder.getDateText().setText(orders.get(position).getOrderdetail().starttime);
            holder.getStartText().setText(orders.get(position).getOrderdetail().startdesc);
            holder.getStopText().setText(orders.get(position).getOrderdetail().enddesc);

            // Only YES_ARGEE, DOING and WAIT_PAY set the status. DOING and WAIT_PAY share one
            // background. Other codes leave the view unchanged.
            if(TripStatus.YES_ARGEE.code == orders.get(position).getOrderdetail().statue ){
                holder.getStatueText().setText("已同意");
                holder.getStatueText().setBackgroundResource(R.mipmap.home_bg_tag_yes);
            }else if(TripStatus.DOING.code == orders.get(position).getOrderdetail().statue){
                holder.getStatueText().setText("进行中");
                holder.getStatueText().setBackgroundResource(R.mipmap.home_bg_tag_conduct);
            }else if (TripStatus.WAIT_PAY.code == orders.get(position).getOrderdetail().statue){
                holder.getStatueText().setText("待支付");
                holder.getStatueText().setBackgroundResource(R.mipmap.home_bg_tag_conduct);
            }
            // mileage is joined with "" to make it text. Passing a number to setText would be read
            // as a resource id.
            holder.getConsumeText().setText(orders.get(position).getOrderdetail().mileage + "");

            // Both branches set visibility, so a recycled row never keeps the previous order's
            // unread marker.
            if(!orders.get(position).getOrderdetail().isIsreadchange()){
                holder.getUnreadText().setVisibility(View.VISIBLE);
            }else{
                holder.getUnreadText().setVisibility(View.GONE);
            }
        }

    }

    public void setOnOrderClickListener(OnOrderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onClick(View v) {
            // The tag holds the Integer boxed from setTag(position) and is unboxed back to an int
            // index.
            clickListener.viewClick((Integer) v.getTag(),orders.get((Integer)v.getTag()));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView driverImage;
        private TextView nickText;
        private TextView carTypeText;
        private TextView dateText;
        private TextView startText;
        private TextView stopText;
        private TextView statueText;

        private TextView consumeText;
        private TextView unreadText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            driverImage = itemView.findViewById(R.id.img_driver);
            nickText = itemView.findViewById(R.id.tv_nick);
            carTypeText = itemView.findViewById(R.id.tv_car_type);
            statueText = itemView.findViewById(R.id.tv_oder_statue);

            dateText = itemView.findViewById(R.id.tv_date_time);
            startText = itemView.findViewById(R.id.tv_start_locations);
            stopText = itemView.findViewById(R.id.tv_stop_locations);
            consumeText = itemView.findViewById(R.id.tv_consume);
            unreadText = itemView.findViewById(R.id.tv_unrad);
        }

        public ImageView getDriverImage() {
            return driverImage;
        }

        public TextView getNickText() {
            return nickText;
        }

        public TextView getCarTypeText() {
            return carTypeText;
        }

        public TextView getDateText() {
            return dateText;
        }

        public TextView getStartText() {
            return startText;
        }

        public TextView getStopText() {
            return stopText;
        }

        public TextView getStatueText() {
            return statueText;
        }

        public TextView getConsumeText() {
            return consumeText;
        }

        public TextView getUnreadText() {
            return unreadText;
        }
    }

    private OnOrderClickListener clickListener;

    public interface OnOrderClickListener{
        void viewClick(int position,Order order);

    }
}
