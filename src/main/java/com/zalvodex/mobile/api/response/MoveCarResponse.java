/*
 * Carries an array of MoveCarN entries in an ApiResponseBean reply through a getter and setter.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.MoveCarN;

public class MoveCarResponse extends ApiResponseBean {
    private MoveCarN [] cars;

    public MoveCarN[] getCars() {
        return cars;
    }

    public void setCars(MoveCarN[] cars) {
        this.cars = cars;
    }
}
