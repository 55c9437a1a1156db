package com.zalvodex.mobile.vehicleaffairs.entity;

import android.graphics.Bitmap;

/**
 * One picture of an affair record shown full size: its URL and, once loaded, its bitmap.
 */
public class PicData {
    private String url;
    private Bitmap bitmap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
