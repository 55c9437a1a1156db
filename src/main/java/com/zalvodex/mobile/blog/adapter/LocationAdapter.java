/*
 * Shows a list of map points of interest with a name and an address, for choosing a location. When
 * a point has already been chosen, it is drawn as an extra first row with a check mark and the
 * search results follow it. Every position lookup, in both binding and clicking, subtracts one to
 * skip that row. Results are only appended, while the chosen point is replaced on each showMorePoi
 * call. A tap hands the item under the row to the OnItemClickListener.
 */
package com.zalvodex.mobile.blog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.zalvodex.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Search results only. The chosen point is never stored here, so indexes are off by one from
     * row positions whenever selectPoi is set.
     */
    private List<PoiItem> mList = new ArrayList<PoiItem>();

    private PoiItem selectPoi;//已选中的位置

    public LocationAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The selection is stored before the empty check. A null or empty list still replaces it, and
     * the list is redrawn either way, since the selection row may have come or gone.
     */
    public void showMorePoi(PoiItem selectPoi, List<PoiItem> list) {
        this.selectPoi = selectPoi;
        if (null != list && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // One extra row when a point is chosen. For example, 5 results plus a selection give 6
        // rows.
        return this.selectPoi == null ? mList.size() : mList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(LayoutInflater.from(mContext).inflate(R.layout.blog_item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            PoiItem poiItem = null;
            // With a selection, row 0 is selectPoi and row 3 is mList.get(2). Without one, row 3
            // is mList.get(3).
            if (null != selectPoi) {
                if (position == 0) {
                    poiItem = selectPoi;
                    // Visibility is set on every branch because holders are reused, so a recycled
                    // first row must not keep its check mark.
                    normalViewHolder.imgChoose.setVisibility(View.VISIBLE);
                } else {
                    poiItem = mList.get(position - 1);
                    normalViewHolder.imgChoose.setVisibility(View.GONE);
                }
            } else {
                poiItem = mList.get(position);
                normalViewHolder.imgChoose.setVisibility(View.GONE);
            }
            normalViewHolder.txtPoiName.setText(poiItem.getTitle());
            // Only when both city and district are non-empty, all three parts are joined with no
            // separators. Otherwise the snippet is shown alone.
            if (!TextUtils.isEmpty(poiItem.getCityName()) && !TextUtils.isEmpty(poiItem.getAdName())) {
                normalViewHolder.txtPoiAddress.setText(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
            } else {
                normalViewHolder.txtPoiAddress.setText(poiItem.getSnippet());
            }
        }
    }

    /**
     * 普通view
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {

        public TextView txtPoiName;
        public TextView txtPoiAddress;
        public ImageView imgChoose;

        public NormalViewHolder(View itemView) {
            super(itemView);
            txtPoiName = itemView.findViewById(R.id.txt_poi_name);
            txtPoiAddress = itemView.findViewById(R.id.txt_poi_address);
            imgChoose = itemView.findViewById(R.id.img_choose);
            // Repeats the row-to-item mapping from onBindViewHolder, so the two must change
            // together, or a tap would report a different point than the one shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        int position = getLayoutPosition();
                        PoiItem poiItem = null;
                        if (null != selectPoi) {
                            if (position == 0) {
                                poiItem = selectPoi;
                            } else {
                                poiItem = mList.get(position - 1);
                            }
                        } else {
                            poiItem = mList.get(position);
                        }
                        mOnItemClickListener.onItemClick(poiItem);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {

        void onItemClick(PoiItem poiItem);
    }
}
