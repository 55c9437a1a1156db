package com.zalvodex.mobile.analysis.entity;

import net.cyvolin.api.home.entity.PositionInfo;

/**
 * A plain holder with public fields. It is not Parcelable, unlike Track, so it cannot be written
 * to a Parcel directly.
 */
public class TripTrackBean
{
	// 起始位置
	public PositionInfo firstpos;
	
	// 到达位置
    public PositionInfo lastpos;
    
    /*"track": "lat1:lng1,lat2:lng2,..",  轨迹点坐标数组
	"count": 240 轨迹点个数*/
    public String track;
    
    public int count;
    
    // 轨迹点对应的速度值数组
    public int[] speedview;
}
