/*
 * Parcelable vehicle record holding plate, brand, series, model and factory details, the attached
 * devices and a few flags, moved between Android components as a Parcel. The Parcel constructor
 * and writeToParcel must list fields in the same order, ending with devices, authtype, nickname,
 * signId, isLastDevice and verifystate. Getters and setters expose each field directly, and
 * isBindOBD derives whether any device is attached.
 */
package com.zalvodex.mobile.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class VehicleInfo implements Parcelable {

	private String addtime;
	private int authtype;
	private String brandid;
	private String brandname;
	private String color;
	private String factoryid;
	private String factoryname;
	private String model;
	private String modelid;
	private String nickname;
	private String platenumber;
	private String productionyear;
	private String seriesid;
	private String seriesname;
	private String updatetime;
	private String vehicleid;
	/**
	 * Null when no devices were set or parcelled; isBindOBD treats null and empty alike.
	 */
	private DeviceInfo[] devices;

	/**
	 * Boxed so it can be null; it is parcelled with writeValue and readValue, which carry null.
	 */
	private Integer signId;
	private boolean isLastDevice;
	private int verifystate;

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<VehicleInfo> CREATOR = new VehicleInfoCreator();

	

	/**
	 * Leaves every field at its default, so devices is null and isBindOBD returns false until
	 * setDevices is called.
	 */
	public VehicleInfo() {
		super();
	}

	/**
	 * Reads fields in the same sequence writeToParcel writes them; one mismatched step misreads
	 * every value after it.
	 */
	protected VehicleInfo(Parcel in) {
		vehicleid = in.readString();
		platenumber = in.readString();
		brandid = in.readString();
		brandname = in.readString();
		seriesid = in.readString();
		seriesname = in.readString();
		modelid = in.readString();
		model = in.readString();
		color = in.readString();
		factoryid = in.readString();
		factoryname = in.readString();
		productionyear = in.readString();
		addtime = in.readString();
		updatetime = in.readString();
		// readParcelableArray returns a Parcelable[], so Arrays.copyOf copies it into a
		// DeviceInfo[], since casting that array directly would fail. With two devices the result
		// is a DeviceInfo[] of length 2; a null array leaves devices null.
		Parcelable[] dd = in.readParcelableArray(DeviceInfo.class.getClassLoader());
		if (dd!= null ) {
			devices = Arrays.copyOf(dd, dd.length, DeviceInfo[].class);
		}
		authtype = in.readInt();
		nickname = in.readString();
		signId = (Integer)in.readValue(Integer.class.getClassLoader());
		// The boolean travels as one byte, and any nonzero value reads as true.
		isLastDevice = in.readByte() != 0;
		verifystate = in.readInt();
		
	}

	public String getAddtime() {
		return addtime;
	}

	public int getAuthtype() {
		return authtype;
	}

	public String getBrandid() {
		return brandid;
	}

	public String getBrandname() {
		return brandname;
	}

	public String getColor() {
		return color;
	}

	/**
	 * Returns the stored array itself, so changes to its elements are seen by this object.
	 */
	public DeviceInfo[] getDevices() {
		return devices;
	}

	public String getFactoryid() {
		return factoryid;
	}

	public String getFactoryname() {
		return factoryname;
	}

	public String getModel() {
		return model;
	}

	public String getModelid() {
		return modelid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public String getProductionyear() {
		return productionyear;
	}

	public String getSeriesid() {
		return seriesid;
	}

	public String getSeriesname() {
		return seriesname;
	}

	public Integer getSignId() {
		return signId;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public String getVehicleid() {
		return vehicleid;
	}

	/**
	 * True only when devices is non-null and has at least one entry: null or a zero-length array
	 * gives false, one device gives true.
	 */
	public boolean isBindOBD() {
		return devices != null && devices.length > 0;
	}

	public boolean isLastDevice() {
		return isLastDevice;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setAuthtype(int authtype) {
		this.authtype = authtype;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDevices(DeviceInfo[] devices) {
		this.devices = devices;
	}

	public void setFactoryid(String factoryid) {
		this.factoryid = factoryid;
	}

	public void setFactoryname(String factoryname) {
		this.factoryname = factoryname;
	}

	public void setLastDevice(boolean isLastDevice) {
		this.isLastDevice = isLastDevice;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public void setProductionyear(String productionyear) {
		this.productionyear = productionyear;
	}

	public void setSeriesid(String seriesid) {
		this.seriesid = seriesid;
	}

	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}

	public void setSignId(Integer signId) {
		this.signId = signId;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setVehicleid(String vehicleid) {
		this.vehicleid = vehicleid;
	}
	
	public int getVerifystate(){
		return verifystate;
	}
	public void setVerifystate(int verifystate){
		this.verifystate = verifystate;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(vehicleid);
		dest.writeString(platenumber);
		dest.writeString(brandid);
		dest.writeString(brandname);
		dest.writeString(seriesid);
		dest.writeString(seriesname);
		dest.writeString(modelid);
		dest.writeString(model);
		dest.writeString(color);
		dest.writeString(factoryid);
		dest.writeString(factoryname);
		dest.writeString(productionyear);
		dest.writeString(addtime);
		dest.writeString(updatetime);
		// A null devices array is written too, which is why the reader checks for null.
		dest.writeParcelableArray(devices, flags);
		dest.writeInt(authtype);
		dest.writeString(nickname);
		dest.writeValue(signId);
		// Encodes the flag as 1 or 0 to match readByte() != 0 in the reader.
		dest.writeByte(isLastDevice ? (byte) 1 : 0);
		dest.writeInt(verifystate);
	}

	@Override
	public String toString() {
		// Covers the descriptive fields and devices but leaves out signId, isLastDevice and
		// verifystate.
		return "VehicleInfo{" + "vehicleid='" + vehicleid + '\'' + ", platenumber='" + platenumber + '\'' + ", brandid='"
				+ brandid + '\'' + ", brandname='" + brandname + '\'' + ", model='" + model + '\'' + ", seriesid='"
				+ seriesid + '\'' + ", modelid='" + modelid + '\'' + ", color='" + color + '\'' + ", seriesname='"
				+ seriesname + '\'' + ", factoryid='" + factoryid + '\'' + ", factoryname='" + factoryname + '\''
				+ ", productionyear='" + productionyear + '\'' + ", addtime='" + addtime + '\'' + ", updatetime='"
				+ updatetime + '\'' + ", devices=" + Arrays.toString(devices) + ", authtype=" + authtype + ", nickname='"
				+ nickname + '\'' + '}';
	}
}
