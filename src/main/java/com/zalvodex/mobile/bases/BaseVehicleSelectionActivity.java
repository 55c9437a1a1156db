/*
 * Fills the title selector with the session's vehicles, and after the layout is set, marks the
 * session's current vehicle.
 */
package com.zalvodex.mobile.bases;

import androidx.annotation.LayoutRes;

import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;

import java.util.ArrayList;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.storage.SessionManager;

/**
 *选择车的Activity基类
 */
public abstract class BaseVehicleSelectionActivity extends BaseTitleSelectorActivity {

    /**
     * Each vehicle becomes an item with its vehicle id as the id, its plate number as the name and
     * its brand id for the logo. No vehicles gives an empty list, not null.
     */
    @Override
    public ArrayList<BaseSelectorItemBean> loadItems() {
        ArrayList<BaseSelectorItemBean> arrayList = new ArrayList<>();
        SessionVehicleInfoBean vehicleInfoArray[] = SessionManager.getInstance().getVehicleArray();
        if (vehicleInfoArray != null && vehicleInfoArray.length > 0) {
            for (SessionVehicleInfoBean vehicleInfo : vehicleInfoArray) {
                arrayList.add(new BaseSelectorItemBean(vehicleInfo.getVehicleid(), vehicleInfo.getPlatenumber(), vehicleInfo.getBrandid()));
            }
        }
        return arrayList;
    }

    /**
     * checkListItemById only marks the row and the title, without calling onItemSelected, and it
     * returns at once while listView is still null.
     */
    @Override
    public void setContentView(@LayoutRes int resId) {
        super.setContentView(resId);
        SessionVehicleInfoBean vehicleInfoBean = SessionManager.getInstance().getCurrentVehicle();
        if(vehicleInfoBean!=null) {
            checkListItemById(vehicleInfoBean.getVehicleid());
        }
    }
}
