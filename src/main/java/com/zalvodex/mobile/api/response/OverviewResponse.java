/*
 * Response body pairing a plate number and brand with a VehicleOverview object; all three are
 * read-only here and null until filled.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class OverviewResponse extends ApiResponseBean {

    private String plateno;
    private String brand;
    private VehicleOverview overview;

    public String getPlateno() {
        return plateno;
    }

    public String getBrand() {
        return brand;
    }

    public VehicleOverview getOverview() {
        return overview;
    }
}
