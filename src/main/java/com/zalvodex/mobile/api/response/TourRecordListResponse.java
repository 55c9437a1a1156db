/*
 * Reply carrying an ArrayList of TourRecordIndex entries and a nextid string through getters and
 * setters.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.tourrecord.entity.TourRecordIndex;

import java.util.ArrayList;

public class TourRecordListResponse extends ApiResponseBean {
    /**
     * Held by reference: the getter hands back the same list set earlier, so callers who edit it
     * change this reply.
     */
    private ArrayList<TourRecordIndex> indexlist;
    private String nextid;

    public ArrayList<TourRecordIndex> getIndexlist() {
        return indexlist;
    }

    public String getNextid() {
        return nextid;
    }

    public void setIndexlist(ArrayList<TourRecordIndex> indexlist) {
        this.indexlist = indexlist;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
