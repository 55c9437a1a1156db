package com.zalvodex.mobile.home.life.model;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.home.home.entity.RecommendData;

public class LifeRecommendResponse extends ApiResponseBean {

    /**
     * Public array filled from the response. It is null when never assigned.
     */
    public RecommendData [] recommenddata;
}
