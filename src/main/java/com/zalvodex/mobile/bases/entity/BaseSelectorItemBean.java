package com.zalvodex.mobile.bases.entity;

import android.graphics.Bitmap;

import net.cyvolin.database.entity.DeviceInfo;

/**
 * One choice of a selector (a vehicle, a fuel grade, a period): its id, the name shown, and for
 * vehicles the brand id whose logo is shown and the vehicle's devices.
 */
public class BaseSelectorItemBean {
    public String id;
    public String itemName;
    public String brandid;
    public DeviceInfo[] deviceinfos;
    public Bitmap logoBitmap;

    public BaseSelectorItemBean(String id, String itemName, String brandid) {
        this.id = id;
        this.itemName = itemName;
        this.brandid = brandid;
    }

    public BaseSelectorItemBean(String id, String itemName, String brandid, DeviceInfo[] deviceinfos) {
        this(id, itemName, brandid);
        this.deviceinfos = deviceinfos;
    }
}
