/*
 * Feeds a RecyclerView of vehicles with two row kinds: a single placeholder row when the adapter
 * state says there is no data, and one row per VehicleItem otherwise. Row counts and view types
 * both follow adapterState. Bound rows get brand logos from BrandLogoHelper, kept in a
 * per-position bitmap cache and handed to Glide for display.
 */
package com.zalvodex.mobile.me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.bean.VehicleItem;
import com.zalvodex.mobile.utils.BitmapUtils;
import com.zalvodex.mobile.utils.BrandLogoHelper;

public class HomePageVehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    VehicleItem[] items;

    /**
     * Keyed by adapter position, not vehicle id, so a cached logo belongs to whatever item sits at
     * that position.
     */
    private SparseArrayCompat<Bitmap> bitmapCache = new SparseArrayCompat<>();
    private AdapterState adapterState;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is compared with the int constant returned by getItemViewType, not with the
        // AdapterState value of the same name. The placeholder is inflated without a parent, so it
        // gets no layout params from the RecyclerView.
        if (viewType == NO_DATA_TYPE) {
            View noDataView = LayoutInflater.from(context).inflate(R.layout.vehicle_list_no_data_item, null);
            return new NoDataViewHolder(this, noDataView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.vehicle_list_item, parent, false);
            return new HaveDataViewHolder(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HaveDataViewHolder) {
            HaveDataViewHolder haveDataViewHolder = (HaveDataViewHolder) holder;
            Bitmap cacheBitmap = bitmapCache.a(position);
            // On a cache miss the logo view is cleared first, so a recycled row does not keep
            // another vehicle's logo; with an empty brand id or a null bitmap it stays blank.
            if (cacheBitmap == null) {
                haveDataViewHolder.brandLogoView.setImageDrawable(null);
                if (!TextUtils.isEmpty(items[position].getBrandid())) {
                    Bitmap bitmap = BrandLogoHelper.getBrandBitmap(context, items[position].getBrandid());
                    if (bitmap != null) {
                        bitmapCache.b(position, bitmap);
                        // The bitmap is converted to image data by BitmapUtils and passed through
                        // the Glide call chain into the logo view.
                        com.bumptech.glide.h.b(context).a(BitmapUtils.toImageData(bitmap)).a(haveDataViewHolder.brandLogoView);
                    }
                }
            } else {
                com.bumptech.glide.h.b(context).a(BitmapUtils.toImageData(cacheBitmap)).a(haveDataViewHolder.brandLogoView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // INIT_TYPE gives 0 rows and NO_DATA_TYPE exactly 1 placeholder. Any other state gives the
        // length of items, or 0 when items is null.
        if (adapterState == AdapterState.INIT_TYPE)
            return 0;
        else if (adapterState == AdapterState.NO_DATA_TYPE) {
            return 1;
        } else {
            return items == null ? 0 : items.length;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 in the no-data state is a placeholder. For example, state NO_DATA_TYPE
        // at position 0 returns 0, while any position in another state returns 1.
        if (position == 0 && adapterState == AdapterState.NO_DATA_TYPE) {
            return NO_DATA_TYPE;
        }
        return HAVE_DATA_TYPE;
    }

    public static final int NO_DATA_TYPE = 0;
    public static final int HAVE_DATA_TYPE = 1;
}
