/*
 * Reply bean pairing an array of WOCIndexDetail entries with one more WOCIndexDetail in ownwoc;
 * either constructor may fill them.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.Arrays;

public class IndexContrastResponse extends ApiResponseBean {
	public WOCIndexDetail[] contrastwoc;
	public WOCIndexDetail ownwoc;

	public IndexContrastResponse(WOCIndexDetail[] contrastwoc,
			WOCIndexDetail ownwoc) {
		super();
		this.contrastwoc = contrastwoc;
		this.ownwoc = ownwoc;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each element of contrastwoc rather than the array reference, and
		// prints null for a null array.
		return "IndexContrastResponse{contrastwoc="
				+ Arrays.toString(contrastwoc) + ", ownwoc=" + ownwoc + "}";
	}

	public IndexContrastResponse(){
		
	}

}
