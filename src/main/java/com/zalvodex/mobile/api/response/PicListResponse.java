package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

import net.cyvolin.api.advert.AdvertInfo;

/**
 * A public ads array that stays null until it is assigned.
 */
public class PicListResponse extends ApiResponseBean {
	
	public AdvertInfo[] ads;
}
