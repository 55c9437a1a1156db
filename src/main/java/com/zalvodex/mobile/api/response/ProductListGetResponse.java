/*
 * Carries a List of TourProduct entries and a nextid string through getter and setter pairs.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.tourrecord.entity.TourProduct;

import java.util.List;

public class ProductListGetResponse extends ApiResponseBean {
	private String nextid;
	/**
	 * Stored by reference, so changes a caller makes to the list after setTourproductlist show in
	 * this reply.
	 */
	private List<TourProduct> tourproductlist ;
	public String getNextid() {
		return nextid;
	}
	public List<TourProduct> getTourproductlist() {
		return tourproductlist;
	}
	public void setNextid(String nextid) {
		this.nextid = nextid;
	}
	public void setTourproductlist(List<TourProduct> tourproductlist) {
		this.tourproductlist = tourproductlist;
	}
	
	
}
