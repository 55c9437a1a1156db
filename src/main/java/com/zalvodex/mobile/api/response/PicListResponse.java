/*
 * Reply bean exposing a public AdvertInfo array under the name ads.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

import com.zalvodex.mobile.advertisement.entity.AdvertInfo;

public class PicListResponse extends ApiResponseBean {
	
	public AdvertInfo[] ads;
}
