/*
 * Response body holding an array of Company records; the getter returns the array itself, null
 * until filled.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.Company;

public class InsCoInfoResponse extends ApiResponseBean {

    private Company[] company;

    public Company[] getCompany() {
        return company;
    }
}
