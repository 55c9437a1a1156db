/*
 * Reply carrying an ArrayList of TourOverview entries with a nextid string, exposed by getters and
 * setters.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.tourrecord.entity.TourOverview;

import java.util.ArrayList;

public class TourGetByZJIDResponse extends ApiResponseBean {
    private String nextid;
    /**
     * Typed as ArrayList rather than List, so setTours accepts only ArrayList instances or their
     * subclasses.
     */
    private ArrayList<TourOverview> tours;

    public String getNextid() {
        return nextid;
    }

    public ArrayList<TourOverview> getTours() {
        return tours;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }

    public void setTours(ArrayList<TourOverview> tours) {
        this.tours = tours;
    }
}
