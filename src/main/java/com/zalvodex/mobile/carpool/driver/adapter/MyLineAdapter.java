/*
 * Lists the driver's posted lines, each row showing the date or weekdays with start time, the
 * start and end places, a multi-passenger marker and a horizontal strip of that line's journeys.
 * Each bind builds a fresh layout manager and, when the line has journeys, a new
 * DriverJourneyAdapter given the row position as its line index and the journey listener held
 * here. That listener is copied into the nested adapter at bind time, so setJourneyListener must
 * be called before rows bind, or rows already bound keep the old one. Line-level taps go to
 * LineActionListener through moreOnClick and lineItemClick.
 */
package com.zalvodex.mobile.carpool.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.HangLine;
import com.zalvodex.mobile.carpool.entity.JourneySummary;

import java.util.ArrayList;
import java.util.List;

public class MyLineAdapter extends RecyclerView.Adapter<MyLineAdapter.MyViewHolder> {
    public Context context;
    public List<HangLine> lines;
    public LineActionListener listener;
    public  List<JourneySummary> journeys=new ArrayList<>();
    public DriverJourneyAdapter.JourneyClickListener journeyListener;
    public MyLineAdapter(Context context,List<HangLine> lines){
        this.context=context;
        this.lines=lines;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_myline_adapter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A fixed travel date wins over weekdays, and the start time follows after a space. When
        // both are empty, the date text is cleared.
        if (!"".equals(lines.get(position).getLine().getTraveldate())&&!TextUtils.isEmpty(lines.get(position).getLine().getTraveldate())){
            holder.dateTimeText.setText(nullToEmpty(lines.get(position).getLine().getTraveldate())+" "+nullToEmpty(lines.get(position).getLine().getStarttime()));
        }else if (!"".equals(lines.get(position).getLine().getWeekdays())&&!TextUtils.isEmpty(lines.get(position).getLine().getWeekdays())){
            // Example: weekdays "1,3,5" and start time "08:00" give "周一,周三,周五 08:00"; a null start
            // time leaves a trailing space.
            holder.dateTimeText.setText(nullToEmpty(formatWeekdays(lines.get(position).getLine().getWeekdays()))+" "+nullToEmpty(lines.get(position).getLine().getStarttime()));
        }else {
            holder.dateTimeText.setText("");
        }
        holder.startText.setText(lines.get(position).getLine().getStartdesc());
        holder.stopText.setText(lines.get(position).getLine().getEnddesc());
        // Passes the tapped icon view, the bound position and its line; nothing happens while no
        // listener is set.
        holder.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.moreOnClick(v,position,lines.get(position));
                }
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole line for a tap anywhere on the row.
                listener.lineItemClick(lines.get(position));
            }
        });
        // A new horizontal manager is set on every bind, replacing the one from the row's previous
        // line.
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.journeyRecycler.setLayoutManager(layoutManager);
        // A non-empty journey list shows the strip and hides the placeholder text; a null or empty
        // list does the reverse.
        if (lines.get(position).getJourneys()!=null&&lines.get(position).getJourneys().size()!=0){
            holder.journeyText.setVisibility(View.GONE);
            holder.journeyLayout.setVisibility(View.VISIBLE);
            // The row position becomes the nested adapter's lineIndex, which DriverJourneyAdapter
            // returns with each journey click.
            DriverJourneyAdapter journeyAdapter=new DriverJourneyAdapter(context,lines.get(position).getJourneys(),position);
            journeyAdapter.setListener(journeyListener);
            holder.journeyRecycler.setAdapter(journeyAdapter);
        }else{
            holder.journeyText.setVisibility(View.VISIBLE);
            holder.journeyLayout.setVisibility(View.GONE);
        }
        // When acceptmulti is true the pin text is shown; when false it is hidden with GONE.
        if (lines.get(position).getLine().isAcceptmulti()){
            holder.pinText.setVisibility(View.VISIBLE);
        }else {
            holder.pinText.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return lines.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView dateTimeText;
        public TextView startText;
        public TextView stopText;
        public TextView pinText;
        public ImageView moreImage;
        public TextView journeyText;
        public LinearLayout itemLayout;
        public LinearLayout journeyLayout;
        public RecyclerView journeyRecycler;
        public MyViewHolder(View itemView) {
            super(itemView);
            dateTimeText=itemView.findViewById(R.id.tv_date_time);
            startText=itemView.findViewById(R.id.tv_start_locations);
            stopText=itemView.findViewById(R.id.tv_stop_locations);
            moreImage=itemView.findViewById(R.id.img_more);
            journeyRecycler=itemView.findViewById(R.id.recy_journey);
            journeyText=itemView.findViewById(R.id.tv_journey);
            journeyLayout=itemView.findViewById(R.id.ll_journey);
            pinText=itemView.findViewById(R.id.tv_pin);
            itemLayout=itemView.findViewById(R.id.ll_item);
        }
    }
    /**
     * Returns an empty string for null or zero-length input and the value itself otherwise.
     */
    public final String nullToEmpty(String str){
        if (!TextUtils.isEmpty(str)){
            return str;
        }
        return "";
    }
    public void setListener(LineActionListener listener){
        this.listener=listener;

    }
    public void setJourneyListener(DriverJourneyAdapter.JourneyClickListener journeyListener){
        this.journeyListener=journeyListener;
    }
    public interface LineActionListener{
        void moreOnClick(View view, int position, HangLine line);
        void lineItemClick(HangLine line);
    }

    /**
     * Turns a comma-separated list of day numbers 1 to 7 into the labels 周一 to 周日, joined by
     * commas. Each matched token appends its label plus a comma, and the final delete removes the
     * last comma; for "2,7" the result is 周二,周日. Tokens must match exactly, so " 3" or "8" add
     * nothing, and "1,8" gives 周一. Null or empty input returns an empty string.
     */
    public final String formatWeekdays(String weekdays){
        StringBuffer sb=new StringBuffer();
        if (!TextUtils.isEmpty(weekdays)){
            String[] days=weekdays.split(",");
            for (int i=0;i<days.length;i++){
                if (days[i].equals("1")){
                    sb.append("周一");
                    sb.append(",");
                }else if(days[i].equals("2")){
                    sb.append("周二");
                    sb.append(",");
                }else if(days[i].equals("3")){
                    sb.append("周三");
                    sb.append(",");
                }else if(days[i].equals("4")){
                    sb.append("周四");
                    sb.append(",");
                }else if(days[i].equals("5")){
                    sb.append("周五");
                    sb.append(",");
                }else if(days[i].equals("6")){
                    sb.append("周六");
                    sb.append(",");
                }else if(days[i].equals("7")){
                    sb.append("周日");
                    sb.append(",");
                }
            }
            return sb.delete(sb.length()-1,sb.length()).toString();
        }
        return "";
    }
}
