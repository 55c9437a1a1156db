/*
 * Shows a list of Path routes as rows of start and end text, followed by one footer row, or a
 * single no-data row when the list is null or empty. Item types are 0 for no data, 1 for a route
 * and 2 for the footer. onCreateViewHolder picks a layout by type, and onBindViewHolder fills only
 * route rows. Clicking a route row passes that row's Path to the registered listener. setPaths
 * swaps the list and redraws everything.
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
import com.zalvodex.mobile.carpool.entity.Path;

import java.util.List;

public class CommonRouteAdapter extends RecyclerView.Adapter {


    private Context context;

    private List<Path> paths;

    public void setPaths(List<Path> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so 3 paths give 4 rows; a null or empty list still
        // gives 1 row for the no-data view.
        return paths != null && paths.size() > 0 ? paths.size() + 1 : 1;
    }

    // 0: no data, 1: route item, 2: bottom item after the last route
    @Override
    public int getItemViewType(int position) {
        if (paths != null && paths.size() != 0){
            // The slot just past the last route is the footer: with 3 paths, positions 0 to 2 are
            // routes and 3 is the footer.
            if(position == paths.size()){
                return 2;
            }else{
                return 1;
            }
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer and no-data rows are FooterViewHolder and are skipped, so a MyViewHolder here
        // always has a position below paths.size().
        if(holder instanceof MyViewHolder){
            MyViewHolder holder1 = (MyViewHolder) holder;
            holder1.startText.setText(paths.get(position).getStartdesc());
            holder1.stopText.setText(paths.get(position).getEnddesc());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 1 ){
            View view = LayoutInflater.from(context).inflate(R.layout.common_route_item,parent,false);
            return new MyViewHolder(view);
        }else if (viewType == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.carpool_common_route_bottom_item,parent,false);
            return new FooterViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.carpool_common_route_nodata_item,parent,false);
            return new FooterViewHolder(view);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView startText;
        private TextView stopText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            startText = itemView.findViewById(R.id.tv_common_start);
            stopText = itemView.findViewById(R.id.tv_common_stop);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        // Route rows start at position 0, so the layout position indexes paths
                        // directly.
                        clickListener.onItemClick(paths.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }


    private OnRecyclerViewClickListener clickListener;

    public interface OnRecyclerViewClickListener{
        void onItemClick(Path path);

    }

    /**
     * This setter and setOnRecyclerViewClickListener write the same field, so whichever is called
     * last wins.
     */
    public void setOnRecyclerViewClick(OnRecyclerViewClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void setOnRecyclerViewClickListener(OnRecyclerViewClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * The stored context is used for every layout inflation in onCreateViewHolder.
     */
    public CommonRouteAdapter(Context context) {
        this.context = context;
    }
}
