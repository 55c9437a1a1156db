/*
 * Public-field reply bean bundling a WOCIndexLatest value, a boolean recmdswitch and three
 * strings: url, suggestion and switchname.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclehealth.entity.WOCIndexLatest;

public class IndexLatestResponse extends ApiResponseBean {
	
	public WOCIndexLatest data;
	
	public boolean recmdswitch;
	
	public String url;
	
	public String suggestion;
	
	public String switchname;
	
}
