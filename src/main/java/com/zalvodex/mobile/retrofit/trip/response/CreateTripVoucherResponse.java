/*
 * Same fields as the duration-based voucher response, voucherid and url, over BaseHeader. No
 * constructor is declared, so both fields start null until set.
 */
package com.zalvodex.mobile.retrofit.trip.response;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class CreateTripVoucherResponse extends BaseHeader {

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
