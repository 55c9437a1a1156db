/*
 * Groups five trip statistics objects in public fields: average consumption, fuel cost, distance,
 * carbon emission and duration. They are filled either directly or through the five-argument
 * constructor.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.pritetor.entity.AvgOilStatistics;
import com.zalvodex.mobile.pritetor.entity.CarbonEmissionStatistics;
import com.zalvodex.mobile.pritetor.entity.DistanceStatistics;
import com.zalvodex.mobile.pritetor.entity.DurationStatistics;
import com.zalvodex.mobile.pritetor.entity.FuelBillsStatistics;
import com.zalvodex.mobile.entity.ApiResponseBean;

public class TripStatisticsResponse extends ApiResponseBean {
    public AvgOilStatistics avgoil;          //平均油耗
    public FuelBillsStatistics fuelbills;

    public DistanceStatistics distance;      //里程
    public CarbonEmissionStatistics carbonemission;      //碳排放
    public DurationStatistics duration;
    /**
     * Stores the five references as given, in field order, with no checks, so a null argument
     * leaves that field null.
     */
    public TripStatisticsResponse(AvgOilStatistics avgoil, FuelBillsStatistics fuelbills, DistanceStatistics distance, CarbonEmissionStatistics carbonemission, DurationStatistics duration) {
        this.avgoil = avgoil;
        this.fuelbills = fuelbills;
        this.distance = distance;
        this.carbonemission = carbonemission;
        this.duration = duration;
    }

    /**
     * Leaves all five fields null.
     */
    public TripStatisticsResponse() {
    }

    @Override
    public String toString() {
        return "TripStatisticsResponse{" +
                "avgoil=" + avgoil +
                ", fuelbills=" + fuelbills +
                ", distance=" + distance +
                ", carbonemission=" + carbonemission +
                ", duration=" + duration +
                '}';
    }
}
