/*
 * Wraps a single archives statistics object behind a plain getter and setter pair on top of
 * ApiResponseBean.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.ArchivesStatistics;

public class ArchivesStatisticResponse extends ApiResponseBean {

	/**
	 * Null until setArchivesstat is called.
	 */
	private ArchivesStatistics	archivesstat;


	public ArchivesStatistics getArchivesstat() {
		return archivesstat;
	}


	public void setArchivesstat(ArchivesStatistics archivesstat) {
		this.archivesstat = archivesstat;
	}



}
