/*
 * Binds vehicle series to rows showing the series name. The row at selectedPosition gets the
 * selected drawable instead of the arrow.
 */
package net.cyvolin.vehicle.brandmodel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.api.vehicle.entity.VehicleSeries;
import net.cyvolin.vehicle.R;

public class SeriesAdapter extends BaseQuickAdapter<VehicleSeries, BaseViewHolder>{
    /**
     * This class has no setter, so callers assign this field directly; -1 leaves every row
     * unmarked.
     */
    public int selectedPosition = -1;
    public SeriesAdapter() {
        super(R.layout.vehicle_item_fragment_series);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VehicleSeries brand) {
        baseViewHolder.setText(R.id.tv_item_series_name, brand.getSeriesname());
        int image = R.drawable.res_care_edit_right;
        if(selectedPosition==baseViewHolder.getLayoutPosition()){
            image= R.drawable.vehicle_my_navigation_list_select;
        }
        baseViewHolder.setImageResource(R.id.iv_item_series, image);

    }
}
