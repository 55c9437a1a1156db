/*
 * Vehicle license record holding dates, owner, engine and frame numbers, type codes, review state
 * and version, with a getter and setter for each. It can be serialized and copied with clone, and
 * validateLicense is a quick check that looks only at vin.
 */
package net.cyvolin.api.home.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class VehicleLicense implements Serializable, Cloneable {
	/**
	 * An explicit ID stops deserialization from failing on a recomputed ID when members change.
	 * Fields added later read back as defaults from older data.
	 */
	private static final long serialVersionUID = 1L;

	private String awarddt; // 发证日期

	private String causefailure; // 未通过原因

	private int functiontype; // 使用性质

	private String id;

	private String licensedt; // 有效期止

	private String licenseurl;
	private String motorcode; // 发动机号码
	private String owner; // 所有人

	private String vehicleid; // 车辆id
	private int vehicletype; // 号牌种类
	private int verifystate; // 审核状态
	private int version;
	private String vin;// 车架号
	 /**
	  * Makes a shallow copy through Object.clone. Every field is a String or an int, and Strings
	  * are immutable, so the copy shares nothing that can change. The class implements Cloneable,
	  * so the exception does not arise here; if it did, the stack trace would be printed and null
	  * returned. Callers cast the Object result to VehicleLicense.
	  */
	 public Object clone() {  
	  Object o = null;  
	  try {  
	   o = super.clone();  
	  } catch (CloneNotSupportedException e) {  
	   e.printStackTrace();  
	  }  
	  return o;  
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

	@Override
	public String toString() {
		// Includes eight of the thirteen fields; id, causefailure, licenseurl, verifystate and
		// version are left out of the text.
		return "VehicleLicense [vehicleid=" + vehicleid + ", licensedt=" + licensedt + ", awarddt=" + awarddt
				+ ", vehicletype=" + vehicletype + ", functiontype=" + functiontype + ", vin=" + vin + ", motorcode="
				+ motorcode + ", owner=" + owner + "]";
	}

	/**
	 * Returns true exactly when TextUtils.isEmpty says vin is neither null nor zero-length. Every
	 * other field is ignored, so a license with vin set but no owner still passes. TextUtils is
	 * part of the Android framework, so this check needs it present.
	 */
	public boolean validateLicense() {
		if (!TextUtils.isEmpty(vin)) {
			return true;
		}
		return false;
	}
}
