/*
 * Reply bean holding a public MoveCar array, set by the one-argument constructor or left null by
 * the empty one.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.vehiclelife.entity.MoveCar;

import java.util.Arrays;

public class MoveCareTempSetQueryResponse extends ApiResponseBean {
	
	public MoveCar[] cars;

	public MoveCareTempSetQueryResponse(MoveCar[] cars) {
		super();
		this.cars = cars;
	}
	
	
	public MoveCareTempSetQueryResponse() {
		
	}


	@Override
	public String toString() {
		// Arrays.toString lists each MoveCar instead of printing the array reference.
		return "MoveCarTempSetQueryResponse{cars=" + Arrays.toString(cars)
				+ "}";
	}
	
	
	
}
