/*
 * Vehicle license details, including owner, VIN and engine number, dates, type codes, image URL
 * and verification state, with a copy method and a check for the minimum required data. The object
 * is serializable and cloneable.
 */
package com.zalvodex.mobile.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 行驶证相关信息
 */
public class VehicleLicense implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String vehicleid; // 车辆id
	private String licensedt;
	private String awarddt;
	private int vehicletype;
	private int functiontype;
	private String vin; // 车架号
	private String motorcode; // 发动机号
	private String owner; // 所有人
	private String causefailure;
	private String licenseurl;
	private int verifystate;
	private int version;

	/**
	 * Makes a field-by-field copy through Object.clone. Every field is a String or an int, so
	 * changing a field on the copy does not change the original. Because the class implements
	 * Cloneable, super.clone does not throw here, and the null fallback is not reached.
	 */
	@Override
	public Object clone() {
		Object copy = null;
		try {
			copy = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return copy;
	}

	public String getAwarddt() {
		return awarddt;
	}

	public String getCausefailure() {
		return causefailure;
	}

	public int getFunctiontype() {
		return functiontype;
	}

	public String getId() {
		return id;
	}

	public String getLicensedt() {
		return licensedt;
	}

	public String getLicenseurl() {
		return licenseurl;
	}

	public String getMotorcode() {
		return motorcode;
	}

	public String getOwner() {
		return owner;
	}

	public String getVehicleid() {
		return vehicleid;
	}

	public int getVehicletype() {
		return vehicletype;
	}

	public int getVerifystate() {
		return verifystate;
	}

	public int getVersion() {
		return version;
	}

	public String getVin() {
		return vin;
	}

	public void setAwarddt(String awarddt) {
		this.awarddt = awarddt;
	}

	public void setCausefailure(String causefailure) {
		this.causefailure = causefailure;
	}

	public void setFunctiontype(int functiontype) {
		this.functiontype = functiontype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLicensedt(String licensedt) {
		this.licensedt = licensedt;
	}

	public void setLicenseurl(String licenseurl) {
		this.licenseurl = licenseurl;
	}

	public void setMotorcode(String motorcode) {
		this.motorcode = motorcode;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setVehicleid(String vehicleid) {
		this.vehicleid = vehicleid;
	}

	public void setVehicletype(int vehicletype) {
		this.vehicletype = vehicletype;
	}

	public void setVerifystate(int verifystate) {
		this.verifystate = verifystate;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	/**
	 * Only the vehicle id, dates, type codes, VIN, engine number and owner appear in the output.
	 * id, causefailure, licenseurl, verifystate and version are left out.
	 */
	@Override
	public String toString() {
		return "VehicleLicense [vehicleid=" + vehicleid + ", licensedt="
				+ licensedt + ", awarddt=" + awarddt + ", vehicletype="
				+ vehicletype + ", functiontype=" + functiontype + ", vin="
				+ vin + ", motorcode=" + motorcode + ", owner=" + owner + "]";
	}

	/**
	 * True only when vin holds at least one character. A null vin and "" both give false, and no
	 * other field is checked.
	 */
	public boolean validateLicense() {
		return !TextUtils.isEmpty(vin);

	}

}
