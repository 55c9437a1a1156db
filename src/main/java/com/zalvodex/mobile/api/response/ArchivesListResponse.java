/*
 * Wraps a list of archive entries behind a getter and setter; the list reference is stored and
 * returned as is, without copying.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehicleaffairs.entity.Archives;

import java.util.List;

public class ArchivesListResponse extends ApiResponseBean {

	private List<Archives> archiveslist;

	
	public List<Archives> getArchiveslist() {
		return archiveslist;
	}

	public void setArchiveslist(List<Archives> archiveslist) {
		this.archiveslist = archiveslist;
	}

}
