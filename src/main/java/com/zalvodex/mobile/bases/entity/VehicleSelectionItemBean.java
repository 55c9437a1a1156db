/*
 * Holds one vehicle choice for a selector: its id, plate number and logo bitmap, all set by the
 * constructor and read through public fields.
 */
package com.zalvodex.mobile.bases.entity;

import android.graphics.Bitmap;

public class VehicleSelectionItemBean {
    /*车辆id*/
    public String id;
    /*车牌号*/
    public String platenumber;
    /*车logo*/
    public Bitmap logoBitmap;
    public VehicleSelectionItemBean(String id, String platenumber,Bitmap logoBitmap){
        this.id=id;
        this.platenumber=platenumber;
        this.logoBitmap=logoBitmap;
    }
}
