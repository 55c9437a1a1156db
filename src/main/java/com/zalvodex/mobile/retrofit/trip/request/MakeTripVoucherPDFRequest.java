/*
 * Extends BaseHeader with one public voucherid, which the constructor sets without validation.
 */
package com.zalvodex.mobile.retrofit.trip.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

/**
 *描述：生成行程凭证PDF
 */
public class MakeTripVoucherPDFRequest extends BaseHeader {

    public String voucherid;

    public MakeTripVoucherPDFRequest(String voucherid) {
        this.voucherid = voucherid;
    }

}
