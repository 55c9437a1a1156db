/*
 * Adds no fields; the reply carries only what ApiResponseBean defines.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class MoveCarTempSetResponse extends ApiResponseBean {
	
}
