/*
 * Carries a List of FatRvmMedia entries in an API reply, stored and returned by reference through
 * the setter and getter.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.mirror.entity.FatRvmMedia;

import java.util.List;

public class RvmTripMediasResponse extends ApiResponseBean {

    private List<FatRvmMedia> medias;

    public List<FatRvmMedia> getMedias() {
        return medias;
    }

    public void setMedias(List<FatRvmMedia> medias) {
        this.medias = medias;
    }
}
