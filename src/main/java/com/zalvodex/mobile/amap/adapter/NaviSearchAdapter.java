/*
 * RecyclerView adapter that shows navigation search results followed by one trailing button row.
 * It keeps its own list, naviList, filled by the constructor and by refreshData. Taps are reported
 * to a NaviItemListener: a row tap fires onItemClick and then onNavigate, a long press fires
 * onItemLongClick with the position, and the button row fires onMoreClick. An empty list shows
 * nothing, not even the button.
 */
package com.zalvodex.mobile.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;

import java.util.ArrayList;
import java.util.List;

public class NaviSearchAdapter extends RecyclerView.Adapter {
    public Context context;
    public NaviItemListener listener;
    /**
     * View type codes: TYPE_BUTTON marks the single row whose position equals the list size, and
     * every other row is TYPE_SEARCH.
     */
    public int TYPE_SEARCH = 0;
    public int TYPE_BUTTON = 1;
    public List<NaviPoiBean> naviList = new ArrayList<>();

    public void clearItems() {
        if (naviList != null) {
            naviList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * An empty list is left untouched; otherwise the row at position is removed and the whole view
     * redrawn.
     */
    public void removeItem(int position) {
        if (naviList != null && naviList.size() > 0) {
            naviList.remove(position);
            notifyDataSetChanged();
        }
    }

    public interface NaviItemListener {
        void onItemClick(View itemView, NaviPoiBean bean);

        void onItemLongClick(NaviPoiBean bean, int position);

        void onMoreClick();

        void onNavigate(NaviPoiBean bean);
    }

    public void setListener(NaviItemListener listener) {
        this.listener = listener;
    }


    public NaviSearchAdapter(Context context, List<NaviPoiBean> searchResultList) {
        // Holds the application context rather than the caller's. The results are copied into
        // naviList, so later changes to the caller's list do not show here.
        this.context = context.getApplicationContext();
        naviList.clear();
        naviList.addAll(searchResultList);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the button. For example, 3 results give 4 rows: positions 0 to 2 are
        // results and position 3 is the button. 0 results give 0 rows.
        return (naviList != null && naviList.size() > 0) ? naviList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (naviList != null && naviList.size() > 0 && position == naviList.size()) {
            return TYPE_BUTTON;
        }
        return TYPE_SEARCH;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only result rows are bound here; the button row carries no data.
        if (holder instanceof SearchHolder) {
            SearchHolder searchHolder = (SearchHolder) holder;
            NaviPoiBean bean = naviList.get(position);
            searchHolder.nameView.setText(bean.getName());
            // Type 1 rows show the search icon and hide the address; all other types show the
            // address icon and the address text.
            if (bean.getType() == 1) {
                searchHolder.iconView.setImageResource(R.mipmap.life_navgation_list_icon_search);
                searchHolder.addressView.setVisibility(View.GONE);
            } else {
                searchHolder.iconView.setImageResource(R.mipmap.life_navgation_list_icon_address);
                searchHolder.addressView.setVisibility(View.VISIBLE);
                searchHolder.addressView.setText(bean.getAddress());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCH) {
            return new SearchHolder(LayoutInflater.from(context).inflate(R.layout.item_navi_search, parent, false));
        } else {
            return new BtnHolder(LayoutInflater.from(context).inflate(R.layout.item_navi_btn, parent, false));
        }
    }

    public class SearchHolder extends RecyclerView.ViewHolder {
        public TextView nameView, addressView;
        public ImageView iconView;
        public RelativeLayout layout;

        public SearchHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout_navi);
            iconView = itemView.findViewById(R.id.img_navi);
            nameView = itemView.findViewById(R.id.txt_navi_name);
            addressView = itemView.findViewById(R.id.txt_navi_address);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The adapter position indexes naviList directly, which works because the
                        // button row always sits after the last result.
                        listener.onItemClick(v, naviList.get(getLayoutPosition()));
                        listener.onNavigate(naviList.get(getLayoutPosition()));
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(naviList.get(getLayoutPosition()), getLayoutPosition());
                    }
                    // Returning true consumes the long press, so a normal click does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    public class BtnHolder extends RecyclerView.ViewHolder {
        public Button button;

        public BtnHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn_navi_search);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void refreshData(List<NaviPoiBean> searchResultList) {
        naviList.clear();
        naviList.addAll(searchResultList);
        notifyDataSetChanged();
    }

}
