/*
 * Holds a single public url over BaseHeader; the only constructor requires that url.
 */
package com.zalvodex.mobile.retrofit.trip.response;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class MakeTripVoucherPDFResponse extends BaseHeader {

    public String url;

    public MakeTripVoucherPDFResponse(String url) {
        this.url = url;
    }
}
