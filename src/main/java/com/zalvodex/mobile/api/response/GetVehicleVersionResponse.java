/*
 * Response body adding a version string and a url to ApiResponseBean's fields; both are read-only
 * here and null until filled.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class GetVehicleVersionResponse extends ApiResponseBean {

    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
