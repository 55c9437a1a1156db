/*
 * Binds nearby journeys into rows that show the driver's photo and nickname, the car's brand,
 * series, colour and logo, the trip time and places, the remaining seat count, and whether seats
 * can be shared. The adapter itself handles clicks: onCreateViewHolder makes it the listener of
 * each row view, onBindViewHolder stores the row position as the view's tag, and onClick reads
 * that tag back to look up the journey. The journey list is kept by reference and read on every
 * bind.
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

import vehicle.CarLogo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.support.GlideHelper;

public class NearbyRouteAdapter extends RecyclerView.Adapter<NearbyRouteAdapter.MyViewHolder> implements View.OnClickListener {


    /**
     * The constructor replaces this empty list with its argument, so a null argument leaves the
     * field null.
     */
    public List<Journey> journeys = new ArrayList<>();
    public Context context;
    public NearbyClickListener clickListener;

    public NearbyRouteAdapter(Context context, List<Journey> journeys) {
        this.context = context;
        this.journeys = journeys;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView driverImage, carIcon;
        public TextView nickname, carType;  //司机昵称，车型
        public TextView dateTime, startLocation, stopLocation; //时间  出发地点 目标地点
        public TextView seatOrder, availableSeats;
        public TextView orderStatus;

        public MyViewHolder(View itemView) {
            super(itemView);

            driverImage = itemView.findViewById(R.id.img_driver);
            carIcon = (ImageView) itemView.findViewById(R.id.img_car_icon);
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
        // One listener, the adapter, serves all rows, so the only thing that identifies a row is
        // the position tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The tag must hold an Integer, because onClick casts it back to int to index journeys.
        holder.itemView.setTag(position);
        holder.itemView.setTag(position);

        if (journeys.get(position).driver != null) {

            // The photo is requested only for a non-empty URL. A null or empty headphoto resets
            // the image view to the placeholder.
            if (journeys.get(position).driver.headphoto != null && !TextUtils.isEmpty(journeys.get(position).driver.headphoto)) {
                GlideHelper.with(context)
                        .load(journeys.get(position).driver.headphoto)
                        .apply(new RequestOptions().
                                circleCrop())
                        .placeholder(R.mipmap.pen_new_pic_photo1)
                        .into(holder.driverImage);
            } else {
                // Clearing first cancels any load still pending from the row's earlier journey, so
                // that load cannot overwrite the placeholder when it finishes.
                Glide.with(context).clear(holder.driverImage);
                holder.driverImage.setImageResource(R.mipmap.pen_new_pic_photo1);
            }
            holder.nickname.setText(journeys.get(position).driver.nickname);
        } else {
            // Without a driver, the photo and nickname are still reset so that a recycled row
            // shows nothing from its previous journey.
            Glide.with(context).clear(holder.driverImage);
            holder.driverImage.setImageResource(R.mipmap.pen_new_pic_photo1);
            holder.nickname.setText("");
        }

        if (journeys.get(position).vehicel != null) {
            // Each part defaults to an empty string, so a null or empty field leaves a gap rather
            // than the word null. For example, brand A, no series and colour white give "A", then
            // two full-width spaces, then "white".
            String brandname = "";
            String seriesname = "";
            String color = "";
            if (!TextUtils.isEmpty(journeys.get(position).vehicel.brandname)) {
                brandname = journeys.get(position).vehicel.brandname;
            }
            if (!TextUtils.isEmpty(journeys.get(position).vehicel.seriesname)) {
                seriesname = journeys.get(position).vehicel.seriesname;
            }
            if (!TextUtils.isEmpty(journeys.get(position).vehicel.color)) {
                color = journeys.get(position).vehicel.color;
            }

            holder.carType.setText(brandname + "　" + seriesname + "　" + color);

            // The logo URL comes from the brand id, and the empty-car image is shown both while
            // loading and if the load fails.
            GlideHelper.with(context)
                    .load(CarLogo.getLogoUrlByCode(journeys.get(position).vehicel.brandid))
                    .placeholder(R.drawable.res_pic_car_empty)
                    .error(R.drawable.res_pic_car_empty)
                    .dontAnimate()
                    .into(holder.carIcon);
        } else {
            holder.carType.setText("");
        }

        holder.dateTime.setText(journeys.get(position).starttime);
        holder.startLocation.setText(journeys.get(position).startdesc);
        holder.stopLocation.setText(journeys.get(position).enddesc);
        // Reads the seats field, so a value of 3 gives "剩余座位3人".
        holder.seatOrder.setText("剩余座位" + journeys.get(position).seats +"人");
        // The acceptmulti flag chooses between the can-share and no-share label, each with its
        // matching background. Both text and background are set on every bind because rows are
        // recycled.
        if (journeys.get(position).acceptmulti) {
            holder.availableSeats.setText("可拼座");
            holder.availableSeats.setBackgroundResource(R.drawable.shape_fight_seat);
        } else {
            holder.availableSeats.setText("不拼座");
            holder.availableSeats.setBackgroundResource(R.drawable.shape_unfight_seat);
        }

    }

    @Override
    public int getItemCount() {
        return journeys.size();
    }

    @Override
    public void onClick(View v) {
        // A tap that happens before setClickListener is called is ignored instead of failing.
        if (clickListener != null) {
            clickListener.NearbyClick((int) v.getTag(), journeys.get((int) v.getTag()));
        }
    }

    public interface NearbyClickListener {
        void NearbyClick(int position, Journey journey);
    }

    public void setClickListener(NearbyClickListener listener) {
        this.clickListener = listener;
    }
}
