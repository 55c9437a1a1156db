/*
 * Extends ApiResponseBean and carries one public LatestVersionBean field for version data.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.LatestVersionBean;

public class ClientVersionRequest extends ApiResponseBean {
	public LatestVersionBean version;
}
