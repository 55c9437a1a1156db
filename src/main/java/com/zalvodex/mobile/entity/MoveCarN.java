/*
 * Serializable holder for a vehicle's id, plate number, mobile number and two integer status
 * values.
 */
package com.zalvodex.mobile.entity;

import java.io.Serializable;

public class MoveCarN implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The three string fields start as empty strings, so their getters return "" rather than null
	 * until a setter stores something else.
	 */
	private String vehicleid = "";
	/**
	 * Both int fields default to 0 when they are never set.
	 */
	private int status;
	private int authstatus;
	private String mobile = "";
	private String plateno = "";

	public MoveCarN() {
		super();
	}

	public int getAuthstatus() {
		return authstatus;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPlateno() {
		return plateno;
	}

	public int getStatus() {
		return status;
	}

	public String getVehicleid() {
		return vehicleid;
	}

	public void setAuthstatus(int authstatus) {
		this.authstatus = authstatus;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setVehicleid(String vehicleid) {
		this.vehicleid = vehicleid;
	}

	/**
	 * This constructor sets every field except authstatus, which stays 0.
	 */
	public MoveCarN(String vehicleid, int status, String mobile, String plateno) {
		super();
		this.vehicleid = vehicleid;
		this.status = status;
		this.mobile = mobile;
		this.plateno = plateno;
	}

}
