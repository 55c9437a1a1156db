/*
 * Reply bean exposing a public array of MoveCarSettingBean entries named cars.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclemanage.entity.MoveCarSettingBean;

public class MoveCarSettingResponse extends ApiResponseBean {

	public MoveCarSettingBean[] cars;
}
