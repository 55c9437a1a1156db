/*
 * Binds vehicle versions to rows of the series item layout. Each row shows the version name, and
 * the row at selectedPosition gets the selected drawable while the others show the arrow.
 */
package net.cyvolin.vehicle.brandmodel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.api.vehicle.entity.VehicleVersion;
import net.cyvolin.vehicle.R;

public class ModelAdapter extends BaseQuickAdapter<VehicleVersion, BaseViewHolder>{
    public int selectedPosition = -1;
    public ModelAdapter() {
        super(R.layout.vehicle_item_fragment_series);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VehicleVersion versionSeries) {
        baseViewHolder.setText(R.id.tv_item_series_name, versionSeries.getVersionname());
        int image = R.drawable.res_care_edit_right;
        if(selectedPosition==baseViewHolder.getLayoutPosition()){
            image= R.drawable.vehicle_my_navigation_list_select;
        }
        baseViewHolder.setImageResource(R.id.iv_item_series, image);

    }
    /**
     * Stores the index only; rows show the moved marker only after they are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
