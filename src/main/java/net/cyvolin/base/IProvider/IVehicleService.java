/*
 * Declares an ARouter provider contract through which a caller asks for a vehicle choice and
 * receives the selected session vehicle record in a callback.
 */
package net.cyvolin.base.IProvider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

public interface IVehicleService extends IProvider {

    interface VehicleSelectListener {
        void onVehicleSelect(SessionVehicleInfoBean bean);
    }

    void selectVehicle(Context context, String gscName, VehicleSelectListener listener);
}
