/*
 * Response body adding one id string to ApiResponseBean's fields; it stays null until filled.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class SaveVehicleAffairResponse extends ApiResponseBean {

    private String id;

    public String getId() {
        return id;
    }
}
