/*
 * Lists trip Orders one per row, filling the date, start, end and a status tag from each order's
 * OrderDetail. The detail's statue code is compared against TripStatus codes to pick the tag text
 * and background image. NO_ARGEE and unknown codes clear both. Each bind installs a fresh click
 * listener that reports the bound position and Order to the registered OnJourneyClickListener.
 */
package com.zalvodex.mobile.carpool.guest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.Order;
import com.zalvodex.mobile.carpool.entity.OrderDetail;

import java.util.List;

import app.event.TripStatus;

public class MyJourneyAdapter extends RecyclerView.Adapter<MyJourneyAdapter.MyViewHolder>  {

    private Context context;
    private List<Order> orders;

    public MyJourneyAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.journey_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // A new listener is created on every bind and captures this bind's position. The listener
        // field is called directly, so it must be set before rows are clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final value from bind time, so it is not re-read when the click
                // happens.
                clickListener.GuestItemOnClick(position,orders.get(position));
            }
        });

        // When the detail is null, no view is updated, so a recycled row keeps whatever text and
        // tag it showed before.
        OrderDetail orderDetail = orders.get(position).getOrderdetail();


        if(orderDetail != null){
            holder.getDateText().setText(orderDetail.starttime);
            holder.getStartText().setText(orderDetail.startdesc);
            holder.getStopText().setText(orderDetail.enddesc);

            // Codes are checked in order and the first match wins. NO_ARGEE ends the same way as
            // the final fallback, with empty text and no background.
            if(TripStatus.NO_ARGEE.code == orderDetail.statue){
                holder.getStatusText().setText("");
                // Clearing the background stops a recycled row from keeping the tag image of an
                // earlier status.
                holder.getStatusText().setBackground(null);

            }else if(TripStatus.YES_ARGEE.code == orderDetail.statue){
                holder.getStatusText().setText("待乘坐");
                // YES_ARGEE, DOING and WAIT_PAY share this background; only their text differs.
                holder.getStatusText().setBackgroundResource(R.mipmap.myorder_bg_tag_take);
            }else if(TripStatus.DOING.code == orderDetail.statue){
                holder.getStatusText().setText("进行中");
                holder.getStatusText().setBackgroundResource(R.mipmap.myorder_bg_tag_take);
            }else if(TripStatus.WAIT_COMMENT.code == orderDetail.statue){
                holder.getStatusText().setText("待评价");
                holder.getStatusText().setBackgroundResource(R.mipmap.myorder_bg_tag_assess);
            }else if(TripStatus.FINSIH.code == orderDetail.statue){
                holder.getStatusText().setText("已完成");
                holder.getStatusText().setBackgroundResource(R.mipmap.myorder_bg_tag_complete);
            }else if(TripStatus.CANCEL.code == orderDetail.statue){
                holder.getStatusText().setText("已取消");
                holder.getStatusText().setBackgroundResource(R.mipmap.myorder_bg_tag_cancel);
            } else if(TripStatus.WAIT_PAY.code == orderDetail.statue){
                holder.getStatusText().setText("待支付");
                holder.getStatusText().setBackgroundResource(R.mipmap.myorder_bg_tag_take);
            }else{
                holder.getStatusText().setText("");
                holder.getStatusText().setBackground(null);
            }
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView startText;
        private TextView stopText;
        private TextView statusText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.dateText = itemView.findViewById(R.id.tv_date_time);
            this.startText = itemView.findViewById(R.id.tv_start_locations);
            this.stopText = itemView.findViewById(R.id.tv_stop_locations);
            this.statusText = itemView.findViewById(R.id.tv_travel_statue);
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

        public TextView getStatusText() {
            return statusText;
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list is used as is; it must not be null, and outside changes need a
        // notify call to show.
        return orders.size();
    }

    private OnJourneyClickListener clickListener;

    public void setOnJourneyClickListener(OnJourneyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnJourneyClickListener {
        /**
         * Receives the bind-time position and the Order at that position.
         */
        void GuestItemOnClick(int position, Order order);

    }
}
