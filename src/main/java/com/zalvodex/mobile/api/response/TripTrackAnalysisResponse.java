/*
 * Public-field response for an analysed trip: summary numbers and scores, five analysis objects,
 * the track, and idling, colour and event-point arrays. It has no methods. TripAnalysisResponse's
 * converting constructor reads most of these fields, but not idlinginfo, colourinfo or
 * rvmeventpoint.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.analysis.entity.AvgOilAnalysis;
import com.zalvodex.mobile.analysis.entity.ColourItem;
import com.zalvodex.mobile.analysis.entity.DistanceAnalysis;
import com.zalvodex.mobile.analysis.entity.DriveBehaviorAnalysisBean;
import com.zalvodex.mobile.analysis.entity.DurationAnalysis;
import com.zalvodex.mobile.analysis.entity.IdlingInfo;
import com.zalvodex.mobile.analysis.entity.SpeedAnalysis;
import com.zalvodex.mobile.analysis.entity.TripTrackBean;
import com.zalvodex.mobile.entity.ApiResponseBean;
import net.cyvolin.api.home.entity.PositionInfo;

/**
 * 行程轨迹分析返回实体
 */
public class TripTrackAnalysisResponse extends ApiResponseBean {
    public int beatpercent;          //Int 超越车友百分比（挤掉多少车友）
    public String endtime; //行程结束时间
    public float distance; //行程距离(公里)
    public int duration; //行程用时
    public float avgoil;//平均油耗
    public float fuelbills;//燃料费
    public String starttime; //行程开始时间
    public SpeedAnalysis speedanalysis; //速度分析
    public DistanceAnalysis distanceanalysis; //里程分析
    public int greenmark; //节能环保
    public int safemark; //安全驾驶得分
    public int star;   //星级
    public int mark; //得分情况
    public DurationAnalysis durationanalysis; //用时分析
    public AvgOilAnalysis avgoilanalysis; //油耗分析
    public DriveBehaviorAnalysisBean behavioranalysis; //驾驶行为分析(急转弯,急减速,急加速)

    /**
     * TripAnalysisResponse reads only firstpos and lastpos from this track, after checking it for
     * null.
     */
    public TripTrackBean track;        //行车记录信息
    public IdlingInfo[] idlinginfo;         //怠速信息，连续怠速操作flag点
    /**
     * Unlike TrackResponse, colour data here is an array of ColourItem rather than a single
     * ColourInfo.
     */
    public ColourItem[] colourinfo;         //颜色位置信息，连续颜色位置信息
    public PositionInfo[] rvmeventpoint;   //非急加/减速/转弯点
}
