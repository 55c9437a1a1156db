/*
 * Six driving analysis kinds, each carrying a fixed type string that getType() returns.
 */
package com.zalvodex.mobile.analysis.entity;

public enum AnalysisEnum {

    //轨迹
    ANALYSIS_TRACK("DrivingAnalysisTrack"),
    //经济油耗
    ANALYSIS_OIL("DrivingAnalysisOil"),
    //急加速急拐弯
    ANALYSIS_ACUTE("DrivingAnalysisAcute"),
    //超速
    ANALYSIS_SPEED("DrivingAnalysisSpeed"),
    //视距
    ANALYSIS_DISTANCE("DrivingAnalysisDistance"),
    //怠速
    ANALYSIS_TIME("DrivingAnalysisTime");

    /**
     * Set once per constant from the constructor argument.
     */
    public String type;
    AnalysisEnum(String type) {
        this.type=type;
    }

    public String getType() {
        return type;
    }


}
