/*
 * Shows the trips of one calendar day as RecyclerView rows, either the first three or all of them.
 * Each row draws a track summary, a score and a delete action. Both click listeners read the trip
 * id from the view's tag, which onBindViewHolder sets, and hand it to the single
 * TripItemClickListener. After changing the expanded flag, callers must refresh the adapter
 * themselves, because setExpanded does not notify it.
 */
package com.zalvodex.mobile.calendar.view.week;

import app.storage.SessionManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.R2;
import com.zalvodex.mobile.analysis.view.DrivingTrackView;
import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;

public class TripItemAdapter extends RecyclerView.Adapter<TripItemAdapter.TripItemViewHolder>{

    public TripSetItem[] items;
    /**
     * While false, getItemCount caps the list at three rows.
     */
    public boolean expanded = false;
    public TripItemClickListener itemClickListener = null;

    public TripItemAdapter(TripSetItem[] items) {
        this.items = items;
    }

    public int getTripCount(){
        // This is the full number of trips, unlike getItemCount, which may be capped.
        return items!=null? items.length:0;
    }
    public boolean isExpanded(){
        return expanded;
    }

    @NonNull
    @Override
    public TripItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day_tripitem, parent, false);
        // The listener is attached once per created view, but the tag it reads is set on every
        // bind, so it always reports the trip currently bound to this row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(v, (String) v.getTag());
                }
            }
        });
        return new TripItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TripItemViewHolder holder, int position) {
        TripSetItem item = items[position];
        holder.bind(item);
        // Both tags carry the trip id so that the two click handlers can recover it without
        // holding the item.
        holder.itemView.setTag(item.getRtripid());
        holder.tvTripDelete.setTag(item.getRtripid());
        // A new listener replaces the old one on each bind, so a recycled row never reports a trip
        // it showed earlier.
        holder.tvTripDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onDeleteClick((String) v.getTag());
                }
            }
        });
    }

    public void setExpanded(boolean value){
        this.expanded = value;
    }

    @Override
    public int getItemCount() {
        // With a null array the count is 0. For example, 5 trips give 3 rows while collapsed and 5
        // rows while expanded, and 2 trips give 2 rows either way.
        int count = 0;
        if(items != null){
            if(expanded){
                count = items.length;
            }else{
                if(items.length>3){
                    count = 3;
                }else{
                    count = items.length;
                }
            }
        }
        return count;
    }

    public void setOnItemClickListener(TripItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface TripItemClickListener {
        void onItemClick(View view, String tripid);
        void onDeleteClick(String tripid);
    }

    public class TripItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.driving_trackview) public DrivingTrackView trackView;
        @BindView(R2.id.tv_trip_delete) public TextView tvTripDelete;
        @BindView(R2.id.tv_report_score) public TextView tvReportScore;

        public TripItemViewHolder(View view){
            super(view);
            // The generated binding class fills the three view fields here, so bind must not run
            // before construction has finished.
            ButterKnife.bind(TripItemViewHolder.this, view);
        }
        public void bind(TripSetItem item){

            float distance = item.getDistance();

            // Start and end times are shown as HH:mm. The ternary mixes int and float, so a
            // distance above 1000 loses its fraction before formatting: 1234.7 becomes 1234, while
            // 999.5 stays 999.5. Fuel bills are formatted with scale 2, then prefixed with ¥ and
            // trailing zeroes are trimmed.
            trackView.setTrackData(item.getFirstposdesc(), item.getLastposdesc(), TimeUtils.formatDateString(item.getDtcheck_start(),"HH:mm"),
              TimeUtils.formatDateString(item.getDtcheck_end(),"HH:mm"), NumberFormatUtils.formatFloatTrimmed(distance>1000? (int)distance:distance) + "公里", NumberFormatUtils.trimTrailingZeroes("¥" + NumberFormatUtils.formatWithScale(item.getFuelbills(),2)) + "元");
            // A negative mark is shown as " -". Otherwise the number is shown as text, so 0
            // appears as "0".
            tvReportScore.setText(item.getMark() < 0? " -":"" + item.getMark());
            // The delete action is hidden whenever SessionManager.needsVehicleSelection is set.
            tvTripDelete.setVisibility(SessionManager.needsVehicleSelection? View.GONE:View.VISIBLE);
        }
    }
}
