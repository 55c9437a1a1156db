/*
 * Holds a voucher id and a url in fields that are public but also have getters and setters, so
 * both ways of access reach the same values.
 */
package com.zalvodex.mobile.retrofit.trip.response;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class CreateTripVoucherByDurationResponse extends BaseHeader {

    public String voucherid;

    public String url;

    public String getVoucherid() {
        return voucherid;
    }

    public void setVoucherid(String voucherid) {
        this.voucherid = voucherid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
