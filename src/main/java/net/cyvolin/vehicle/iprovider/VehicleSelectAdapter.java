/*
 * Binds each session vehicle to a row showing its brand logo and plate number, with a check icon
 * on the row whose vehicle id matches selectedVehicleId.
 */
package net.cyvolin.vehicle.iprovider;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import vehicle.CarLogo;

import net.cyvolin.database.entity.SessionVehicleInfoBean;
import net.cyvolin.vehicle.R;

import app.support.GlideHelper;

public class VehicleSelectAdapter extends BaseQuickAdapter<SessionVehicleInfoBean, BaseViewHolder> {
    /**
     * Id of the checked row; changing it only affects rows bound afterwards, so callers notify the
     * adapter after setting it.
     */
    public String selectedVehicleId;

    public VehicleSelectAdapter(String vehicleId) {
        super(R.layout.vehicle_item_dialog_select_vehicle);
        this.selectedVehicleId = vehicleId;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SessionVehicleInfoBean item) {
        // The logo URL comes from the brand id; the empty-car drawable shows while loading or on
        // failure, and dontAnimate skips the fade.
        GlideHelper.with(getContext())
                .load(CarLogo.getLogoUrlByCode(item.getBrandid()))
                .placeholder(R.drawable.res_pic_car_empty)
                .error(R.drawable.res_pic_car_empty)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.img_vehicle_logo));
        helper.setText(R.id.txt_plate_number, item.getPlatenumber())
                .setVisible(R.id.img_select, item.getVehicleid().equals(selectedVehicleId));
    }

    public void setSelectedVehicleId(String vehicleId) {
        selectedVehicleId = vehicleId;
    }
}
