package com.zalvodex.mobile.analysis.entity;

/**
 * 轨迹点
 */
public class TrackView {
	/*view":[
	    {type:1, value:[1,2,3,4,5]},
	    {type:2, value:[1,2,3,4,5]}
	    ],*/
	public int type;
	/**
	 * This class is not Parcelable, and value stays null until assigned.
	 */
	public int[] value;
}
